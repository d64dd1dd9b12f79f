/*
 * Gets the system notification manager and cancels the notification with the given id, doing
 * nothing when no manager is returned.
 */
package cn.talrolor.city;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the app's notifications.
 */
public class NotificationUtils {

    public static void cancel(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
