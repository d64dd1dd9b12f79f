package cn.talrolor.city;

/**
 * Told by the e-paper calendar which of its monthCount months shows (currentMonth counts from 0):
 * once its pages are laid out, and each time the page changes, then with the year and month shown.
 */
public interface CalendarPagerListener {
    void onPageSelected(int currentMonth, int monthCount);

    void onPageChanged(int[] yearMonth, int currentMonth, int monthCount);
}
