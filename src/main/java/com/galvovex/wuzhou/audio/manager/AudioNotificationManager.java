/*
 * Posts and refreshes an ongoing audio-player notification with cover art, a title, and
 * play/pause, next, previous and close buttons, and turns taps on them back into
 * AudioPlayerManager calls. A refresh starts at loadCoverAndNotify, which runs a
 * NotificationCoverLoader on the UI thread; the loader resolves a cover and ends in
 * buildRemoteViews, which rebuilds the layout and hands it to showNotification. Each button
 * broadcasts the "NotificationClickReceiver" action with an "action_type" extra, and the static
 * actionReceiver handles it. Dismissing unregisters that receiver and sets needsReregister, so the
 * next getInstance call registers it again. PlayerListener callbacks mostly just swap the
 * play/pause icon.
 */
package com.galvovex.wuzhou.audio.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.PlaybackService;
import cn.talrolor.city.PlayerListener;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Singleton reached through getInstance; its static fields and actionReceiver work on shared
 * state, and it reads and writes AudioPlayerManager's static fields directly.
 */
public class AudioNotificationManager implements PlayerListener {
    /**
     * The last built notification; updatePlayState re-posts it, so nothing is re-posted until
     * showNotification has run once.
     */
    private Notification notification;
    /**
     * Rebuilt from scratch on every buildRemoteViews call; updatePlayState only changes its
     * play/pause icon.
     */
    private RemoteViews remoteViews;
    /**
     * Replaced with a different id the first time getInstance creates the instance, so channels
     * and builders made afterwards use that id.
     */
    private static String channelId = "audio_channelId";
    /**
     * One fixed id for notify and cancel, so each post replaces the previous audio notification
     * instead of adding another.
     */
    private int notificationId = 188102;
    /**
     * Set when the user taps the close button; cleared again whenever buildRemoteViews rebuilds
     * the layout.
     */
    private static boolean cancelled;
    /**
     * Set when dismissNotification unregisters actionReceiver; getInstance checks it to register
     * the receiver again.
     */
    private static boolean needsReregister;
    private static volatile AudioNotificationManager instance = null;

    /**
     * Guards unregisterReceiver in dismissNotification; starts true because the receiver is
     * registered as soon as the instance is created.
     */
    private static boolean receiverRegistered = true;

    private AudioNotificationManager() {
    }

    /**
     * Creates the instance on first use, switches channelId and registers actionReceiver; on every
     * call it also re-registers the receiver if a dismissal left it unregistered.
     */
    public static AudioNotificationManager getInstance() {
        if (instance == null) {
            synchronized (com.imuxuan.floatingview.FloatingView.class) {
                instance = new AudioNotificationManager();
                channelId = "示例资讯demo_audio";
                registerClickReceiver();
            }
        }
        // Example: the close button runs dismissNotification, which unregisters the receiver and
        // sets this flag; the next getInstance call clears the flag and registers the receiver
        // again.
        if (needsReregister) {
            needsReregister = false;
            registerClickReceiver();
        }
        return instance;
    }

    /**
     * Handles every notification button and the content tap; the "action_type" extra picks the
     * branch, and an intent without that extra is ignored.
     */
    private static BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String actionType = intent.getStringExtra("action_type");
            if (actionType == null) {
                return;
            }
            // Play/pause button: marks the change as coming from the notification, then either
            // resumes a pending playback or toggles.
            if (actionType.equals("audio_stop")) {
                AudioPlayerManager.controlledFromNotification = true;
                //区分播放状态
                if (AudioPlayerManager.pendingResume && AudioPlayerManager.playState == AudioPlayerManager.PlayState.NotPlaying) {
                    // A resume is pending while nothing plays, so the state flags are set to
                    // Playing and playback is started directly instead of being toggled.
                    AudioPlayerManager.playState = AudioPlayerManager.PlayState.Playing;
                    AudioPlayerManager.isPaused = false;
                    AudioPlayerManager.pendingResume = false;
                    AudioPlayerManager.getInstance().startPlayback(true);
                    // The player view's button and the service are updated only when a player view
                    // exists.
                    if (AudioPlayerManager.getInstance().getPlayerView() != null) {
                        AudioPlayerManager.getInstance().getPlayerView().refreshPlayButton(AudioPlayerManager.savedPlayState);
                        PlaybackService.getInstance().notifyStarted();
                    }
                } else {
                    AudioPlayerManager.getInstance().togglePlayPause(true);
                }
                // Rebuilds the notification afterwards so its icon and content follow the new
                // state.
                getInstance().loadCoverAndNotify(AudioPlayerManager.notificationPlaying);
            } else if (actionType.equals("audio_next")) {
                // Next and previous both stop the current item first, then move through the play
                // list.
                AudioPlayerManager.getInstance().stopCurrent();
                AudioPlayerManager.getInstance().playNextAudio();
            } else if (actionType.equals("audio_last")) {
                AudioPlayerManager.getInstance().stopCurrent();
                AudioPlayerManager.getInstance().playLastAudio();
            } else if (actionType.equals("audio_notification_click")) {
                ActivityLauncher.launch(context, AudioPlayerManager.launchTarget);
            } else if (actionType.equals("audio_notification_cancelled")) {
                // Close button: marks the notification cancelled, removes it (which also
                // unregisters this receiver) and calls any closeListener.
                cancelled = true;
                getInstance().dismissNotification(false, false);
                if (AudioPlayerManager.getInstance().closeListener != null) {
                    AudioPlayerManager.getInstance().closeListener.onClosed();
                }
            }
        }
    };

     /**
      * Returns an empty string while a single audio item is playing, or while currentIndex is at
      * or past the end of the play list.
      */
     private String getCurrentTitle() {
        // Example: with a two-item play list, currentIndex 1 and no single item playing, this
        // returns the second item's title.
        return ((AudioPlayerManager.isSingleAudio && !AudioPlayerManager.isSingleAudioStopped) || AudioPlayerManager.currentIndex >= AudioPlayerManager.getInstance().getPlayList().size()) ? "" : AudioPlayerManager.getInstance().getPlayList().get(AudioPlayerManager.currentIndex).getTitle();
    }

    /**
     * Uses the same guard as getCurrentTitle but returns the item's subtitle; for example, a
     * single audio item that is still playing gives "".
     */
    private String getCurrentSubTitle() {
        return ((AudioPlayerManager.isSingleAudio && !AudioPlayerManager.isSingleAudioStopped) || AudioPlayerManager.currentIndex >= AudioPlayerManager.getInstance().getPlayList().size()) ? "" : AudioPlayerManager.getInstance().getPlayList().get(AudioPlayerManager.currentIndex).getSubTitle();
    }

    /**
     * 显示音频播放通知
     *
     * @param isPlaying
     * @param bmp
     */
    private void showNotification(boolean isPlaying, final Bitmap bmp) {
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace()
                .getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);

        if (notification == null) {
            notification = new Notification();
        }

        // Implicit broadcast matched by the filter in registerClickReceiver. Request code 0 keeps
        // it apart from the button intents (11, 22, 33, 44). PendingIntents that differ only in
        // extras count as the same, so with FLAG_UPDATE_CURRENT one would overwrite another.
        Intent intent = new Intent("NotificationClickReceiver");
        intent.putExtra("action_type", "audio_notification_click");
        PendingIntent pendingIntentClick;
        // Android 12 and later require an explicit mutability flag on every PendingIntent, so
        // FLAG_IMMUTABLE is added there; each button in buildRemoteViews repeats the same split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The two hook calls wrap getBroadcast for the tracking helper; the PendingIntent
            // itself comes from the middle call.
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntentClick = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentClick, ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentClick = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentClick, ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // On versions with channels, the channel must exist before notify. Creating an existing
        // channel id again updates it rather than adding a second one, and low importance with a
        // null sound keeps refreshes silent.
        if (DeviceUtils.supportsNotificationChannels()) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "示例资讯", NotificationManager.IMPORTANCE_LOW);
            //锁屏上显示完整通知内容
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //设置通知的描述
            notificationChannel.setDescription("description");
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);

            // The layout becomes the collapsed content view; the title, subtext and large icon are
            // also set on the builder.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            mBuilder.setContentIntent(pendingIntentClick).setCustomContentView(remoteViews).setAutoCancel(true).setLargeIcon(bmp).setContentTitle(getCurrentTitle()).setSubText(getCurrentSubTitle())
                    .setSmallIcon(R.drawable.icon);
            mBuilder.setPriority(NotificationCompat.PRIORITY_LOW);
            mBuilder.build();
            notification = mBuilder.build();
        } else {
            // Versions without channels get the same layout as both the collapsed and the expanded
            // view.
            NotificationCompat.Builder mBuilder1 = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            mBuilder1.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(pendingIntentClick).setContentTitle(getCurrentTitle()).setSubText(getCurrentSubTitle())
                    .setLargeIcon(bmp).setSmallIcon(R.drawable.icon).build();
            notification = mBuilder1.build();
        }
        // FLAG_NO_CLEAR keeps the notification from being removed by a clear-all.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager,notificationId,notification);
    }

    /**
     * NotificationCoverLoader reads this so the manager is added as a PlaybackService listener
     * only on the first cover load.
     */
    boolean needsListenerRegistration = true;

    /**
     *
     * 重新构建Remoteviews
     *
     * @param success
     * @param bitmap
     * @param isPlaying
     */
    final void buildRemoteViews(boolean success, Bitmap bitmap, boolean isPlaying) {
        // Clearing cancelled marks the notification as live again; the layout is then rebuilt from
        // scratch, using the dark variant when the app is in dark mode.
        cancelled = false;
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
        // Sets the icon on the new layout; the notify inside updatePlayState re-posts the previous
        // notification object if one exists, and showNotification below posts the rebuilt one.
        updatePlayState(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
        // Android 12 及以上重新设置根布局高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // setViewLayoutHeightDimen exists only from API 31, hence the version check.
            remoteViews.setViewLayoutHeightDimen(R.id.parent_layout,R.dimen.api31_notification_height);
        }

        // A recycled bitmap cannot be drawn, so it falls back to the placeholder just like a
        // failed load.
        if (success && bitmap != null && !bitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        // The title is set only while currentIndex lies inside the play list; otherwise the layout
        // keeps its default text.
        if (AudioPlayerManager.currentIndex < AudioPlayerManager.getInstance().playList.size()) {
            remoteViews.setTextViewText(R.id.title, getCurrentTitle());
        }
        //点击播放/暂停时间
        Intent intentStop = new Intent("NotificationClickReceiver");
        // Each button gets its own request code (11 play/pause, 22 next, 33 previous, 44 close) so
        // their PendingIntents stay distinct and each keeps its own action_type.
        intentStop.putExtra("action_type", "audio_stop");
        PendingIntent pendingIntentStop;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 11, intentStop, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntentStop = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intentStop, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentStop, ReaderApplication.getInstace(), 11, intentStop, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 11, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentStop = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentStop, ReaderApplication.getInstace(), 11, intentStop, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, pendingIntentStop);

        Intent intentNext = new Intent("NotificationClickReceiver");
        intentNext.putExtra("action_type", "audio_next");
        PendingIntent pendingIntentNext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntentNext = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentNext, ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentNext = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentNext, ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, pendingIntentNext);

        Intent intentLast = new Intent("NotificationClickReceiver");
        intentLast.putExtra("action_type", "audio_last");
        PendingIntent pendingIntentLast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntentLast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentLast, ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentLast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentLast, ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, pendingIntentLast);

        Intent intentAudioListCancelled = new Intent("NotificationClickReceiver");
        intentAudioListCancelled.putExtra("action_type", "audio_notification_cancelled");
        PendingIntent pendingIntentCancelled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 44, intentAudioListCancelled, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntentCancelled = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, intentAudioListCancelled, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentCancelled, ReaderApplication.getInstace(), 44, intentAudioListCancelled, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 44, intentAudioListCancelled, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntentCancelled = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, intentAudioListCancelled, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntentCancelled, ReaderApplication.getInstace(), 44, intentAudioListCancelled, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, pendingIntentCancelled);

        // Posts the notification with the layout just built and the cover that was resolved for
        // it.
        showNotification(isPlaying,bitmap);
    }


    /**
     * Does nothing when AudioPlayerManager has no current activity, because the cover load is
     * scheduled on that activity's UI thread; a Glide load started from there finishes later.
     */
    public void loadCoverAndNotify(boolean isPlaying) {
        // 在主线程加载封面后刷新通知
        if (AudioPlayerManager.currentActivity != null) {
            AudioPlayerManager.currentActivity.runOnUiThread(new NotificationCoverLoader(this,isPlaying));
        }
    }

    public static void registerClickReceiver() {
        // Must match the action of every notification intent, or taps reach no receiver.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent with this app's identity, which
        // includes its own PendingIntents.
        IntentFilter intentFilter = new IntentFilter("NotificationClickReceiver");
        //注册广播接收器
        ContextCompat.registerReceiver(ReaderApplication.getInstace(), actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Marks the receiver as registered so dismissNotification may unregister it.
        receiverRegistered = true;
    }

    @Override
    public void playingArticleData(AudioArticleBean content) {

    }

    @Override
    public void onCompletion() {
        // Playback ended, so the play icon is shown.
        updatePlayState(false);
    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void noMediaSource() {
        // With no media source, the notification is rebuilt and then switched to the play icon.
        loadCoverAndNotify(AudioPlayerManager.notificationPlaying);
        updatePlayState(false);
    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void bufferListener(long bufferTime) {

    }

    @Override
    public void playInfoListener(long duration) {

    }

    @Override
    public void articleRecall(int returnCode, String returnMsg) {
        // Rebuilds the notification so it shows the current title and cover.
        loadCoverAndNotify(AudioPlayerManager.notificationPlaying);
    }

    @Override
    public void playNext() {

    }

    @Override
    public void playLast() {

    }

    @Override
    public void start() {
        // start and firstFrameStart show the pause icon; stop, pause and onCompletion show the
        // play icon.
        updatePlayState(true);
    }

    @Override
    public void stop() {
        updatePlayState(false);
    }

    @Override
    public void firstFrameStart(int width) {
        updatePlayState(true);

    }

    @Override
    public void pause() {
        updatePlayState(false);
    }

    @Override
    public void destory() {

    }

    @Override
    public void CanPlayLast(boolean isCanPlayLast) {

    }

    @Override
    public void CanPlayNext(boolean isCanPlayNext) {

    }

    /**
     * 暂停、播放更新
     *
     * @param isPlay
     */
    public void updatePlayState(boolean isPlay) {
        // Returns early when AudioPlayerManager.notificationDisabled is set, leaving both the icon
        // and the notification unchanged.
        if (AudioPlayerManager.getInstance().notificationDisabled) return;
        if (remoteViews != null) {
            // Shows the pause icon when playing either by argument or by state, unless a single
            // audio item has stopped. Example: isPlay false with playState Playing gives the pause
            // icon; isSingleAudioStopped true gives the play icon whatever the other values.
            if (!AudioPlayerManager.isSingleAudioStopped && (isPlay || AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing)) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        // Re-posts the last built notification under the same id; before the first
        // showNotification nothing is posted.
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace()
                    .getSystemService(ReaderApplication.getInstace().NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager,notificationId,notification);
        }

    }


    /**
     * 取消当前notification
     */
    public void dismissNotification(boolean isFloat, final boolean isCancel) {
        // Cancels and unregisters on the current activity's UI thread; with no current activity
        // nothing happens.
        if (AudioPlayerManager.currentActivity != null) {
            AudioPlayerManager.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager nm = (NotificationManager) ReaderApplication.getInstace().getSystemService(
                            Activity.NOTIFICATION_SERVICE);
                    nm.cancel(notificationId);
                    try {
                        // unregisterReceiver throws for a receiver that is not registered, so the
                        // flag and the catch guard against a second unregister; needsReregister
                        // lets getInstance restore the receiver.
                        if (receiverRegistered) {
                            ReaderApplication.getInstace().unregisterReceiver(actionReceiver);
                            needsReregister = true;
                            receiverRegistered = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
