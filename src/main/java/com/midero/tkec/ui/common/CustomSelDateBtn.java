/*
 * A tappable row that opens the platform DatePickerDialog to pick a date, starting from the
 * selected Calendar or from today. The constructor inflates the layout and requires imgArrow and
 * tvSelDate. It then hides the arrow and makes rlContent the click target. onClick gives the
 * dialog a DateSetListener built on this view, which handles the picked date. enabled,
 * allowFutureDate and selDate are read on each tap, so the setters take effect on the next tap.
 */
package com.midero.tkec.ui.common;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.c;
import com.tkec.kuai3c.R;

import java.util.Calendar;

import app.binding.ActionBtn2Views;

import widget.DateListener;
import widget.DateSetListener;

public class CustomSelDateBtn extends RelativeLayout implements View.OnClickListener {
    public final Context context;

    public ActionBtn2Views binding = null;
    public Calendar selDate = null;
    public DateListener listener = null;
    /**
     * When false, onClick caps the picker at the current moment.
     */
    public boolean allowFutureDate = true;
    /**
     * Own flag rather than View's enabled state; onClick checks it to ignore taps.
     */
    public boolean enabled = true;
    public boolean dateSelected = false;

    //------------------------------------------------------------------------------------------------------------------
    public CustomSelDateBtn(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        View content = View.inflate(getContext(), R.layout.view_custom_sel_date_btn, null);
        addView(content);
        // missingId names the view reported if a lookup comes back null: imgArrow, then tvSelDate
        // once imgArrow has been found.
        int missingId = R.id.imgArrow;
        ImageView imgArrow = (ImageView) c.c(content, R.id.imgArrow);
        if (imgArrow != null) {
            RelativeLayout rlContent = (RelativeLayout) content;
            TextView tvSelDate = (TextView) c.c(content, R.id.tvSelDate);
            if (tvSelDate != null) {
                binding = new ActionBtn2Views(imgArrow, rlContent, tvSelDate);
                // The whole row is the click target; onClick accepts only rlContent's id.
                rlContent.setOnClickListener(this);
                binding.imgArrow.setVisibility(GONE);
                return;
            }
            missingId = R.id.tvSelDate;
        }
        String resourceName = content.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    //------------------------------------------------------------------------------------------------------------------
    // exposed


    public Calendar getCalendar() {
        return selDate;
    }


    @Override
    public final void onClick(View view) {
        if (view.getId() != R.id.rlContent) return;
        if (!enabled) return;
        Calendar selDate = this.selDate;
        // With no date set the dialog opens on today, while the selDate field itself stays null.
        if (selDate == null) selDate = Calendar.getInstance();

        DateSetListener listener1 = new DateSetListener(this);

        int year = selDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the same convention DatePickerDialog takes, so it is
        // passed unchanged.
        int month = selDate.get(Calendar.MONTH);
        int day = selDate.get(Calendar.DAY_OF_MONTH);
        Context context = this.context;
        DatePickerDialog dialog = new DatePickerDialog(context, listener1, year, month, day);
        // The lower bound is 1 January of the year 100 years back, keeping the current time of
        // day: in year Y the minimum becomes 1 January of Y-100.
        Calendar cal = Calendar.getInstance();
        Calendar from = (Calendar) cal.clone();
        from.add(Calendar.YEAR, -100);
        from.set(Calendar.MONTH, Calendar.JANUARY);
        from.set(Calendar.DAY_OF_MONTH, 1);
        if (!allowFutureDate) {
            // The maximum is now, so today stays selectable and every later day is blocked.
            dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        }
        dialog.getDatePicker().setMinDate(from.getTimeInMillis());
        dialog.show();
    }


    public void setAllowFutureDate(boolean allowed) {
        this.allowFutureDate = allowed;
    }


    @Override
    public void setEnabled(boolean enabled) {
        // super.setEnabled is not called, so only tvSelDate's look changes; taps are blocked by
        // the flag in onClick.
        this.enabled = enabled;
        binding.tvSelDate.setEnabled(enabled);
    }


    public void setHint(String text) {
        // Null or empty text is ignored, so this cannot clear an existing hint.
        if (!TextUtils.isEmpty(text)) {
            binding.tvSelDate.setHint(text);
        }
    }


    public void setListener(DateListener listener) {
        this.listener = listener;
    }


    public void setSelDate(Calendar selDate) {
        // Only seeds the next dialog; the shown text changes through setText.
        this.selDate = selDate;
    }


    public void setText(String text) {
        // Null or empty text is ignored, so this cannot clear the shown date.
        if (!TextUtils.isEmpty(text)) {
            binding.tvSelDate.setText(text);
        }
    }
}
