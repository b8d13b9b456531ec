/*
 * Supplies the edge-specific numbers for a scroll-hide behavior: how far a view must move to leave
 * its edge, a direction code, and the translation animation for a given offset.
 */
package app.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import callback.AuthenticationCallbackBase;

public final class ScrollHideAxis extends AuthenticationCallbackBase {
    // 0 slides along the bottom edge, 1 along the left edge, anything else along the right edge.
    public final int axis;

    public ScrollHideAxis(int axis) {
        this.axis = axis;
    }

    @Override
    public int getTotalSize(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {
        int axis = this.axis;
        if (axis == 0) {
            return view.getMeasuredHeight() + marginLayoutParams.bottomMargin;
        }
        // For the side edges, the offset is the width plus that side's margin; for example, a
        // width of 200 with a right margin of 16 gives 216.
        return axis != 1 ? view.getMeasuredWidth() + marginLayoutParams.rightMargin : view.getMeasuredWidth() + marginLayoutParams.leftMargin;
    }

    @Override
    public int getSlideDirection() {
        int axis = this.axis;
        if (axis == 0) {
            return 1;
        }
        // Returns direction code 1 for axis 0, 2 for axis 1, and 0 for any other axis.
        return axis != 1 ? 0 : 2;
    }

    @Override
    public ViewPropertyAnimator animateOffset(View view, int offset) {
        int axis = this.axis;
        if (axis == 0) {
            return view.animate().translationY(offset);
        }
        if (axis != 1) {
            return view.animate().translationX(offset);
        }
        // The left edge negates the offset, so a positive value moves the view leftward, off that
        // edge.
        return view.animate().translationX(-offset);
    }
}
