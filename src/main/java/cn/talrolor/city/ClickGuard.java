package cn.talrolor.city;

import android.os.SystemClock;

/**
 * Drops a second tap that comes too soon after the last accepted one. All callers share one clock,
 * so a tap on one button also guards the others for the interval.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MILLIS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MILLIS;

    /**
     * True when this tap comes within the interval of the last accepted one; otherwise the tap is
     * accepted, its time is kept and false is returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isDoubleClick() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }

    /**
     * The opposite answer: true when the tap is accepted.
     */
    public static boolean canClick() {
        return !isFastClick();
    }
}
