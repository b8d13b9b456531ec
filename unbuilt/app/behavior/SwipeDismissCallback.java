/*
 * Drag callback that lets a view be swiped sideways and dismissed. It reads its settings from the
 * owning SwipeDismissBehavior: d selects the allowed directions, e and f bound the fade window as
 * fractions of the width, and a settles the view. Capturing a view records the pointer and the
 * view's starting left. Each position change fades the view. On release it picks either a dismiss
 * target or the start position, settles the view there, and posts a task that carries the outcome.
 */
package app.behavior;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.ViewDragCallback;

import tasks.Base64DecodeTask;

public final class SwipeDismissCallback extends ViewDragCallback {
    public final SwipeDismissBehavior behavior;
    public int activePointerId;
    public int originalLeft;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public int clampViewPositionHorizontal(View view, int left) {
        boolean isRtl;
        int minLeft;
        int maxLeft;
        // A layout direction of 1 is View.LAYOUT_DIRECTION_RTL.
        if (view.getLayoutDirection() == 1) {
            isRtl = true;
        } else {
            isRtl = false;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        int swipeDirection = swipeDismissBehavior.d;
        // Direction 0 allows travel toward the end edge only (right in LTR, left in RTL), 1 toward
        // the start edge only, and any other value both ways, each limited to one width from
        // originalLeft. For example, with originalLeft 0, width 300, direction 0 and LTR, left is
        // clamped to 0..300.
        if (swipeDirection == 0) {
            if (isRtl) {
                minLeft = this.originalLeft - view.getWidth();
                maxLeft = this.originalLeft;
            } else {
                minLeft = this.originalLeft;
                maxLeft = view.getWidth() + minLeft;
            }
        } else if (swipeDirection != 1) {
            minLeft = this.originalLeft - view.getWidth();
            maxLeft = view.getWidth() + this.originalLeft;
        } else if (isRtl) {
            minLeft = this.originalLeft;
            maxLeft = view.getWidth() + minLeft;
        } else {
            minLeft = this.originalLeft - view.getWidth();
            maxLeft = this.originalLeft;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public int clampViewPositionVertical(View view, int top) {
        // Returning the current top blocks any vertical movement.
        return view.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        // A non-zero range lets the drag helper capture horizontal drags.
        return view.getWidth();
    }

    @Override
    public void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        // originalLeft is the reference point for clamping, fading and the dismiss targets until
        // the next capture.
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // c_2 is true only while the disallow-intercept request is made.
            swipeDismissBehavior.c_2 = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c_2 = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
    }

    @Override
    public void onViewPositionChanged(View view, int left, int top) {
        // Alpha stays 1 up to e times the width of travel, reaches 0 at f times the width, and
        // falls linearly in between. For example, with width 400, e 0.1 and f 0.6, travel of 40 px
        // or less is fully opaque, 240 px or more is invisible, and 140 px gives 0.5.
        float fadeStart = view.getWidth() * this.behavior.e;
        float fadeEnd = view.getWidth() * this.behavior.f;
        float distance = Math.abs(left - this.originalLeft);
        if (distance <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (distance >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((distance - fadeStart) / (fadeEnd - fadeStart))), 1.0f));
        }
    }

    @Override
    public void onViewReleased(View view, float xVelocity, float yVelocity) {
        int targetLeft;
        boolean dismiss = false;
        // Clearing the pointer lets tryCaptureView accept any pointer for the next capture.
        this.activePointerId = -1;
        int width = view.getWidth();
        // A fling dismisses only when its sign matches an allowed direction: direction 2 accepts
        // any fling, and values outside 0 to 2 never dismiss on a fling. For example, direction 0
        // in LTR needs a positive velocity.
        if (xVelocity != 0.0f) {
            boolean isRtl = true;
            if (view.getLayoutDirection() != 1) {
                isRtl = false;
            }
            int swipeDirection = this.behavior.d;
            if (swipeDirection == 2) {
                dismiss = true;
            } else {
                if (swipeDirection != 0) {
                    if (swipeDirection != 1) {
                        dismiss = false;
                    } else if (isRtl) {
                        if (xVelocity > 0.0f) {
                            dismiss = true;
                        }
                    } else if (xVelocity < 0.0f) {
                        dismiss = true;
                    }
                } else if (isRtl) {
                    if (xVelocity < 0.0f) {
                        dismiss = true;
                    }
                } else if (xVelocity > 0.0f) {
                    dismiss = true;
                }
            }
        } else {
            // Without a fling, dismiss once the view was dragged at least half its width.
            if (Math.abs(view.getLeft() - this.originalLeft) >= Math.round(view.getWidth() * 0.5f)) {
                // Half the width is rounded, so a width of 301 needs 151 px of travel.
                dismiss = true;
            } else {
                dismiss = false;
            }
        }
        // A dismiss moves the view one width from originalLeft. A leftward fling goes left;
        // otherwise the view goes toward the side of originalLeft it now sits on, and right when
        // it sits exactly there.
        if (!dismiss) {
            targetLeft = this.originalLeft;
        } else if (xVelocity < 0.0f) {
            targetLeft = this.originalLeft - width;
        } else {
            targetLeft = view.getLeft() >= this.originalLeft ? this.originalLeft + width : this.originalLeft - width;
        }
        // Posts a task carrying the dismiss result to the next animation frame when settling
        // reports true, or when the view already sits at its dismiss target.
        if (this.behavior.a.settleCapturedViewAt(targetLeft, view.getTop())) {
            view.postOnAnimation(new Base64DecodeTask(this.behavior, view, dismiss));
        } else if (dismiss) {
            view.postOnAnimation(new Base64DecodeTask(this.behavior, view, dismiss));
        }
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        int activePointerId = this.activePointerId;
        // A capture is allowed only when no pointer is active or the same pointer returns, and the
        // behavior's w check also accepts the view.
        if ((activePointerId == -1 || activePointerId == pointerId) && this.behavior.w(view)) {
            return true;
        }
        return false;
    }
}
