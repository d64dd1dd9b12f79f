/*
 * Sets the activity window's flags, status bar colour and decor view visibility bits. setColor and
 * setTransparent both prepare the window before changing the bar, and setDarkIcons toggles the
 * light status bar bit, either picked from the colour by isLight or forced on. Most public methods
 * pass straight to these, and sizes come from platform dimension resources and display metrics.
 */
package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Status bar and system UI helpers for the screens: bar colour, transparent or light bars,
 * full screen, and the sizes the layouts need.
 */
public class StatusBarUtils {

    /**
     * Hides the status and navigation bars and lays content out as if they were absent;
     * IMMERSIVE_STICKY lets a swipe bring the bars back briefly before they hide again.
     */
    private static final int FULL_SCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name; a missing resource gives id 0, and the method
        // then returns 0 instead of throwing.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Whether the screen has a cut-out (notch or water drop). Only the device's own cut-out
     * resource tells this, so without it the answer is false.
     */
    public static boolean hasNotchScreen() {
        // Resources.getSystem gives the framework resources, so no Context is needed; an empty
        // cut-out string counts as no cut-out.
        int resId = android.content.res.Resources.getSystem().getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return resId > 0 && !android.content.res.Resources.getSystem().getString(resId).isEmpty();
    }

    /**
     * Colours the status bar. A light colour gets dark icons, a dark one light icons.
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // A translucent status bar would keep its own scrim and ignore setStatusBarColor, so that
        // flag is cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint
        // the bar colour itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setDarkIcons(activity, isLight(color));
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /**
     * alpha (0-255) darkens the colour as a translucent black layer over it would.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        // keep is the share of each channel left: alpha 0 leaves the colour as it is, 255 gives
        // black, and alpha 51 keeps 80%, so red 200 becomes 160. The result is always opaque.
        float keep = 1 - alpha / 255f;
        setColor(activity, Color.argb(255, (int) (Color.red(color) * keep),
                (int) (Color.green(color) * keep), (int) (Color.blue(color) * keep)));
    }

    public static void setColorRes(Activity activity, int colorRes) {
        setColor(activity, activity.getResources().getColor(colorRes));
    }

    public static void setStatusBarColorRes(Activity activity, int colorRes) {
        setColorRes(activity, colorRes);
    }

    /**
     * For a screen with a drawer: the bar is coloured and the drawer may draw beneath it.
     */
    public static void setDrawerStatusBar(Activity activity, DrawerLayout drawerLayout, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
        if (drawerLayout != null) {
            drawerLayout.setFitsSystemWindows(false);
        }
    }

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The current flags are kept and the two layout flags are added, so content is laid out
        // under a still visible bar, and LAYOUT_STABLE keeps the insets steady when bars show or
        // hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void setImmersiveStatusBar(Activity activity) {
        setTransparent(activity);
    }

    /**
     * The screens' usual bar: transparent, with dark icons on the light pages.
     */
    public static void initStatusBar(Activity activity) {
        // Both calls OR into the current system UI flags, so bits already set on the decor view
        // survive.
        setTransparent(activity);
        setDarkIcons(activity, true);
    }

    public static void applyStatusBarStyle(Activity activity) {
        initStatusBar(activity);
    }

    public static void applyStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    public static void restoreStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    /**
     * A white status bar with dark icons.
     */
    public static void setLightMode(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    public static void setLightStatusBar(Activity activity) {
        setDarkIcons(activity, true);
    }

    public static void setStatusBarDarkFont(Activity activity) {
        setDarkIcons(activity, true);
    }

    public static void setFullScreen(Activity activity) {
        // FLAG_FULLSCREEN hides the status bar at window level, and the decor flags hide the
        // navigation bar as well.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi(activity.getWindow().getDecorView());
    }

    public static void hideSystemUi(View decorView) {
        // Replaces all visibility flags instead of adding to them, so a light status bar bit set
        // earlier is dropped.
        decorView.setSystemUiVisibility(FULL_SCREEN_FLAGS);
    }

    public static void hideSystemBars(View decorView) {
        hideSystemUi(decorView);
    }

    public static void showSystemUi(View decorView) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, the layout-fullscreen and light
        // status bar bits from the other helpers among them.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void showSystemUI(View decorView) {
        showSystemUi(decorView);
    }

    public static void showSystemBars(View decorView) {
        showSystemUi(decorView);
    }

    public static void restoreSystemUi(View decorView) {
        showSystemUi(decorView);
    }

    private static void setDarkIcons(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23 (M); below that the icons stay as the
        // system draws them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only that one bit and leaves the other visibility flags untouched.
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    private static boolean isLight(int color) {
        // Weighted luminance above 186 counts as light: white scores 255 and gets dark icons,
        // while pure red scores about 76 and gets light ones.
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 > 186;
    }
}
