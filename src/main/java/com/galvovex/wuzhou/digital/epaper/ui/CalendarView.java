/*
 * Keeps its configuration in fields and draws nothing until show() runs. The set methods only
 * store values, so they take effect at the next show() or page turn. show() works out which month
 * page to open, then getCurrentMonthViewsData() removes every child view and rebuilds the weekday
 * header and week rows from the stored maps and dates. Month turning goes through turnTo(), which
 * redraws the same way. Caller dates are normalised by parse() and key() into zero-padded keys, so
 * both separators match the same day.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.CalendarChooseListener;
import cn.talrolor.city.CalendarDate;
import cn.talrolor.city.CalendarLineListener;
import cn.talrolor.city.CalendarPagerListener;
import cn.talrolor.city.CalendarUtils;
import cn.talrolor.city.YearCheckListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The e-paper's date picker: one month of days at a time, the months running from the first to the
 * last issue date. Days in highlightMap have an issue (state 1, drawn dark); dateMap gives a day a
 * second line of text. A tapped day goes to the choose listener; the line, page and year listeners
 * hear how many week rows the month takes and which month shows. Dates may be written
 * "yyyy-MM-dd" or "yyyy.MM.dd".
 */
public class CalendarView extends LinearLayout {

    /**
     * Starts on Sunday, which is the first column the offset in getCurrentMonthViewsData assumes.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Only whether a day's key is present matters here; the mapped values are never read.
     */
    private final HashMap<String, String> highlightMap = new HashMap<>();
    private final HashMap<String, String> dateMap = new HashMap<>();
    private int[] minMonth;
    /**
     * Stays 1 unless setDateRange parses both ends, and never drops below 1.
     */
    private int monthCount = 1;
    private int monthIndex;
    private int[] currentDate;
    private int[] selectedDate;
    private Drawable selectedDrawable;
    /**
     * The cell drawn as selected. It is cleared on every rebuild because the old cells are
     * removed.
     */
    private View selectedCell;
    private final List<CalendarDate> monthDays = new ArrayList<>();

    private CalendarLineListener lineListener;
    private CalendarPagerListener pageLayoutListener;
    private CalendarPagerListener pagerChangeListener;
    private CalendarChooseListener chooseListener;
    private YearCheckListener yearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            setBackground(background);
        }
    }

    /** Year, month and day (or year and month) read from a date; null when it holds fewer. */
    private static int[] parse(String date) {
        if (date == null) {
            return null;
        }
        // Splits on runs of non-digits, so "2023.7.9" and "2023-07-09" both give 2023, 7, 9. An
        // empty leading part, from a date that starts with a non-digit, is skipped below.
        String[] parts = date.trim().split("\\D+");
        ArrayList<Integer> numbers = new ArrayList<>();
        for (String part : parts) {
            if (part.length() > 0 && numbers.size() < 3) {
                numbers.add(Integer.parseInt(part));
            }
        }
        if (numbers.size() < 2) {
            return null;
        }
        // A missing day becomes 1, so "2023-07" gives 2023, 7, 1. The numbers are not
        // range-checked, so a month of 13 passes through.
        return new int[]{numbers.get(0), numbers.get(1), numbers.size() > 2 ? numbers.get(2) : 1};
    }

    private static String key(int year, int month, int day) {
        // Zero padding makes "2023.7.9" and "2023-07-09" the same key, "2023-07-09".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    private static void putAll(HashMap<String, String> target, HashMap<String, String> source) {
        // Clearing first means each call replaces the earlier map instead of adding to it. A null
        // source leaves the map empty, and keys that fail to parse are dropped.
        target.clear();
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                int[] date = parse(entry.getKey());
                if (date != null) {
                    target.put(key(date[0], date[1], date[2]), entry.getValue());
                }
            }
        }
    }

    public CalendarView setHighlightMap(HashMap<String, String> highlightMap) {
        putAll(this.highlightMap, highlightMap);
        return this;
    }

    public CalendarView setDateMap(HashMap<String, String> dateMap) {
        putAll(this.dateMap, dateMap);
        return this;
    }

    /** The months shown run from minDate's month to maxDate's. */
    public CalendarView setDateRange(String minDate, String maxDate) {
        minMonth = parse(minDate);
        int[] maxMonth = parse(maxDate);
        monthCount = 1;
        if (minMonth != null && maxMonth != null) {
            // Counts both end months: 2022-11 to 2023-02 gives 12 + 2 - 11 + 1 = 4. A maximum
            // before the minimum would give 0 or less, so 1 is kept.
            monthCount = Math.max(1, (maxMonth[0] - minMonth[0]) * 12 + maxMonth[1] - minMonth[1] + 1);
        }
        return this;
    }

    /** The date whose month shows first. */
    public CalendarView setCurrentDate(String date) {
        currentDate = parse(date);
        return this;
    }

    public CalendarView setSelectedDate(String date) {
        selectedDate = parse(date);
        return this;
    }

    /** The background of the selected day. */
    public CalendarView setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        return this;
    }

    public CalendarView setOnLineChangeListener(CalendarLineListener listener) {
        lineListener = listener;
        return this;
    }

    public void setOnPageLayoutListener(CalendarPagerListener listener) {
        pageLayoutListener = listener;
    }

    public void setOnPagerChangeListener(CalendarPagerListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(CalendarChooseListener listener) {
        chooseListener = listener;
    }

    public void setCheckHasYearListener(YearCheckListener listener) {
        yearListener = listener;
    }

    /** Year and month of the page at index. */
    private int[] yearMonth(int index) {
        // Without a range, the first page is the current date's month, or today's, and only that
        // one month can show because monthCount stays 1.
        int[] first = minMonth != null ? minMonth : (currentDate != null ? currentDate : CalendarUtils.getToday());
        // Counting months from zero keeps the carry simple. With a first month of 2022-11 and
        // index 3, this gives 10 + 3 = 13, so the year is 2022 + 1 = 2023 and the month is 13 % 12
        // + 1 = 2.
        int months = first[1] - 1 + index;
        return new int[]{first[0] + months / 12, months % 12 + 1};
    }

    /**
     * Shows the month of the current date (the first or last month where it lies outside the
     * range) and tells the listeners.
     */
    public void show() {
        monthIndex = 0;
        if (minMonth != null && currentDate != null) {
            // With a first month of 2022-11 and a current date of 2023-01, index = 12 + 1 - 11 =
            // 2. Dates before or after the range clamp to the first or last page.
            int index = (currentDate[0] - minMonth[0]) * 12 + currentDate[1] - minMonth[1];
            monthIndex = Math.max(0, Math.min(monthCount - 1, index));
        }
        getCurrentMonthViewsData();
        if (pageLayoutListener != null) {
            // Only show() calls onPageSelected; page turns report through onPageChanged instead.
            pageLayoutListener.onPageSelected(monthIndex, monthCount);
        }
        checkYears();
    }

    public void previousMonth() {
        turnTo(monthIndex - 1);
    }

    public void nextMonth() {
        turnTo(monthIndex + 1);
    }

    public void previousYear() {
        turnTo(monthIndex - 12);
    }

    public void nextYear() {
        turnTo(monthIndex + 12);
    }

    /** Shows the page at index, when the range has it. */
    private void turnTo(int index) {
        // A jump that would leave the range is ignored, not clamped, so previousYear on page 5
        // stays on page 5.
        if (index < 0 || index >= monthCount || index == monthIndex) {
            return;
        }
        monthIndex = index;
        getCurrentMonthViewsData();
        if (pagerChangeListener != null) {
            pagerChangeListener.onPageChanged(yearMonth(monthIndex), monthIndex, monthCount);
        }
        checkYears();
    }

    private void checkYears() {
        if (yearListener != null) {
            // Each flag says whether a full twelve-month jump stays inside the range, which is the
            // same test turnTo applies.
            yearListener.onYearAvailable(monthIndex - 12 >= 0, monthIndex + 12 < monthCount);
        }
    }

    /**
     * Lays out the days of the month shown, in week rows from Sunday, tells the line listener, and
     * returns the days.
     */
    public List<CalendarDate> getCurrentMonthViewsData() {
        removeAllViews();
        monthDays.clear();
        selectedCell = null;
        int[] yearMonth = yearMonth(monthIndex);
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, the time fields included, before the month's first day is
        // set. Calendar months are zero-based, hence the - 1.
        calendar.clear();
        calendar.set(yearMonth[0], yearMonth[1] - 1, 1);
        // The number of blank columns before day 1: 0 when the month starts on Sunday, 3 when it
        // starts on Wednesday.
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rows are rounded up: offset 3 with 31 days gives (3 + 31 + 6) / 7 = 5, and offset 6 with
        // 31 days gives 6.
        int lines = (offset + days + 6) / 7;
        int[] today = CalendarUtils.getToday();

        LinearLayout header = newRow();
        for (String weekDay : WEEK_DAYS) {
            TextView cell = newCell(header);
            cell.setText(weekDay);
            cell.setTextColor(Color.parseColor("#999999"));
        }
        for (int line = 0; line < lines; line++) {
            LinearLayout row = newRow();
            for (int column = 0; column < 7; column++) {
                TextView cell = newCell(row);
                int day = line * 7 + column - offset + 1;
                if (day < 1 || day > days) {
                    continue;
                }
                String dayKey = key(yearMonth[0], yearMonth[1], day);
                final CalendarDate date = new CalendarDate(yearMonth[0], yearMonth[1], day, highlightMap.containsKey(dayKey) ? 1 : 0);
                date.setCell(cell);
                monthDays.add(date);
                String extra = dateMap.get(dayKey);
                cell.setText(extra == null || extra.length() == 0 ? String.valueOf(day) : day + "\n" + extra);
                cell.setTextColor(Color.parseColor(date.getState() == 1 ? "#333333" : "#CCCCCC"));
                if (today[0] == yearMonth[0] && today[1] == yearMonth[1] && today[2] == day) {
                    cell.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (selectedDrawable != null) {
                    StateListDrawable background = new StateListDrawable();
                    // Each cell gets its own copy of the selected drawable through its constant
                    // state, because one Drawable shared by several views would share its state
                    // and bounds. Without a constant state, the same instance is used.
                    Drawable.ConstantState state = selectedDrawable.getConstantState();
                    background.addState(new int[]{android.R.attr.state_selected}, state != null ? state.newDrawable() : selectedDrawable);
                    cell.setBackground(background);
                }
                // Restores the selection when the rebuilt month contains the selected date.
                if (selectedDate != null && selectedDate[0] == yearMonth[0] && selectedDate[1] == yearMonth[1] && selectedDate[2] == day) {
                    cell.setSelected(true);
                    selectedCell = cell;
                }
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a day with an issue can take the selection, but the choose listener
                        // hears every tapped day, state 0 included.
                        if (date.getState() == 1) {
                            if (selectedCell != null) {
                                selectedCell.setSelected(false);
                            }
                            v.setSelected(true);
                            selectedCell = v;
                            selectedDate = date.getDate();
                        }
                        if (chooseListener != null) {
                            chooseListener.onDateChosen(v, date);
                        }
                    }
                });
            }
        }
        if (lineListener != null) {
            lineListener.onLineChanged(days, lines);
        }
        return monthDays;
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(LinearLayout row) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        // 8 dp converted to pixels: with a density of 2, the padding is 16 px above and below.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        // Zero width with weight 1 shares the row equally among the seven cells.
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
