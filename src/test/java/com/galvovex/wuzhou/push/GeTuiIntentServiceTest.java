/*
 * Runs push messages through the real services: receive(...) hands a payload to GeTuiIntentService
 * the way the push SDK would and returns the one notification it posts. Tests then fire the
 * notification's saved intent at ReceiveGeTuiData. With isExistsHome false, the tap should start
 * SplashActivity. With it true, the tap should post a GeTuiDataEvent on the default EventBus,
 * which onGeTuiData collects into homeEvents. Other tests cover GetuiTransitActivity, a message
 * meant for one user id, and the push history list. tearDown resets the home flag and the cached
 * login, because tests change both.
 */
package com.galvovex.wuzhou.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.EventMessages;
import server.AppServer;

/**
 * Push: a pass-through message becomes a notification whose tap goes through ReceiveGeTuiData to
 * the launcher (app closed) or to the running home screen; a tap the SDK routes through
 * GetuiTransitActivity opens the article; the history lists the server's pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {

    /**
     * Collects the data of each GeTuiDataEvent posted while the test is registered, in the order
     * they arrive.
     */
    private final List<String> homeEvents = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onGeTuiData(EventMessages.GeTuiDataEvent event) {
        homeEvents.add(event.data);
    }

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
        app = RuntimeEnvironment.getApplication();
        // EventBus requires the registered object to have at least one @Subscribe method;
        // onGeTuiData is that method here.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        // The default bus is process-wide, so unregistering keeps this instance from receiving
        // events in later tests.
        EventBus.getDefault().unregister(this);
        // Tests set this flag to true, so it goes back to false for the next test.
        ReaderApplication.getInstace().isExistsHome = false;
        // Drops the "login" cache entry, so a sign-in done by one test is not seen by the next.
        ReaderApplication.getInstace().mCache.remove("login");
        AppServer.stop();
    }

    @Test
    public void messageIsNotifiedAndItsTapStartsTheAppOrReachesHome() {
        // A type-0 message. Its "ti" value is expected back as the notification's text.
        String payload = "{\"ti\":\"暴雨预警\",\"id\":42,\"ty\":0}";
        Notification notification = receive(payload);
        assertNotNull(notification);
        assertEquals("暴雨预警", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Robolectric's PendingIntent shadow gives the intent wrapped in the notification's tap
        // action, so the test can deliver it by hand.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ReceiveGeTuiData.class.getName(), tap.getComponent().getClassName());
        // Runs ReceiveGeTuiData as the tap would, with the home screen flagged absent.
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 1);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.getBooleanExtra("isFromManyGeTui", false));
        // The launcher gets the raw payload unchanged under "getuiData", and the flag says it came
        // from a push.
        assertEquals(payload, launch.getStringExtra("getuiData"));

        ReaderApplication.getInstace().isExistsHome = true;
        // A second start of the same intent, this time with the home flagged present, so start id
        // 2 follows the earlier 1.
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 2);
        assertEquals(List.of(payload), homeEvents);
        // With the home running, the tap must post exactly the one event and start no activity.
        // The splash intent was already taken off the queue above.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappedPushOpensItsArticleFromAColdStartAndWithTheHomeRunning() throws Exception {
        // App closed: the tap starts the launcher, and the home it opens shows the article.
        Intent tap = shadowOf(receive("{\"ti\":\"地铁新线开通\",\"id\":1002,\"ty\":0}").contentIntent).getSavedIntent();
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 1);
        // The splash intent that the tap started is what launches the app here, as on a cold
        // start.
        Activity home = StartDriver.startApp(shadowOf(app).getNextStartedActivity());
        assertArticle(home, 1002, "地铁新线开通");

        // Home running: the tap reaches it, and it opens the article.
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        tap = shadowOf(receive("{\"ti\":\"菜市场升级\",\"id\":1006,\"ty\":0}").contentIntent).getSavedIntent();
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 2);
        // The same home instance must open the second article, which shows the running-home path
        // rather than a new launch.
        assertArticle(home, 1006, "菜市场升级");
    }

    /** The article page that home opened last: the push's article, whose page it loads. */
    private static void assertArticle(Activity home, int id, String title) throws Exception {
        // Takes the next activity that the home started. Each call removes it from the queue, so
        // back-to-back checks see back-to-back starts.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getIntExtra("news_id", 0));
        assertEquals(title, open.getStringExtra("news_title"));
        NewsDetailService.NewsDetailActivity page = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, open).setup().get();
        // Waits until the web view has loaded a URL carrying this article, e.g. "aid=1002" for the
        // cold-start case.
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(shadowOf(page.mWebView).getLastLoadedUrl()).contains("aid=" + id)));
    }

    @Test
    public void messageForOneUserIsShownOnlyToThatUser() {
        // Carries a "uid", so the message is meant only for member 9999.
        String payload = "{\"ti\":\"只给会员\",\"id\":43,\"uid\":9999}";
        // Before 9999 signs in, no notification is posted. After updateAccountInfo with that uid,
        // one is.
        assertNull(receive(payload));
        ReaderApplication.getInstace().updateAccountInfo("{\"uid\":9999,\"sid\":\"s9999\"}");
        assertNotNull(receive(payload));
    }

    @Test
    public void transitOpensTheArticleWhenHomeRuns() {
        ReaderApplication.getInstace().isExistsHome = true;
        // The transit activity reads the message from "stringType", where the article id is under
        // "fileId", not "id".
        Intent intent = new Intent(app, GetuiTransitActivity.class)
                .putExtra("stringType", "{\"ty\":0,\"fileId\":1002,\"ti\":\"地铁\"}");
        GetuiTransitActivity transit = Robolectric.buildActivity(GetuiTransitActivity.class, intent).setup().get();
        Intent next = shadowOf(transit).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("fileId", 0));
        assertTrue(next.getBooleanExtra("isFromGeTui", false));
        // It passes the article on under "fileId" with isFromGeTui set, and finishes itself at
        // once.
        assertTrue(transit.isFinishing());
    }

    @Test
    public void historyListsTheServersPushesAndOpensOne() throws Exception {
        PushHistoryListActivity activity = Robolectric.buildActivity(PushHistoryListActivity.class,
                new Intent(app, PushHistoryListActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        String title = "新建地铁线路今日开通试运营";
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains(title)));
        // Taps the row with the pushed article's title. The detail page is expected to open with
        // that article's id, 1002, as news_id.
        NewsViewPagerFragmentTest.click(root, title);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1002, open.getIntExtra("news_id", 0));
    }

    /** Delivers payload as the push SDK does and answers the notification it posted, or null. */
    private Notification receive(String payload) {
        // The payload goes in as UTF-8 bytes, so its Chinese titles arrive intact for the text
        // check.
        GTTransmitMessage message = new GTTransmitMessage("app", "cid", app.getPackageName(), "task", "msg",
                payload.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(app, GeTuiIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE, message);
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // More than one posted notification fails here, so callers may rely on get(0) being the
        // only one.
        assertFalse(all.size() > 1);
        return all.isEmpty() ? null : all.get(0);
    }
}
