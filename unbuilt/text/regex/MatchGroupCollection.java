/*
 * Exposes every group of a regex match as a collection of MatchGroup, reading text and bounds from
 * the Matcher held by the CouponListUtils object on each access. Iteration maps the indices 0
 * through groupCount through a type 0 FunctionAdapter back into get. Unmatched groups therefore
 * appear as null entries.
 */
package text.regex;

import com.google.android.gms.internal.measurement.d4_2;

import java.util.Iterator;
import java.util.regex.Matcher;

import app.binding.CouponListUtils;

import app.range.IntRange;

import collections.BaseCollection;

import iterators.SequenceIterator;

import lang.EqualityUtils;

import sequences.IterableSequence;

import sequences.MappingSequence;

public final class MatchGroupCollection extends BaseCollection {
    public final CouponListUtils match;

    public MatchGroupCollection(CouponListUtils couponListUtils) {
        this.match = couponListUtils;
    }

    @Override // collections.BaseCollection
    public int getSize() {
        return ((Matcher) this.match.matcher).groupCount() + 1;
    }

    public final MatchGroup get(int index) {
        Matcher matcher = (Matcher) this.match.matcher;
        IntRange range = d4_2.t(matcher.start(index), matcher.end(index));
        // Matcher.start returns -1 for a group that took no part in the match, so such a group
        // yields null.
        if (range.first >= 0) {
            String group = matcher.group(index);
            EqualityUtils.checkValueNotNull(group, "group(...)");
            return new MatchGroup(group, range);
        }
        return null;
    }

    public boolean contains(Object obj) {
        // True for null or a MatchGroup; any other type is not searched.
        if ((obj == null ? false : !(obj instanceof MatchGroup)) ^ true) {
            return super.contains((MatchGroup) obj);
        }
        return false;
    }

    public boolean isEmpty() {
        // Group 0, the whole match, is always present, so the collection is never empty.
        return false;
    }

    public Iterator iterator() {
        return new SequenceIterator(new MappingSequence(new IterableSequence(1, new IntRange(0, getSize() - 1, 1)), new FunctionAdapter(0, this)));
    }
}
