package cn.talrolor.city;

import android.os.CountDownTimer;

import org.greenrobot.eventbus.EventBus;

/**
 * The countdown after which an idle app goes back to its home page: when it runs out it posts
 * MonitorTimerRefreshEvent("refresh"), which the home screen acts on. There is one countdown;
 * create replaces it when the time differs.
 */
public class ReturnHomeMonitor {

    /** Whether the pages want the countdown running (a video playing stops it). */
    public static boolean isMonitoring;

    private static ReturnHomeMonitor instance;

    private final long totalMillis;
    private final CountDownTimer timer;

    private ReturnHomeMonitor(long totalMillis, long intervalMillis) {
        this.totalMillis = totalMillis;
        this.timer = new CountDownTimer(totalMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (isMonitoring) {
                    EventBus.getDefault().post(new EventMessages.MonitorTimerRefreshEvent("refresh"));
                }
            }
        };
    }

    /**
     * The countdown of totalMillis, ticking every intervalMillis.
     */
    public static synchronized ReturnHomeMonitor create(long totalMillis, long intervalMillis) {
        if (instance == null || instance.totalMillis != totalMillis) {
            if (instance != null) {
                instance.timer.cancel();
            }
            instance = new ReturnHomeMonitor(totalMillis, intervalMillis);
        }
        return instance;
    }

    /**
     * Starts the countdown again from the full time.
     */
    public void startTimer() {
        timer.cancel();
        timer.start();
    }

    public void cancelTimer() {
        timer.cancel();
    }
}
