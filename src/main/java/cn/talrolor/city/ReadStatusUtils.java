package cn.talrolor.city;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which articles the user has read, so the lists can show them as read. Kept in the
 * app's preferences, one key per article id.
 */
public class ReadStatusUtils {

    private static final String PREFS_NAME = "read_status";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isRead(Context context, int articleId) {
        return prefs(context).getBoolean(ApiConstants.READ_SAVE_NEWS_PREFIX + articleId, false);
    }

    public static void markRead(Context context, int articleId) {
        prefs(context).edit().putBoolean(ApiConstants.READ_SAVE_NEWS_PREFIX + articleId, true).apply();
    }

    /**
     * True for an article id that is numeric and not yet marked read.
     */
    public static boolean shouldMarkRead(Context context, String articleId) {
        if (articleId == null || articleId.isEmpty()) {
            return false;
        }
        try {
            return !isRead(context, Integer.parseInt(articleId.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
