/*
 * Contract for placing an indexed item in a rectangle and for mapping points.
 */
package app.geometry;

import android.graphics.PointF;
import android.graphics.RectF;

public interface BoundsLayout {
    Object layoutItem(RectF rectF, int index);

    PointF mapPoint(PointF pointF);
}
