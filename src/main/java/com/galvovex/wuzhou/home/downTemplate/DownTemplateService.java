package com.galvovex.wuzhou.home.downTemplate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

/**
 * Makes the article page's template ready (the copy shipped with the app, then the server's
 * newer one) and marks it downloaded, then stops. Started from the home screen while the template
 * is not there yet; as a foreground service where the system asks for one.
 */
public class DownTemplateService extends Service {

    private static final String CHANNEL_ID = "down_template";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            startForeground(NOTIFICATION_ID, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.icon).build());
        }
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LOCAL_CONTENT_TEMPLATE_ZIP;
        CacheManager.getInstance().downloadTemplate(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ReaderApplication.getInstace().downloadedTemplate = true;
                stopSelf();
            }

            @Override
            public void onError(String error) {
                stopSelf();
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
