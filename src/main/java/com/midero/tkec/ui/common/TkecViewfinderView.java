/*
 * A barcode-scanner viewfinder that dims everything outside the camera's framing rectangle. It
 * also draws white corner brackets, a pulsing laser line across the middle, and dots for candidate
 * result points. refreshSizes copies the framing rectangle and preview size from the
 * CameraPreview, and onDraw draws nothing until both are known. Points queue in resultPoints
 * through addPossibleResultPoint. Each frame draws them large and bright, then swaps them into
 * previousPoints, which are drawn small and faint on the next frame. Every drawn frame schedules a
 * redraw of the frame area 80 ms later, which drives the pulse.
 */
package com.midero.tkec.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.Size;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.tkec.kuai3c.R;

import java.util.ArrayList;

public class TkecViewfinderView extends ViewfinderView {
    /**
     * One alpha per drawn frame, rising and falling; at one redraw every 80 ms the 8 steps make a
     * 640 ms pulse.
     */
    public static final int[] PULSE_ALPHAS = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);

    public CameraPreview cameraPreview;
    /**
     * Replaced only when the preview gives both a rectangle and a size, so it keeps the last
     * complete pair.
     */
    public Rect framingRect;

    public Size previewSize;


    public int maskColor;

    public final int laserColor;

    public final int possibleColor;

    public boolean laserVisible;

    /**
     * Index into PULSE_ALPHAS, advanced once per drawn frame and wrapped with modulo.
     */
    public int pulsePhase;

    public final int whiteColor;
    /**
     * Bracket arm length and width in pixels.
     */
    public final int cornerLength;
    public final int cornerThickness;

    public ArrayList<ResultPoint> resultPoints;
    public ArrayList<ResultPoint> previousPoints;

    public TkecViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes not set in XML fall back to the colour resources given as defaults.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, com.google.zxing.client.android.R.styleable.zxing_finder);
        this.maskColor = styledAttributes.getColor(4, ContextCompat.getColor(context, R.color.zxing_viewfinder_mask));
        styledAttributes.getColor(1, ContextCompat.getColor(context, R.color.zxing_result_view));
        this.laserColor = styledAttributes.getColor(2, ContextCompat.getColor(context, R.color.zxing_viewfinder_laser));
        this.possibleColor = styledAttributes.getColor(0, ContextCompat.getColor(context, R.color.zxing_possible_result_points));
        this.laserVisible = styledAttributes.getBoolean(3, true);
        this.whiteColor = ContextCompat.getColor(context, R.color.white);
        this.cornerLength = 90;
        this.cornerThickness = 12;
        // recycle() must follow the last read; the TypedArray cannot be used afterwards.
        styledAttributes.recycle();
        this.pulsePhase = 0;
        // Both point lists hold at most 20 entries because addPossibleResultPoint() stops adding at 20.
        this.resultPoints = new ArrayList(20);
        this.previousPoints = new ArrayList(20);
    }//------------------------------------------------------------------------------------------------------------------
    // basic function



    @Override
    public final void addPossibleResultPoint(ResultPoint point) {
        // Points arriving after 20 are already queued are dropped until the next draw empties the
        // list.
        if (resultPoints.size() < 20) {
            resultPoints.add(point);
        }
    }


    @Override
    public final void refreshSizes() {
        if (this.cameraPreview != null) {
            Rect framingRect = this.cameraPreview.getFramingRect();
            Size previewSize = this.cameraPreview.getPreviewSize();
            // If the preview has no rectangle or size yet, the previous values stay.
            if ((framingRect != null) && (previewSize != null)) {
                this.framingRect = framingRect;
                this.previewSize = previewSize;
            }
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Synced on every draw so a change in the preview's framing rectangle shows up on the next
        // frame.
        refreshSizes();
        if ((this.framingRect != null) && (this.previewSize != null)) {
            Rect frame = this.framingRect;
            Size size = this.previewSize;
            int width = getWidth();
            int height = getHeight();
            paint.setColor(this.maskColor);
            // The mask is four rectangles around the frame; for frame (100,200,500,600) in a 1080
            // by 1920 view: top 0..200, left 0..100 over 200..601, right 501..1080 over the same
            // rows, bottom 601..1920.
            canvas.drawRect(0.0F, 0.0F, (float) width, (float) frame.top, paint);
            float float_left = (float) frame.left;
            canvas.drawRect(0.0F, (float) frame.top, float_left, (float) (frame.bottom + 1), this.paint);
            canvas.drawRect((float) (frame.right + 1), (float) frame.top, (float) width, (float) (frame.bottom + 1), this.paint);
            canvas.drawRect(0.0F, (float) (frame.bottom + 1), (float) width, (float) height, this.paint);
            paint.setColor(this.whiteColor);
            paint.setStyle(Paint.Style.FILL);
            // Each corner is two overlapping rectangles inside the frame; top-left with frame.left
            // 100 and frame.top 200 covers 100..112 by 200..290 and 100..190 by 200..212.
            canvas.drawRect((float) frame.left, (float) frame.top, (float) (frame.left + this.cornerThickness), (float) (frame.top + this.cornerLength), this.paint);
            canvas.drawRect((float) frame.left, (float) frame.top, (float) (frame.left + this.cornerLength), (float) (frame.top + this.cornerThickness), this.paint);
            canvas.drawRect((float) (frame.right - this.cornerThickness), (float) frame.top, (float) frame.right, (float) (frame.top + this.cornerLength), this.paint);
            canvas.drawRect((float) (frame.right - this.cornerLength), (float) frame.top, (float) frame.right, (float) (frame.top + this.cornerThickness), this.paint);
            canvas.drawRect((float) frame.left, (float) (frame.bottom - this.cornerLength), (float) (frame.left + this.cornerThickness), (float) frame.bottom, this.paint);
            canvas.drawRect((float) frame.left, (float) (frame.bottom - this.cornerThickness), (float) (frame.left + this.cornerLength), (float) frame.bottom, this.paint);
            canvas.drawRect((float) (frame.right - this.cornerThickness), (float) (frame.bottom - this.cornerLength), (float) frame.right, (float) frame.bottom, this.paint);
            canvas.drawRect((float) (frame.right - this.cornerLength), (float) (frame.bottom - this.cornerThickness), (float) frame.right, (float) frame.bottom, this.paint);
            if (this.laserVisible) {
                this.paint.setColor(this.laserColor);
                // setColor replaces alpha with the colour's own, so the pulse alpha is set after
                // it.
                this.paint.setAlpha(PULSE_ALPHAS[this.pulsePhase]);
                this.pulsePhase = (this.pulsePhase + 1) % PULSE_ALPHAS.length;
                // A 3-pixel bar centred on the frame's midpoint: frame.top 200 and height 400 give
                // middle 400 and a bar from 399 to 402.
                int middle = frame.height() / 2 + frame.top;
                canvas.drawRect((float) (frame.left + 2), (float) (middle - 1), (float) (frame.right - 1), (float) (middle + 2), this.paint);
            }
            // Scale factors map point coordinates to view pixels; a view 1080 wide with size.width
            // 1920 gives 0.5625.
            float float_x = (float) this.getWidth() / size.width;
            float float_y = (float) this.getHeight() / size.height;
            if (!this.previousPoints.isEmpty()) {
                this.paint.setAlpha(80);
                this.paint.setColor(this.possibleColor);
                for (ResultPoint resultPoint : this.previousPoints) {
                    // Scaled coordinates are truncated to int before drawing.
                    canvas.drawCircle((float) ((int) (resultPoint.getX() * float_x)), (float) ((int) (resultPoint.getY() * float_y)), 3.0F, this.paint);
                }
                // Previous points are shown for one frame only.
                this.previousPoints.clear();
            }
            if (!this.resultPoints.isEmpty()) {
                this.paint.setAlpha(160);
                this.paint.setColor(this.possibleColor);
                for (ResultPoint resultPoint : this.resultPoints) {
                    canvas.drawCircle((float) ((int) (resultPoint.getX() * float_x)), (float) ((int) (resultPoint.getY() * float_y)), 6.0F, this.paint);
                }
                // current points become the previous ones for the next frame
                ArrayList<ResultPoint> temp = this.resultPoints;
                this.resultPoints = this.previousPoints;
                this.previousPoints = temp;
                this.resultPoints.clear();
            }
            // Only the frame plus a 6-pixel margin is invalidated; frame (100,200,500,600) gives
            // (94,194,506,606).
            this.postInvalidateDelayed(80L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
        }
    }

    @Override
    public void setCameraPreview(CameraPreview view) {
        // Kept here because refreshSizes reads it; super also receives it.
        this.cameraPreview = view;
        super.setCameraPreview(view);
    }


    @Override
    public void setLaserVisibility(boolean visible) {
        // Takes effect on the next onDraw.
        this.laserVisible = visible;
    }


    @Override
    public void setMaskColor(int color) {
        this.maskColor = color;
    }
}
