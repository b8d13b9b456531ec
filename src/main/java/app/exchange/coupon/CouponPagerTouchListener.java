/*
 * Snaps a horizontally scrolling coupon strip to whole pages after a drag. `lastTouchX`, `moved`
 * and `scrollStart` carry state between events of one gesture and are reset on each down event. On
 * release after movement, `selectedIndex` changes by at most one and is clamped to
 * `AppUtils.cachedJsonArray`. The listener then stores that coupon's token and scrolls to the
 * page.
 */
package app.exchange.coupon;

import android.view.MotionEvent;
import android.view.View;

import app.tasks.TaskRunnable;

import app.util.AppUtils;

import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;

import app.layout.LogFormatter;

public final class CouponPagerTouchListener implements View.OnTouchListener {
    public int lastTouchX;
    public boolean moved;
    public int scrollStart;
    public final TaskRunnable host;

    public CouponPagerTouchListener(TaskRunnable host) {
        this.host = host;
        this.moved = false;
        this.scrollStart = 0;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MyExchangeFragment this_ = (MyExchangeFragment) host.target;
        switch (event.getAction()) {
            // Action 0 is `ACTION_DOWN`; returning false lets the scroll view handle the event
            // too.
            case 0: {
                lastTouchX = (int) event.getX();
                moved = false;
                scrollStart = this_.binding.myScroll.getScrollX();
                return false;
            }

            case 1: {
                // A release without movement returns false, leaving tap handling to the view.
                boolean bmoved = moved;
                if (!bmoved) {
                    return false;
                } else {
                    int scrollX = this_.binding.myScroll.getScrollX();
                    AppUtils.logDebug(LogFormatter.builder(scrollX, "scrollX:", " old_scrollX:").append(scrollStart).toString());
                    int screenWidth = Math.round(AppUtils.screenWidth);
                    int old_scrollX = scrollStart;
                    // Move to the neighbouring coupon once the drag exceeds a twentieth of the screen width.
                    if (scrollX > old_scrollX) {
                        // On a 1080 px screen the threshold is 54 px, so a 60 px drag advances one
                        // coupon; a longer drag still moves only one.
                        if (scrollX - old_scrollX > screenWidth / 20) {
                            this_.selectedIndex++;
                        }

                    } else if (scrollX < old_scrollX) {
                        if (old_scrollX - scrollX > screenWidth / 20) {
                            this_.selectedIndex--;
                        }
                    }

                    // The bounds come from `AppUtils.cachedJsonArray`, not from a list held by
                    // this listener.
                    if (this_.selectedIndex < 0) {
                        this_.selectedIndex = 0;
                    } else if (this_.selectedIndex > AppUtils.cachedJsonArray.length() - 1) {
                        this_.selectedIndex = AppUtils.cachedJsonArray.length() - 1;
                    }

                    try {
                        this_.couponToken = AppUtils.cachedJsonArray.getJSONObject(this_.selectedIndex).getString("couponToken");
                    } catch (Exception exception) {
                    }

                    // Uses the rounded width; index 1 on a 1080 px screen targets 1080.
                    int tgetScrollX = this_.selectedIndex * screenWidth;
                    this_.binding.myScroll.smoothScrollTo(tgetScrollX, 0);
                    // Returning true consumes the up event.
                    return true;
                }
            }

            // Action 2 is `ACTION_MOVE`. When x has not changed, control falls through to the
            // default branch and still returns false.
            case 2: {
                int x = (int) event.getX();
                int val = lastTouchX - x;
                lastTouchX = x;
                if (val != 0) {
                    moved = true;
                    return false;
                }
            }

            default:
                return false;
        }
    }
}
