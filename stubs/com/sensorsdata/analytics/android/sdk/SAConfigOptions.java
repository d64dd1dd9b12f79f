package com.sensorsdata.analytics.android.sdk;

/** Stand-in for the Sensors analytics start options: the collecting server and what to collect. */
public class SAConfigOptions {

    String serverUrl;
    boolean logEnabled;
    int autoTrackEventType;
    long flushInterval;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * The real SDK turns on crash collection with this option, but this stub ignores it, and it
     * ignores the next two options as well.
     */
    public SAConfigOptions enableTrackAppCrash() {
        return this;
    }

    public SAConfigOptions enableJavaScriptBridge(boolean isSupportJellyBean) {
        return this;
    }

    public SAConfigOptions enableVisualizedProperties(boolean enable) {
        return this;
    }

    public SAConfigOptions setFlushInterval(int flushInterval) {
        this.flushInterval = flushInterval;
        return this;
    }

    public SAConfigOptions setAutoTrackEventType(int eventType) {
        autoTrackEventType = eventType;
        return this;
    }
}
