package cn.talrolor.city;

import android.content.Context;

/**
 * The ids of the e-paper articles marked on this device, kept in shared preferences.
 */
public class NewsIdRecord {

    private static final String PREFS_NAME = "news_id_records";

    public static boolean contains(Context context, String newsId) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .contains(newsId);
    }

    public static void remove(Context context, int newsId) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().remove(String.valueOf(newsId)).apply();
    }
}
