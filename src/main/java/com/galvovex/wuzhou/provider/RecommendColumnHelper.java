/*
 * Keeps recommendation records in the recommendlib table, each with a channel id in REC_ID, a
 * content string in REC_DATA and a timestamp in REC_TIME. Records can be added, removed by channel
 * or removed by age, counted, and read back by position in newest-first order. Every method takes
 * a handle from the shared DBHelper into the database field. The write methods close it
 * afterwards, while the read methods leave it open.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 推荐
 */
public class RecommendColumnHelper {
    private DBHelper dbHelper = null;
    private Context context;
    private SQLiteDatabase database = null;

    public RecommendColumnHelper(Context context) {
        this.context = context;
        dbHelper = new DBHelper(this.context);

    }



    public boolean addRecord(int channelId, Long time, String content) {
        try {
            database = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("REC_ID", channelId);
            values.put("REC_DATA", content);
            values.put("REC_TIME", time);

            long index = database.insert("recommendlib", null, values);
            database.close();
            return index > 0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    /**
     *删除一条record
     */
    public boolean deleteRecord(int channelId) {
        database = dbHelper.getWritableDatabase();
        String where = "REC_ID = " + channelId;
        long index = database.delete("recommendlib", where, null);
        database.close();
        return index > 0;
    }

    /**
     *删除最早的一条记录
     */
    public boolean deleteOldestRecord() {
        database = dbHelper.getWritableDatabase();
        // Removes every row whose REC_TIME equals the smallest one, so two records saved with the
        // same oldest time are both deleted.
        String sql="REC_TIME in (select min(REC_TIME) from recommendlib)";

        long index = database.delete("recommendlib", sql, null);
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
     * Ascending order with limit 1 picks the row with the earliest REC_TIME; an empty table yields
     * the empty string.
     */
    public String getOldestRecordColumn() {
        database = dbHelper.getReadableDatabase();
        String selectCmd = "select REC_DATA from recommendlib order by REC_TIME ASC limit 1";

        Cursor cursor=database.rawQuery(selectCmd,null);

        String content = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToNext();
            content = cursor.getString(cursor
                    .getColumnIndexOrThrow("REC_DATA"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return content;
    }

    /**
     * 得到recommend数据
     */
    public String getDataAtPosition(int index) {
        database = dbHelper.getWritableDatabase();

        // The query skips index-1 rows, and only the first returned row is read, so the result is
        // the index-th newest record counting from 1. For example, index 1 gives limit 1 offset 0,
        // the newest record, and index 3 gives limit 3 offset 2, the third newest. Past the last
        // record no row comes back and "" is returned.
        String selectCmd = "select * from recommendlib order by REC_TIME DESC limit " + index + " OFFSET " + (index - 1);
        Cursor cursor = database.rawQuery(selectCmd, null);
        String content = "";

        if (cursor != null && cursor.getCount() > 0) {
            //first
            cursor.moveToNext();
            content = content + cursor.getString(cursor
                    .getColumnIndexOrThrow("REC_DATA"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return content;
    }

    /**
     * Selects the same row as getDataAtPosition and returns its _id, or 0 when no record is at
     * that position.
     */
    public int getIdAtPosition(int index) {
        database = dbHelper.getWritableDatabase();

        String selectCmd = "select * from recommendlib order by REC_TIME DESC limit " + index + " OFFSET " + (index - 1);
        Cursor cursor = database.rawQuery(selectCmd, null);
        int id = 0;

        if (cursor != null && cursor.getCount() > 0) {
            //first
            cursor.moveToNext();
            id = cursor.getInt(cursor
                    .getColumnIndexOrThrow("_id"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return id;
    }

    /**
     * Selects the same row as getDataAtPosition and returns its REC_TIME, or 0 when no record is
     * at that position.
     */
    public long getTimeAtPosition(int index) {
        database = dbHelper.getWritableDatabase();

        String selectCmd = "select * from recommendlib order by REC_TIME DESC limit " + index + " OFFSET " + (index - 1);
        Cursor cursor = database.rawQuery(selectCmd, null);
        long time = 0;

        if (cursor != null && cursor.getCount() > 0) {
            //first
            cursor.moveToNext();
            time = cursor.getLong(cursor
                    .getColumnIndexOrThrow("REC_TIME"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return time;
    }

    /**
     * 得到record的数目
     */
    public int getRecordCount() {
        database = dbHelper.getReadableDatabase();

        String selectCmd = "select count(*) from recommendlib";

        Cursor cursor=database.rawQuery(selectCmd,null);
        int countNum = 0;

        // count(*) always yields exactly one row, so an empty table gives 0 read from that row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            Long count = cursor.getLong(0);
            countNum = Long.valueOf(count).intValue();
        }

        if (cursor != null) {
            cursor.close();
        }

        return countNum;
    }

}
