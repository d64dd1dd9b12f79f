package cn.talrolor.city;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.provider.DBHelper;

/**
 * The articles kept as favourites on this device (collectlib), by article id: whether one is
 * kept, keeping one, and letting one go. The favourites list reads the same table.
 */
public class CollectManager {
    private static CollectManager instance;
    private final DBHelper dbHelper;

    private CollectManager() {
        dbHelper = new DBHelper(ReaderApplication.applicationContext);
    }

    public static synchronized CollectManager getInstance() {
        if (instance == null) {
            instance = new CollectManager();
        }
        return instance;
    }

    public synchronized boolean isCollected(String newsId) {
        if (TextUtils.isEmpty(newsId)) {
            return false;
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query("collectlib", new String[]{"_id"}, "COLLECT_NEWS_ID = ?",
                new String[]{newsId}, null, null, null);
        boolean found = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return found;
    }

    /**
     * Keeps the article unless it is kept already; type is its data type, columnUrl its address.
     */
    public synchronized boolean addCollect(String title, int columnId, String imageUrl, String newsId,
                                           String type, String columnUrl) {
        if (isCollected(newsId)) {
            return true;
        }
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", title);
        values.put("COLLECT_ICON", imageUrl);
        values.put("COLLECT_MIDDLE_PIC", imageUrl);
        values.put("COLLECT_URL", columnUrl);
        values.put("COLLECT_TIME", String.valueOf(System.currentTimeMillis()));
        values.put("COLLECT_NEWS_ID", newsId);
        values.put("COLLECT_PARENT_COLUMN_ID", columnId);
        values.put("COLLECT_COLUMN_ID", String.valueOf(columnId));
        values.put("COLLECT_DATA_TYPE", type);
        return dbHelper.getWritableDatabase().insert("collectlib", null, values) > 0;
    }

    /**
     * Lets the article go; false when it was not kept.
     */
    public synchronized boolean removeCollect(String newsId) {
        return dbHelper.getWritableDatabase().delete("collectlib", "COLLECT_NEWS_ID = ?",
                new String[]{newsId}) > 0;
    }
}
