/*
 * Presents the group texts of a regex match as a read-only list of strings. Each value is read, on
 * every call, from the Matcher held by the CouponListUtils object.
 */
package text.regex;

import java.util.regex.Matcher;

import app.binding.CouponListUtils;

import collections.BaseList;

public final class GroupValuesCollection extends BaseList {
    public final CouponListUtils match;

    public GroupValuesCollection(CouponListUtils couponListUtils) {
        this.match = couponListUtils;
    }

    @Override // collections.BaseList, java.util.List
    public boolean contains(Object obj) {
        // Only strings can be elements, so any other type is rejected before the base search.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.contains((String) obj);
    }

    @Override // collections.BaseList
    public int getSize() {
        // Group 0 is the whole match, so a pattern with 2 groups gives size 3.
        return ((Matcher) this.match.matcher).groupCount() + 1;
    }

    public Object get(int index) {
        String group = ((Matcher) this.match.matcher).group(index);
        // A group that took no part in the match reads as an empty string, not null.
        return group == null ? "" : group;
    }

    @Override // collections.BaseList, java.util.List
    public int indexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.indexOf((String) obj);
    }

    @Override // collections.BaseList, java.util.List
    public int lastIndexOf(Object obj) {
        if (!(obj instanceof String)) {
            return -1;
        }
        return super.lastIndexOf((String) obj);
    }
}
