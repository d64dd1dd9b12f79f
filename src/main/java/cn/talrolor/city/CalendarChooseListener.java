package cn.talrolor.city;

import android.view.View;

/**
 * Told by the e-paper calendar that a day was tapped, with the day's cell.
 */
public interface CalendarChooseListener {
    void onDateChosen(View view, CalendarDate date);
}
