package cn.talrolor.city;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.galvovex.wuzhou.ReaderApplication;

import cn.sharesdk.framework.ShareSDKCallback;

/**
 * Tells whether another app (QQ, WeChat, Weibo) is installed, for logging in or sharing through it.
 * The answer comes back later on the main thread, and is false too while the user has not accepted
 * the privacy policy, since no other app may be called before that.
 */
public class AppInstallChecker {

    public static void checkInstalled(Context context, String packageName, ShareSDKCallback<Boolean> callback) {
        boolean installed = ReaderApplication.getInstace().isAgreePrivacy && isInstalled(context, packageName);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(installed));
    }

    public static void check(Context context, String packageName, ShareSDKCallback<Boolean> callback) {
        checkInstalled(context, packageName, callback);
    }

    public static void checkAppInstalled(Context context, String packageName, ShareSDKCallback<Boolean> callback) {
        checkInstalled(context, packageName, callback);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
