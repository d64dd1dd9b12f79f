/*
 * Keeps a single ongoing media-control notification for cast playback, with play/pause, next,
 * previous and close buttons whose PendingIntents broadcast an action_type extra to one static
 * receiver that is registered on the first getInstance call. Callers ask for a rebuild through
 * postNotificationUpdate, which runs a ShowTask on the current activity's UI thread. ShowTask
 * loads the cover and calls refreshNotification, which builds fresh RemoteViews and click intents,
 * and then showNotification posts the result. PlayerListener callbacks mostly just swap the
 * play/pause icon and post the stored notification again through refreshPlayState. Title, cover
 * and play state come from AppState's data list and current index.
 */
package cn.talrolor.city;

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

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.tvcast.bean.CastPlayerDataBean;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class CastNotification implements PlayerListener {

    /**
     * volatile so the double-checked lock in getInstance never hands out a half-built instance to
     * another thread.
     */
    private static volatile CastNotification instance = null;
    private Notification notification;
    /**
     * The same id is used for every notify and cancel, so each post replaces the shown
     * notification instead of adding a second one.
     */
    private int notificationId = 188102;
    /**
     * Replaced in getInstance right after the only construction, so every instance method builds
     * the channel and notification under the replaced id.
     */
    private static String channelId = "audio_channelId";
    /**
     * Rebuilt by each refreshNotification and edited in place by refreshPlayState; it is null
     * until the first rebuild, and icon changes before then are skipped.
     */
    private RemoteViews remoteViews;

    /**
     * One static receiver serves every notification button; it dispatches on the action_type extra
     * and ignores broadcasts that carry none.
     */
    private static BroadcastReceiver castReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String actionType = intent.getStringExtra("action_type");
            if (actionType == null) {
                return;
            }
            // Play/pause: stopClicked is set first. When a restore is pending and nothing is
            // playing, the saved playback is restored and resumed from AppState.savedState;
            // otherwise the play state is toggled. Either way the notification is then rebuilt to
            // show the new state.
            if (actionType.equals("cast_stop")) {
                AppState.stopClicked = true;
                if (AppState.needRestore && !AppState.isPlaying()) {
                    // Cleared before restoring, so the next tap toggles instead of restoring
                    // again.
                    AppState.needRestore = false;
                    AppState.getInstance().restorePlayState(true);
                    if (AppState.getInstance().player != null) {
                        AppState.getInstance().player.resumeFrom(AppState.savedState);
                        PlaybackService.getInstance().refresh();
                    }
                } else {
                    AppState.getInstance().togglePlayState(true);
                }
                CastNotification.getInstance().postNotificationUpdate(false);
            } else if (actionType.equals("cast_next")) {
                // prepareSwitch runs before each track change; the receiver itself does not
                // rebuild the notification for next or previous.
                AppState.getInstance().prepareSwitch();
                AppState.getInstance().playNext();
            } else if (actionType.equals("cast_last")) {
                AppState.getInstance().prepareSwitch();
                AppState.getInstance().playLast();
            } else if (actionType.equals("cast_notification_click")) {
                ActivityLauncher.open(context);
            } else if (actionType.equals("cast_notification_cancelled")) {
                // The static flag is set before cancelling so later refreshPlayState calls don't
                // post the notification again; the close listener, if one is set, is told
                // afterwards.
                cancelled = true;
                CastNotification.getInstance().cancelNotification(false, false);
                if (AppState.getInstance().closeListener != null) {
                    AppState.getInstance().closeListener.onClose();
                }
            }
        }
    };


    private CastNotification() {
    }

    /**
     * The first caller also sets channelId and registers castReceiver on the application context,
     * so the receiver is registered only once, together with the single instance.
     */
    public static CastNotification getInstance() {
        if (instance == null) {
            synchronized (com.imuxuan.floatingview.FloatingView.class) {
                if (instance == null) {
                    instance = new CastNotification();
                    channelId = "城市新闻citynews_cast";
                    IntentFilter intentFilter = new IntentFilter("NotificationClickReceiver");
                    // NOT_EXPORTED (ContextCompat gives it below Android 13 too) keeps other apps
                    // from sending these actions, while PendingIntents created by this app still
                    // arrive.
                    ContextCompat.registerReceiver(ReaderApplication.getInstace(), castReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

                }
            }
        }
        return instance;
    }

    /**
     * Set by the close button and cleared at the start of every refreshNotification; while it is
     * set, refreshPlayState still changes the icon but doesn't post.
     */
    private static boolean cancelled = false;


    /**
     * Buffering, progress, loading, timer and article-data callbacks are ignored, so the
     * notification shows no position or loading state.
     */
    @Override
    public void bufferListener(long ms) {

    }

    @Override
    public void playInfoListener(long ms) {

    }

    @Override
    public void stop() {
        // Stop, completion and pause show the start icon, while start and firstFrameStart show the
        // pause icon, each by posting the stored notification again.
        refreshPlayState(false);
    }

    @Override
    public void onCompletion() {
        refreshPlayState(false);
    }

    @Override
    public void noMediaSource() {
        // With no media source the notification is rebuilt, which reads the title and cover again,
        // and is also marked as not playing.
        postNotificationUpdate(false);
        refreshPlayState(false);
    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void firstFrameStart(int position) {
        refreshPlayState(true);
    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void articleRecall(int position, String errorText) {
        // A recalled article triggers a full rebuild so the title and cover are read again from
        // AppState.
        postNotificationUpdate(false);
    }

    @Override
    public void pause() {
        refreshPlayState(false);
    }

    @Override
    public void start() {
        refreshPlayState(true);
    }

    @Override
    public void playingArticleData(AudioArticleBean mAudioArticleBean) {

    }



    private String getTitle() {
        // null when currentIndex is past the data list; the list must hold CastPlayerDataBean, or
        // the cast throws.
        if (AppState.getInstance().currentIndex >= AppState.getInstance().dataList.size()) {
            return null;
        }
        return ((CastPlayerDataBean) AppState.getInstance().getDataList().get(AppState.getInstance().currentIndex)).getTitle();
    }

    private String getSubText() {
        return "";
    }

    /**
     * 关闭通知
     */

    public void cancelNotification(boolean force, boolean all) {
        // The cancel is posted to the current activity's UI thread; when there is no current
        // activity, the notification stays.
        Activity activity = AppState.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                }
            });

        }
    }

    public void postNotificationUpdate(final boolean visible) {
        // Rebuilds asynchronously by handing a ShowTask to the current activity's UI thread; when
        // there is no current activity, no rebuild happens.
        Activity activity = AppState.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(new ShowTask(this, visible));
        }
    }


    public void refreshPlayState(boolean isPlay) {
        // Does nothing at all once AppState reports the player released.
        if (AppState.getInstance().released) {
            return;
        }
        if (remoteViews != null) {
            if (isPlay) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        // Posting under the same id replaces the shown notification with the stored one; nothing
        // is posted before the first build or after the close button.
        if (notification != null && !cancelled) {
            NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }
    }

    /**
     * While true, the next ShowTask adds this object as a PlaybackService listener and sets it to
     * false, so registration happens on the first rebuild only.
     */
    boolean listenerRegistered = true;

    private void showNotification(boolean visible) {
        NotificationChannel notificationChannel;
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }
        // Android O and later need a channel; creating one again with an existing id keeps the
        // user's importance, and IMPORTANCE_LOW with a null sound keeps updates silent.
        if (DeviceUtils.isAtLeastO()) {
            notificationChannel = new NotificationChannel(channelId, "城市新闻", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("description");
            notificationChannel.setSound(null, null);// 铃声
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setContentIntent(getNotificationIntent()).setCustomContentView(remoteViews).setAutoCancel(true).setContentTitle(getTitle()).setSubText(getSubText()).setSmallIcon(R.drawable.icon);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.build();
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            // Below O the same RemoteViews serves as both the collapsed and the expanded view.
            builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(getNotificationIntent()).setSmallIcon(R.drawable.icon).setContentTitle(getTitle()).setSubText(getSubText()).build();
            notification = builder.build();

        }
        // Plain assignment leaves FLAG_NO_CLEAR as the only flag, replacing any flags the builder
        // set, so clear-all doesn't remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * 刷新通知栏视图并显示通知
     */
    final void refreshNotification(boolean isNeedDownload, Bitmap logoBitmap, boolean visible) {
        // Reset first so the rebuilt notification is posted even after the user closed the last
        // one.
        cancelled = false;
        // A fresh RemoteViews for every rebuild, using the dark layout when the app is in dark
        // mode.
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
        // Sets the play/pause icon on the new views; because cancelled was just cleared, this also
        // posts any earlier notification again before showNotification replaces it.
        refreshPlayState(AppState.isPlaying());
        // The cover appears only when a download was asked for and the bitmap is present and not
        // recycled; otherwise the placeholder image is shown.
        if (isNeedDownload && logoBitmap != null && !logoBitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, logoBitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        // Guards getTitle; with an index past the list the layout's own title text stays.
        if (AppState.getInstance().currentIndex < AppState.getInstance().dataList.size()) {
            remoteViews.setTextViewText(R.id.title, getTitle());
        }

        // Each target gets its own request code (11, 22, 33, 44, and 0 for a tap on the body)
        // because Intents that differ only in extras match as the same PendingIntent. With a
        // shared code, FLAG_UPDATE_CURRENT would overwrite one button's action_type with
        // another's.
        Intent notificationIntent = new Intent("NotificationClickReceiver");
        notificationIntent.putExtra("action_type", "cast_stop");
        PendingIntent broadcast;
        // Android 12 (S) and later require an explicit mutability flag, so FLAG_IMMUTABLE is added
        // there; the PushAutoTrackHelper calls wrap getBroadcast with the same arguments.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 11, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            broadcast = PendingIntent.getBroadcast(context, 11, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 11, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 11, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            broadcast = PendingIntent.getBroadcast(context, 11, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 11, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, broadcast);

        // Next and previous follow the same pattern as play/pause, with codes 22 and 33.
        Intent nextIntent = new Intent("NotificationClickReceiver");
        nextIntent.putExtra("action_type", "cast_next");
        PendingIntent nextBroadcast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 22, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            nextBroadcast = PendingIntent.getBroadcast(context, 22, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(nextBroadcast, context, 22, nextIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            nextBroadcast = PendingIntent.getBroadcast(context, 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(nextBroadcast, context, 22, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, nextBroadcast);


        Intent lastIntent = new Intent("NotificationClickReceiver");
        lastIntent.putExtra("action_type", "cast_last");
        PendingIntent lastBroadcast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 33, lastIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            lastBroadcast = PendingIntent.getBroadcast(context, 33, lastIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(lastBroadcast, context, 33, lastIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            lastBroadcast = PendingIntent.getBroadcast(context, 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(lastBroadcast, context, 33, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, lastBroadcast);


        // This broadcast makes the receiver cancel the notification and mark it cancelled.
        Intent cancelIntent = new Intent("NotificationClickReceiver");
        cancelIntent.putExtra("action_type", "cast_notification_cancelled");
        PendingIntent cancelBroadcast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 44, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            cancelBroadcast = PendingIntent.getBroadcast(context, 44, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(cancelBroadcast, context, 44, cancelIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 44, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            cancelBroadcast = PendingIntent.getBroadcast(context, 44, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(cancelBroadcast, context, 44, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, cancelBroadcast);
        // Posted only after every click target is attached to remoteViews.
        showNotification(visible);
    }


    private PendingIntent getNotificationIntent() {
        // A tap on the notification body broadcasts cast_notification_click, which the receiver
        // turns into ActivityLauncher.open, rather than starting an activity directly.
        Intent notificationIntent = new Intent("NotificationClickReceiver");
        notificationIntent.putExtra("action_type", "cast_notification_click");
        PendingIntent broadcast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            broadcast = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            ReaderApplication context = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            broadcast = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return broadcast;
    }



    /**
     * The remaining PlayerListener callbacks are ignored here.
     */
    @Override
    public void destory() {

    }




    @Override
    public void playNext() {

    }

    @Override
    public void playLast() {

    }

    @Override
    public void CanPlayNext(boolean canPlayNext) {

    }

    @Override
    public void CanPlayLast(boolean canPlayLast) {

    }


}
