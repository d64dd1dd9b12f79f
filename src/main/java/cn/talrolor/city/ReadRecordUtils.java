package cn.talrolor.city;

import android.content.Context;

/**
 * Remembers on this device which articles and posts have been read, so that a read is reported
 * (and its points granted) once per id.
 */
public class ReadRecordUtils {

    private static final String PREFS_NAME = "read_records";

    public static boolean hasRecord(Context context, int id) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(String.valueOf(id), false);
    }

    public static void saveRecord(Context context, int id) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(String.valueOf(id), true).apply();
    }
}
