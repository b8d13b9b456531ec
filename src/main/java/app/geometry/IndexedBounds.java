/*
 * Pairs a rectangle with an integer index, sorts such pairs with higher indexes first, and grows a
 * rectangle to cover a point.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public final class IndexedBounds implements Comparable {
    public final RectF bounds;
    public final int index;

    public IndexedBounds(RectF rectF, int index) {
        this.bounds = rectF;
        this.index = index;
    }

    /**
     * Grows the rectangle in place just enough to contain the point; a point already inside leaves
     * it unchanged.
     */
    public static void expandBounds(RectF rectF, PointF pointF) {
        rectF.left = Math.min(rectF.left, pointF.x);
        rectF.top = Math.min(rectF.top, pointF.y);
        rectF.right = Math.max(rectF.right, pointF.x);
        rectF.bottom = Math.max(rectF.bottom, pointF.y);
    }

    // Orders by descending index.
    @Override
    public int compareTo(Object obj) {
        // Negating the ascending comparison puts index 5 before index 2; comparing with a
        // non-IndexedBounds object throws ClassCastException.
        return -Integer.valueOf(this.index).compareTo(Integer.valueOf(((IndexedBounds) obj).index));
    }
}
