/*
 * Represents one download as a mutable object bound to a DownloadStore, which carries out start,
 * pause, resume, cancel, delete and remove for it. A task is built either from a saved
 * DownloadInfo or through Builder, and each constructor hands the finished object to
 * store.attachTask. Its key, made from downloadId and the file extension of name, is the identity
 * used by equals and by store lookups. Changing the listener pauses the task and resumes it only
 * when the new listener is not null.
 */
package com.galvovex.wuzhou.audio.downloadManager;

import android.text.TextUtils;

import cn.talrolor.city.DownloadTaskListener;
import cn.talrolor.city.FileUtils2;

/**
 * 下载任务实体类
 * */
public class DownloadTask implements Comparable<DownloadTask> {
    public long finishedLength, downloadId, contentLength;
    DownloadTaskListener listener;
    public String mediaTime;
    public String key, url, name, path, source, extras, extraData;
    /**
     * What the list shows in the size slot before any bytes arrive.
     */
    public String contentType;
    public long createTime;
    private DownloadStore store;

    /**
     * Builds the key from downloadId plus the extension of name. Id 42 with "song.mp3" gives
     * "42.mp3", "a.b.mp3" also gives "42.mp3" because the last dot is used, and "track" gives
     * "42". name must not be null.
     */
    private String buildFileName() {
        StringBuilder sb = new StringBuilder();
        sb.append(downloadId);
        int suffix = name.lastIndexOf(".");
        if (suffix >= 0) {
            sb.append(name.substring(suffix));
        }
        return sb.toString();
    }

    /**
     * Leaves the task paused, since setListener resumes only for a non-null listener.
     */
    public void detachListener() {
        setListener(null);
    }

    @Override
    public int compareTo(DownloadTask another) {
        // Returns the sign of the difference instead of casting the long to int, which could flip
        // the sign for gaps beyond the int range; older tasks sort first.
        long v = createTime - another.createTime;
        return v == 0 ? 0 : v > 0 ? 1 : -1;
    }

    public void remove() {
        store.remove(this);
        listener = null;
    }

    /**
     * Only the fields this DownloadInfo constructor takes are carried over; createTime,
     * contentType and finishedLength are not among its arguments.
     */
    DownloadInfo toDownloadInfo() {
        return new DownloadInfo(downloadId, key, url, name, path, source, extras, extraData, contentLength, mediaTime);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DownloadTask that = (DownloadTask) o;
        // Two tasks are equal when their keys are equal, and two null keys count as equal.
        return !(key != null ? !key.equals(that.key) : that.key != null);
    }

    public long getFinishedLength(String key) {
        return store.getFinishedLength(key);
    }

    /**
     * The state of the download with this id (see DownloadStore); -1 for none.
     */
    public long getState(String downloadId) {
        return store.getState(downloadId);
    }

    public void start() {
        store.start(this);
    }

    public void pause() {
        store.pause(this);
    }

    public void cancel() {
        store.cancel(this);
    }

    public void resume() {
        store.resume(this);
    }

    public void setListener(DownloadTaskListener newListener) {
        // Setting the same listener again, including null over null, returns early without pausing
        // or resuming.
        if (listener == newListener) {
            return;
        }
        // Pauses under the old listener and resumes only if a new one is given, so passing null
        // stops the download.
        store.pause(this);
        listener = newListener;
        if (newListener != null) {
            store.resume(this);
        }
    }

    public void delete() {
        store.delete(this);
    }

    private DownloadTask(DownloadStore store, long downloadId, String url, String name, String path, String source, String extras, long contentLength, String mediaTime, DownloadTaskListener listener) {
        this.store = store;
        this.downloadId = downloadId;
        this.url = url;
        this.name = name;
        this.path = FileUtils2.downloadDir;
        this.source = source;
        // downloadId and name are assigned above, so buildFileName can read them; a null name
        // throws NullPointerException here.
        key = buildFileName();
        this.extras = extras;
        // extraData starts as a copy of extras, and createTime is left at 0 by this constructor.
        this.extraData = extras;
        this.contentLength = contentLength;
        this.listener = listener;
        this.mediaTime = mediaTime;
        // The task is attached to the store only after every field is set, so the store never
        // receives a half-built task.
        store.attachTask(this);
    }

    DownloadTask(DownloadStore store, DownloadInfo info, DownloadTaskListener listener) {
        this.store = store;
        downloadId = info.downloadId;
        url = info.url;
        name = info.name;
        path = info.path;
        source = info.source;
        key = info.key;
        extras = info.extras;
        extraData = info.extraData;
        contentLength = info.contentLength;
        mediaTime = info.mediaTime;
        createTime = info.createTime;
        contentType = info.contentType;
        finishedLength = info.finishedLength;
        this.listener = listener;
        // As in the other constructor, attaching comes last, once every field is copied from info.
        store.attachTask(this);
    }

    /**
     * Collects fields for the private constructor; the downloadId, name and url setters are
     * package-private and are filled by DownloadManager.createBuilder.
     */
    public static class Builder {

        private DownloadStore store;
        private long downloadId, contentLength;
        private String url, name, path, source, extras, mediaTime;
        private DownloadTaskListener listener;

        Builder(DownloadStore store) {
            this.store = store;
        }

        public Builder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setMediaTime(String mediaTime) {
            this.mediaTime = mediaTime;
            return this;
        }

        public DownloadTask build() {
            // TextUtils.isEmpty treats null like "", so a missing url or name throws
            // IllegalArgumentException before any task is created or attached.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
                throw new IllegalArgumentException("url or name can't be empty!");
            }
            return new DownloadTask(store, downloadId, url, name, path, source, extras, contentLength, mediaTime, listener);
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        Builder setDownloadId(long downloadId) {
            this.downloadId = downloadId;
            return this;
        }

        public Builder setListener(DownloadTaskListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setExtras(String extras) {
            this.extras = extras;
            return this;
        }

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }

}
