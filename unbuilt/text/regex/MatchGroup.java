/*
 * Holds the text of one matched group together with the index range it covers in the input.
 * Equality is by value over both fields.
 */
package text.regex;

import app.range.IntRange;

import lang.EqualityUtils;

public final class MatchGroup {
    public final IntRange range;
    public final String value;

    public MatchGroup(String str, IntRange intRange) {
        this.value = str;
        this.range = intRange;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchGroup)) {
            return false;
        }
        MatchGroup matchGroup = (MatchGroup) obj;
        if (!EqualityUtils.areEqual(this.value, matchGroup.value)) {
            return false;
        }
        if (!EqualityUtils.areEqual(this.range, matchGroup.range)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mixes value and range with multiplier 31, so groups that equals finds equal (same value
        // and range) get equal hash codes.
        return this.range.hashCode() + (this.value.hashCode() * 31);
    }

    /**
     * Produces MatchGroup(value=..., range=...), with the range in its own string form.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MatchGroup(value=");
        sb.append(this.value);
        sb.append(", range=");
        sb.append(this.range);
        sb.append(')');
        return sb.toString();
    }
}
