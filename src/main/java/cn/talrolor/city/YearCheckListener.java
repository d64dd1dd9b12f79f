package cn.talrolor.city;

/**
 * Told by the e-paper calendar whether issues exist in the year before and the year after the one
 * shown.
 */
public interface YearCheckListener {
    void onYearAvailable(boolean hasLastYear, boolean hasNextYear);
}
