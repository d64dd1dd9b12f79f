package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests. The screen that asks passes the results of
 * onRequestPermissionsResult to handleResult, which reports them through Callbacks.
 */
public class PermissionUtils {

    /** The rationale of the last request, shown when the user has to go to the settings. */
    private static String lastRationale = "";

    /**
     * The screen that asks for permissions and hears how it went.
     */
    public interface Callbacks {
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsAllGranted();

        void onPermissionsDenied(int requestCode, List<String> perms);

        /**
         * Some permission was denied for good ("don't ask again"): only the system settings can
         * grant it now. content says why the app needs it.
         */
        void onPermissionsGoSetting(String content);
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... permissions) {
        lastRationale = rationale;
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * Splits the results into granted and denied permissions and tells the callbacks. A denied
     * permission that the system will no longer ask for also sends the user to the settings.
     */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, Callbacks callbacks) {
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (denied.isEmpty()) {
            if (!granted.isEmpty()) {
                callbacks.onPermissionsAllGranted();
            }
            return;
        }
        callbacks.onPermissionsDenied(requestCode, denied);
        if (callbacks instanceof Activity) {
            Activity activity = (Activity) callbacks;
            for (String permission : denied) {
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    callbacks.onPermissionsGoSetting(lastRationale);
                    break;
                }
            }
        }
    }
}
