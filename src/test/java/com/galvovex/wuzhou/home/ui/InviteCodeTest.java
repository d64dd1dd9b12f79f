package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;

import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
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
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.EventMessages;
import server.AppServer;

import java.time.Duration;

/** Job 9: the invite-code page, which asks the app for the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // The server's config, as the launcher loads it.
        CacheManager.getInstance().loadConfig(null);
        assertTrue(StartDriver.idleUntil(() -> ReaderApplication.getInstace().configresponse != null));
        EventBus.getDefault().removeAllStickyEvents();
        AppFlags.reset();
        SignInTest.forgetTaps();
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

        Intent next;
        do {
            next = shadowOf(page).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void anInviteCodeTakenAtRegistrationCountsForItsOwner() throws Exception {
        NewRegisterActivity2 register = SignInTest.register("13900000008", "abc12345", "A1B2");
        // The new member is signed in two seconds after the code is taken.
        assertTrue(StartDriver.idleUntil(() -> AppServer.smsCode("13900000008") == null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(StartDriver.idleUntil(register::isFinishing));

        SignInTest.forgetTaps();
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
        StartDriver.signIn(StartDriver.READER_101);
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "首页");
        StartDriver.idleUntil(() -> home.getCurrentTabSlideLayout() != null
                && StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains("积分商城"));
        NewsViewPagerFragmentTest.click(home.getCurrentTabSlideLayout(), "积分商城");
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        assertTrue(StartDriver.idleUntil(() -> pager.getCurrentFragment() instanceof HomeScoreMallFragment
                && pager.getCurrentFragment().getView() != null));

        // Once the first page is in, the page loads the mall column's address from the server, for
        // member 101 on this device.
        WebView web = find(pager.getCurrentFragment().getView());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(AppServer.baseUrl().replace("/api", "/files/mall.html?page=home&uid=101&xkydeviceid=")
                + ApiUrls.buildCommonParams().get("deviceID"), shadowOf(web).getLastLoadedUrl());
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
        Intent next;
        do {
            next = shadowOf(centre).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        // The score page loads its address, then asks the page for its data.
        HomeInviteCodeWebViewActivity page = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, next).setup().get();
        assertEquals("javascript:InitGetData()", loaded(page));
        String address = next.getStringExtra("url");
        assertTrue(address, address.startsWith(AppServer.baseUrl() + "/myScore?uid=101&"));
        String shown = StartDriver.fetch(address);
        assertTrue(shown, shown.contains("我的积分：120") && shown.contains("阅读文章 +2") && shown.contains("分享文章 +3"));
    }

    /** Opens the invite page as the member centre's invite entry does. */
    private static HomeInviteCodeWebViewActivity openInvitePage(String inviteCode, int inviteNum) {
        Intent intent = new Intent().putExtra("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum))
                .putExtra("columnName", "邀请码").putExtra("isInviteCode", "1");
        return Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, intent).setup().get();
    }

    /** The page's web view. */
    private static WebView webView(HomeInviteCodeWebViewActivity page) {
        return find(page.getWindow().getDecorView());
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = find(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    private static String loaded(HomeInviteCodeWebViewActivity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }
}
