package cn.talrolor.city;

/**
 * Hears how much of a download or upload has gone through. The method has an empty default, so a
 * page may declare itself a listener without following the progress.
 */
public interface ProgressListener {
    default void onProgress(long bytesRead, long contentLength, boolean done) {
    }
}
