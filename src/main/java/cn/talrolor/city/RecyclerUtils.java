package cn.talrolor.city;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Sizes that list adapters lay their items out by.
 */
public class RecyclerUtils {

    /**
     * The list's width and height in pixels; before the list is laid out, the screen's.
     */
    public static int[] getViewSize(View view) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            return new int[]{view.getWidth(), view.getHeight()};
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
