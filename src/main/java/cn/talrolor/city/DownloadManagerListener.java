package cn.talrolor.city;

import com.galvovex.wuzhou.audio.downloadManager.DownloadInfo;

/**
 * Follows the audio download list as a whole: a download added, removed, or changed (with whether
 * all downloads are running).
 */
public interface DownloadManagerListener {
    void onAdded(DownloadInfo info);

    void onRemoved(DownloadInfo info);

    void onChanged(boolean allRunning, DownloadInfo info);
}
