package cn.talrolor.city;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Facts about the screen that the pages lay themselves out by.
 */
public class ScreenUtils {

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
