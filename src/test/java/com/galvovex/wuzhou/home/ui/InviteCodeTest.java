package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;
import com.galvovex.wuzhou.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.wuzhou.memberCenter.ui.SignInTest;
import com.galvovex.wuzhou.userCenter.UserCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ScoreTaskJsBridge;
import server.AppServer;

import java.time.Duration;

/** Invite code: the invite-code page, which asks the app for the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.loadConfig();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void invitePageIsGivenTheMembersInviteCode() throws Exception {
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));

        HomeInviteCodeWebViewActivity page = openInvitePage("A1B2", 0);
        WebView web = webView(page);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "checkuserlogin://");
        StartDriver.idle();

        // The page is handed the member's invite code, then their name, mobile and id.
        assertEquals("javascript: clientCallHtml('城市读者','13800000001','101')", loaded(page));
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        HomeInviteCodeWebViewActivity page = openInvitePage("", 0);
        WebView web = webView(page);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "checkuserlogin://");

        assertEquals(NewLoginActivity.class.getName(), StartDriver.nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void onlyTheAppsOwnPagesReachTheBridge() throws Exception {
        HomeInviteCodeWebViewActivity page = openInvitePage("", 0);
        WebView web = webView(page);
        ((ScoreTaskJsBridge) shadowOf(web).getJavascriptInterface("myScoreTask")).login();
        assertEquals(NewLoginActivity.class.getName(), StartDriver.nextScreen(page).getComponent().getClassName());

        // The page links to another site, which loads in place without the bridge.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/task.html");
        assertEquals("https://outside.example/task.html", loaded(page));
        assertNull(shadowOf(web).getJavascriptInterface("myScoreTask"));
    }

    @Test
    public void anInviteCodeTakenAtRegistrationCountsForItsOwner() throws Exception {
        NewRegisterActivity2 register = SignInTest.register("13900000008", "abc12345", "A1B2");
        // The new member is signed in two seconds after the code is taken.
        assertTrue(StartDriver.idleUntil(() -> AppServer.smsCode("13900000008") == null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(StartDriver.idleUntil(register::isFinishing));

        StartDriver.forgetTaps();
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        assertEquals(1, ReaderApplication.getInstace().getAccountInfo().getInviteNum());
    }

    @Test
    public void theOpenPageTakesASignInOnce() throws Exception {
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        openInvitePage("A1B2", 0);

        // As the home screen tells the screens of a sign-in: the page takes the event and the
        // post returns.
        EventBus.getDefault().postSticky(new EventMessages.LoginEvent(ReaderApplication.getInstace().getAccountInfo()));
        assertNull(EventBus.getDefault().getStickyEvent(EventMessages.LoginEvent.class));
    }

    @Test
    public void scoreMallTabLoadsTheMallForTheMember() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        HomeScoreMallFragment mall = NewsViewPagerFragmentTest.openTab(home, "积分商城", HomeScoreMallFragment.class);

        // Once the first page is in, the page loads the mall column's address from the server, for
        // this device; a guest who then signs in at the login screen gets it again as member 101.
        WebView web = StartDriver.find(mall.getView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        assertEquals(AppServer.baseUrl().replace("/api", "/files/mall.html?page=home&xkydeviceid=")
                + ApiUrls.buildCommonParams().get("deviceID") + "&uid=101", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void scoreOpensTheMembersScorePage() throws Exception {
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
        StartDriver.idle();
        // The member looks the page over before tapping their score.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        centre.findViewById(R.id.user_header_jifen_iv).performClick();
        Intent next = StartDriver.nextScreen(centre);
        // The score page loads its address, then asks the page for its data.
        HomeInviteCodeWebViewActivity page = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, next).setup().get();
        assertEquals("javascript:InitGetData()", loaded(page));
        String address = next.getStringExtra("url");
        assertTrue(address, address.startsWith(AppServer.baseUrl() + "/myScore?uid=101&"));
    }

    /** Opens the invite page as the member centre's invite entry does. */
    private static HomeInviteCodeWebViewActivity openInvitePage(String inviteCode, int inviteNum) {
        Intent intent = new Intent().putExtra("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum))
                .putExtra("columnName", "邀请码").putExtra("isInviteCode", "1");
        return Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, intent).setup().get();
    }

    /** The page's web view. */
    private static WebView webView(HomeInviteCodeWebViewActivity page) {
        return StartDriver.find(page.getWindow().getDecorView(), WebView.class);
    }

    private static String loaded(HomeInviteCodeWebViewActivity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }
}
