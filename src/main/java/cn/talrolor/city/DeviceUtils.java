/*
 * Answers questions about the device and the current thread, and gives the folders the app saves
 * pictures and caches in. Every Android level check goes through atLeast, which reads
 * Build.VERSION.SDK_INT on each call, so many public names share one answer per level. Form
 * factor, orientation and keyboard come from Resources.getSystem(), which is the system's
 * configuration and not a page's own. The folder methods create the folders they return. The
 * picker style and theme read the theme colour and dark-mode flag from ReaderApplication at call
 * time, and no state is kept between calls.
 */
package cn.talrolor.city;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.galvovex.wuzhou.ReaderApplication;
import com.luck.picture.lib.style.PictureParameterStyle;

import java.io.File;

/**
 * Answers about the device: which Android level it runs (the screens use several names for the
 * same level checks), its form factor and maker, the current thread, and the folders where pictures
 * and caches are kept.
 */
public class DeviceUtils {

    /**
     * True when the running level is the given one or higher: on a device at level 23, atLeast(21)
     * is true and atLeast(24) is false.
     */
    private static boolean atLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    // Android 4.2 (17)
    public static boolean isApi17OrAbove() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    /**
     * These names return exactly what isApi17OrAbove returns. Changing the level in one of them
     * leaves the others unchanged, so each one has to be edited on its own.
     */
    public static boolean isAtLeastApi17() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean isAboveJellyBeanMr1() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean supportsDestroyedCheck() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean canCheckDestroyed() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    /**
     * These two check JELLY_BEAN, which is level 16, one below the group above them.
     */
    public static boolean supportsSetBackground() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }
    public static boolean shouldUseAlternateLaunch() { return atLeast(Build.VERSION_CODES.JELLY_BEAN); }

    /**
     * Activity.isDestroyed(), which such devices need checked too, exists from Android 4.2.
     */
    public static boolean isSpecialDevice() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }

    // Android 4.4 (19): translucent bars, immersive mode, evaluateJavascript, web debugging
    public static boolean isAtLeastApi19() { return atLeast(Build.VERSION_CODES.KITKAT); }
    /**
     * Each of these is the same level 19 check. Callers pick them by name, so a change has to be
     * made in each one that should move.
     */
    public static boolean isKitKatOrLater() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isKitkatOrAbove() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean canEvaluateJavascript() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean canLoadInWebView() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isImmersiveSupported() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isImmersiveStatusBar() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsImmersiveStatusBar() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsTranslucentStatus() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsTranslucentStatusBar() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsTranslucentBars() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsTranslucentBar() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isTranslucentSupported() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isTranslucentStatusSupported() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isStatusBarTranslucentSupported() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isStatusBarTransparent() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean needsStatusBarFix() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean shouldFixLandscapeNavBar() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean needsLowProfile() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportStableLayout() { return atLeast(Build.VERSION_CODES.KITKAT); }
    /**
     * This answers only whether the device runs level 19 or higher. It reads no debug flag of the
     * app.
     */
    public static boolean isDebuggable() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsWebDebugging() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean supportsWebContentsDebugging() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean allowRotation() { return atLeast(Build.VERSION_CODES.KITKAT); }
    public static boolean isRotationAllowed() { return atLeast(Build.VERSION_CODES.KITKAT); }

    // Android 5.0 (21): status bar colour, tint lists, mixed content, heads-up notifications
    public static boolean isAboveLollipop() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    /**
     * All of these are the same level 21 check.
     */
    public static boolean isApi21OrAbove() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isAtLeastApi21() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isLollipopOrAbove() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isLollipopOrLater() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isAtLeastLollipop() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsStatusBarColor() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isStatusBarColorSupported() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean canColorStatusBar() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean isStatusBarResetSupported() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsMixedContentMode() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean canSetMixedContentMode() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsTintList() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean supportsTintedIcon() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean useColoredSmallIcon() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean needsHeadsUpPriority() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    public static boolean needsSilentVibration() { return atLeast(Build.VERSION_CODES.LOLLIPOP); }
    /**
     * These two check level 17, the same as the first group, not level 21.
     */
    public static boolean supportsMediaPlaybackGesture() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }
    public static boolean supportsMediaAutoplay() { return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1); }

    // Android 6.0 (23): light status bar, runtime permissions, scroll listeners
    public static boolean isAtLeastApi23() { return atLeast(Build.VERSION_CODES.M); }
    /**
     * All of these are the same level 23 check.
     */
    public static boolean isAboveMarshmallow() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean isLightStatusBarSupported() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean supportsLightStatusBar() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean supportLightStatusBar() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean needsLightStatusBar() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean isStatusBarDarkSupported() { return atLeast(Build.VERSION_CODES.M); }
    public static boolean canListenScrollChange() { return atLeast(Build.VERSION_CODES.M); }

    // Android 7.0 (24): bundled notifications
    public static boolean needsNotificationGroup() { return atLeast(Build.VERSION_CODES.N); }

    // Android 8.0 (26): notification channels, foreground services
    public static boolean isOreoOrAbove() { return atLeast(Build.VERSION_CODES.O); }
    /**
     * All of these are the same level 26 check.
     */
    public static boolean isOreoOrLater() { return atLeast(Build.VERSION_CODES.O); }
    public static boolean isAtLeastO() { return atLeast(Build.VERSION_CODES.O); }
    public static boolean supportsNotificationChannels() { return atLeast(Build.VERSION_CODES.O); }
    public static boolean supportsForegroundService() { return atLeast(Build.VERSION_CODES.O); }

    // Android 9 (28): display cutouts; private fields closed to reflection
    public static boolean isAtLeastP() { return atLeast(Build.VERSION_CODES.P); }
    /**
     * This is only the level check. hasNotch below also asks the system whether a cutout is
     * configured.
     */
    public static boolean isNotchDevice() { return atLeast(Build.VERSION_CODES.P); }
    /** Whether the screen has a cutout: the device's built-in display cutout, which Android 9 describes. */
    public static boolean hasNotch() {
        // getIdentifier returns 0 when the system has no such resource, and this lookup runs on
        // every level. The && then stops early, so getString runs only on level 28 or higher with
        // a nonzero id. On level 27 the result is false whatever the resource holds.
        int cutout = Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return atLeast(Build.VERSION_CODES.P) && cutout != 0 && !Resources.getSystem().getString(cutout).isEmpty();
    }
    /**
     * This is the reverse of the others: true only below level 28, so level 27 gives true and
     * level 28 gives false.
     */
    public static boolean isFlingReflectionSupported() { return !atLeast(Build.VERSION_CODES.P); }

    // Android 10 (29): scoped storage (picked media are read from their sandbox copy), dark theme
    public static boolean isAndroidQ() { return atLeast(Build.VERSION_CODES.Q); }
    /**
     * All of these are the same level 29 check.
     */
    public static boolean isAndroidQOrAbove() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean isScopedStorage() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean useSandboxPath() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean isUseCompressed() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean supportsDarkMode() { return atLeast(Build.VERSION_CODES.Q); }
    public static boolean needsTopMarginFix() { return atLeast(Build.VERSION_CODES.Q); }

    /**
     * A tablet: the smallest screen side is at least 600 dp.
     */
    public static boolean isPad() {
        // This reads the system-wide configuration, so a page's own configuration override has no
        // effect. A device whose smallest side is 411 dp gives false, and one at 600 dp gives
        // true.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * This returns the same answer as isPad.
     */
    public static boolean isTablet() {
        return isPad();
    }

    public static boolean isLandscape() {
        // The orientation comes from the system configuration. A square or undefined orientation
        // counts as not landscape.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The soft keyboard is shown by the page itself when the device has no hardware keyboard.
     */
    public static boolean isAutoShowKeyboard() {
        // A device that reports any hardware keyboard type other than none gives false here.
        return Resources.getSystem().getConfiguration().keyboard == Configuration.KEYBOARD_NOKEYS;
    }

    public static boolean shouldShowKeyboard() {
        return isAutoShowKeyboard();
    }

    public static boolean isMiui() {
        // The maker string is compared ignoring case. A null maker gives false, because
        // equalsIgnoreCase returns false for null.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        // The null check comes before lowercasing so a missing display string gives false instead
        // of throwing. toLowerCase uses the default locale.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * True off the main thread, where a WebView call has to be posted to the UI thread.
     */
    public static boolean isBackgroundThread() {
        // A plain thread without a Looper has a null myLooper(), which differs from the main
        // looper, so it also counts as a background thread.
        return Looper.myLooper() != Looper.getMainLooper();
    }

    /**
     * Each of these returns the same answer as isBackgroundThread.
     */
    public static boolean isSubThread() { return isBackgroundThread(); }
    public static boolean needUiThread() { return isBackgroundThread(); }
    public static boolean needsUiThreadCallback() { return isBackgroundThread(); }
    public static boolean shouldRunOnUiThread() { return isBackgroundThread(); }
    public static boolean isMainThreadRequired() { return isBackgroundThread(); }

    /**
     * The app's own pictures folder (no storage permission needed), made when missing.
     */
    public static String getPictureDir(Context context) {
        // getExternalFilesDir returns null when external storage isn't available. The fallback is
        // a Pictures folder inside the internal files folder.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        // The result of mkdirs is not checked: an existing folder is fine, and the path is
        // returned even if creation failed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * This gives the same folder as getPictureDir.
     */
    public static String getImageDir(Context context) {
        return getPictureDir(context);
    }

    /**
     * This gives the same folder as getPictureDir.
     */
    public static String getCameraDir(Context context) {
        return getPictureDir(context);
    }

    /**
     * The look of the picture picker: its title bar in the app's theme colour, when one is set.
     */
    public static PictureParameterStyle getSelectorStyle(Context context) {
        PictureParameterStyle style = new PictureParameterStyle();
        // A dialogColor of 0 counts as no theme colour. The title bar then keeps the picker's
        // default, and any other value replaces it.
        int themeColor = ReaderApplication.getInstace().dialogColor;
        if (themeColor != 0) {
            style.pictureTitleBarBackgroundColor = themeColor;
        }
        return style;
    }

    /** The picker's theme: the app's own, light or dark as the app is. */
    public static int getSelectorTheme(Context context) {
        // The style resource is chosen from isDarkMode as it stands at call time, so a later mode
        // change needs a new call.
        return ReaderApplication.getInstace().isDarkMode ? com.galvovex.wuzhou.R.style.MyAppThemeDark
                : com.galvovex.wuzhou.R.style.MyAppTheme;
    }

    /**
     * This returns a freshly built style, the same as getSelectorStyle gives.
     */
    public static PictureParameterStyle getPickerSetting(Context context) {
        return getSelectorStyle(context);
    }

    /** The folder that pictures taken or compressed for an upload go to. */
    public static String getCompressPath(Context context) {
        // The compress folder sits under whichever cache folder getCachePath picks. It lands on
        // internal storage when external storage is missing.
        File dir = new File(getCachePath(context), "compress");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * In spite of its name, this returns the picker style built by getSelectorStyle.
     */
    public static PictureParameterStyle getMinCompressSize(Context context) {
        return getSelectorStyle(context);
    }

    /**
     * The app's cache folder on external storage, else the internal one.
     */
    public static String getCachePath(Context context) {
        // getExternalCacheDir returns null when external storage isn't available, and the internal
        // cache folder is then used. Unlike the picture folder, this one is not created here.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * This returns the same path as getCachePath.
     */
    public static String getStorageDir(Context context) {
        return getCachePath(context);
    }
}
