/*
 * Persists download records in a SQLite table through a private SQLiteOpenHelper, mapping each
 * DownloadInfo field to a column. Every operation locks on DownloadDao.class, gets a database from
 * the helper, runs one statement and closes the database again. Separate DAO instances share that
 * lock, so their operations never interleave. Rows are matched by the _key column for delete,
 * existence and update, while inserts rely on REPLACE conflict handling against the unique url
 * column. Reads return rows with the newest createTime first.
 */
package com.galvovex.wuzhou.audio.downloadManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class DownloadDao {
    /**
     * Opens the database for every call; the database file is named after the table, "download".
     */
    private DatabaseHelper helper;

    DownloadDao(Context mContext) {
        helper = new DatabaseHelper(mContext);
    }

    /**
     * Removes every row whose _key equals info.key and returns true if at least one row went; a
     * null info or no match gives false.
     */
    boolean deleteInfo(DownloadInfo info) {
        if (info == null)
            return false;
        // The lock is on the class rather than on this instance, so all DAO instances in the
        // process take turns.
        synchronized (DownloadDao.class) {
            SQLiteDatabase db = helper.getWritableDatabase();
            int deleteNumber = db.delete(DatabaseHelper.TABLE_NAME, DatabaseHelper.KEY + "=?", new String[]{info.key});
            // The database is closed after each call, and the next call reopens it through the
            // helper.
            db.close();
            return deleteNumber > 0;
        }
    }

    /**
     * Counts the rows whose _key matches; SQL count() skips NULL values, so a row stored with a
     * null key never counts.
     */
    boolean exists(DownloadInfo info) {
        if (info == null)
            return false;
        synchronized (DownloadDao.class) {
            int count = 0;
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select count(" + DatabaseHelper.KEY + ") " + "from " +
                    DatabaseHelper.TABLE_NAME + " where " + DatabaseHelper.KEY + "=?", new String[]{info.key});
            // A null or empty cursor leaves count at 0, so the method reports false.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
                cursor.close();
            }
            db.close();
            return count != 0;
        }
    }

    /**
     * Returns true unless replace() reports -1 for a failed write.
     */
    boolean insertInfo(DownloadInfo info) {
        if (info == null)
            return false;
        synchronized (DownloadDao.class) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.KEY, info.key);
            values.put(DatabaseHelper.URL, info.url);
            values.put(DatabaseHelper.NAME, info.name);
            values.put(DatabaseHelper.PATH, info.path);
            values.put(DatabaseHelper.SOURCE, info.source);
            values.put(DatabaseHelper.EXTRAS, info.extras);
            values.put(DatabaseHelper.DOWNLOAD_ID, info.downloadId);
            values.put(DatabaseHelper.CREATE_TIME, info.createTime);
            values.put(DatabaseHelper.FINISH_TIME, info.finishTime);
            values.put(DatabaseHelper.CONTENT_LENGTH, info.contentLength);
            values.put(DatabaseHelper.CONTENT_LENGTH2, info.contentType);
            values.put(DatabaseHelper.STATE, info.state);
            values.put(DatabaseHelper.MEDIA_TIME, info.mediaTime);
            values.put(DatabaseHelper.COLUMN_ID, info.columnId);
            // Because url is UNIQUE, an info whose url already exists deletes the old row and
            // inserts this one with a fresh _id. A repeated key with a different url adds a second
            // row instead. A null url or name breaks a NOT NULL constraint, so replace returns -1.
            long id = db.replace(DatabaseHelper.TABLE_NAME, null, values);
            db.close();
            return id != -1;
        }
    }

    /**
     * Loads every row into new DownloadInfo objects, newest createTime first; an empty table or a
     * null cursor gives an empty list rather than null.
     */
    List<DownloadInfo> queryAllInfos() {
        synchronized (DownloadDao.class) {
            List<DownloadInfo> infoList = new ArrayList<>();
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + DatabaseHelper.TABLE_NAME + " order by " +
                    DatabaseHelper.CREATE_TIME + " desc", null);
            if (cursor == null) {
                db.close();
                return infoList;
            }
            // Column indexes are looked up once before the loop rather than for each row; every
            // name used here exists in the table schema.
            int kI = cursor.getColumnIndex(DatabaseHelper.KEY);
            int uI = cursor.getColumnIndex(DatabaseHelper.URL);
            int nI = cursor.getColumnIndex(DatabaseHelper.NAME);
            int pI = cursor.getColumnIndex(DatabaseHelper.PATH);
            int srI = cursor.getColumnIndex(DatabaseHelper.SOURCE);
            int eI = cursor.getColumnIndex(DatabaseHelper.EXTRAS);
            int dI = cursor.getColumnIndex(DatabaseHelper.DOWNLOAD_ID);
            int ctI = cursor.getColumnIndex(DatabaseHelper.CREATE_TIME);
            int ftI = cursor.getColumnIndex(DatabaseHelper.FINISH_TIME);
            int clI = cursor.getColumnIndex(DatabaseHelper.CONTENT_LENGTH);
            int clI2 = cursor.getColumnIndex(DatabaseHelper.CONTENT_LENGTH2);
            int fI = cursor.getColumnIndex(DatabaseHelper.FINISHED_LENGTH);
            int sI = cursor.getColumnIndex(DatabaseHelper.STATE);
            int mI = cursor.getColumnIndex(DatabaseHelper.MEDIA_TIME);
            int cidI = cursor.getColumnIndex(DatabaseHelper.COLUMN_ID);
            while (cursor.moveToNext()) {
                DownloadInfo info = new DownloadInfo();
                info.key = cursor.getString(kI);
                info.url = cursor.getString(uI);
                info.name = cursor.getString(nI);
                info.path = cursor.getString(pI);
                info.source = cursor.getString(srI);
                info.extras = cursor.getString(eI);
                info.downloadId = cursor.getLong(dI);
                info.createTime = cursor.getLong(ctI);
                info.finishTime = cursor.getLong(ftI);
                info.contentLength = cursor.getLong(clI);
                // The contentLength2 column holds the text contentType, not a number.
                info.contentType = cursor.getString(clI2);
                info.finishedLength = cursor.getLong(fI);
                info.state = cursor.getInt(sI);
                info.mediaTime = cursor.getString(mI);
                info.columnId = cursor.getLong(cidI);
                infoList.add(info);
            }
            cursor.close();
            db.close();
            return infoList;
        }
    }

    /**
     * Overwrites every mapped column, including finishedLength, on the rows whose _key equals
     * info.key, and returns true if any row changed. No row is created when nothing matches, so
     * the record must already exist.
     */
    boolean updateInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean success = false;
        synchronized (DownloadDao.class) {
            SQLiteDatabase db = helper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.KEY, info.key);
            values.put(DatabaseHelper.URL, info.url);
            values.put(DatabaseHelper.NAME, info.name);
            values.put(DatabaseHelper.PATH, info.path);
            values.put(DatabaseHelper.SOURCE, info.source);
            values.put(DatabaseHelper.EXTRAS, info.extras);
            values.put(DatabaseHelper.DOWNLOAD_ID, info.downloadId);
            values.put(DatabaseHelper.CREATE_TIME, info.createTime);
            values.put(DatabaseHelper.FINISH_TIME, info.finishTime);
            values.put(DatabaseHelper.CONTENT_LENGTH, info.contentLength);
            values.put(DatabaseHelper.CONTENT_LENGTH2, info.contentType);
            values.put(DatabaseHelper.FINISHED_LENGTH, info.finishedLength);
            values.put(DatabaseHelper.STATE, info.state);
            values.put(DatabaseHelper.MEDIA_TIME, info.mediaTime);
            values.put(DatabaseHelper.COLUMN_ID, info.columnId);
            success = db.update(DatabaseHelper.TABLE_NAME, values, DatabaseHelper.KEY + "=?", new String[]{info.key}) > 0;
        }
        return success;
    }

    /**
     * Creates and upgrades the schema; its static names are also the column names used in the
     * DAO's statements.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        static final String ID = "_id";
        static final String KEY = "_key";
        static final String URL = "url";
        static final String NAME = "name";
        static final String PATH = "path";
        static final String SOURCE = "source";
        static final String EXTRAS = "extras";
        static final String CREATE_TIME = "createTime";
        static final String FINISH_TIME = "finishTime";
        static final String DOWNLOAD_ID = "downloadId";
        static final String CONTENT_LENGTH = "contentLength";
        static final String CONTENT_LENGTH2 = "contentLength2";
        static final String FINISHED_LENGTH = "finishedLength";
        static final String STATE = "state";
        static final String MEDIA_TIME = "mediaTime";
        static final String COLUMN_ID = "columnID";
        private static final String TABLE = "download";
        /**
         * This one name is used as both the database file name and the table name.
         */
        private static final String TABLE_NAME = "download";
        /**
         * Raising this number makes onUpgrade run on existing installs.
         */
        private static final int VERSION = 1;

        DatabaseHelper(Context context) {
            super(context, TABLE_NAME, null, VERSION);
        }

        /**
         * _id is the autoincrement primary key. url is UNIQUE NOT NULL and name is NOT NULL, which
         * sets the matching rule for insertInfo's replace.
         */
        private void createTable(SQLiteDatabase db) {//CHECK TABLE IF EXISTS
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY + " TEXT, " + URL + " TEXT UNIQUE NOT NULL, " + NAME + " TEXT NOT NULL, " + PATH + " TEXT, " +
                    SOURCE + " TEXT, " + EXTRAS + " TEXT, " + CREATE_TIME + " INTEGER, " + FINISH_TIME + " INTEGER, " +
                    DOWNLOAD_ID + " INTEGER, " + CONTENT_LENGTH + " INTEGER, " + CONTENT_LENGTH2 + " TEXT, " +
                    FINISHED_LENGTH + " INTEGER, " + STATE + " INTEGER, " + MEDIA_TIME + " TEXT, " + COLUMN_ID + " INTEGER)");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {//初始化数据库
            createTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // An upgrade drops the table and recreates it empty, so every stored download record
            // is lost on a version change.
            database.execSQL("DROP TABLE " + TABLE);
            createTable(database);
        }

    }
}
