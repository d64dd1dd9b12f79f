/*
 * Robolectric tests of live reminders, each run against a local server that is started before the
 * test and stopped after it. The first test works through the real screens: it taps 提醒我 on a
 * subscription's live row, checks the alarm that gets scheduled, and cancels it with a second tap.
 * It then sets the reminder again, fires it, and reads the notification. The second test writes a
 * reminder straight into the store, sends the boot broadcast, and runs the restore service by
 * hand. Firing the restored alarm must post a notification that opens the live page and must empty
 * the store entry.
 */
package com.galvovex.wuzhou.common.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivityTest;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.newsdetail.LivingListItemDetailActivity;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;
import com.galvovex.wuzhou.subscribe.ui.SubDetailActivityK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import server.AppServer;

/**
 * Reminders: a stored live reminder gets its alarm back after a reboot; when the alarm goes off the
 * receiver shows the "live starting" notification that opens the live page, and the reminder is done.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderDbHelperTest {

    /**
     * Every test needs the host and its seeded server before any screen is built.
     */
    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    /**
     * Stops the server, so the next test's startHost begins from the seed again.
     */
    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void liveRowsReminderIsSetFiresAndIsCancelledByASecondTap() throws Exception {
        // A live of the subscription 城市发布 that starts in two hours, on the home's 订阅 tab.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // Pins the zone of the minute strings, so the written times do not depend on the default
        // zone of the machine running the test.
        minute.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Rounds the current time down to a whole minute and adds 120 minutes. For example,
        // 10:00:37 becomes 12:00:00.000. The strings written below keep only minutes, so an
        // unrounded start would not survive the round trip, and the exact comparison on the
        // trigger time would fail.
        long start = (System.currentTimeMillis() / 60000 + 120) * 60000;
        // The seed holds one column and one article, 1501, whose start and end strings are an hour
        // apart. The home opens with only that column.
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\":[" + StartDriver.column(18, 1, "订阅", "订阅") + "],"
                + "\"articles\":[{\"fileID\":1501,\"columnID\":501,\"title\":\"直播：新图书馆开馆仪式\",\"articleType\":6,"
                + "\"linkID\":1501,\"直播开始时间\":\"" + minute.format(new Date(start)) + "\",\"直播结束时间\":\""
                + minute.format(new Date(start + 3600000)) + "\"}]}");
        // Waits for the subscription list to show 城市发布, then opens its detail page, whose article
        // list must offer 提醒我 before anything is tapped.
        View subscriptions = NewsViewPagerFragmentTest.openTab(home, "订阅", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(subscriptions).contains("城市发布")));
        NewsColumnListActivityTest.tapRow(subscriptions, "城市发布");
        SubDetailActivityK page = StartDriver.nextScreen(home, SubDetailActivityK.class);
        View articles = page.findViewById(R.id.sub_detail_xrv);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(articles).contains("提醒我")));
        Application app = RuntimeEnvironment.getApplication();
        // The shadow's alarm queue is what the next lines inspect; nothing is actually scheduled
        // on a device.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        NewsViewPagerFragmentTest.click(articles, "提醒我");
        // The alarm is set two minutes before the start: start minus 120000 ms, so a 12:00 start
        // triggers at 11:58.
        assertEquals(start - 120000, alarms.getNextScheduledAlarm().getTriggerAtMs());
        // After the first tap the row reads 已设置提醒. Tapping it again must both remove the pending
        // alarm and delete the stored row for 1501.
        NewsViewPagerFragmentTest.click(articles, "已设置提醒");
        assertNull(alarms.getNextScheduledAlarm());
        assertNull(ReminderDbHelper.getInstance(app).getReminderByFileId(1501));

        // Sets the reminder again, then sends the alarm's PendingIntent directly instead of
        // advancing the clock to its trigger time.
        NewsViewPagerFragmentTest.click(articles, "提醒我");
        alarms.getNextScheduledAlarm().operation.send();
        // Lets the receiver's work on the main looper run before the notification is read.
        StartDriver.idle();
        // The notification is looked up by the article's file id, 1501.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1501);
        assertEquals("直播：新图书馆开馆仪式", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void storedReminderIsRestoredFiresAndLeavesTheStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReminderBean reminder = new ReminderBean();
        reminder.setFileId(501);
        reminder.setLinkID(1005);
        reminder.setTitle("防汛发布会直播");
        // The stored value is what the restore turns into a trigger, by subtracting 120000 ms, as
        // checked below.
        reminder.setAlarm(System.currentTimeMillis() + 60000);
        ReminderDbHelper.getInstance(app).saveReminder(reminder);

        // Robolectric does not run the boot receiver's service on its own. The test reads the
        // started intent and builds the service with it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartDriver.idle();
        Intent restore = shadowOf(app).getNextStartedService();
        assertEquals(AlarmRestoreOnRebootService.class.getName(), restore.getComponent().getClassName());
        // Runs the service's create and then one start command, with flags 0 and startId 1.
        Robolectric.buildService(AlarmRestoreOnRebootService.class, restore).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        // Two minutes before the start, as the tap on 提醒我 sets it.
        assertEquals(reminder.getAlarm() - 120000, alarm.getTriggerAtMs());

        // Fires the restored alarm by sending its PendingIntent, then idles so the receiver can
        // post the notification.
        alarm.operation.send();
        StartDriver.idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(501);
        assertNotNull(notification);
        assertEquals("防汛发布会直播", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved intent of the notification's content PendingIntent shows what a tap on it
        // opens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LivingListItemDetailActivity.class.getName(), open.getComponent().getClassName());
        // The live page receives a SeeLiving whose linkID is the stored 1005, turned into a
        // string.
        SeeLiving live = (SeeLiving) open.getSerializableExtra("seeLiving");
        assertEquals("1005", live.linkID);
        // Firing removes the reminder from the store.
        assertNull(ReminderDbHelper.getInstance(app).getReminderByFileId(501));
    }
}
