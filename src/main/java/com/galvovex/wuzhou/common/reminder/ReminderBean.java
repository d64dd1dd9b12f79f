/*
 * Serializable holder for one reminder: two item ids, a title and an alarm time. ReminderDbHelper
 * fills it column by column, AlarmReceiver builds it from JSON, and the getters feed the
 * notification and its tap intent.
 */
package com.galvovex.wuzhou.common.reminder;

import java.io.Serializable;

public class ReminderBean implements Serializable {
    private int  fileID;
    private long alarm;
    private int  linkID;
    private String title;

    public long getAlarm() {
        return alarm;
    }

    public int getFileID() {
        return fileID;
    }

    public int getLinkID() {
        return linkID;
    }

    public String getTitle() {
        return title;
    }

    public void setAlarm(long time) {
        this.alarm = time;
    }

    public void setFileId(int fileId) {
        this.fileID = fileId;
    }

    public void setLinkID(int linkID) {
        this.linkID = linkID;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
