package com.galvovex.wuzhou.common.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.newsdetail.LivingListItemDetailActivity;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.AppServer;

/**
 * Reminders: a stored live reminder gets its alarm back after a reboot; when the alarm goes off the
 * receiver shows the "live starting" notification that opens the live page, and the reminder is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderDbHelperTest {

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void storedReminderIsRestoredFiresAndLeavesTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReminderBean reminder = new ReminderBean();
        reminder.setFileId(501);
        reminder.setLinkID(1005);
        reminder.setTitle("防汛发布会直播");
        reminder.setAlarm(System.currentTimeMillis() + 60000);
        ReminderDbHelper.getInstance(app).saveReminder(reminder);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartDriver.idle();
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals(AlarmRestoreOnRebootService.class.getName(), restore.getComponent().getClassName());
        Robolectric.buildService(AlarmRestoreOnRebootService.class, restore).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(reminder.getAlarm(), alarm.getTriggerAtMs());

        alarm.operation.send();
        StartDriver.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(501);
        assertNotNull(notification);
        assertEquals("防汛发布会直播", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LivingListItemDetailActivity.class.getName(), open.getComponent().getClassName());
        SeeLiving live = (SeeLiving) open.getSerializableExtra("seeLiving");
        assertEquals("1005", live.linkID);
        assertNull(ReminderDbHelper.getInstance(app).getReminderByFileId(501));
    }
}
