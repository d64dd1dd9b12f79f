/*
 * Holds one download record as plain fields that DownloadStore reads and changes in place: the
 * record is keyed by key, its file lives at path joined with key, and state and finishedLength
 * follow its progress.
 */
package com.galvovex.wuzhou.audio.downloadManager;

/**
 * A download as it is stored: what is fetched from where to which file, and how far it got.
 */
public class DownloadInfo {
    public long downloadId;
    public String key;
    public String url;
    public String name;
    public String path;
    public String source;
    public String extras;
    public String extraData;
    public long createTime;
    public long finishTime;
    public long contentLength;
    public String contentType;
    public long finishedLength;
    /**
     * One of DownloadStore's codes, from 0 for waiting to 4 for paused.
     */
    public int state;
    public String mediaTime;
    public long columnId;

    public DownloadInfo() {
    }

    public DownloadInfo(long downloadId, String key, String url, String name, String path, String source,
                        String extras, String extraData, long contentLength, String mediaTime) {
        this.downloadId = downloadId;
        this.key = key;
        this.url = url;
        this.name = name;
        this.path = path;
        this.source = source;
        this.extras = extras;
        this.extraData = extraData;
        this.contentLength = contentLength;
        this.mediaTime = mediaTime;
        // Only this constructor stamps createTime; a record built with the empty one keeps 0 until
        // it is set.
        this.createTime = System.currentTimeMillis();
    }
}
