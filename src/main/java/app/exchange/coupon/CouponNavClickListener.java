/*
 * Handles the coupon carousel's buttons. Mode 0 cancels the tapped coupon's timer and asks the
 * fragment to refresh that coupon's token. Mode 1 moves to the previous coupon, and any other mode
 * moves to the next. Both moves clamp `selectedIndex`, update `couponToken` and smooth-scroll
 * `myScroll` to that page. If the new coupon's countdown already reads zero, they start
 * `BackgroundTask` 1 or 2, which posts `TaskRunnable` 17 or 18 after 500 ms.
 */
package app.exchange.coupon;

import android.os.CountDownTimer;
import android.view.View;

import app.util.AppUtils;

import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;
import com.tkec.kuai3c.R;

import org.json.JSONArray;

public final class CouponNavClickListener implements View.OnClickListener {
    public final JSONArray coupons;
    public final MyExchangeFragment fragment;
    public final int mode;

    public CouponNavClickListener(MyExchangeFragment fragment, JSONArray coupons, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.coupons = coupons;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // The view's tag must be an `Integer` coupon index, used for both the timer list
                // and the JSON array.
                int index = (Integer) v.getTag();
                CountDownTimer timer = this.fragment.countDownTimers.get(index);
                timer.cancel();
                // JSON lookup errors are swallowed, so `refreshExchangeToken` is still called when
                // no token was read.
                String couponToken = "";
                try {
                    couponToken = this.coupons.getJSONObject(index).getString("couponToken");
                } catch (Exception exception) {
                }

                this.fragment.refreshExchangeToken(couponToken);
                return;
            default:
                MyExchangeFragment this_ = this.fragment;
                JSONArray coupons = this.coupons;
                // Increment then clamp, so the last coupon stays selected. With 3 coupons, index 2
                // becomes 3 and is clamped back to 2.
                ++this_.selectedIndex;
                if (this_.selectedIndex > coupons.length() - 1) {
                    this_.selectedIndex = coupons.length() - 1;
                }

                try {
                    this_.couponToken = coupons.getJSONObject(this_.selectedIndex).getString("couponToken");
                } catch (Exception exception) {
                }

                // Each page is one screen wide. Index 2 on a 1080 px screen scrolls to 2160.
                int offsetX = Math.round(this_.selectedIndex * AppUtils.screenWidth);
                this_.binding.myScroll.smoothScrollTo(offsetX, 0);
                int nextHours = 0;
                int nextMinutes = 0;
                // A case-insensitive match against the zero text written by
                // `CouponCountDownTimer.onFinish` marks the coupon as expired.
                if (this_.countDownTexts.get(this_.selectedIndex).getText().toString().equalsIgnoreCase(this_.getString(R.string.member_ecard_count_down, String.format("%02d:%02d", nextHours, nextMinutes)))) {
                    new BackgroundTask(2, this).start();
                }

                return;
            case 1:
                MyExchangeFragment owner = this.fragment;
                --owner.selectedIndex;
                // Decrement then clamp at 0, so the first coupon stays selected.
                if (owner.selectedIndex < 0) {
                    owner.selectedIndex = 0;
                }

                try {
                    owner.couponToken = this.coupons.getJSONObject(owner.selectedIndex).getString("couponToken");
                } catch (Exception exception) {
                }

                int prevOffsetX = Math.round(owner.selectedIndex * AppUtils.screenWidth);
                owner.binding.myScroll.smoothScrollTo(prevOffsetX, 0);
                int prevHours = 0;
                int prevMinutes = 0;
                if (owner.countDownTexts.get(owner.selectedIndex).getText().toString().equalsIgnoreCase(owner.getString(R.string.member_ecard_count_down, String.format("%02d:%02d", prevHours, prevMinutes)))) {
                    new BackgroundTask(1, this).start();
                }

                return;
        }
    }
}
