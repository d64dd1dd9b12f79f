package cn.talrolor.city;

import android.view.View;

/**
 * One day of the e-paper calendar: its year, month and day, its state (1 when an issue exists for
 * it, 0 otherwise) and the cell that shows it.
 */
public class CalendarDate {

    private final int[] date;
    private final int state;
    private View cell;

    public CalendarDate(int year, int month, int day, int state) {
        this.date = new int[]{year, month, day};
        this.state = state;
    }

    /** Year, month (1-12) and day. */
    public int[] getDate() {
        return date;
    }

    public int getState() {
        return state;
    }

    public void setCell(View cell) {
        this.cell = cell;
    }

    /** Takes the selected look off the day's cell. */
    public void clearSelection() {
        if (cell != null) {
            cell.setSelected(false);
        }
    }
}
