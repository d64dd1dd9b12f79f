package com.sobey.tmkit.dev.track2;

/** Stand-in for the Sobey tracking kit; it is never enabled here, so nothing is tracked. */
public class TrackManager {

    private static final TrackManager instance = new TrackManager();

    public static TrackManager getInstance() {
        return instance;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isViewClickEnabled() {
        return false;
    }

    public void trackViewClick(String viewPath) {
    }

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void flush() {
    }

    public void upload() {
    }
}
