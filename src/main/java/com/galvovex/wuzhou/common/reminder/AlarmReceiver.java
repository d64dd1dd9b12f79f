/*
 * Turns an alarm broadcast into a visible reminder notification. onReceive reads the reminder as
 * JSON from the "intent_alarm" extra and parses it into a ReminderBean. It then posts a
 * notification whose tap opens LivingListItemDetailActivity for that item, and finally passes the
 * same bean to ReminderScheduler.onReminderFired. The reminder's fileID is both the PendingIntent
 * request code and the notification id, so it keys everything the receiver posts.
 */
package com.galvovex.wuzhou.common.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ReminderScheduler;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.newsdetail.LivingListItemDetailActivity;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmReceiver extends BroadcastReceiver {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;

    /**
     * Builds the notification in three steps: a tap intent carrying a SeeLiving with the bean's
     * ids as strings, a builder chosen by platform level, then shared content, style and alert
     * settings before posting.
     */
    private void showReminderNotification(Context context, ReminderBean bean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, LivingListItemDetailActivity.class);

        SeeLiving seeLiving = new SeeLiving();
        // The ids become strings by concatenation, so fileID 42 becomes "42".
        seeLiving.fileId = bean.getFileID() + "";
        seeLiving.linkID = bean.getLinkID() + "";
        seeLiving.title = bean.getTitle();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("seeLiving", seeLiving);
        intent.putExtras(mBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Because fileID is the request code and FLAG_UPDATE_CURRENT is set, a second reminder for
        // fileID 42 reuses the existing PendingIntent and overwrites its extras instead of
        // creating a new one.
        int requestCode = bean.getFileID();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        // From Android 12 a PendingIntent must declare its mutability, so the immutable flag is
        // added there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = flags | PendingIntent.FLAG_IMMUTABLE;
        }
        // The analytics hooks receive exactly the same arguments as the getActivity call they
        // surround.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, intent, flags);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, intent, flags);
        NotificationCompat.Builder builder;
        // Start builder - Enhancements in Oreo
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Oreo on; creating the channel on every call is allowed,
            // since re-creating an existing id does not add a duplicate.
            String channelID = "wzrbs";
            String channelName = "梧州零距离";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(channelID, channelName, importance);
            channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context,channelID);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(ReaderApplication.getInstace().dialogColor);
        }else if (DeviceUtils.supportsTintedIcon()){
            // Older platforms get a builder without a channel; the tint colour is set only when
            // DeviceUtils.supportsTintedIcon returns true, otherwise a different small icon is
            // used and no colour is set.
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(ReaderApplication.getInstace().dialogColor);
        }else {
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notifi);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_notifi))
                .setContentTitle(context.getString(R.string.live_alarm_start))
                .setContentText(bean.getTitle());
        builder.setTicker("梧州零距离");
        // The shown timestamp is the scheduled alarm time from the bean, not the moment of
        // delivery.
        builder.setWhen(bean.getAlarm());
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        //extend style
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("梧州零距离");
        bigTextStyle.bigText(bean.getTitle());
        builder.setStyle(bigTextStyle);
        bigTextStyle.setBuilder(builder);

        // Priority is raised and an empty vibration pattern set only when
        // DeviceUtils.needsSilentVibration returns true.
        if (DeviceUtils.needsSilentVibration()) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setVibrate(new long[0]);
        }
        builder.setDefaults(7);

        // This is the same id as the request code, so a later reminder with the same fileID
        // replaces this notification on screen.
        int noteID = bean.getFileID();

        Notification notification = builder.build();
        manager.notify(noteID, notification);
        PushAutoTrackHelper.onNotify(manager, noteID, notification);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        try {
            // A missing extras bundle or JSON that cannot be parsed throws here; the catch below
            // logs it and no notification is shown.
            String reminderJson = intent.getExtras().getString("intent_alarm");
            ReminderBean result = JSON.parseObject(reminderJson,ReminderBean.class);

            // A null parse result ends the broadcast without notifying or calling the scheduler.
            if (result == null) {
                return;
            }
            showReminderNotification(context, result);
            // Runs only after the notification was posted; if building it threw, the scheduler is
            // not told that the reminder fired.
            ReminderScheduler.onReminderFired(context, result);
        } catch (Exception e) {
            Logger.logError("AlarmReceiver", "Error on receiving reminder", e);
        }
    }
}
