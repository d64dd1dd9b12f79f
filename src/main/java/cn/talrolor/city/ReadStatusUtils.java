package cn.talrolor.city;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.galvovex.wuzhou.provider.NewsReadProvider;

/**
 * Remembers which articles the user has read, so the lists can show them as read: the marks that
 * the article pages keep in NewsReadProvider, one row per reading.
 */
public class ReadStatusUtils {

    public static boolean isRead(Context context, int articleId) {
        try (Cursor cursor = context.getContentResolver().query(NewsReadProvider.CONTENT_URI, new String[]{"NEWS_READ_ID"},
                "NEWS_READ_ID = ?", new String[]{String.valueOf(articleId)}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    public static void markRead(Context context, int articleId) {
        ContentValues values = new ContentValues();
        values.put("NEWS_READ_ID", articleId);
        values.put("NEWS_READ_TIME", System.currentTimeMillis());
        context.getContentResolver().insert(NewsReadProvider.CONTENT_URI, values);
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
