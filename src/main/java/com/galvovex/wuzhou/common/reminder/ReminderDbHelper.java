/*
 * Keeps reminders in one SQLite table whose name equals the database name. A single shared
 * instance, created from the first context passed in, serves all callers. getAllReminders and
 * getReminderByFileId build WHERE clauses that queryReminders appends to a fixed SELECT,
 * saveReminder inserts inside a transaction, and deleteReminder removes rows by fileId. Version
 * 502 drives onUpgrade, which adds the linkId column to tables created without it.
 */
package com.galvovex.wuzhou.common.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import cn.talrolor.city.Logger;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

// 保存提醒建立的表
public class ReminderDbHelper extends SQLiteOpenHelper {

    public static final String COL_FILE_ID = "fileId";
    public static final String COL_TITLE = "title";
    public static final String COL_LINK_ID = "linkId";
    /**
     * The alarm column is declared varchar, so SQLite stores the long as text; queryReminders
     * reads it back with getLong, which converts the stored digits.
     */
    public static final String COL_ALARM = "alarm";
    public static final String NULL_COLUMN_HACK = "creation";
    private static final String DATABASE_NAME = "wzrbs_remind_db";
    //建表
    public static final String CREATE_TABLE_SQL = "create table "+DATABASE_NAME+"("+COL_FILE_ID+" int,"+COL_TITLE+" varchar(100),"+COL_LINK_ID+" int,"+COL_ALARM+" varchar(100))";
    // 数据库版本
    private static final int DATABASE_VERSION = 502;
    private final Context context;
    private SQLiteDatabase fallbackDatabase;
    private static ReminderDbHelper instance;

    public ReminderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public static synchronized ReminderDbHelper getInstance() {
        return getInstance(ReaderApplication.getInstace().getApplicationContext());
    }

    /**
     * The first call wins: later calls return the existing instance and ignore the context they
     * pass.
     */
    public static synchronized ReminderDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ReminderDbHelper(context);
        }
        return instance;
    }
    /**
     * 删除某个提醒
     * */
    public boolean deleteReminder(ReminderBean row) {
        SQLiteDatabase database = getDatabase(true);
        // Matches on fileId alone and returns true only when exactly one row was removed; no match
        // and several matching rows both give false.
        int rows = database.delete(DATABASE_NAME, COL_FILE_ID+" = ?", new String[]{row.getFileID()+""});
        return rows == 1;
    }

    /**
     * 获取所有提醒
     * */
    public List<ReminderBean> getAllReminders() {
        // Rows with fileId 0 or no title are left out, so the reboot service never reschedules
        // them.
        return queryReminders(" WHERE "+COL_FILE_ID+" IS NOT 0 AND "+COL_TITLE + " IS NOT NULL");
    }
    /**
     * 获取某个提醒
     * return the reminder, or null if there is none
     */
    public ReminderBean getReminderByFileId(long fileID) {
        // The long fileID is concatenated straight into the SQL; the first matching row is
        // returned, or null when nothing matched.
        List<ReminderBean> reminders = queryReminders(" WHERE "+COL_FILE_ID+" = " + fileID);
        return reminders.size() > 0 ? reminders.get(0) : null;
    }
    public SQLiteDatabase getReadDatabase() {
        return getDatabase(false);
    }

    /**
     * getReadableDatabase normally returns a writable handle. If the handle is read-only and
     * writing is required, the SQLiteReadOnlyDatabaseException propagates, because only
     * IllegalStateException is caught and answered with fallbackDatabase.
     */
    public SQLiteDatabase getDatabase(boolean writable) {
        try {
            SQLiteDatabase database = getReadableDatabase();
            if (writable && database.isReadOnly()) {
                throw new SQLiteReadOnlyDatabaseException("Required writable database, obtained read-only");
            }
            return database;
        } catch (IllegalStateException e) {
            return fallbackDatabase;
        }
    }

    /**
     * 传人的参数范例：" WHERE " + COL_FILE_ID + " = " + fileID 查询某个提醒fileID
     * return new list with selected reminders.
     */
    public List<ReminderBean> queryReminders(String constraint) {
        // The list starts empty, so a query with no matches returns an empty list rather than
        // null.
        List<ReminderBean> notes = new ArrayList<>();

        // The constraint is appended verbatim after the table name, so it must begin with a space,
        // as in " WHERE fileId = 42".
        String query = "SELECT "+
                COL_FILE_ID + "," +
                COL_TITLE + "," +
                COL_LINK_ID + "," +
                COL_ALARM +
                " FROM " + DATABASE_NAME +
                constraint;

        Cursor cursor = null;
        try {
            cursor = getReadDatabase().rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ReminderBean entity = new ReminderBean();
                    // Indexes 0 to 3 follow the column order of the SELECT above; changing one
                    // requires changing the other.
                    entity.setFileId(cursor.getInt(0));
                    entity.setTitle(cursor.getString(1));
                    entity.setLinkID(cursor.getInt(2));
                    entity.setAlarm(cursor.getLong(3));

                    notes.add(entity);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.logDebug("getNotes", "Query: Retrieval finished!");
        return notes;
    }



    /**
     * 插入新的提醒
     * */
    public ReminderBean  saveReminder(ReminderBean reminder) {
        SQLiteDatabase database = getReadDatabase();
        database.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(COL_FILE_ID, reminder.getFileID());
        values.put(COL_TITLE, reminder.getTitle());
        values.put(COL_LINK_ID, reminder.getLinkID());
        values.put(COL_ALARM, reminder.getAlarm());

        database.insertWithOnConflict(DATABASE_NAME, NULL_COLUMN_HACK, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Marking the transaction successful before endTransaction is what commits the insert;
        // ending without it would roll the insert back.
        database.setTransactionSuccessful();
        database.endTransaction();
        return reminder;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {

        Logger.logInfo("ReminderDbHelper-onCreate", "Database creation");

        // Fresh installs get all four columns, including linkId, so onUpgrade has nothing to add
        // for them.
        database.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

        Logger.logInfo("ReminderDbHelper-onCreate", "Database onUpgrade"+"oldV:"+oldV+"....... newV:"+newV);
        // A LIMIT 0 query returns no rows but still reports column names, which is enough to probe
        // for linkId. The column is added only when missing, so repeated upgrades are harmless,
        // and existing rows receive linkId 0.
        if (newV > oldV) {
            boolean hasLinkId;
            Cursor cursor = db.rawQuery("SELECT * FROM "+DATABASE_NAME+" LIMIT 0", null);
            try {
                hasLinkId = cursor.getColumnIndex(COL_LINK_ID) >= 0;
            } finally {
                cursor.close();
            }
            if (!hasLinkId) {
                db.execSQL("ALTER TABLE "+DATABASE_NAME+" ADD COLUMN "+COL_LINK_ID+" INTEGER DEFAULT 0");
            }
        }

    }
}
