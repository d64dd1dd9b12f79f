/*
 * Schedules a Timer that reads the speed with the NetSpeedReader and posts it to the handler. The
 * first reading comes after initialDelay ms (0 by default), then one every period ms. Set the
 * period and delay before start. Each message is built on the timer's thread and handled on the
 * handler's thread.
 */
package cn.talrolor.city;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends the download speed to a handler at a fixed period, as message 101010 with the speed text
 * in obj.
 */
public class NetSpeedTimer {

    /** The what of the speed messages. */
    public static final int MSG_NET_SPEED = 101010;

    private final Context context;
    private final NetSpeedReader reader;
    private final Handler handler;
    private long period = 1000L;
    private long initialDelay;
    private Timer timer;

    public NetSpeedTimer(Context context, NetSpeedReader reader, Handler handler) {
        // The application context is kept, so a running timer holds no Activity.
        this.context = context.getApplicationContext();
        this.reader = reader;
        this.handler = handler;
    }

    /**
     * Timer.schedule rejects a period of zero or less with an IllegalArgumentException when start
     * runs.
     */
    public NetSpeedTimer setPeriod(long period) {
        this.period = period;
        return this;
    }

    public NetSpeedTimer setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
        return this;
    }

    public void start() {
        // Stopping first means a second start leaves only one timer running.
        stop();
        // true makes the timer thread a daemon.
        timer = new Timer("net-speed", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage(MSG_NET_SPEED, reader.read(context));
                handler.sendMessage(message);
            }
        }, initialDelay, period);
    }

    public void stop() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so it is dropped; start makes a new
            // one.
            timer.cancel();
            timer = null;
        }
    }
}
