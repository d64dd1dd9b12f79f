package cn.talrolor.city;

import android.view.View;

/**
 * Marks views with the id of what they show, so a tap handler can tell them apart.
 */
public class ViewTags {

    public static void tagView(View view, String id) {
        if (view != null) {
            view.setTag(id);
        }
    }
}
