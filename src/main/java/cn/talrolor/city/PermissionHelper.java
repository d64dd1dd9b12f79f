package cn.talrolor.city;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Asks the system about the app's permissions that have no runtime request of their own.
 */
public class PermissionHelper {

    private final Context context;

    private PermissionHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PermissionHelper with(Context context) {
        return new PermissionHelper(context);
    }

    /**
     * Whether the user lets the app post notifications.
     */
    public boolean isNotificationEnabled() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }
}
