/*
 * Walks an integer progression from first to last by step, returning boxed values; removal is
 * refused.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntRangeIterator implements Iterator {
    public final int last;
    public boolean hasRemaining;
    public final int step;
    public int current;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean notEmpty = false;
        if (step > 0 ? first <= last : first >= last) {
            notEmpty = true;
        }
        this.hasRemaining = notEmpty;
        // An empty progression parks current at last with hasRemaining false, so a call to next()
        // takes the last-value branch and throws NoSuchElementException.
        this.current = !notEmpty ? last : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public Object next() {
        int value = this.current;
        // Reaching last clears hasRemaining instead of adding step, so a last of Integer.MAX_VALUE
        // cannot overflow; for example, 1..5 step 2 yields 1, 3, 5.
        if (value == this.last) {
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        } else {
            this.current = value + this.step;
        }
        return Integer.valueOf(value);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
