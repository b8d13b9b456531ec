/*
 * Handles the two buttons of a coupon's expiry overlay; every mode first hides `holder.overlay`.
 * Mode 0 posts `TaskRunnable` code 14 to the UI thread. Any other mode sets `AppUtils.dataChanged`
 * and asks the hosting `BaseActivity` to handle a back press. `CouponCountDownTimer.onFinish`
 * wires mode 1 to the left button and mode 0 to the right.
 */
package app.exchange.coupon;

import android.app.Activity;
import android.view.View;

import app.base.BaseActivity;

import app.binding.CouponViewHolder;

import app.tasks.TaskRunnable;

import app.util.AppUtils;

import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;

public final class CouponClickListener implements View.OnClickListener {
    public final CouponViewHolder holder;
    public final MyExchangeFragment fragment;
    public final int mode;

    public CouponClickListener(MyExchangeFragment fragment, CouponViewHolder holder, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            default:
                this.holder.overlay.setVisibility(View.GONE);
                AppUtils.dataChanged = true;
                // This cast requires the host to be a `BaseActivity`. When the fragment is
                // detached, only the overlay and flag change.
                BaseActivity baseActivity = (BaseActivity) this.fragment.getActivity();
                if (baseActivity != null) {
                    baseActivity.handleBackPress();
                }

                return;
            case 0:
                this.holder.overlay.setVisibility(View.GONE);
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    // `onClick` already runs on the UI thread, so `runOnUiThread` executes the
                    // runnable immediately.
                    activity.runOnUiThread(new TaskRunnable(14, this));
                }

                return;
        }
    }
}
