/*
 * Runs the audio downloads: start puts a key in the waiting queue, schedule moves keys into the
 * running set up to the limit and starts one thread per key, and transfer writes the bytes and
 * ends in a finished or failed state. Every state change goes through setState, which writes the
 * record to the database and posts one message that tells the task's listener, the observers, the
 * info listeners and the manager listeners. The maps, queue and set are guarded by this object's
 * lock; until init runs there is no database, and changes stay in memory only.
 */
package com.galvovex.wuzhou.audio.downloadManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.talrolor.city.DownloadManagerListener;
import cn.talrolor.city.DownloadObserver;
import cn.talrolor.city.DownloadState;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the audio downloads: their records in the download database, the tasks that show them,
 * and the transfers, at most maxDownloadCount at a time, each on its own thread. A paused
 * transfer goes on from the bytes it has. States: 0 waiting, 1 downloading, 2 finished,
 * 3 failed, 4 paused. Listeners hear of changes on the main thread.
 */
class DownloadStore {
    static final int WAITING = 0, DOWNLOADING = 1, FINISHED = 2, FAILED = 3, PAUSED = 4;

    private final int maxDownloadCount;
    private DownloadDao dao;
    /**
     * Every record by key, in the order read at init and then added.
     */
    private final Map<String, DownloadInfo> infos = new LinkedHashMap<>();
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Keys waiting for a free slot, started oldest first; a key is never waiting and running at
     * once, since start checks both and schedule moves it across under the lock.
     */
    private final LinkedList<String> queue = new LinkedList<>();
    /**
     * Keys with a live transfer thread; taking a key out of this set is what makes its thread stop
     * at the next read.
     */
    private final Set<String> running = new HashSet<>();
    private final List<DownloadObserver> observers = new ArrayList<>();
    private final List<DownloadManager.DownloadListener2> infoListeners = new ArrayList<>();
    private final List<DownloadManagerListener> managerListeners = new ArrayList<>();
    /**
     * Listener calls are posted here, so they run on the main thread whichever thread changed the
     * state.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    DownloadStore(int maxDownloadCount) {
        // Keeps at least one slot, e.g. 0 or -3 becomes 1, since with none schedule would start
        // nothing.
        this.maxDownloadCount = Math.max(1, maxDownloadCount);
    }

    /**
     * Reads the records; a transfer that the app's end broke off waits to go on.
     */
    synchronized void init(Context context) {
        dao = new DownloadDao(context);
        for (DownloadInfo info : dao.queryAllInfos()) {
            // The thread that was writing is gone after a restart, so such a record shows as
            // paused and not as active.
            if (info.state == DOWNLOADING) {
                info.state = PAUSED;
            }
            infos.put(info.key, info);
        }
    }

    /**
     * Records stay in memory; a running thread sees its key gone at its next read and stops.
     */
    synchronized void close() {
        queue.clear();
        running.clear();
        dao = null;
    }

    /**
     * A task shows its download; a task for a new download adds its record.
     */
    void attachTask(DownloadTask task) {
        DownloadInfo added = null;
        // The map and the database change under the lock, and the listeners are told after it, on
        // the main thread.
        synchronized (this) {
            tasks.put(task.key, task);
            // A task for a key already known only replaces the task; the record and its state stay
            // as they were.
            if (!infos.containsKey(task.key)) {
                added = task.toDownloadInfo();
                infos.put(added.key, added);
                if (dao != null) {
                    dao.insertInfo(added);
                }
            }
        }
        if (added != null) {
            final DownloadInfo info = added;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadManagerListener l : new ArrayList<>(managerListeners)) {
                        l.onAdded(info);
                    }
                }
            });
        }
    }

    void start(DownloadTask task) {
        DownloadInfo info = getDownloadInfo(task.key);
        if (info == null || info.state == FINISHED) {
            return;
        }
        synchronized (this) {
            // Starting twice queues the key once, and a running key is not queued again.
            if (!queue.contains(task.key) && !running.contains(task.key)) {
                queue.add(task.key);
            }
        }
        if (!isRunning(task.key)) {
            setState(info, WAITING);
        }
        // When a slot is free this can start the key at once, moving it straight on to
        // DOWNLOADING.
        schedule();
    }

    void resume(DownloadTask task) {
        start(task);
    }

    void pause(DownloadTask task) {
        // The transfer stops at its next read and the bytes on disk stay, so a later start asks
        // for the rest with a Range request.
        stop(task.key, PAUSED);
    }

    void cancel(DownloadTask task) {
        stop(task.key, PAUSED);
    }

    /**
     * Drops the download's record; its file stays.
     */
    void remove(DownloadTask task) {
        DownloadInfo info;
        synchronized (this) {
            // Taking the key out of running also stops a live transfer at its next read; the
            // schedule call below then fills the freed slot.
            queue.remove(task.key);
            running.remove(task.key);
            tasks.remove(task.key);
            info = infos.remove(task.key);
            if (info != null && dao != null) {
                dao.deleteInfo(info);
            }
        }
        if (info != null) {
            final DownloadInfo removed = info;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (DownloadManagerListener l : new ArrayList<>(managerListeners)) {
                        l.onRemoved(removed);
                    }
                }
            });
        }
        schedule();
    }

    /**
     * Drops the download's record and its file.
     */
    void delete(DownloadTask task) {
        // Read before remove, which drops the record and with it the path.
        DownloadInfo info = getDownloadInfo(task.key);
        remove(task);
        if (info != null) {
            // The same file that transfer writes: the record's path joined with its key.
            new File(info.path, info.key).delete();
        }
    }

    synchronized boolean hasDownload(String key) {
        return infos.containsKey(key);
    }

    synchronized void saveInfo(DownloadInfo info) {
        infos.put(info.key, info);
        if (dao != null) {
            if (dao.exists(info)) {
                dao.updateInfo(info);
            } else {
                dao.insertInfo(info);
            }
        }
    }

    synchronized List<DownloadInfo> getAllInfos() {
        return new ArrayList<>(infos.values());
    }

    synchronized DownloadInfo getDownloadInfo(String key) {
        return infos.get(key);
    }

    synchronized long getFinishedLength(String key) {
        DownloadInfo info = infos.get(key);
        return info != null ? info.finishedLength : 0;
    }

    /**
     * The state of the download with this id, given as text; -1 for none.
     */
    synchronized long getState(String downloadId) {
        for (DownloadInfo info : infos.values()) {
            // The id arrives as text and is compared with the long written out, e.g. "42" matches
            // downloadId 42; the first match wins.
            if (String.valueOf(info.downloadId).equals(downloadId)) {
                return info.state;
            }
        }
        return -1;
    }

    synchronized boolean hasPendingTasks() {
        for (DownloadInfo info : infos.values()) {
            if (info.state == WAITING || info.state == DOWNLOADING) {
                return true;
            }
        }
        return false;
    }

    synchronized boolean isDownloading() {
        return !running.isEmpty();
    }

    /**
     * The downloads not finished yet, newest first, each with its task.
     */
    List<DownloadTask> getDownloadingTasks() {
        List<DownloadInfo> open = new ArrayList<>();
        synchronized (this) {
            for (DownloadInfo info : infos.values()) {
                if (info.state != FINISHED) {
                    open.add(info);
                }
            }
        }
        List<DownloadTask> list = new ArrayList<>();
        for (DownloadInfo info : open) {
            DownloadTask task = tasks.get(info.key);
            // A download with no attached task gets a new task built from its record; that task is
            // not put into tasks, so setState and postProgress never reach it.
            list.add(task != null ? task : new DownloadTask(this, info, null));
        }
        Collections.sort(list, Collections.reverseOrder());
        return list;
    }

    synchronized void registerListener(DownloadManager.DownloadListener2 l) {
        infoListeners.add(l);
    }

    synchronized void addListener(DownloadManagerListener l) {
        managerListeners.add(l);
    }

    synchronized void removeListener(DownloadManagerListener l) {
        managerListeners.remove(l);
    }

    synchronized void addTask(DownloadObserver observer) {
        observers.add(observer);
    }

    synchronized void removeTask(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Records a download's new state and tells everyone who follows it.
     */
    void updateState(DownloadState state) {
        DownloadInfo info = getDownloadInfo(state.key);
        if (info == null) {
            return;
        }
        info.finishedLength = state.finishedLength;
        // A length of 0 or less counts as unknown, and the last known length is kept.
        if (state.contentLength > 0) {
            info.contentLength = state.contentLength;
        }
        setState(info, state.status);
    }

    private void stop(String key, int state) {
        synchronized (this) {
            queue.remove(key);
            running.remove(key);
        }
        DownloadInfo info = getDownloadInfo(key);
        // A finished download keeps FINISHED; stopping it changes only the queue and the running
        // set.
        if (info != null && info.state != FINISHED) {
            setState(info, state);
        }
        schedule();
    }

    private void setState(final DownloadInfo info, final int state) {
        info.state = state;
        if (state == FINISHED) {
            info.finishTime = System.currentTimeMillis();
        }
        synchronized (this) {
            // A record removed meanwhile is not written back, so a thread that finishes late
            // cannot bring back a deleted row.
            if (dao != null && infos.containsKey(info.key)) {
                dao.updateInfo(info);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = tasks.get(info.key);
                if (task != null && task.listener != null) {
                    task.listener.onStateChanged(info.key, state);
                }
                // The state is the one passed in, but the byte counts are read from the record
                // when this message runs, not when it was posted.
                DownloadState downloadState = new DownloadState(info.key, state, info.finishedLength, info.contentLength);
                // Each list is copied first, so a listener may add or remove listeners while it is
                // being told.
                for (DownloadObserver o : new ArrayList<>(observers)) {
                    o.onStateChanged(downloadState);
                }
                for (DownloadManager.DownloadListener2 l : new ArrayList<>(infoListeners)) {
                    l.onInfoUpdated(info);
                }
                for (DownloadManagerListener l : new ArrayList<>(managerListeners)) {
                    // True when something runs and nothing waits, e.g. one transfer with an empty
                    // queue; false when idle or while keys still wait.
                    l.onChanged(isDownloading() && !hasWaiting(), info);
                }
            }
        });
    }

    private synchronized boolean hasWaiting() {
        return !queue.isEmpty();
    }

    /**
     * Starts waiting downloads while fewer than maxDownloadCount run.
     */
    private void schedule() {
        while (true) {
            final DownloadInfo info;
            synchronized (this) {
                // E.g. with a limit of 2 and 2 running, a third key stays queued until one of them
                // ends and calls schedule again.
                if (running.size() >= maxDownloadCount || queue.isEmpty()) {
                    return;
                }
                String key = queue.poll();
                info = infos.get(key);
                if (info == null) {
                    // A queued key whose record was removed is dropped, and the loop takes the
                    // next one.
                    continue;
                }
                running.add(key);
            }
            setState(info, DOWNLOADING);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    transfer(info);
                }
            }, "download-" + info.key).start();
        }
    }

    private synchronized boolean isRunning(String key) {
        return running.contains(key);
    }

    /**
     * Fetches the rest of the file, from the bytes already done; stops when the download is
     * paused or removed.
     */
    private void transfer(final DownloadInfo info) {
        File file = new File(info.path, info.key);
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            // The bytes already on disk are the starting point, e.g. a 1000-byte file asks for
            // "bytes=1000-".
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(info.url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            // Only 206 means the server honoured the range; a 200 sends the whole file, so done
            // goes back to 0 and the file is written over from the start.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            // The reported length covers only the rest, so the total adds what was already there:
            // 1000 done plus 4000 sent gives 5000.
            long length = connection.getContentLengthLong();
            if (length > 0) {
                info.contentLength = done + length;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write, so after a pause or removal nothing more is
                    // written; the early return skips the final state and the schedule call below,
                    // as stop and remove set the state and call schedule themselves.
                    if (!isRunning(info.key)) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    info.finishedLength = done;
                    postProgress(info);
                }
            } finally {
                out.close();
                in.close();
            }
            synchronized (this) {
                // The slot is freed before FINISHED is told, so a listener asking isDownloading no
                // longer counts this transfer.
                running.remove(info.key);
            }
            setState(info, FINISHED);
        } catch (IOException e) {
            // Only an IOException lands here; the slot is freed and the state set to FAILED, so
            // schedule below can start the next key.
            Logger.error("DownloadStore", info.key + " failed: " + e.getMessage());
            synchronized (this) {
                running.remove(info.key);
            }
            setState(info, FAILED);
            // Told on the main thread, as the lists that hear it change their views.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new EventMessages.DownloadFailed(info.downloadId));
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        schedule();
    }

    private void postProgress(final DownloadInfo info) {
        // Captured now, because the transfer thread keeps changing the record while this message
        // waits.
        final long done = info.finishedLength;
        final long length = info.contentLength;
        handler.post(new Runnable() {
            @Override
            public void run() {
                DownloadTask task = tasks.get(info.key);
                if (task != null) {
                    task.finishedLength = done;
                    if (task.listener != null) {
                        task.listener.onProgress(info.key, DOWNLOADING, done, length);
                    }
                }
            }
        });
    }
}
