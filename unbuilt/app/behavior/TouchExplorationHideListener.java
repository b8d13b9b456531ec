/*
 * Reacts when the system turns touch exploration on or off for a view under a scroll-hide
 * behavior. When exploration turns on and the behavior's j field equals 1, it calls the behavior's
 * w method (in mode 0) or its x method (in any other mode) on the stored view. Turning exploration
 * off, or any other value of j, does nothing.
 */
package app.behavior;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import coordinator.ScrollBehaviorRef;

public final class TouchExplorationHideListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    // 0 for HideBottomViewOnScrollBehavior, anything else for HideViewOnScrollBehavior.
    public final int mode;
    public final ScrollBehaviorRef behavior;
    public final View view;

    public TouchExplorationHideListener(ScrollBehaviorRef scrollBehaviorRef, View view, int mode) {
        this.mode = mode;
        this.behavior = scrollBehaviorRef;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        switch (this.mode) {
            case 0:
                // The behavior's class must match the mode chosen at construction; a mismatched
                // pair throws ClassCastException.
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) this.behavior;
                if (enabled && hideBottomViewOnScrollBehavior.j == 1) {
                    hideBottomViewOnScrollBehavior.w(this.view);
                    return;
                }
                return;
            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) this.behavior;
                if (enabled && hideViewOnScrollBehavior.j == 1) {
                    hideViewOnScrollBehavior.x(this.view);
                    return;
                }
                return;
        }
    }
}
