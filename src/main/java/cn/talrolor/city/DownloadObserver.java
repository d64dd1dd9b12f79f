package cn.talrolor.city;

/**
 * Follows every audio download: told each new state that the download store records.
 */
public interface DownloadObserver {
    void onStateChanged(DownloadState state);
}
