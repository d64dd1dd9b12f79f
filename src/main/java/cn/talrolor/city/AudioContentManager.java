/*
 * Reads an article aloud one sentence at a time through a shared speech synthesizer. It mirrors
 * the play or pause state in a floating view and a custom notification, and it handles the
 * notification's button broadcasts. setArticle stores the Activity context, title, cover and
 * sentence list. togglePlayback then starts speakNext or pauses and resumes. When a sentence
 * finishes, synthesizerListener.onCompleted advances currentIndex and calls speakNext again until
 * the list runs out, then resets. Each state change goes refreshState → updateFloatingView →
 * loadCover → updateRemoteViews → showNotification, so the floating view and the notification are
 * redrawn together. All state lives on the singleton plus static receiver flags, and
 * speechSynthesizer and preferences must be set on it before configureEngine or speaking.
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
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class AudioContentManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object;
     * release does not clear it, so later calls reuse the same instance.
     */
    public static volatile AudioContentManager instance;
    public String tag = "AudioContentManager";
    /**
     * Shared id for every notify and cancel, so reposting replaces the previous notification
     * instead of adding a second one.
     */
    public int notificationId = 188102;
    /**
     * Replaced on the first getInstance call, before showNotification can create a channel with
     * it.
     */
    public static String channelId = "audio_channelId";
    /**
     * Default used only when the "voice_name_preference" preference is absent.
     */
    public String voiceName = "vixm";
    public boolean enabled = false;
    /**
     * True while audio is audible and not paused; togglePlayback uses it to pick pause or resume,
     * and it chooses the notification and floating-view icons.
     */
    public boolean speaking = false;
    public int bufferProgress = 0;
    public int speakProgress = 0;
    /**
     * Index into texts of the sentence being spoken; onCompleted increments it, and resetPlayback
     * and setArticle with isPlay false set it back to 0.
     */
    public int currentIndex = 0;
    public int savedIndex = 0;
    public int spareCount = 0;
    public List<String> sentences = new ArrayList<>();
    /**
     * Holds the caller's list itself, as assigned by setArticle, so later changes to that list are
     * seen during playback.
     */
    public List<String> texts = new ArrayList<>();
    public List<TtsContentBean> items = new ArrayList<>();
    public String currentText = null;
    public int bufferOffset = 0;
    public int bufferLength = 0;
    public boolean unusedFlag = false;
    public int unusedIndex = 0;
    public int maxSpeed = 100;
    public int unusedValue = 0;
    /**
     * Must be an Activity because loadCover and cancelNotification cast it; most methods also read
     * string resources from it, so setArticle has to run first.
     */
    public Context context;
    /**
     * "cloud" takes the cloud branch of configureEngine; any other value selects the local engine.
     */
    public String engineType = "cloud";
    /**
     * Rebuilt from scratch by every updateRemoteViews call and then attached to the next
     * notification.
     */
    public RemoteViews remoteViews;
    public Notification notification;
    public String coverUrl = "";
    public String title = "";
    public SpeechSynthesizer speechSynthesizer;
    /**
     * togglePlayback ignores every request while this is false; it is not assigned in this class.
     */
    public boolean ready;
    /**
     * True from onSpeakBegin until a sentence completes or playback resets; togglePlayback uses it
     * to decide between pause/resume and a fresh start at sentence 0.
     */
    public boolean speakStarted;
    public SharedPreferences preferences;
    /**
     * openNewsDetail does nothing while this equals newsId.
     */
    public String openedNewsId;
    public String newsId;
    public boolean cancelled;
    /**
     * Static, so it persists across release; set when the notification's play/pause button is
     * pressed.
     */
    public static boolean stoppedByUser = false;

    /**
     * Does nothing if no instance exists yet, so it never creates one; otherwise it cancels the
     * notification, can remove the floating view, and shuts the synthesizer down.
     */
    public static void release(boolean save_progress, boolean removeFloatingView) {
        if (instance != null) {
            // Cancelling also unregisters the action receiver, so the next getInstance call
            // re-registers it.
            getInstance().cancelNotification();
            if (removeFloatingView) {
                FloatingView.get().remove();
            }
            if (getInstance().speechSynthesizer != null) {
                // Clears position and flags before destroy so a later start begins at the first
                // sentence; resetPlayback also stops speaking itself.
                getInstance().resetPlayback();
                // Exceptions from stop or destroy are swallowed so release always finishes.
                try {
                    getInstance().speechSynthesizer.stopSpeaking();
                    getInstance().speechSynthesizer.destroy();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Double-checked creation locked on FloatingView.class; the first creation also sets channelId
     * and registers the broadcast receiver.
     */
    public static AudioContentManager getInstance() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new AudioContentManager();
                    channelId = "\u68a7\u5dde\u96f6\u8ddd\u79bbwzrbs_content";
                    registerActionReceiver();
                }
            }
        }
        // the receiver was unregistered when the notification was cancelled
        if (receiverPending) {
            // Cleared before registering so each unregister leads to exactly one new registration.
            receiverPending = false;
            registerActionReceiver();
        }
        return instance;
    }

    /**
     * Always empty, so the notification's sub text is blank.
     */
    private String getContentText() {
        return "";
    }

    private String getTitle() {
        return title;
    }

    /**
     * Opens the detail screen for newsId unless there is no context or id, the id equals
     * openedNewsId, or the current audio type is 2.
     */
    private void openNewsDetail() {
        if (AudioContentManager.getInstance().context != null && !StringUtils.isNullOrEmpty(newsId)) {
            if (newsId.equals(openedNewsId))
                return;
            if (ReaderApplication.getInstace().currentPlayingAudioType == 2)
                return;

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("news_title", AudioContentManager.getInstance().title);
            // newsId must be a decimal integer; Integer.valueOf throws NumberFormatException
            // otherwise.
            bundle.putInt("news_id", Integer.valueOf(AudioContentManager.getInstance().newsId));
            bundle.putInt("column_id", 0);
            // Started from the stored context, which the rest of the class requires to be an
            // Activity.
            intent.setClass(AudioContentManager.getInstance().context, NewsDetailService.NewsDetailActivity.class);
            intent.putExtras(bundle);
            AudioContentManager.getInstance().context.startActivity(intent);
        }
    }

    /**
     * Three outcomes: ignored when not ready; pause or resume once speech has started; otherwise
     * start from the first sentence.
     */
    private void togglePlayback() {
        if (!AudioContentManager.getInstance().ready) {
            return;
        }
        if (AudioContentManager.getInstance().speakStarted) {
            if (AudioContentManager.getInstance().speaking) {
                AudioContentManager.getInstance().pauseSpeaking();

            } else {
                AudioContentManager.getInstance().resumeSpeaking();
            }
        } else {
            // With the index forced to 0, the test reduces to texts being non-empty: an empty list
            // resets and shows a toast, while a 3-item list speaks item 0.
            AudioContentManager.getInstance().currentIndex = 0;
            if (!(AudioContentManager.getInstance().currentIndex <= AudioContentManager.getInstance().texts.size() && AudioContentManager.getInstance().texts.size() > 0)) {
                AudioContentManager.getInstance().resetPlayback();
                ToastUtils.show(context.getResources().getString(R.string.detail_nothave_playcontent));
            } else {
                AudioContentManager.getInstance().speakNext();
            }
        }
    }

    public String[] textArray;

    /**
     * Action shared by every notification PendingIntent and by the receiver's filter, so both
     * sides match.
     */
    private static String actionName = "audioContentNotificationClickReceiver";
    /**
     * True between registerActionReceiver and the unregister in cancelNotification; unregistering
     * a receiver that is not registered throws IllegalArgumentException, hence the guard.
     */
    private static boolean receiverRegistered;
    /**
     * Set when cancelNotification unregisters, so getInstance knows to register again.
     */
    private static boolean receiverPending;
    /**
     * Dispatches on the "action_type" extra set by the PendingIntents built in updateRemoteViews
     * and showNotification; broadcasts without that extra are dropped.
     */
    public static BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String actionType = intent.getStringExtra("action_type");
            if (actionType == null) {
                return;
            }
            // Play/pause button: rebuilds the notification from the cover, then toggles playback.
            if (actionType.equals("content_stop")) {
                stoppedByUser = true;
                getInstance().loadCover();
                getInstance().togglePlayback();
            } else if (actionType.equals("content_next") || actionType.equals("content_last")) {
                // next and previous are not handled
            } else {
                // Matched by substring, so any action type containing it opens the detail screen,
                // e.g. "content_notification_click" from showNotification.
                if (actionType.contains("notification_click")) {
                    getInstance().openNewsDetail();
                } else if (actionType.equals("content_notification_cancelled")) {
                    // Close button: full release, including removal of the floating view.
                    AudioContentManager.release(false, true);
                }
            }
        }
    };

    /**
     * Registered on the application context, so it outlives any activity. RECEIVER_NOT_EXPORTED
     * (ContextCompat gives it below API 33 too) limits it to broadcasts from this app, which is
     * where the notification PendingIntents come from.
     */
    public static void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter(actionName);
        ContextCompat.registerReceiver(ReaderApplication.getInstace(), actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Recorded so cancelNotification only unregisters what was actually registered.
        receiverRegistered = true;
    }

    /**
     * Does nothing without a context. Otherwise it hops to the UI thread and rebuilds the
     * notification, using the placeholder when there is no cover URL and a 500×500 Glide bitmap
     * when there is one.
     */
    public void loadCover() {
        if (context != null)
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEmpty(coverUrl)) {
                        updateRemoteViews(false, null);
                    } else {
                        Glide.with(ReaderApplication.getInstace())
                                .asBitmap()
                                .load(coverUrl)
                                .into(new SimpleTarget<Bitmap>(500, 500) {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                        updateRemoteViews(true, bitmap);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        updateRemoteViews(false, null);
                                    }
                                });
                    }

                }
            });
    }

    /**
     * Returns before touching anything when notifications are blocked; otherwise it sets the play
     * or pause icon on the current views and reposts the current notification object.
     */
    public void refreshNotification(boolean playing) {
        if (AppState.getInstance().notificationBlocked) {
            return;
        }
        if (remoteViews != null) {
            if (playing) {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_pause);
            } else {
                remoteViews.setImageViewResource(R.id.stopImageView, R.drawable.audio_notif_start);
            }
        }
        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
            PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
        }
    }

    /**
     * Returns to sentence 0 with nothing started; when a synthesizer exists it also stops it,
     * which requires context to be set for the status string.
     */
    public void resetPlayback() {
        speakStarted = false;
        currentIndex = 0;
        savedIndex = 0;
        bufferOffset = 0;
        bufferLength = 0;
        speaking = false;
        if (speechSynthesizer != null) {
            speechSynthesizer.stopSpeaking();
            speaking = false;
            setPlayStatus(context.getResources().getString(R.string.detail_playing));
        }
    }

    /**
     * No-op without a synthesizer; after pausing it redraws the floating view and notification via
     * refreshState.
     */
    public void pauseSpeaking() {
        if (speechSynthesizer != null) {
            speechSynthesizer.pauseSpeaking();
            speaking = false;
            AudioContentManager.getInstance().refreshState();
            setPlayStatus(context.getResources().getString(R.string.detail_going));
        }
    }

    /**
     * Html.fromHtml turns markup into plain text so tags are not read aloud. Only a 0 return marks
     * speaking and redraws; any other code leaves state unchanged and nothing advances.
     */
    public void speak(String text) {
        if (speechSynthesizer != null) {
            int code = speechSynthesizer.startSpeaking(Html.fromHtml(text).toString(), synthesizerListener);
            if (code == 0) {
                speaking = true;
                AudioContentManager.getInstance().refreshState();
            }
        } else {
            ToastUtils.show(context.getResources().getString(R.string.detail_notsuccess_playvoice));
        }
    }

    /**
     * Mirror of pauseSpeaking: resumes, marks speaking, and redraws both views.
     */
    public void resumeSpeaking() {
        if (speechSynthesizer != null) {
            speechSynthesizer.resumeSpeaking();
            speaking = true;
            AudioContentManager.getInstance().refreshState();
            setPlayStatus(context.getResources().getString(R.string.detail_pause));
        }
    }

    /**
     * Logs every init result and shows a toast with the code appended for any code other than 0.
     */
    public InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Logger.d(tag, "InitListener init() code = " + code);

            if (code != 0) {
                ToastUtils.show(AudioContentManager.this.context.getResources().getString(R.string.live_init_error) + code);
            }
        }
    };

    /**
     * Picks the dark or light layout from the app's dark-mode flag. The listener's callbacks are
     * empty, so removal and whole-view taps do nothing here; button taps are bound in
     * updateFloatingView.
     */
    public void showFloatingView() {
        FloatingView.get().customView(ReaderApplication.getInstace().isDarkMode ? R.layout.custom_float_layout_dark : R.layout.custom_float_layout);
        FloatingView.get().add();

        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView view) {
            }

            @Override
            public void onClick(FloatingMagnetView view) {
            }
        });
    }

    /**
     * Sets cancelled immediately, but the cancel and unregister run on the UI thread and only when
     * a context exists; an unregister failure is printed and leaves the flags unchanged.
     */
    public void cancelNotification() {
        cancelled = true;
        if (context != null)
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                    try {
                        if (receiverRegistered) {
                            ReaderApplication.getInstace().unregisterReceiver(actionReceiver);
                            // Makes the next getInstance call re-register, so notification buttons
                            // work again after a new start.
                            receiverPending = true;
                            receiverRegistered = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Speaks texts[currentIndex], or resets with a toast when the index is past the end. Blank
     * entries are skipped recursively: for ["a", " ", "b"] at index 1, the index moves to 2 and
     * "b" is spoken.
     */
    public void speakNext() {
        if (currentIndex <= texts.size() - 1) {
            currentText = texts.get(currentIndex);
            if (currentText == null || !StringUtils.isEmpty(currentText.trim())) {
                Logger.e(tag, tag + "-TTS-Play-Text:" + currentText);
                speak(currentText);
            } else {
                // skip blank sentences
                currentIndex++;
                speakNext();

            }

        } else {
            resetPlayback();
            ToastUtils.show(context.getResources().getString(R.string.detail_nothave_playcontent));
        }
    }

    public void showNotification(Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) ReaderApplication.getInstace().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a fallback; both builder branches below replace it.
        if (notification == null) {
            notification = new Notification();
        }
        // Tapping the notification body sends this broadcast, and the receiver routes it to
        // openNewsDetail.
        Intent intent = new Intent(actionName);
        intent.putExtra("action_type", "content_notification_click");
        PendingIntent mainPendingIntent;

        // From API 31 every PendingIntent must declare mutability, or creation throws
        // IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mainPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(mainPendingIntent, ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mainPendingIntent = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(mainPendingIntent, ReaderApplication.getInstace(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Channels exist from Oreo onward; re-creating an existing channel id does not reset the
        // user's settings for it.
        if (DeviceUtils.isOreoOrAbove()) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "\u68a7\u5dde\u96f6\u8ddd\u79bb", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setDescription("description");
            // Null sound and low importance keep each repost silent.
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            builder.setContentIntent(mainPendingIntent).setCustomContentView(remoteViews).setAutoCancel(true).setContentTitle(getTitle()).setSubText(getContentText()).setLargeIcon(bitmap).setSmallIcon(R.drawable.icon);
            builder.setPriority(NotificationCompat.PRIORITY_LOW);
            builder.build();
            notification = builder.build();
        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(ReaderApplication.getInstace(), channelId);
            // Before Oreo the same views serve both the collapsed and expanded layouts, and no
            // large icon is set.
            builder.setCustomBigContentView(remoteViews).setCustomContentView(remoteViews).setContentIntent(mainPendingIntent).setContentTitle(getTitle()).setSubText(getContentText()).setSmallIcon(R.drawable.icon).build();
            notification = builder.build();
        }
        // Plain assignment replaces every flag the builder set, including auto-cancel, leaving
        // only no-clear so a swipe does not dismiss it.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(notificationId, notification);
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }

    /**
     * Builds fresh views for the current theme and wires the four buttons, then posts via
     * showNotification.
     */
    public void updateRemoteViews(boolean loaded, Bitmap bitmap) {
        remoteViews = new RemoteViews(ReaderApplication.getInstace().getPackageName(),
                ReaderApplication.getInstace().isDarkMode ? R.layout.audio_music_notifi_layout_dark : R.layout.audio_music_notifi_layout);

        // Sets the icon on the new views; the notify inside posts the previous notification
        // object, and showNotification below posts one built from these views.
        refreshNotification(speaking);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            remoteViews.setViewLayoutHeightDimen(R.id.parent_layout, R.dimen.api31_notification_height);
        }

        // A recycled bitmap cannot be drawn, so it falls back to the placeholder as well.
        if (loaded && bitmap != null && !bitmap.isRecycled()) {
            remoteViews.setImageViewBitmap(R.id.left_img, bitmap);
        } else {
            remoteViews.setImageViewResource(R.id.left_img, R.drawable.holder_11);
        }
        remoteViews.setTextViewText(R.id.title, title);
        Intent intentPlay = new Intent(actionName);
        intentPlay.putExtra("action_type", "content_stop");
        PendingIntent pendingPlay;
        PendingIntent pendingNext;
        PendingIntent pendingLast;
        PendingIntent pendingCancel;
        // All four intents share one action and differ only in extras, which PendingIntent
        // matching ignores. The distinct request codes 11, 22, 33 and 44 keep them separate;
        // otherwise FLAG_UPDATE_CURRENT would make every button send the last action_type.
        int mFlagImmutable = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlagImmutable = mFlagImmutable | PendingIntent.FLAG_IMMUTABLE;
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 11, intentPlay, mFlagImmutable);
            pendingPlay = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intentPlay, mFlagImmutable);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingPlay, ReaderApplication.getInstace(), 11, intentPlay, mFlagImmutable);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 11, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingPlay = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 11, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingPlay, ReaderApplication.getInstace(), 11, intentPlay, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.stopImageView, pendingPlay);
        Intent intentNext = new Intent(actionName);
        // Next and previous are wired, but the receiver takes no action for them.
        intentNext.putExtra("action_type", "content_next");
        int mFlagImmutableNext = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlagImmutableNext = mFlagImmutableNext | PendingIntent.FLAG_IMMUTABLE;
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 22, intentNext, mFlagImmutableNext);
            pendingNext = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intentNext, mFlagImmutableNext);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingNext, ReaderApplication.getInstace(), 22, intentNext, mFlagImmutableNext);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingNext = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingNext, ReaderApplication.getInstace(), 22, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.nextImageView, pendingNext);
        Intent intentLast = new Intent(actionName);
        intentLast.putExtra("action_type", "content_last");
        int mFlagImmutableLast = PendingIntent.FLAG_UPDATE_CURRENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlagImmutableLast = mFlagImmutableLast | PendingIntent.FLAG_IMMUTABLE;
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 33, intentLast, mFlagImmutableLast);
            pendingLast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intentLast, mFlagImmutableLast);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingLast, ReaderApplication.getInstace(), 33, intentLast, mFlagImmutableLast);
        } else {
            PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingLast = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingLast, ReaderApplication.getInstace(), 33, intentLast, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.lastImageView, pendingLast);
        Intent intentCancel = new Intent(actionName);
        intentCancel.putExtra("action_type", "content_notification_cancelled");
        int mFlagImmutableCancel = PendingIntent.FLAG_UPDATE_CURRENT;

        // Same flags as the other buttons, computed once for both API branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mFlagImmutableCancel = mFlagImmutableCancel | PendingIntent.FLAG_IMMUTABLE;
        }
        PushAutoTrackHelper.hookIntentGetBroadcast(ReaderApplication.getInstace(), 44, intentCancel, mFlagImmutableCancel);
        pendingCancel = PendingIntent.getBroadcast(ReaderApplication.getInstace(), 44, intentCancel, mFlagImmutableCancel);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingCancel, ReaderApplication.getInstace(), 44, intentCancel, mFlagImmutableCancel);
        remoteViews.setOnClickPendingIntent(R.id.audio_close_btn, pendingCancel);

        // The bitmap becomes the large icon on the Oreo path only.
        showNotification(bitmap);
    }

    /**
     * Call before any playback or notification method, since they read context from here. isPlay
     * false rewinds to the start; true keeps the current index.
     */
    public void setArticle(Context context, boolean isPlay, String title, String coverUrl, List<String> texts) {
        this.context = context;
        this.title = title;
        this.coverUrl = coverUrl;
        this.texts = texts;

        if (!isPlay) {
            speakProgress = 0;
            currentIndex = 0;
            savedIndex = 0;
        }
    }

    /**
     * Empty, so every status call only costs a resource lookup.
     */
    public void setPlayStatus(String status) {

    }

    public void configureEngine() {

        if (speechSynthesizer != null) {
            speechSynthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                // Preferences are re-read on each call, so changed settings apply the next time
                // this runs; each falls back to a default such as "50" for speed when unset.
                voiceName = preferences.getString("voice_name_preference", voiceName);
                Logger.e(tag, tag + "-voicer:" + voiceName);
                speechSynthesizer.setParameter("voice_name", voiceName);
                speechSynthesizer.setParameter("speed", preferences.getString("speed_preference", "50"));
                speechSynthesizer.setParameter("pitch", preferences.getString("pitch_preference", "50"));
                speechSynthesizer.setParameter("volume", preferences.getString("volume_preference", "50"));
            } else {
                // The local engine gets an empty voice name and no speed, pitch or volume values.
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");
            }
            // Stream type comes from preferences, defaulting to "3" when unset.
            speechSynthesizer.setParameter("stream_type", preferences.getString("stream_preference", "3"));
            speechSynthesizer.setParameter("request_audio_focus", "true");
            speechSynthesizer.setParameter("audio_format", "wav");
            // Audio is written as WAV to a fixed path under the external storage root.
            speechSynthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }
    }

    public void refreshState() {
        updateFloatingView(speaking);
    }

    /**
     * Stores the state even when no floating view exists; with a view present it also rebuilds the
     * notification through loadCover and rebinds the buttons.
     */
    public void updateFloatingView(boolean startBtnStatus) {
        speaking = startBtnStatus;
        View view = FloatingView.get().getView();
        if (view != null) {
            loadCover();
            ImageView btnPlayStatus = view.findViewById(R.id.start_btn);
            ImageView closeBtn = view.findViewById(R.id.close_btn);
            ImageView leftImg = view.findViewById(R.id.left_pic);
            ImageView shadowBg = view.findViewById(R.id.shadow_bg);
            ImageView shadowBgIcon = view.findViewById(R.id.shadow_play_icon);
            ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
            // The cover is fetched only on Wi-Fi, with a fixed image-processing query appended to
            // coverUrl; otherwise the placeholder is shown.
            if (themeData.isWiFi) {
                Glide.with(ReaderApplication.getInstace()).load(coverUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                        .priority(Priority.HIGH).placeholder(R.drawable.holder_11)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(leftImg);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.setGray(leftImg);
                }
            } else {
                leftImg.setImageDrawable(ReaderApplication.getInstace().getDrawable(R.drawable.holder_11));
            }

            // Playing shows the pause icon and animated overlay and hides close; paused shows the
            // start icon and close and hides the overlay.
            if (startBtnStatus) {
                btnPlayStatus.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_pause_icon));
                closeBtn.setVisibility(View.GONE);

                shadowBg.setVisibility(View.VISIBLE);
                shadowBgIcon.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                Glide.with(ReaderApplication.getInstace()).load(Integer.valueOf(R.drawable.audio_column_list_left_gif2)).apply(options).into(shadowBgIcon);
            } else {
                btnPlayStatus.setImageDrawable(ReaderApplication.getInstace().getResources().getDrawable(R.drawable.floating_start_icon));
                closeBtn.setVisibility(View.VISIBLE);

                shadowBg.setVisibility(View.GONE);
                shadowBgIcon.setVisibility(View.INVISIBLE);
            }
            // Listeners are set again on every refresh, replacing the previous ones.
            btnPlayStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AudioContentManager.this.togglePlayback();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            leftImg.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AudioContentManager.this.openNewsDetail();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    AudioContentManager.release(false, true);
                    // Marks that no audio is playing after the close button.
                    ReaderApplication.getInstace().currentPlayingAudioType = -1;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public SynthesizerListener synthesizerListener = new SynthesizerListener() {
        @Override
        public void onCompleted(SpeechError error) {
            // On success it advances. With 3 sentences, finishing index 2 makes the index 3, which
            // is past 2, so playback resets and the floating view shows paused.
            if (error == null) {
                currentIndex++;
                if (currentIndex <= texts.size() - 1) {
                    speakNext();
                } else {
                    speakStarted = false;
                    bufferOffset = 0;
                    bufferLength = 0;
                    setPlayStatus(context.getResources().getString(R.string.detail_playing));
                    resetPlayback();
                    updateFloatingView(false);
                }
            } else {
                // On error the index is not advanced and no further sentence is spoken.
                ToastUtils.show(error.getPlainDescription(true));
            }
            // Cleared after every completion, even when speakNext just queued the next sentence;
            // it stays false until onSpeakBegin fires again.
            speakStarted = false;
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            // Stored only; nothing in this class reads it.
            bufferProgress = percent;
        }

        @Override
        public void onSpeakBegin() {
            Logger.e(tag, tag + "--tts - start - play-mTtsListener");
            speakStarted = true;
            speaking = true;
            setPlayStatus(context.getResources().getString(R.string.detail_pause));
        }

        @Override
        public void onSpeakPaused() {
            Logger.e(tag, tag + "--tts - start - pause-mTtsListener");
            speaking = false;
            setPlayStatus(context.getResources().getString(R.string.detail_going));
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            speakProgress = percent;
        }

        @Override
        public void onSpeakResumed() {
            Logger.e(tag, tag + "--tts - start - resume-mTtsListener");
            speaking = true;
            setPlayStatus(context.getResources().getString(R.string.detail_pause));
        }

        @Override
        public void onEvent(int i, int i2, int i3, Bundle bundle) {
        }
    };

}
