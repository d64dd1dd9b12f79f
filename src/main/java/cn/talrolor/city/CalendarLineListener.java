package cn.talrolor.city;

/**
 * Told by the e-paper calendar how many week rows the month shown takes (line), of count days.
 */
public interface CalendarLineListener {
    void onLineChanged(int count, int line);
}
