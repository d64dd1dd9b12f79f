/*
 * Receives pass-through push payloads, turns each one into a local status-bar notification, and
 * offers static helpers for checking and requesting notification permission. onReceiveMessageData
 * parses the JSON payload into instance fields and a Bundle and drops messages aimed at another
 * user. It then either shows the notification at once or first downloads an image whose saved path
 * becomes the large icon. showNotification also prompts the foreground activity through
 * ensureNotificationPermission, which chains requestNotificationPermission and
 * openNotificationSettings. Tapping the notification starts ReceiveGeTuiData with the Bundle, and
 * isQuietHours decides whether sound and vibration are suppressed.
 */
package com.galvovex.wuzhou.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import cn.talrolor.city.AppManager;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.Logger;
import cn.talrolor.city.PermissionHelper;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class GeTuiIntentService extends GTIntentService {
    private static final String TAG = "GeTuiIntentService";
    private boolean isFromGeTui = false;
    private Drawable iconDrawable = null;
    private Bitmap iconBitmap = null;
    /**
     * These fields are written by onReceiveMessageData and stay on the service instance between
     * messages; getuiData is read again inside showNotification's permission callback, so it holds
     * whichever payload was parsed most recently when that callback runs.
     */
    String title = null;
    int id = -1;
    String img = null;
    int uid = 0;
    String getuiData = null;
    private Bundle bundle = null;

    /**
     * 此函数为个推透传消息接收的地方
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        // The tracker receives the raw message before any check, so null, empty and malformed
        // payloads reach it too.
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        if (payload != null) {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android,
            // before being parsed as JSON.
            getuiData = new String(payload);
            Logger.e(TAG, "有消息推送===" + getuiData);

            Logger.d("GexinSdkDemo", "Got Payload:" + getuiData);

            // An empty string ends processing here, before isFromGeTui is set.
            if (StringUtils.isEmpty(getuiData)) {
                return;
            }

            isFromGeTui = true;
            JSONObject obj= null;
            try {
                // optString and optInt do not throw for missing keys: a missing "ti" or "img"
                // becomes an empty string, and a missing "id" or "uid" becomes 0. Only text that
                // is not a JSON object reaches the catch and stops processing.
                obj = new JSONObject(getuiData);
                title = obj.optString("ti");
                id = obj.optInt("id");
                uid = obj.optInt("uid",0);
                img = obj.optString("img");
                Logger.i("====GeTui====", img + "");

            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // Blank titles, including the empty string returned for a missing key, are replaced by
            // the default title.
            if (title == null || title.trim().equals("")) {
                title = "掌上新闻";
            }
            // -1 stands for no signed-in account, so a message carrying a positive uid is not
            // shown when nobody is logged in.
            int mTempUid = -1;
            Account accountBean = ReaderApplication.getInstace().getAccountInfo();
            if (accountBean != null)
                mTempUid = accountBean.getUid();
            boolean isSendNotification = true;
            // A uid of 0 or below targets everyone, while a positive uid must match the signed-in
            // user. Example: payload uid 42 is shown to account 42 and dropped for account 7.
            if (uid > 0 && uid != mTempUid) {
                isSendNotification = false;
            }

            // Only -1 blocks here; because optInt yields 0 for a missing "id", such a payload
            // still passes and uses notification id 0.
            if (id != -1 && isSendNotification) {
                // The Bundle becomes the extras of the tap intent, so ReceiveGeTuiData sees these
                // keys, including the raw payload under "getuiData".
                bundle = new Bundle();
                bundle.putBoolean("isFromGeTui", isFromGeTui);
                bundle.putInt("id", id);
                bundle.putString("ti", title);
                bundle.putInt("uid", uid);
                bundle.putString("getuiData", getuiData);

                if (!StringUtils.isEmpty(img)) {
                    String filePath = FileUtils2.downloadDir;
                    // A file left by an earlier message with the same id is removed first.
                    if (new File(filePath + "/getui_img_" + id + ".png").exists()) {
                        new File(filePath + "/getui_img_" + id + ".png").delete();
                    }
                    // The notification is shown only from the download's success callback, so a
                    // failed download means nothing is posted for this message.
                    downloadBitmap(img, "/getui_img_" + id + ".png", bundle);
                }else{
                    // An empty path makes showNotification fall back to the bundled icon.
                    showNotification("",bundle);
                }

            }

        }
    }

    /**
     * 接收cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.i(TAG, "GeTuiIntentService-onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

        Logger.d(TAG, "GeTuiIntentService-onReceiveOnlineState -> " + (online ? "online" : "offline"));

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {


    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.e(TAG, "GeTuiIntentService--pid-->" + pid);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Logger.d(TAG, "onNotificationMessageArrived -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // Clicks on notifications that the push SDK displayed itself are reported to the analytics
        // push tracker; the neighbouring callbacks only log.
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);
        Logger.d(TAG, "onNotificationMessageClicked -> " + "appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId() + "\nmessageid = " + msg.getMessageId()
                + "\npkg = " + msg.getPkgName()
                + "\ncid = " + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent());
    }

    /**
     * Does nothing for an empty URL. Otherwise it hands the URL to RequestManager2.saveImageToFile
     * with the foreground activity as context, and the string delivered to onSuccess is used as
     * the local path of the saved image.
     */
    private void downloadBitmap(String downLoadUrl, String fileName,Bundle bundle) {
        if (!StringUtils.isEmpty(downLoadUrl)) {
            Activity activity = AppManager.getInstance().getTopActivity();
            ResultCallback<String> callback = new ResultCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    Logger.e(TAG, "GeTuiIntentService-downLoadBitmap-onSuccess:" + result);
                    showNotification(result,bundle);
                }

                @Override
                public void onFail(String e) {
                    // Failure is only logged, and no notification follows.
                    Logger.e(TAG, "GeTuiIntentService-downLoadBitmap-onFail:" + e);
                }
            };

            RequestManager2.getInstance().saveImageToFile(activity, downLoadUrl, callback);
        }
    }

    /**
     * 通过反射查询系统的通知开关，失败时视为已开启
     */
    public static boolean areNotificationsEnabled(Context context) {
        // The value starts as true, so any reflection failure reports notifications as enabled.
        // This includes a null service object, where the null enabledMethod makes invoke throw
        // into the empty catch.
        boolean isOpened = true;
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            NotificationManager notificationManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService and areNotificationsEnabledForPackage are hidden framework methods
            // reached by reflection; if either cannot be found, the exception is swallowed and
            // true is returned.
            Method method = notificationManger.getClass().getDeclaredMethod("getService");
            method.setAccessible(true);
            Object service = method.invoke(notificationManger);
            Method enabledMethod = null;
            if (service != null) {
                enabledMethod = service.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
                enabledMethod.setAccessible(true);
            }
            isOpened = (boolean) enabledMethod.invoke(service, pkg, uid);

        } catch (Exception e) {

        }

        return isOpened;
    }

    /**
     * [判断是否具有通知的权限])
     *
     * @param context 上下文
     * @return true: 是, false: 否
     */
    public static boolean hasNotificationPermission(Context context) {
        PermissionHelper permissionHelper = PermissionHelper.with(context);
        return permissionHelper.isNotificationEnabled();
    }

    /**
     * [请求通知的权限])
     *
     * @param activity 上下文
     */
    public static void requestNotificationPermission(final BaseActivity activity, ResultCallback<Boolean> callback) {
        // From Android 13, notifications need the POST_NOTIFICATIONS runtime permission. The
        // request therefore goes through the application's privacy-checked permission flow, and
        // the grant result is passed to callback.onSuccess.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(activity,"请授予通知权限，才能显示状态栏通知消息，如推送、音频播放器等",new ReaderApplication.PermissionResultCallback() {
                @Override
                public void onPermissionResult(boolean granted) {
                    if (callback != null) {
                        callback.onSuccess(granted);
                    }
                }
            },android.Manifest.permission.POST_NOTIFICATIONS);
        } else {
            // Below Android 13 there is no runtime permission to request, so the user is offered
            // the settings screen instead; callback is not called on this branch, whichever button
            // is pressed.
            new AlertDialog.Builder(activity).setTitle("权限请求").setMessage("请授予通知权限，才能显示状态栏通知消息，如推送、音频播放器等")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                openNotificationSettings(activity);
                            }
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }).create().show();
        }
    }


    /**
     * Returns the state seen at call time, not the outcome of a request. On Android 8.0+, a
     * disabled state starts requestNotificationPermission and returns false at once, and the
     * callback receives the result later. An enabled state reports true to the callback
     * immediately. Below 8.0 the callback is never called and the PermissionHelper check decides
     * the return value. Any exception yields true.
     */
    public static boolean ensureNotificationPermission(final BaseActivity activity, final boolean showSettingsIntent,final ResultCallback<Boolean> callBack) {
        try {
            if (DeviceUtils.isOreoOrAbove()) {
                PermissionHelper permissionHelper = PermissionHelper.with(activity);

                boolean isSystemNotificationEnabled = permissionHelper.isNotificationEnabled();
                if (!isSystemNotificationEnabled) {
                    GeTuiIntentService.requestNotificationPermission(activity, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                            // Only a denial leads to the settings screen, and only when the caller
                            // asked for it through showSettingsIntent.
                            if (!result) {
                                if (showSettingsIntent) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        openNotificationSettings(activity);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFail(Boolean e) {
                            if (callBack != null) {
                                // A failure reaches the caller as a denial through
                                // onSuccess(false), not as onFail.
                                callBack.onSuccess(false);
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                } else {
                    if (callBack != null) {
                        callBack.onSuccess(true);
                    }
                }
                return isSystemNotificationEnabled;
            } else {
                return hasNotificationPermission(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }



    public static void openNotificationSettings(BaseActivity activity) {
        try {
            Intent intent = new Intent();
            // The standard package extra is set alongside the app_package and app_uid extras,
            // which some system settings screens read instead.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", ReaderApplication.getInstace().getApplicationInfo().uid);

            intent.putExtra("app_package", ReaderApplication.getInstace().getPackageName());
            intent.putExtra("app_uid", ReaderApplication.getInstace().getApplicationInfo().uid);
            // The result returns to the activity's onActivityResult under request code 10021.
            activity.startActivityForResult(intent, 10021);
        } catch (Exception e) {
            // If the notification settings screen cannot be started, the general app details
            // screen is opened instead; an exception from this second start is not caught.
            e.printStackTrace();
            //启动原生界面
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", ReaderApplication.getInstace().getPackageName(), null);
            intent.setData(uri);
            activity.startActivityForResult(intent, 10021);
        }
    }


    /**
     * Permission prompting and posting run independently: ensureNotificationPermission is started,
     * and the notification is then built and posted right away without waiting for its result.
     */
    private void showNotification(String filePath,Bundle bundle) {
        boolean hasNotificationPermission = true;
        // Prompting happens only when a foreground activity exists and is neither finishing nor
        // destroyed; otherwise the notification is posted without asking.
        BaseActivity activity = (BaseActivity) AppManager.getInstance().getTopActivity();
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()){
            PermissionHelper permissionHelper = PermissionHelper.with(activity);
            hasNotificationPermission = permissionHelper.isNotificationEnabled();

            final boolean finalHasNotificationPermission = hasNotificationPermission;

            // The event below is posted only when this cached flag already reads as true, the
            // permission was off at the first check, and the request later reports a grant.
            String firstRequestNotificationPermission = ReaderApplication.getInstace().mCache.getString("firstRequestNotificationPermission");
            final boolean isFirstRequestNotificationPermission = StringUtils.isTrueValue(firstRequestNotificationPermission);
            GeTuiIntentService.ensureNotificationPermission(activity, true, new ResultCallback<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean result) {
                    if(result && !finalHasNotificationPermission && isFirstRequestNotificationPermission){
                        ReaderApplication.getInstace().mCache.put("firstRequestNotificationPermission", "true");
                        EventBus.getDefault().post(new EventMessages.NotificationPermissionEvent(getuiData));
                    }
                }

                @Override
                public void onFail(Boolean e) {

                }
            });
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // This local id shadows the field and comes from the Bundle; it serves as both the
        // PendingIntent request code and the notification id.
        int id = bundle.getInt("id");
        String ti = bundle.getString("ti");

        // 通知渠道的id
        String channelId = "wzrbs";
        // 用户可以看到的通知渠道的名字.
        CharSequence channelName = "掌上新闻";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Channels exist only on Android 8.0+. Creating a channel whose id already exists is
        // allowed, so calling this for every message keeps a single channel.
        if (DeviceUtils.isOreoOrAbove()) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(channel);


        }

        // The tap target is the ReceiveGeTuiData service, started through PendingIntent.getService
        // and carrying the Bundle built in onReceiveMessageData.
        Intent intent = new Intent(getApplicationContext(), ReceiveGeTuiData.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so a
        // new message with the same id carries fresh extras; Android 12+ also requires an explicit
        // mutability flag, hence FLAG_IMMUTABLE.
        int flag = PendingIntent.FLAG_CANCEL_CURRENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT;
        }
        // 获取PendingIntent
        PushAutoTrackHelper.hookIntentGetService(getApplicationContext(), id, intent, flag);
        PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(), id, intent ,flag );
        PushAutoTrackHelper.hookPendingIntentGetService(pendingIntent, getApplicationContext(), id, intent, flag);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        // The visible title is always the fixed app title, and the payload's title becomes the
        // body text.
        builder.setContentTitle("掌上新闻").setContentText(ti);
        if (!StringUtils.isEmpty(filePath)) {
            // The bitmap is decoded into memory before the downloaded file is deleted, so the icon
            // does not depend on the file afterwards.
            builder.setLargeIcon(BitmapUtils.decodeFile(filePath));
            File file = new File(filePath);
            // 删除已下载的文件
            if (file.exists()) {
                file.delete();
            }
        } else {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notifi));
        }

        if (DeviceUtils.needsNotificationGroup()) {
            builder.setGroupSummary(false);
            builder.setGroup(getPackageName() + "notification_type");
        }
        if (DeviceUtils.useColoredSmallIcon()) {
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            builder.setSmallIcon(R.drawable.ic_notifi);
        }
        builder.setTicker("掌上新闻");
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle("掌上新闻");
        bigTextStyle.bigText(ti);
        builder.setStyle(bigTextStyle);
        bigTextStyle.setBuilder(builder);

        if (DeviceUtils.needsHeadsUpPriority()) {
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setVibrate(new long[]{});
        }

        // Silencing needs both conditions: the time must fall within isQuietHours, and the stored
        // "quitepush_cache_" value must equal exactly "true"; any other value keeps sound and
        // vibration. Example: at 03:15 with the value "true", only lights are used.
        String sysPush = AppPrefs.get(ReaderApplication.getInstace()).getString("quitepush_cache_");
        // 在安静时段不震动，声音。不在安静时段震动，声音。
        if (isQuietHours() && "true".equals(sysPush)) {
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
        } else {
            builder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }

        // 获取Notification实例
        Notification notification = builder.build();
        // 将Notification显示在系统上
        notificationManager.notify(id, notification);
        // notify above uses the message id, so a later message with the same id replaces the
        // earlier notification rather than adding another.
        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
        // The raw payload is read from the Bundle here, not from the getuiData field.
        if (ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration) {
            EventBus.getDefault().post(new EventMessages.PushNotifiedEvent(true, bundle.getString("getuiData")));
        }
    }


    //安静时段为： 00：00---06：00；
    public static boolean isQuietHours(){
        //获取时间
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        //24小时制
        Date curDate = new Date();
        // Formatting as HH:mm in the default time zone gives a fixed five-character string, so
        // substring(0,2) is the hour and substring(3,5) the minute.
        String date = formatter.format(curDate);
        System.out.println("当前时间为：" + date);

        try{
            int hour = Integer.parseInt(date.substring(0,2));
            int min = Integer.parseInt(date.substring(3,5));
            // The net effect is true for every time from 00:00 to 05:59 and for exactly 06:00.
            // Example: "06:00" gives hour 6 and min 0, which matches the min <= 0 branch, while
            // "06:01" and every hour from 7 on return false.
            if (hour >= 0 && hour <= 6) {
                if (hour > 0 && hour < 6) {
                    return true;
                } else if (hour == 0 && min >= 0 && min <= 59) {
                    return true;
                } else if (hour == 0 && min == 0) {
                    return true;
                } else if (hour >= 0 && hour == 6 && min <= 0) {
                    return true;
                } else if (hour >= 0 && hour == 6 && min == 0) {
                    return true;
                }else{
                    return false;
                }
            }
        }catch (Exception e){

        }
        // Parse failures fall through to false.
        return false;
    }

}
