package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Sensors analytics API. Nothing is sent anywhere: events are written to the
 * log when the options ask for it, and timed events carry their duration in "event_duration".
 */
public class SensorsDataAPI {

    private static final String TAG = "SA.SensorsDataAPI";
    private static final SensorsDataAPI instance = new SensorsDataAPI();

    private SAConfigOptions options = new SAConfigOptions(null);
    private final java.util.Map<String, Long> timers = new java.util.HashMap<>();
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return instance;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions configOptions) {
        instance.options = configOptions;
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public String getLoginId() {
        return loginId;
    }

    public void track(String eventName, JSONObject properties) {
        if (options.logEnabled) {
            Log.i(TAG, eventName + " " + properties + " user=" + loginId);
        }
    }

    public void trackTimerStart(String eventName) {
        synchronized (timers) {
            timers.put(eventName, System.currentTimeMillis());
        }
    }

    public void trackTimerEnd(String eventName, JSONObject properties) {
        Long start;
        synchronized (timers) {
            start = timers.remove(eventName);
        }
        JSONObject p = properties == null ? new JSONObject() : properties;
        if (start != null) {
            try {
                p.put("event_duration", (System.currentTimeMillis() - start) / 1000.0);
            } catch (Exception ignored) {
                // a finite duration is always accepted
            }
        }
        track(eventName, p);
    }
}
