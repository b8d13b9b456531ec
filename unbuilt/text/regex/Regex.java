/*
 * Wraps a compiled java.util.regex Pattern and tests an input string for a match that begins
 * exactly at a given index.
 */
package text.regex;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.binding.CouponListUtils;

import lang.EqualityUtils;

public final class Regex implements Serializable {
    public final Pattern nativePattern;

    public Regex(String pattern) {
        Pattern compile = Pattern.compile(pattern);
        EqualityUtils.checkValueNotNull(compile, "compile(...)");
        nativePattern = compile;
    }

    public final CouponListUtils matchAt(String str, int i) {
        EqualityUtils.checkParameterNotNull(str, "input");
        Matcher matcher = this.nativePattern.matcher(str);
        // Non-anchoring bounds stop ^ and $ from matching at the region edges. Transparent bounds
        // let lookaround see the text before index i.
        matcher.useAnchoringBounds(false);
        matcher.useTransparentBounds(true);
        matcher.region(i, str.length());
        // lookingAt requires the match to start at i but not to reach the end of the input. When
        // there is no match, null is returned.
        if (matcher.lookingAt()) {
            return new CouponListUtils(matcher, str);
        }
        return null;
    }

    public String toString() {
        String pattern = this.nativePattern.toString();
        EqualityUtils.checkValueNotNull(pattern, "toString(...)");
        return pattern;
    }
}
