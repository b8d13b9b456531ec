package widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midero.tkec.ui.common.CustomSelDateBtn;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps the date picked in a CustomSelDateBtn's dialog, shows it as yyyy/MM/dd and tells the
 * button's listener.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CustomSelDateBtn button;

    public DateSetListener(CustomSelDateBtn button) {
        this.button = button;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar date = Calendar.getInstance();
        date.set(year, month, dayOfMonth, 0, 0, 0);
        date.set(Calendar.MILLISECOND, 0);
        button.setSelDate(date);
        button.dateSelected = true;
        button.setText(new SimpleDateFormat("yyyy/MM/dd").format(date.getTime()));
        if (button.listener != null) {
            button.listener.onDateSelected(button, date);
        }
    }
}
