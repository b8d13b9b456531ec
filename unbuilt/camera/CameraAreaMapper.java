/*
 * Converts preview coordinates into Camera.Area values for the legacy camera API: rectangles are
 * wrapped with a weight, and points are scaled into the area space and rotated by an angle taken
 * from the camera parameters.
 */
package camera;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import app.geometry.BoundsLayout;

import logging.Logger;

import params.CameraParameters;

import size.CameraSize;

public final class CameraAreaMapper implements BoundsLayout {
    public static final Logger LOG = Logger.create(CameraAreaMapper.class.getSimpleName());
    public final int rotation;

    public final CameraSize previewSize;

    public CameraAreaMapper(final CameraParameters cameraParameters, final CameraSize previewSize) {
        // The angle is the negated result of offset(2, 3), treated as degrees by mapPoint.
        this.rotation = -cameraParameters.offset(2, 3);
        this.previewSize = previewSize;
    }

    @Override
    public final Object layoutItem(final RectF rectF, final int weight) {
        final Rect rect = new Rect();
        // Camera.Area needs an integer Rect, so each edge is rounded to the nearest int.
        rectF.round(rect);
        final Camera.Area area = new Camera.Area(rect, weight);
        return area;
    }

    @Override
    public final PointF mapPoint(final PointF unrotated) {
        // scale into the -1000..1000 camera area space, then rotate
        final PointF area = new PointF();
        // Preview width and height must be nonzero. Example with 640x480 and rotation 90: (640, 0)
        // scales to (1000, -1000) and rotates to (1000, 1000).
        area.x = unrotated.x / this.previewSize.width * 2000.0f + -1000.0f;
        area.y = unrotated.y / this.previewSize.height * 2000.0f + -1000.0f;
        final PointF rotated = new PointF();
        final double n = this.rotation * 3.141592653589793 / 180.0;
        rotated.x = (float)(area.x * Math.cos(n) - area.y * Math.sin(n));
        rotated.y = (float)(area.x * Math.sin(n) + area.y * Math.cos(n));
        CameraAreaMapper.LOG.log(1, new Object[] { "scaled:", area, "rotated:", rotated });
        return rotated;
    }
}
