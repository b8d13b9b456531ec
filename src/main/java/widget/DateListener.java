package widget;

import com.midero.tkec.ui.common.CustomSelDateBtn;

import java.util.Calendar;

/**
 * Told the date picked with a CustomSelDateBtn.
 */
public interface DateListener {
    void onDateSelected(CustomSelDateBtn button, Calendar date);
}
