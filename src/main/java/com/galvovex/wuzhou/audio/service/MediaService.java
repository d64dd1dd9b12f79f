/*
 * A JobIntentService that clients feed through enqueue, which submits intents under JOB_ID;
 * onHandleWork has an empty body, so enqueued work finishes at once. onCreate registers the
 * low-importance notification channel on Android O and later, which the O branch of
 * buildNotification refers to by CHANNEL_ID. onStartCommand sets foregroundStarted, and onDestroy
 * reads that flag to call stopForeground(true) and reset it. Binding returns a new LocalBinder
 * each time, which declares no methods.
 */
package com.galvovex.wuzhou.audio.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import androidx.annotation.NonNull;

import com.galvovex.wuzhou.R;

public class MediaService extends JobIntentService {
    public static final String CHANNEL_ID = "MediaServiceChannel";
    private static final int NOTIFICATION_ID = 1001;
    /**
     * Set on each onStartCommand and read only in onDestroy.
     */
    private boolean foregroundStarted = false;

    /**
     * Unique job ID for this service
     */
    public static final int JOB_ID = 1001;

    /**
     *创建前台消息通知
     */
    private Notification buildNotification() {
        Notification notification;
        // From Android O a notification must name a channel; createChannel in onCreate registers
        // CHANNEL_ID before this can be used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle("Media Service")
                    .setContentText("Running...")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        } else {
            // Before O there are no channels, so setPriority is the only importance setting that
            // applies.
            notification = new NotificationCompat.Builder(this)
                    .setContentTitle("Media Service")
                    .setContentText("Running...")
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification) //设置状态栏中的小图片
                    .setPriority(Notification.PRIORITY_LOW)
                    .build();
        }
        return notification;
    }
    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Media Service Channel",
                    NotificationManager.IMPORTANCE_LOW
            );
            // The channel is registered again on every onCreate; Android keeps the existing
            // channel when the same ID is registered again.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

   /**
    *以 intent 为参数，开始执行这个类
    */
    public static void enqueue(Context context, Intent intent) {
        // JobIntentService requires one fixed job ID per service class, so every caller shares
        // JOB_ID.
        JobIntentService.enqueueWork(context, MediaService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

    }

    public class LocalBinder extends Binder {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binder holds no state, so a new instance per bind is enough.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createChannel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (foregroundStarted) {
            // Passing true also removes the notification that was posted for the foreground state.
            stopForeground(true);
            foregroundStarted = false;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        foregroundStarted = true;
        // The flag is set before delegating, so onDestroy will call stopForeground whichever way
        // the start was handled.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
