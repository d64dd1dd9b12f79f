/*
 * Opens wuzhou.db and makes its tables on first use; the question helper and the collect provider
 * each make their own DBHelper on it. Every statement uses CREATE TABLE IF NOT EXISTS, so running
 * them on a database that already has some tables adds only the missing ones.
 */
package com.galvovex.wuzhou.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: articles read (newsreadlib), praised items (priselib), praised
 * comments and discussions (newscommentlib), cached recommendation columns (recommendlib) and
 * articles kept on this device as favourites (collectlib), and ask-bar questions praised here
 * (askbarquestionlib).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "wuzhou.db";
    /**
     * Raising this makes the framework call onUpgrade once on an older database.
     */
    private static final int DATABASE_VERSION = 2;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS newsreadlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NEWS_READ_ID INTEGER, NEWS_READ_TIME INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS priselib (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "PRISE_ID INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS newscommentlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "NEWS_COMMENT_ID INTEGER, NEWS_COMMENT_CONTENT TEXT, NEWS_COMMENT_USERNAME TEXT, "
                + "NEWS_COMMENT_COMMENTTIME TEXT, NEWS_COMMENT_GREAT INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS recommendlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "REC_ID TEXT, REC_DATA TEXT, REC_TIME INTEGER)");
        // CollectProvider reads and writes the rows here, with _id as the row id that its
        // single-row delete matches.
        db.execSQL("CREATE TABLE IF NOT EXISTS collectlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "COLLECT_TITLE TEXT, COLLECT_ABSTRACT TEXT, COLLECT_ICON TEXT, COLLECT_MIDDLE_PIC TEXT, "
                + "COLLECT_URL TEXT, COLLECT_TIME TEXT, COLLECT_NEWS_ID INTEGER, COLLECT_SHARE_URL TEXT, "
                + "COLLECT_PARENT_COLUMN_ID INTEGER, COLLECT_COLUMN_ID TEXT, COLLECT_ACTIVE_TIME TEXT, "
                + "COLLECT_DATA_TYPE TEXT, COLLECT_EXTPROPERTY TEXT)");
        // QUESTION_ID is text, so AskBarPlusQuestionHelper matches it against the id written as a
        // string.
        db.execSQL("CREATE TABLE IF NOT EXISTS askbarquestionlib (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "QUESTION_ID TEXT, QUESTION_GREAT INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing tables and their rows are kept. A table added since the old version is created,
        // but a column added to an existing table is not.
        onCreate(db);
    }
}
