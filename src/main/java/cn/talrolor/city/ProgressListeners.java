/*
 * Keeps a static set of progress listeners, ignoring null and duplicate registrations, and fans
 * each download progress report out to them.
 */
package cn.talrolor.city;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of the picture downloads that show their progress; the download reports to all
 * of them.
 */
public class ProgressListeners {

    private static final List<ProgressListener> LISTENERS = new ArrayList<ProgressListener>();

    public static synchronized void addListener(ProgressListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void removeListener(ProgressListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyProgress(long bytesRead, long contentLength, boolean done) {
        List<ProgressListener> copy;
        synchronized (ProgressListeners.class) {
            // Listeners are called on a copy taken under the lock, so one may add or remove
            // listeners from its onProgress without disturbing the loop, and the lock is not held
            // during the callbacks.
            copy = new ArrayList<ProgressListener>(LISTENERS);
        }
        for (ProgressListener listener : copy) {
            listener.onProgress(bytesRead, contentLength, done);
        }
    }
}
