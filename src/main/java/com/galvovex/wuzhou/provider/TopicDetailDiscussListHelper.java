/*
 * Records topic discussion praise counts in the newscommentlib table that NewsCommentHelper also
 * uses. The discussion id goes in NEWS_COMMENT_ID and the count in NEWS_COMMENT_GREAT, and no
 * other comment column is written. saveDiscuss and deleteDiscuss add and remove rows, while
 * getPraiseCount and getDiscuss read the first row matching an id into a response object. Each
 * data method takes a handle from the shared DBHelper into the database field and closes it before
 * returning; ensureOpen and close act on the same fields.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talrolor.city.DbColumns;

import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.wuzhou.topicPlus.bean.TopicDiscussContentResponse;

/**
 * 话题详情的评论帮助类
 */
public class TopicDetailDiscussListHelper {
    private DBHelper dbHelper = null;
    private SQLiteDatabase database = null;
    private Context context;

    public TopicDetailDiscussListHelper(Context context) {
        this.context = context;
        dbHelper = new DBHelper(this.context);
    }

    /**
     * 添加  commentItem
     */
    public boolean saveDiscuss(int discussID, int praiseCount) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NEWS_COMMENT_ID", discussID);
        values.put("NEWS_COMMENT_GREAT",praiseCount);

        // A positive row id means the row was written, and the -1 from a failed insert gives
        // false.
        long index = database.insert("newscommentlib", null, values);
        database.close();
        return index > 0;
    }

    /**
     * 删除一条记录
     */
    public boolean deleteDiscuss(int discussID) {
        database = dbHelper.getWritableDatabase();
        String where = "NEWS_COMMENT_ID = " + discussID;
        // True when at least one row with this id was removed.
        long index = database.delete("newscommentlib", where, null);
        database.close();
        return index > 0;
    }

    public void ensureOpen() {
        if (null == dbHelper) {
            dbHelper = new DBHelper(context);
        }

        if (null == database) {
            database = dbHelper.getWritableDatabase();
        }
    }

    public void close() {
        if (null != dbHelper) {
            dbHelper.close();
        }

        if (null != database) {
            database.close();
        }

    }

    /**
     * 根据discussID获取点赞数
     */
    public int getPraiseCount(int discussID) {
        database = dbHelper.getReadableDatabase();
        // The response object only carries values out of the cursor; the method returns just its
        // praise count.
        TopicDiscussContentResponse detailResponse = new TopicDiscussContentResponse();

        Cursor cursor;
        String where = "NEWS_COMMENT_ID = " + discussID;
        cursor = database.query("newscommentlib",
                DbColumns.PROJECTION, where, null, null,
                null, null);

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            detailResponse.setDiscussID(cursor.getInt(cursor
                    .getColumnIndexOrThrow("NEWS_COMMENT_ID")));
            detailResponse.setPraiseCount(cursor.getInt(cursor.getColumnIndexOrThrow("NEWS_COMMENT_GREAT")));
        } else {
            // A missing row yields 0, the same value as a row whose stored count is 0, so the
            // result alone cannot tell the two apart.
            detailResponse = null;
        }

        if (cursor != null) {
            cursor.close();
        }

        database.close();
        return detailResponse != null? detailResponse.getPraiseCount() : 0;
    }


    /**
     * Reads the same row as getPraiseCount but returns the entity with id and praise count filled
     * in, or null when no row has this discussID.
     */
    public TopicDetailDiscussListResponse.ListEntity getDiscuss(int discussID) {
        database = dbHelper.getReadableDatabase();
        TopicDetailDiscussListResponse.ListEntity listEntity = new TopicDetailDiscussListResponse.ListEntity();

        Cursor cursor;
        String where = "NEWS_COMMENT_ID = " + discussID;
        cursor = database.query("newscommentlib",
                DbColumns.PROJECTION, where, null, null,
                null, null);

        // When several rows share the id, only the first one the cursor returns is read.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            listEntity.setDiscussID(cursor.getInt(cursor
                    .getColumnIndexOrThrow("NEWS_COMMENT_ID")));
            listEntity.setPraiseCount(cursor.getInt(cursor.getColumnIndexOrThrow("NEWS_COMMENT_GREAT")));
        } else {
            listEntity = null;
        }

        if (cursor != null) {
            cursor.close();
        }

        database.close();
        return listEntity;
    }
}
