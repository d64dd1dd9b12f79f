/*
 * Keeps one shared instance that shows audio playback in two places, a custom-layout system
 * notification and an on-screen floating view, and forwards taps on either to the AudioService
 * reached through audioPlayer. A refresh goes through loadCover, which on the Activity's UI thread
 * fetches the current item's cover with Glide. It then goes to buildRemoteViews, which lays out
 * the notification, wires its buttons to broadcasts and ends in showNotification. Notification
 * buttons send in-app broadcasts to actionReceiver, which is registered when the instance is first
 * created. dispose cancels the notification and unregisters the receiver, and needsReset makes the
 * next getInstance register it again.
 */
package cn.talrolor.city;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AudioNotificationManager {

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AudioNotificationManager instance;
    /**
     * Must be an Activity: loadCover and dispose cast it to post work on its UI thread, and both
     * skip that work while it is null.
     */
    public Context context;
    /**
     * Binder to the playback service; the control paths check it for null before use.
     */
    public AudioService.AudioBinder audioPlayer;
    /**
     * Compared with the current item's id to skip launching ActivityLauncher when they match; a
     * null value compares as the text "null".
     */
    public String currentAudioId;
    /**
     * Last play state given to updateView; buildRemoteViews reuses it for the play/pause icon.
     */
    public boolean playing;
    /**
     * Rebuilt by each showNotification and reposted by updatePlayState.
     */
    private Notification notification;
    private RemoteViews remoteViews;
    // 音频通知 ID
    private int notificationId = 188102;
    /**
     * Action of every broadcast the notification sends and of the filter actionReceiver listens
     * on.
     */
    private static String ACTION = "Mp3NotificationClickReceiver";
    /**
     * Tracks registration so dispose unregisters at most once per registration.
     */
    private static boolean receiverRegistered = false;
    /**
     * Set by dispose after unregistering; getInstance clears it and registers the receiver again.
     */
    private static boolean needsReset = false;

    /**
     * Replaced in getInstance when the instance is created, so notifications use the id built
     * there.
     */
    private static String channelId = "audio_channelId";
    public static boolean userStopped = false;//true 为用户手动点击stop

    // 监听通知事件
    private static BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the broadcast to the analytics SDK before any handling.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String actionType = intent.getStringExtra("action_type");
            if (actionType == null) {
                return;
            }
            // While this application-wide value is 1, every notification action is ignored.
            if (ReaderApplication.getInstace().currentPlayingAudioType == 1) {
                return;
            }
            if (actionType.equals("mp3_stop")) {
                // Toggles playback and then calls loadCover, which rebuilds and reposts the
                // notification.
                userStopped = true;
                if (getInstance().audioPlayer != null){
                    getInstance().audioPlayer.getService().togglePlayPause();
                }
                getInstance().loadCover();
            } else if (actionType.equals("mp3_next")) {
                // Next and previous need both the binder and its service; otherwise the tap is
                // dropped.
                if (getInstance().audioPlayer != null && getInstance().audioPlayer.getService() != null) {
                    getInstance().audioPlayer.getService().playNext(true);
                }
            } else if (actionType.equals("mp3_last")) {
                if (getInstance().audioPlayer != null && getInstance().audioPlayer.getService() != null) {
                    getInstance().audioPlayer.getService().playPrevious(true);
                }
            }else if (actionType.equals("mp3_notification_click")) {
                if (getInstance().audioPlayer != null&& getInstance().context != null) {
                    // No launch when the current item's id equals currentAudioId; otherwise the
                    // service's audio map data is opened through ActivityLauncher.
                    if ((getInstance().audioPlayer.getService().getCurrentItem()!=null)  && (getInstance().audioPlayer.getService().getCurrentItem() != null && getInstance().audioPlayer.getService().getCurrentItem().getId().equals(getInstance().currentAudioId + ""))) {
                        return;
                    }
                    ActivityLauncher.start(getInstance().context,getInstance().audioPlayer.getService().getAudioMapData(),0);
                }
            }else if (actionType.equals("mp3_notification_cancelled")) {
                // Tears down the notification, receiver and floating view, then stops playback.
                release(false,true);
                if (getInstance().audioPlayer != null) {
                    getInstance().audioPlayer.getService().killAudio(true);
                }
            }

        }
    };


    /**
     * Does nothing before an instance exists. dispose runs first, so the cancel and the receiver
     * removal come before the floating view is removed and playback is killed.
     */
    public static void release(boolean isNeedWidget,boolean removeFloatingView){
        if (instance!=null){
            getInstance().dispose();
            if (removeFloatingView){
                FloatingView.get().remove();
            }
            if (getInstance().audioPlayer != null) {
                getInstance().audioPlayer.getService().killAudio(true);
            }
        }
    }

    public static AudioNotificationManager getInstance() {
        if (instance == null) {
            // The lock is a class shared with the floating view library, so any code locking it
            // also blocks creation here.
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new AudioNotificationManager();
                    // The channel id is fixed here, before the receiver is registered and before
                    // any notification can be built.
                    channelId = "示例资讯" + "demo_mp3";
                    registerActionReceiver();
                }
            }
        }
        // 接收器被注销后重新注册
        if (needsReset) {
            needsReset = false;
            registerActionReceiver();
        }
        return instance;
    }

    private String getContentText() {
        // Always empty, so the notification sub text is blank.
        return "";
    }

    private String getTitle() {
        String title = "";
        // Needs audioPlayer and its service to be non-null; its callers are reached only through
        // loadCover, which checks both first.
        AudioItem item = audioPlayer.getService().getCurrentItem();
        if (item != null) {
            title = item.getTitle();
        }
        return title;
    }


    private void showNotification() {
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            notification = new Notification();
        }
        // The explicit package keeps the broadcast inside the app, matching the not-exported
        // receiver.
        Intent intent = new Intent(ACTION);
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        intent.putExtra("action_type", "mp3_notification_click");
        PendingIntent pendingIntent;
        // Android 12 and later require each PendingIntent to state its mutability, so
        // FLAG_IMMUTABLE is added there; FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // matching intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication app = ReaderApplication.getInstace();
            // The analytics hooks wrap the same getBroadcast call with identical arguments so the
            // SDK can track it.
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntent = PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (DeviceUtils.isOreoOrLater()) {
            // Creating a channel that already exists only updates its name and description, so
            // repeating this on each refresh keeps a single channel. Low importance and no sound
            // keep updates from chiming.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "示例资讯", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("description");
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(remoteViews)
                    .setAutoCancel(true)
                    .setContentTitle(getTitle())
                    .setSubText(getContentText())
                    .setSmallIcon(R.drawable.icon);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.build();
            notification = builder.build();
        } else {

            // Before Android 8 the channel id is ignored; the collapsed and expanded layouts share
            // the same RemoteViews.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder
                    .setCustomBigContentView(remoteViews)
                    .setCustomContentView(remoteViews)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(getTitle())
                    .setSubText(getContentText())
                    .build();
            notification = builder.build();
        }
        // Assignment replaces every flag the builder set, leaving only FLAG_NO_CLEAR, so clear-all
        // does not remove the notification.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    private void buildRemoteViews(boolean isSucceed, Bitmap bitmap) {
        // A new RemoteViews is made on each call, picking the dark layout when the app is in dark
        // mode.
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(), ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);
        // Sets the play/pause icon on the new views from the stored state. It returns early while
        // the app is in the background, and it reposts the previous notification, if one exists,
        // before the new one is posted at the end.
        updatePlayState(playing);

        // A missing, failed or recycled bitmap falls back to the placeholder drawable.
        if (isSucceed && bitmap != null && !bitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        if(audioPlayer != null && audioPlayer.getService()!=null){
            remoteViews.setTextViewText(R.id.title, getTitle());
        }

        // Each button gets its own request code (11, 22, 33, 44, and 0 for the content click).
        // PendingIntent matching ignores extras, so with one shared code these intents would
        // collapse into one, and FLAG_UPDATE_CURRENT would leave every button sending the last
        // action_type.
        Intent intent = new Intent(ACTION);
        intent.setPackage(ReaderApplication.getInstace().getPackageName());
        intent.putExtra("action_type", "mp3_stop");
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingIntent = PendingIntent.getBroadcast(app, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent = PendingIntent.getBroadcast(app, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The play/pause button sends mp3_stop, which the receiver turns into togglePlayPause.
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, pendingIntent);

        Intent intentNext = new Intent(ACTION);
        intentNext.setPackage(ReaderApplication.getInstace().getPackageName());
        intentNext.putExtra("action_type", "mp3_next");
        PendingIntent pendingNext;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingNext = PendingIntent.getBroadcast(app, 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingNext, app, 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingNext = PendingIntent.getBroadcast(app, 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingNext, app, 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, pendingNext);

        Intent intentLast = new Intent(ACTION);
        intentLast.setPackage(ReaderApplication.getInstace().getPackageName());
        intentLast.putExtra("action_type", "mp3_last");
        PendingIntent pendingLast;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingLast = PendingIntent.getBroadcast(app, 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingLast, app, 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingLast = PendingIntent.getBroadcast(app, 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingLast, app, 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, pendingLast);

        Intent intentCancel = new Intent(ACTION);
        intentCancel.setPackage(ReaderApplication.getInstace().getPackageName());
        intentCancel.putExtra("action_type", "mp3_notification_cancelled");
        PendingIntent pendingCancel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 44, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pendingCancel = PendingIntent.getBroadcast(app, 44, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingCancel, app, 44, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            ReaderApplication app = ReaderApplication.getInstace();
            PushAutoTrackHelper.hookIntentGetBroadcast(app, 44, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingCancel = PendingIntent.getBroadcast(app, 44, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingCancel, app, 44, intentCancel, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The close button sends mp3_notification_cancelled, which releases everything and kills
        // playback.
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, pendingCancel);
        // Posting happens only after all views and intents are set.
        showNotification();
    }

    public static void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter(ACTION);
        // The receiver is registered as not exported (ContextCompat gives it below Android 13 too),
        // so only broadcasts from inside the app reach it. Every intent also sets the package.
        ContextCompat.registerReceiver(ReaderApplication.getInstace(), actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        receiverRegistered = true;
    }

    public void showFloatingView() {
        // Must run before updateView can work, since updateView finds its buttons by id and does
        // nothing while FloatingView has no view.
        FloatingView.get().customView(ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout);
        FloatingView.get().add();
        // Both callbacks are left empty; taps are handled by the listeners set in updateView.
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {

            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {

            }
        });
    }

    public void dispose() {
        // The cancel is posted to the Activity's UI thread; with no context the notification stays
        // up, while the receiver is still removed.
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                }
            });
        }
        try {
            // unregisterReceiver throws if the receiver is not registered; the flag and the catch
            // keep a second dispose from failing.
            if (receiverRegistered) {
                ReaderApplication.getInstace().unregisterReceiver(actionReceiver);
                needsReset = true;
                receiverRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getProgress() {
        if (audioPlayer != null && audioPlayer.getService() != null) {
            // Returns the service's current index, or 0 without a service.
            return audioPlayer.getService().getCurrentIndex();
        }
        return 0;
    }

    public void refresh() {
        // Re-applies the last play state, which also rebuilds the notification through loadCover.
        updateView(playing);
    }

    public void updateView(boolean isPlaying) {
        // Stored before the view check, so the notification and later refresh calls see the new
        // state even when no floating view exists.
        playing = isPlaying;
        View view = FloatingView.get().getView();
        if (view != null) {
            // Rebuilds the notification as well, so each floating view update also reposts it.
            loadCover();
            ImageView floatingViewImg = view.findViewById(R.id.start_btn);
            ImageView audioCloseBtn = view.findViewById(R.id.close_btn);
            ImageView leftpic = view.findViewById(R.id.left_pic);
            ImageView imgBg = view.findViewById(R.id.shadow_bg);
            ImageView shadow_play_icon = view.findViewById(R.id.shadow_play_icon);

            if (audioPlayer != null && audioPlayer.getService() != null) {
                AudioItem item = audioPlayer.getService().getCurrentItem();
                if (item != null) {
                    String url = item.getImageUrl();
                    // The cover is fetched only when the app flag reports Wi-Fi; otherwise the
                    // placeholder is shown.
                    if(((ThemeData) ReaderApplication.applicationContext).isWiFi) {
                        // A resize and format query is appended to the item's image URL before
                        // loading.
                        Glide.with(ReaderApplication.getInstace())
                                .load(url + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                                .priority(Priority.HIGH)
                                .placeholder(R.drawable.holder_11)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(leftpic);
                        // Grayscale is applied when the app-wide gray mode is on.
                        if (ReaderApplication.getInstace().isOneKeyGray) {
                            GrayUtils.grayscale(leftpic);
                        }
                    }else {
                        leftpic.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
                    }
                }
            }
            // Playing shows the pause icon and an animated overlay and hides close; paused shows
            // the start icon and the close button and hides the overlay.
            if (isPlaying) {
                floatingViewImg.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                audioCloseBtn.setVisibility(View.GONE);
                imgBg.setVisibility(View.VISIBLE);
                shadow_play_icon.setVisibility(View.VISIBLE);
                RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                Glide.with(ReaderApplication.getInstace()).load(R.drawable.audio_column_list_left_gif2).apply(requestOptions).into(shadow_play_icon);
            } else {
                floatingViewImg.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                audioCloseBtn.setVisibility(View.VISIBLE);
                imgBg.setVisibility(View.GONE);
                shadow_play_icon.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every call, each replacing the previous one.
            floatingViewImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (audioPlayer != null) {
                        audioPlayer.getService().togglePlayPause();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            leftpic.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (audioPlayer != null && context != null) {
                        // Same id check as the notification click: matching ids return early after
                        // recording the click.
                        if ((audioPlayer.getService().getCurrentItem()!=null)  && (audioPlayer.getService().getCurrentItem() != null && audioPlayer.getService().getCurrentItem().getId().equals(currentAudioId + ""))) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        ActivityLauncher.start(context,audioPlayer.getService().getAudioMapData(),0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            audioCloseBtn.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Cleared before release tears down the notification, receiver and floating
                    // view.
                    ReaderApplication.getInstace().currentPlayingAudioType =-1;
                    release(false,true);
                    if (audioPlayer != null) {
                        audioPlayer.getService().killAudio(true);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void loadCover() {
        // Does nothing without a context. The work runs on the Activity's UI thread and stops if
        // the binder or service is missing.
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (audioPlayer == null || audioPlayer.getService() == null) {
                        return;
                    }
                    AudioItem item = audioPlayer.getService().getCurrentItem();
                    String url = "";
                    if (item != null) {
                        url = item.getImageUrl();
                    }
                    // No current item, or one without an image URL, goes straight to the
                    // placeholder layout.
                    if (StringUtils.isEmpty(url)) {
                        buildRemoteViews(false, null);
                    } else {
                        // Glide decodes the cover at 500 by 500; success and failure both end in
                        // buildRemoteViews, so the notification is posted either way.
                        Glide.with(ReaderApplication.getInstace()).asBitmap().load(url).into(new SimpleTarget<Bitmap>(500, 500) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                buildRemoteViews(true, resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                buildRemoteViews(false, null);
                            }
                        });
                    }
                }
            });
        }
    }


    public void updatePlayState(boolean isPlaying) {
        // In the background neither the icon nor the notification is touched.
        if (AppState.getInstance().inBackground) return;

        if (remoteViews != null) {
            if (isPlaying) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        if (notification != null) {
            NotificationManager nManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
            // Reposts the stored notification under the same id.
            nManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(nManager, notificationId, notification);
        }
    }

}
