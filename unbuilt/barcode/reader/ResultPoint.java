/*
 * An immutable image coordinate with value equality, a hash built from the float bits, and a
 * distance helper that passes both points' coordinates to AuthenticationCallbackBase.distance.
 */
package barcode.reader;

import common.AuthenticationCallbackBase;

public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static float distance(ResultPoint first, ResultPoint second) {
        return AuthenticationCallbackBase.distance(first.x, first.y, second.x, second.y);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ResultPoint) {
            ResultPoint resultPoint = (ResultPoint) obj;
            if (this.x == resultPoint.x && this.y == resultPoint.y) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // x is weighted by 31, so swapping x and y normally changes the hash; the multiply may
        // overflow int, which only wraps the value.
        return (Float.floatToIntBits(this.x) * 31) + Float.floatToIntBits(this.y);
    }

    @Override
    public final String toString() {
        // For example, x 1.5 and y 2.0 print as (1.5,2.0).
        return "(" + this.x + ',' + this.y + ')';
    }
}
