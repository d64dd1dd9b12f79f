package com.getui.gs.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Stand-in for the Getui analytics manager; nothing is sent, events go to the debug log. */
public class GsManager {

    private static final String TAG = "GsManager";
    private static final GsManager instance = new GsManager();

    public static GsManager getInstance() {
        return instance;
    }

    /**
     * This stub does nothing here, unlike the Getui SDK, which initialises its analytics in this
     * call.
     */
    public void init(Context context) {
    }

    public void onEvent(String eventId) {
        onEvent(eventId, null);
    }

    public void onEvent(String eventId, JSONObject params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }

    public void onBeginEvent(String eventId) {
        onBeginEvent(eventId, null);
    }

    public void onBeginEvent(String eventId, JSONObject params) {
        Log.d(TAG, "begin " + eventId + " " + params);
    }

    public void onEndEvent(String eventId) {
        onEndEvent(eventId, null);
    }

    public void onEndEvent(String eventId, JSONObject params) {
        Log.d(TAG, "end " + eventId + " " + params);
    }
}
