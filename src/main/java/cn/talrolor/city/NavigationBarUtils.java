package cn.talrolor.city;

import android.app.Activity;

/**
 * Colours the system navigation bar, as when a video plays full screen.
 */
public class NavigationBarUtils {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
