/*
 * Runs audio playback for news pages as a foreground service that owns one static MediaPlayer and
 * an ordered playlist of AudioItems. Bound clients get the service through AudioBinder. They fill
 * the playlist with setPlaylist or addToPlaylist before calling playItem, because playback looks
 * items up by id. startPlayback resets the player and prepares the URL asynchronously. onPrepared
 * then starts playback and posts progressUpdater on a background HandlerThread, which pushes
 * position and duration to the registered listeners every 100 ms. Completion or an error moves to
 * the next item, and running past the end of the list calls killAudio, which clears state and
 * stops the service.
 */
package com.galvovex.wuzhou.newsdetail.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import cn.talrolor.city.AudioItem;
import cn.talrolor.city.AudioProgressListener;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.Logger;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Works both as a started service, where onStartCommand promotes it to the foreground, and as a
 * bound service, where onBind hands out the binder; it also receives its own player's completion
 * and error events.
 */
public class AudioService extends JobIntentService implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Static, so the whole class shares one player; onCreate creates it and onDestroy releases it.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Navigation searches this list by id rather than using currentIndex. addToPlaylist skips
     * duplicate ids, while setPlaylist copies whatever it is given.
     */
    private ArrayList<AudioItem> playlist;
    private ArrayList<AudioItem> backupPlaylist;
    /**
     * Set by playItem and set back to null by killAudio; most UI updates are skipped while it is
     * null.
     */
    public AudioItem currentItem;
    /**
     * Holds the index passed to startPlayback and is only read back through getCurrentIndex.
     */
    private int currentIndex;
    /**
     * Bound to handlerThread's looper, so progressUpdater and its listener callbacks run off the
     * main thread.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Adding and removing listeners is synchronized, and the progress loop on the handler thread
     * holds the same lock while it notifies them.
     */
    private volatile LinkedList<AudioProgressListener> progressListeners;

    /**
     * Stored by playItemWithList and replayed to listeners on every playItem, so moving to the
     * next or previous item keeps the same list settings.
     */
    private boolean showAudioList;
    /** Whether the player bar is hidden, as the page that left it asked. */
    private boolean playerHidden;
    ArrayList<HashMap<String, String>> audioList;

    public static String ACTION_PREFIX = "newsdetail.service." + AudioService.class.getSimpleName();
    /**
     * Local copy of the map that is also stored on the application; getAudioMapData prefers this
     * copy.
     */
    private HashMap<String, String> audioMap;
    private final IBinder binder = new AudioBinder();
    /**
     * True only when pausePlayback actually paused a playing player; resumePlayback restarts
     * playback only in that case.
     */
    private boolean pausedByUser = false;
    /**
     * Cleared at the start of each startPlayback and set when player setup throws; playItem passes
     * its negation to setPlayerPause, so a failed setup shows the paused state.
     */
    private boolean playbackFailed = false;
    private static final int FOREGROUND_ID = 1000;

    /**
     * Static and updated only when the formatted duration is non-null and not the text "null", so
     * a failed format keeps the previous value.
     */
    public static String durationText;
    public static NewsDetailResponse newsDetail;
    /**
     * Lets onDestroy call stopForeground only after onStartCommand has promoted the service.
     */
    private boolean isForeground = false;

    public static final String CHANNEL_ID = "AudioServiceChannel";

    /**
     * Returns the service instance itself, so bound clients call its public methods directly.
     */
    public class AudioBinder extends Binder {
        public AudioService getService() {
            return AudioService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before buildNotification uses CHANNEL_ID on Android O and later.
        createNotificationChannel();
        handlerThread = new HandlerThread("AudioHandlerThread");
        // The thread has to be started first, because getLooper only returns a looper for a
        // running thread.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        progressListeners = new LinkedList<>();
        playlist = new ArrayList<>();
        backupPlaylist = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Both callbacks end up in playNext(false), so the list advances by itself when an item
        // finishes or fails.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public static final int NOTIFICATION_ID = 1000;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On Android Q and later the promotion declares the media playback type. Every start
        // command promotes again, and START_NOT_STICKY means the system does not recreate the
        // service after killing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(FOREGROUND_ID, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }else{
            startForeground(FOREGROUND_ID, buildNotification());
        }
        isForeground = true;
        return START_NOT_STICKY;
    }

    public static void enqueueWork(Context context, Intent intent) {
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {


    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The result of the superclass call is discarded; clients always get AudioBinder.
        super.onBind(intent);
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playNext(false);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Puts the player back into the idle state after the failure; playNext then sets it up
        // again through startPlayback.
        if (player != null) {
            player.reset();
        }
        // Returning true marks the error as handled, so OnCompletion is not called afterwards;
        // playNext is called here instead.
        playNext(false);
        return true;
    }

    @Override
    public void onDestroy() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.reset();
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                }
                // Frees the native player. The static field keeps pointing at the released
                // instance.
                mediaPlayer.release();
            }
            // Removes any pending progressUpdater before quitting the thread, so the 100 ms loop
            // stops; quitSafely still runs messages that are already due.
            if (handler != null) handler.removeCallbacksAndMessages(null);
            if (handlerThread != null) handlerThread.quitSafely();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed outside the try, so listeners and the playlist are cleared even when player
        // teardown throws.
        progressListeners.clear();
        playlist.clear();
        if (isForeground) {
            // Passing true also removes the notification.
            stopForeground(true);
            isForeground = false;
        }
        super.onDestroy();
    }


    /**
     * 播放指定音频项
     */
    public void playItem(String id) {
        // Scans the list linearly and acts on the first matching id. If no id matches, nothing
        // plays and no listener is told. Listeners are updated right after prepareAsync returns,
        // before playback has actually begun, with progress 0 and the playing state unless setup
        // threw.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(id)) {
                currentItem = playlist.get(i);
                startPlayback(currentItem.getAudioUrl(), i);
                for (AudioProgressListener listener : progressListeners) {
                    listener.initAudioList(showAudioList, audioList);
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                    listener.setPlayerPause(!playbackFailed);
                }
                break;
            }
        }
    }

    public void playItemWithList(String id, boolean showAudioList, ArrayList<HashMap<String, String>> audioList) {
        // The list settings are stored before the search, so they stay in effect for later
        // playItem calls even if this id is not found.
        this.showAudioList = showAudioList;
        this.audioList = audioList;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(id)) {
                currentItem = playlist.get(i);
                startPlayback(currentItem.getAudioUrl(), i);
                for (AudioProgressListener listener : progressListeners) {
                    listener.initAudioList(showAudioList, audioList);
                    listener.setAudioProgressBar(0);
                    listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                    listener.setPlayerPause(!playbackFailed);
                }
                break;
            }
        }
    }

    /**
     * 杀死音频播放
     */
    public void killAudio(boolean isStartCover) {
        try {
            // Only the application-wide map is cleared; audioMap keeps its value, so
            // getAudioMapData still returns the local copy afterwards.
            ReaderApplication.getInstace().audioMapData = null;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
            // Stops the progress loop before stopSelf; otherwise it would keep rescheduling on the
            // handler thread.
            handler.removeCallbacks(progressUpdater);
            for (AudioProgressListener listener : progressListeners) {
                listener.setPlayerPause(false);
                if (isStartCover) {
                    // Called only when isStartCover is true; every listener is told it is paused
                    // either way.
                    listener.stopandKillAudio();
                }
            }
            currentItem = null;
            playlist.clear();
            stopSelf();
        } catch (Exception e) {
            Logger.error("killAudio", "audio exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void setAudioMapData(HashMap<String, String> audioMapData) {
        ReaderApplication.getInstace().audioMapData = audioMapData;
        this.audioMap = audioMapData;
    }

    /**
     * 音频播放/暂停
     */
    public void pauseOrResume(boolean isPauseFromMiniPlayer) {
        // Acts only once the position is past 3 ms, so a player that has not advanced ignores the
        // request. With the mini-player flag it can only pause, never resume; otherwise it defers
        // to togglePlayPause.
        if (mediaPlayer.getCurrentPosition() > 3) {
            if (isPauseFromMiniPlayer) {
                if (currentItem != null) {
                    mediaPlayer.pause();
                    for (AudioProgressListener listener : progressListeners) {
                        listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                        listener.setPlayerPause(false);
                    }
                }
            } else {
                togglePlayPause();
            }
        }

    }

    /**
     * 播放上一首
     */
    public void playPrevious(boolean autoPlay) {
        // Finds the current item by id. Example: if the current item is at index 2, index 1 plays.
        // At index 0, or when there is no current item, the loop falls through and killAudio(true)
        // runs unless autoPlay is true.
        for (int i = 0; i < playlist.size(); i++) {
            if (currentItem != null && playlist.get(i).getId().equals(currentItem.getId())) {
                if (i - 1 >= 0) {
                    playItem(playlist.get((i - 1)).getId());
                    return;
                }
                break;
            }
        }
        if (!autoPlay) killAudio(true);
    }

    /**
     * 播放下一首
     */
    public void playNext(boolean autoPlay) {
        // Example with three items: at index 1, index 2 plays; at index 2 there is no next item,
        // so killAudio(true) runs and stops the service unless autoPlay is true. Completion and
        // errors always pass false.
        for (int i = 0; i < playlist.size(); i++) {
            if (currentItem != null && playlist.get(i).getId().equals(currentItem.getId())) {
                if (i + 1 < playlist.size()) {
                    playItem(playlist.get((i + 1)).getId());
                    return;
                }
            }
        }
        if (!autoPlay) killAudio(true);
    }

    public void setPlaylist(ArrayList<AudioItem> newPlaylist) {
        // Replaces the contents but keeps the same list object; currentItem is left untouched.
        playlist.clear();
        playlist.addAll(newPlaylist);
    }

    public void resetPlayer() {
        if (mediaPlayer != null) mediaPlayer.reset();
    }

    /**
     * 切换播放/暂停
     */
    public void togglePlayPause() {
        // Uses the same 3 ms threshold as pauseOrResume. setPlayerPause(false) follows a pause and
        // setPlayerPause(true) follows a start, so the flag means "playing".
        if (getCurrentPosition() > 3) {
            if (mediaPlayer.isPlaying()) {
                if (currentItem != null) {
                    mediaPlayer.pause();
                    for (AudioProgressListener listener : progressListeners) {
                        listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                        listener.setPlayerPause(false);
                    }
                }
            } else {
                if (currentItem != null) {
                    mediaPlayer.start();
                    for (AudioProgressListener listener : progressListeners) {
                        listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                        listener.setPlayerPause(true);
                    }
                }
            }
        }



    }

    /**
     * 获取当前播放项
     */
    public void setPlayerHidden(boolean playerHidden) {
        this.playerHidden = playerHidden;
    }

    public AudioItem getCurrentItem() {
        return currentItem;
    }

    public HashMap<String, String> getAudioMapData() {
        // Falls back to the map stored on the application when no local copy has been set.
        return this.audioMap == null ? ReaderApplication.getInstace().audioMapData : this.audioMap;
    }


    /**
     * 添加播放项到播放列表
     */
    public void addToPlaylist(AudioItem item) {
        // Linear duplicate check by id, so adding an item that is already present does nothing.
        boolean exists = false;
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).getId().equals(item.getId())) {
                exists = true;
                break;
            }
        }
        if (!exists) playlist.add(item);
    }

    private void startPlayback(String audioUrl, int currentPlayItemIndex) {
        // The index and the cleared failure flag are recorded even when the player is null and
        // nothing is started.
        currentIndex = currentPlayItemIndex;
        playbackFailed = false;
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                // After stop the player is no longer playing, so the following check always takes
                // the reset branch.
                mediaPlayer.stop();
            }
            if (!mediaPlayer.isPlaying()) {
                // Removes pending progress updates so the old item's position is not reported
                // while the new source is preparing.
                handler.removeCallbacks(progressUpdater);
                // Reset returns the player to the idle state, which setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Runs once preparation finishes: it pushes the duration as the progress
                        // bar maximum, stores it as mm:ss text, starts playback and restarts the
                        // progress loop.
                        int duration = mediaPlayer.getDuration();
                        new StringBuilder().append("mediaPlay4").append(duration);
                        for (AudioProgressListener listener : progressListeners) {
                            listener.setAudioProgressBarMax(duration);
                        }
                        String timeStr = DateUtils.formatMillis(duration, "mm:ss");
                        new StringBuilder().append("mediaPlay4").append(timeStr);
                        if (timeStr != null && !"null".equalsIgnoreCase(timeStr)) {
                            durationText = timeStr;
                        }
                        mp.start();
                        handler.post(progressUpdater);
                    }
                });
                // Returns immediately. Failures found later are reported through the error
                // listener rather than the catch below.
                mediaPlayer.prepareAsync();
            } else {
                handler.removeCallbacks(progressUpdater);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        int duration = mediaPlayer.getDuration();
                        for (AudioProgressListener listener : progressListeners) {
                            listener.setAudioProgressBarMax(duration);
                        }
                        String timeStr = DateUtils.formatMillis(duration, "mm:ss");
                        if (timeStr != null && !"null".equalsIgnoreCase(timeStr)) {
                            durationText = timeStr;
                        }
                        mp.start();
                        handler.post(progressUpdater);
                        return false;
                    }
                });
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        return false;
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int duration = mediaPlayer.getDuration();
                        for (AudioProgressListener listener : progressListeners) {
                            listener.setAudioProgressBarMax(duration);
                        }
                        String timeStr = DateUtils.formatMillis(duration, "mm:ss");
                        if (timeStr != null && !"null".equalsIgnoreCase(timeStr)) {
                            durationText = timeStr;
                        }
                        mp.start();
                        handler.post(progressUpdater);
                    }
                });
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // Only exceptions thrown during setup land here; playItem reads the flag right after
            // startPlayback returns.
            playbackFailed = true;
            e.printStackTrace();
        }
    }


    /**
     * Under the service lock, reports the current position and duration to each listener, then
     * reposts itself 100 ms later, which gives about ten updates a second. It keeps running while
     * paused and stops only when startPlayback, killAudio or onDestroy removes it.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                synchronized (AudioService.this) {
                    for (AudioProgressListener listener : progressListeners) {
                        listener.setAudioProgressBar(mediaPlayer.getCurrentPosition());
                        listener.setAudioProgressBarMax(mediaPlayer.getDuration());
                    }
                }
            } catch (Exception ex) {
                try {
                    // A failure while notifying is logged and the loop is still rescheduled; the
                    // loop ends only if logging itself throws.
                    Logger.error("updateThread", "updateThread，exception:" + ex.getMessage());
                } catch (Exception e) {
                    Logger.error("seekBar1", "error");
                    return;
                }

            }

            try {
                handler.postDelayed(progressUpdater, 100);
            } catch (Exception e) {
                Logger.error("seekBar1", "error");
            }
        }
    };

    public int getCurrentPosition() {

        // Returns 0 when there is no player, so callers compare against a number either way.
        return (mediaPlayer == null) ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * 添加进度监听器
     */
    public synchronized void addProgressListener(AudioProgressListener listener) {
        // Ignores a listener that is already registered, so it is not notified twice.
        if (!progressListeners.contains(listener)) progressListeners.add(listener);
    }

    /**
     * 移除进度监听器
     */
    public synchronized void removeProgressListener(AudioProgressListener listener) {
        progressListeners.remove(listener);
    }

    /**
     * 暂停音频播放
     */
    public void pausePlayback() {
        // Records whether this call did the pausing. Example: if playback was already paused
        // through togglePlayPause, pausedByUser becomes false and a later resumePlayback does
        // nothing.
        if (mediaPlayer.isPlaying()) {
            pausedByUser = true;
            mediaPlayer.pause();
        } else {
            pausedByUser = false;
        }
    }

    /**
     * 恢复音频播放
     */
    public void resumePlayback() {
        // When the player is already playing, listeners are only refreshed and start is not called
        // again.
        if (pausedByUser) {
            if (!mediaPlayer.isPlaying()) {
                if (currentItem != null) {
                    mediaPlayer.start();
                    for (AudioProgressListener listener : progressListeners) {
                        listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                        listener.setPlayerPause(true);
                    }
                }
            } else {
                if (currentItem != null) {
                    for (AudioProgressListener listener : progressListeners) {
                        listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                        listener.setPlayerPause(true);
                    }
                }
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }


    public void syncPlayerUi() {
        // Pushes the current title, cover and actual playing state to listeners without changing
        // playback; nothing is sent when no item is current.
        if (currentItem != null) {
            for (AudioProgressListener listener : progressListeners) {
                listener.showAudio(currentItem.getTitle(), currentItem.getCoverUrl());
                listener.setPlayerPause(mediaPlayer.isPlaying());
            }

        }

    }

    // 构造前台服务通知
    private Notification buildNotification() {
        Notification notification;
        // On Android O and later the notification is tied to CHANNEL_ID, whose low importance
        // applies there. Older versions use NotificationCompat without a channel, and the low
        // priority applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle("Audio Service")
                    .setContentText("Playing audio...")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    // 前台优先级
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle("Audio Service")
                    .setContentText("Playing audio...")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        }
        return notification;
    }

    private void createNotificationChannel() {
        // Channels exist only from Android O; creating a channel that already exists leaves it
        // unchanged, so repeated onCreate calls are harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Audio Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }


}
