package cn.talrolor.city;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.galvovex.wuzhou.common.reminder.AlarmReceiver;
import com.galvovex.wuzhou.common.reminder.ReminderBean;
import com.galvovex.wuzhou.common.reminder.ReminderDbHelper;

/**
 * Sets and cancels the alarms of live-broadcast reminders. Each alarm goes to AlarmReceiver with
 * the reminder as JSON under "intent_alarm"; the reminder's fileID is the alarm's request code, so
 * setting a reminder again replaces its alarm. The reminders themselves are kept in
 * ReminderDbHelper by the callers.
 */
public class ReminderScheduler {

    public static boolean isReminderSet(Context context, int fileId) {
        return ReminderDbHelper.getInstance(context).getReminderByFileId(fileId) != null;
    }

    /**
     * Sets the reminder's alarm for triggerAt (ms since the epoch).
     */
    public static void addReminder(Context context, ReminderBean reminder, long triggerAt) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(context, reminder));
    }

    /**
     * Sets the alarm of a stored reminder two minutes before its start (its alarm time), as the
     * tap that stored it set it.
     */
    public static void scheduleReminder(Context context, ReminderBean reminder) {
        addReminder(context, reminder, reminder.getAlarm() - 2 * 60 * 1000);
    }

    public static void schedule(Context context, ReminderBean reminder) {
        scheduleReminder(context, reminder);
    }

    public static void cancelReminder(Context context, ReminderBean reminder) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent(context, reminder));
        }
    }

    /**
     * A reminder has gone off: it is done, so it leaves the store.
     */
    public static void onReminderFired(Context context, ReminderBean reminder) {
        ReminderDbHelper.getInstance(context).deleteReminder(reminder);
    }

    private static PendingIntent pendingIntent(Context context, ReminderBean reminder) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra("intent_alarm", JSON.toJSONString(reminder));
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, reminder.getFileID(), intent, flags);
    }
}
