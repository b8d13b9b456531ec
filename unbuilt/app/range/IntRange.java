/*
 * An inclusive integer range built on IntProgression, where any first greater than last is empty
 * and all empty ranges compare equal.
 */
package app.range;

public final class IntRange extends IntProgression {
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    public IntRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            IntRange other = (IntRange) obj;
            // Step is ignored: 5..2 equals EMPTY (1..0), and hashCode returns -1 for every empty
            // range to stay consistent with this.
            return (isEmpty() && other.isEmpty()) || (first == other.first && last == other.last);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return isEmpty() ? -1 : (31 * first + last);
    }

    @Override
    public boolean isEmpty() {
        return first > last;
    }

    @Override
    public String toString() {
        return first + ".." + last;
    }
}
