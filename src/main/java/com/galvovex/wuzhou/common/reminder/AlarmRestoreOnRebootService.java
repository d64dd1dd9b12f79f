/*
 * Re-registers stored reminders when started. onStartCommand reads every row that getAllReminders
 * returns (non-zero fileId and a title) and hands each one to ReminderScheduler.scheduleReminder
 * with the application context.
 */
package com.galvovex.wuzhou.common.reminder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.talrolor.city.Logger;
import cn.talrolor.city.ReminderScheduler;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmRestoreOnRebootService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);

        Logger.logInfo("AlarmRestoreOnRebootService", "System rebooted: service refreshing reminders");

        for (ReminderBean reminder : ReminderDbHelper.getInstance().getAllReminders()) {
            ReminderScheduler.scheduleReminder(getApplicationContext(), reminder);
        }

        // Not sticky: if the process is killed, the system does not restart the service to repeat
        // this pass.
        return START_NOT_STICKY;
    }
}
