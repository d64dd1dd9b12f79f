package cn.talrolor.city;

import java.util.Calendar;

/**
 * Dates of the e-paper calendar. init takes today's date, which the calendar marks as the current
 * day, afresh each time a calendar opens.
 */
public class CalendarUtils {

    private static int[] today;

    public static void init() {
        Calendar now = Calendar.getInstance();
        today = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    /** Year, month (1-12) and day of today, as of the last init. */
    public static int[] getToday() {
        if (today == null) {
            init();
        }
        return today;
    }
}
