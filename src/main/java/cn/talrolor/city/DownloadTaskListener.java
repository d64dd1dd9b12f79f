package cn.talrolor.city;

/**
 * Follows one audio download: its progress in bytes and its state changes. The key names the
 * download.
 */
public interface DownloadTaskListener {
    void onProgress(String key, int status, long doneLength, long fileLength);

    void onStateChanged(String key, int status);
}
