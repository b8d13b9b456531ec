/*
 * Splits a character sequence into lines, treating \n, \r and the pair \r\n each as one line break
 * and leaving the breaks out of the returned strings. hasNext finds the next break and caches its
 * position. next returns the cached line and moves past the break.
 */
package text.regex;

import java.util.Iterator;
import java.util.NoSuchElementException;

import lang.EqualityUtils;

public final class LineIterator implements Iterator {
    public final CharSequence string;
    public int currentStart;
    public int nextEnd;
    public int delimiterLength;
    /**
     * 0 means the next line is not yet located, 1 means it is located, and 2 means iteration is
     * over.
     */
    public int state;

    public LineIterator(CharSequence charSequence) {
        EqualityUtils.checkParameterNotNull(charSequence, "string");
        this.string = charSequence;
    }

    public boolean hasNext() {
        int state = this.state;
        if (state != 0) {
            return state == 1;
        }
        int delimiterLength = this.delimiterLength;
        // A negative delimiterLength marks that the last line, which had no break after it, was
        // already returned.
        if (delimiterLength < 0) {
            this.state = 2;
            return false;
        }
        CharSequence text = this.string;
        int length = text.length();
        for (int index = this.currentStart; index < text.length(); index++) {
            char charAt = text.charAt(index);
            if (charAt == '\n' || charAt == '\r') {
                // For a\r\nb, the \r at index 1 is followed by \n, so the break is 2 long and the
                // next line starts at 3.
                if (charAt == '\r' && index + 1 < text.length() && text.charAt(index + 1) == '\n') {
                    delimiterLength = 2;
                } else {
                    delimiterLength = 1;
                }
                this.state = 1;
                this.delimiterLength = delimiterLength;
                this.nextEnd = index;
                return true;
            }
        }
        // last line: no delimiter follows, so the next call ends the iteration
        this.state = 1;
        this.delimiterLength = -1;
        // A text ending in a break, such as a\n, still yields a final empty line, and an empty
        // text yields one empty line.
        this.nextEnd = length;
        return true;
    }

    public Object next() {
        if (hasNext()) {
            // Resetting state makes the next hasNext search again from the new currentStart.
            this.state = 0;
            int start = this.currentStart;
            int end = this.nextEnd;
            this.currentStart = end + this.delimiterLength;
            return this.string.subSequence(start, end).toString();
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
