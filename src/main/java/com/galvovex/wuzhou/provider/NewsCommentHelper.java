/*
 * Stores, removes and looks up news comments as rows of the newscommentlib SQLite table, matched
 * on the NEWS_COMMENT_ID column. Each data method takes a handle from the shared DBHelper into the
 * database field, runs one statement, and closes that handle before returning, so no setup call is
 * needed first. ensureOpen and close act on the same two fields for callers that manage the
 * connection themselves.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.talrolor.city.DbColumns;

import com.galvovex.wuzhou.comment.bean.NewsComment;

/**
 * Comment帮助类
 */
public class NewsCommentHelper {
    private DBHelper dbHelper = null;
    /**
     * Overwritten by every data method, and each of them closes it before returning.
     */
    private SQLiteDatabase database = null;
    private Context context;

    public NewsCommentHelper(Context context) {
        this.context = context;
        dbHelper = new DBHelper(this.context);
    }

    /**
     * 添加  commentItem
     */
    public boolean saveComment(NewsComment.ListEntity listEntity) {
        database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NEWS_COMMENT_ID", listEntity.getCommentID());
        values.put("NEWS_COMMENT_CONTENT", listEntity.getContent());
        values.put("NEWS_COMMENT_USERNAME", listEntity.getUserName());
        values.put("NEWS_COMMENT_COMMENTTIME", listEntity.getCreateTime());
        values.put("NEWS_COMMENT_GREAT", listEntity.getCountPraise());

        // insert returns -1 when the row cannot be written, so the result is true only for a
        // positive row id.
        long index = database.insert("newscommentlib", null, values);
        database.close();
        return index > 0;
    }

    /**
     * 删除一条记录
     */
    public boolean deleteComment(int commentID) {
        database = dbHelper.getWritableDatabase();
        String where = "NEWS_COMMENT_ID = " + commentID;
        // delete reports how many rows it removed, so this is false when no row had the ID and
        // true even if several rows shared it.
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
     * 根据commentID获取commentItem
     */
    public NewsComment.ListEntity getComment(int commentID) {
        database = dbHelper.getReadableDatabase();
        NewsComment.ListEntity listEntity = new NewsComment.ListEntity();

        Cursor cursor;
        String where = "NEWS_COMMENT_ID = " + commentID;
        cursor = database.query("newscommentlib",
                DbColumns.PROJECTION, where, null, null,
                null, null);

        // With no matching row the method returns null rather than an empty entity; when several
        // rows match, only the first is read.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // getColumnIndexOrThrow throws IllegalArgumentException if DbColumns.PROJECTION does
            // not contain the named column.
            listEntity.setCommentID(cursor.getInt(cursor
                    .getColumnIndexOrThrow("NEWS_COMMENT_ID")));
            listEntity
                    .setContent(cursor.getString(cursor.getColumnIndexOrThrow("NEWS_COMMENT_CONTENT")));
            listEntity
                    .setUserName(cursor.getString(cursor.getColumnIndexOrThrow("NEWS_COMMENT_USERNAME")));
            listEntity.setCreateTime((cursor.getString(cursor.getColumnIndexOrThrow("NEWS_COMMENT_COMMENTTIME"))));
            listEntity.setCountPraise(cursor.getInt(cursor.getColumnIndexOrThrow("NEWS_COMMENT_GREAT")));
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
