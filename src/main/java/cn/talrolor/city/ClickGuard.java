package cn.talrolor.city;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Drops a second tap that comes too soon after the last accepted one. All callers share one clock,
 * so a tap on one button also guards the others for the interval. A tap may be checked more than
 * once while it is handled (a click handler, then the method that it calls): every check of the
 * accepted tap passes until the main thread goes back to its queue.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL_MILLIS = 500;
    private static long lastClickTime = -MIN_INTERVAL_MILLIS;
    private static boolean tapInHand;

    /**
     * True when this tap comes within the interval of the last accepted one and is not that tap
     * checked again; otherwise the tap is accepted, its time is kept and false is returned.
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MILLIS) {
            return !tapInHand;
        }
        lastClickTime = now;
        tapInHand = true;
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(ClickGuard::endTap);
        return false;
    }

    private static synchronized void endTap() {
        tapInHand = false;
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
