package adapter;

import app.json.RegionItem;
import app.util.AppUtils;

import com.midero.tkec.ui.my.buylist.BuyListFragment;

import java.util.Calendar;

/**
 * The buy list's month filter: the chosen row of the month chooser and the date range it stands
 * for. Option "*" is the whole range the chooser offers, from day 1 of the month 12 months back
 * to today; option i is month i of the fragment's monthCalendars, from its day 1 to its last day.
 */
public final class DateFilterState {
    public int selectedIndex;
    public Object selectedOption;
    public Object startCalendar;
    public Object endCalendar;

    public DateFilterState(BuyListFragment fragment, int selectedIndex, RegionItem selectedOption) {
        this.selectedIndex = selectedIndex;
        this.selectedOption = selectedOption;

        Calendar today = AppUtils.getTodayCalendar();
        if (selectedOption == null || selectedOption.getId().compareToIgnoreCase("*") == 0) {
            Calendar start = (Calendar) today.clone();
            start.add(Calendar.MONTH, -12);
            start.set(Calendar.DAY_OF_MONTH, 1);
            this.startCalendar = start;
            this.endCalendar = today;
        } else {
            Calendar start = (Calendar) fragment.monthCalendars.get(Integer.parseInt(selectedOption.getId()));
            Calendar end = (Calendar) start.clone();
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            this.startCalendar = start;
            this.endCalendar = end;
        }
    }
}
