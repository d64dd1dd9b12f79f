package cn.talrolor.city;

/**
 * The state that one home screen leaves in the process: cleared when the home screen ends, so
 * that the next one starts afresh.
 */
public class HomeStateCache {

    /** Forgets which columns carry a floating advert. */
    public static void clear() {
        FloatingAdvCache.advColumnMap.clear();
    }

    /** Forgets the home screen's columns and the place found for its location column. */
    public static void reset() {
        ColumnCache cache = ColumnCache.getInstance();
        cache.currentColumn = null;
        cache.locationAddress = null;
        cache.isRestarting = false;
    }
}
