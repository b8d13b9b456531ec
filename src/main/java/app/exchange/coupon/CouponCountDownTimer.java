/*
 * Counts down one coupon's remaining time, with `index` selecting its entries in the fragment's
 * `countDownTexts` and `couponExpiries` lists. Each one-second tick rewrites the countdown text
 * unless the fragment is paused. On finish, the text is set to zero and the coupon's overlay is
 * shown as a centred dialog. The dialog's sizes are converted to screen pixels, and its two
 * buttons get `CouponClickListener`s.
 */
package app.exchange.coupon;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.binding.CouponViewHolder;

import app.util.AppUtils;

import com.midero.tkec.ui.base.BaseFragment;
import com.midero.tkec.ui.my.myexchange.MyExchangeFragment;
import com.tkec.kuai3c.R;

import app.layout.LogFormatter;

public final class CouponCountDownTimer extends CountDownTimer {
    public final int index;
    public final MyExchangeFragment fragment;

    /**
     * `summaries` is the total duration in milliseconds; the tick interval is fixed at 1000 ms.
     */
    public CouponCountDownTimer(MyExchangeFragment fragment, long summaries, int index) {
        super(summaries, 1000);
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onFinish() {
        // Pausing only suppresses the text update; the overlay below is shown regardless.
        if (!fragment.paused) {
            TextView countDownText = fragment.countDownTexts.get(index);
            int hour = 0;
            int minute = 0;
            // `CouponNavClickListener` compares countdown text against exactly this zero string to
            // detect an expired coupon.
            countDownText.setText(fragment.getString(R.string.member_ecard_count_down, String.format("%02d:%02d", hour, minute)));
        }

        CouponViewHolder holder = fragment.couponExpiries.get(index);
        int buttonRowTop = AppUtils.toScreenPxInt(120);
        holder.overlay.setVisibility(View.VISIBLE);
        holder.card.getLayoutParams().width = AppUtils.toScreenPxInt(270);
        holder.card.getLayoutParams().height = AppUtils.toScreenPxInt(164);
        BaseFragment.setTopMargin(holder.card, AppUtils.toScreenPxInt(180));
        // Reads the card width assigned above, so the width must be set before this call.
        BaseFragment.setLeftMargin(holder.card, BaseFragment.getCenterOffset(AppUtils.screenWidth, holder.card.getLayoutParams().width));
        BaseFragment.setTopMargin(holder.title, AppUtils.toScreenPxInt(19));
        BaseFragment.setTopMargin(holder.subtitle, AppUtils.toScreenPxInt(48));
        holder.divider.getLayoutParams().height = AppUtils.toScreenPxInt(1);
        BaseFragment.setTopMargin(holder.divider, buttonRowTop);
        holder.separator.getLayoutParams().width = AppUtils.toScreenPxInt(1);
        holder.separator.getLayoutParams().height = AppUtils.toScreenPxInt(44);
        BaseFragment.setTopMargin(holder.separator, buttonRowTop);
        // The separator at 134.5 sits between the 135-wide left button at 0 and the right button
        // at 135, which together span the 270-wide card.
        BaseFragment.setLeftMargin(holder.separator, AppUtils.toScreenPx(134.5));
        holder.leftButton.getLayoutParams().width = AppUtils.toScreenPxInt(135);
        holder.leftButton.getLayoutParams().height = AppUtils.toScreenPxInt(44);
        holder.rightButton.getLayoutParams().width = AppUtils.toScreenPxInt(135);
        holder.rightButton.getLayoutParams().height = AppUtils.toScreenPxInt(44);
        BaseFragment.setTopMargin(holder.leftButton, buttonRowTop);
        BaseFragment.setLeftMargin(holder.leftButton, 0);
        BaseFragment.setTopMargin(holder.rightButton, buttonRowTop);
        BaseFragment.setLeftMargin(holder.rightButton, AppUtils.toScreenPxInt(135));
        holder.leftButton.setOnClickListener(new CouponClickListener(fragment, holder, 1));
        holder.rightButton.setOnClickListener(new CouponClickListener(fragment, holder, 0));
    }

    @Override
    public final void onTick(long summaries) {
        // `minutes` holds whole seconds left, `seconds` whole minutes, and `secondsInMilli` the
        // leftover seconds. For example, 125400 ms gives 125, then 2 and 5, displayed as "02:05".
        long minutes = summaries / 1000;
        long seconds = minutes / 60;
        long secondsInMilli = minutes % 60;
        if (!fragment.paused) {
            AppUtils.logDebug(LogFormatter.builder(index, "onTick:", ",").append(String.format("%02d:%02d", seconds, secondsInMilli)).toString());
            fragment.countDownTexts.get(index).setText(fragment.getString(R.string.member_ecard_count_down, String.format("%02d:%02d", seconds, secondsInMilli)));
            return;
        }
    }
}
