package cn.talrolor.city;

import android.content.Context;

/**
 * Settings kept as strings in the app's shared preferences (auto-play, downloads off Wi-Fi).
 */
public class SharedPrefsUtils {

    static final String PREFS_NAME = "app_settings";

    public static void putString(Context context, String key, String value) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /** The kept value, or null. */
    public static String getString(Context context, String key) {
        return getStringOrDefault(context, key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }
}
