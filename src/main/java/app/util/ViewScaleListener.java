package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * After the first layout, sets the view's height to its width times ratio, once.
 */
public final class ViewScaleListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final double ratio;

    public ViewScaleListener(View view, double ratio) {
        this.view = view;
        this.ratio = ratio;
    }

    @Override
    public final void onGlobalLayout() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (int) Math.round(view.getWidth() * ratio);
        view.setLayoutParams(layoutParams);
    }
}
