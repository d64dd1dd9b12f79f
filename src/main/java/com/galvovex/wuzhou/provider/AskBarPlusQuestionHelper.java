/*
 * Records praised ask-bar questions in the local database through DBHelper: saveQuestion adds a
 * row, getQuestion reads its count back and updatePraiseCount changes it. A question is looked up
 * by its id written as text, since the id column is TEXT.
 */
package com.galvovex.wuzhou.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.wuzhou.askbarPlus.bean.AskBarPlusQuestListResponse;

/**
 * The ask-bar questions praised on this device (askbarquestionlib), by question id, with the
 * praise count they had then.
 */
public class AskBarPlusQuestionHelper {
    private DBHelper dbHelper;

    public AskBarPlusQuestionHelper(Context context) {
        dbHelper = new DBHelper(context);
    }

    public boolean saveQuestion(AskBarPlusQuestListResponse.ListEntity question) {
        ContentValues values = new ContentValues();
        values.put("QUESTION_ID", question.getQid());
        values.put("QUESTION_GREAT", question.praiseCount);
        // insert returns the new row id, or -1 on failure, so true means a row was added.
        return dbHelper.getWritableDatabase().insert("askbarquestionlib", null, values) > 0;
    }

    /**
     * The stored question with its praise count, or null when it was not praised here.
     */
    public AskBarPlusQuestListResponse.ListEntity getQuestion(int qid) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Only the count is read, so the entity comes back with just that set; where several rows
        // hold one id, the first row is used.
        Cursor cursor = database.query("askbarquestionlib", new String[]{"QUESTION_GREAT"}, "QUESTION_ID = ?",
                new String[]{String.valueOf(qid)}, null, null, null);
        AskBarPlusQuestListResponse.ListEntity question = null;
        if (cursor != null && cursor.moveToFirst()) {
            question = new AskBarPlusQuestListResponse.ListEntity();
            question.setPraiseCount(cursor.getInt(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        return question;
    }

    public boolean updatePraiseCount(int qid, int praiseCount) {
        ContentValues values = new ContentValues();
        values.put("QUESTION_GREAT", praiseCount);
        // update returns the number of rows changed, so false means no row held that id, as when
        // the question was never saved.
        return dbHelper.getWritableDatabase().update("askbarquestionlib", values, "QUESTION_ID = ?",
                new String[]{String.valueOf(qid)}) > 0;
    }
}
