package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.memberCenter.ui.MemberCentreTest;
import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;
import com.galvovex.wuzhou.memberCenter.ui.SignInTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

/**
 * The mall: the member tab's 小鹅通 entry opens the shop's home address, as the server's config
 * gives it, in the shop's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaoETongWebViewActivityTest {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void memberTabsShopEntryOpensTheShopAddress() throws Exception {
        // From the start, with the config's other member tab, whose strip holds the 小鹅通 entry.
        Activity home = StartDriver.startApp();
        ReaderApplication.getInstace().configBean.TopNewSetting.bottom_user_center_style = 1;
        NewLoginActivity login = SignInTest.signIn("13800000001", "secret123");
        assertTrue(StartDriver.idleUntil(login::isFinishing));
        MemberCentreTest.openMemberTab(home);
        View strip = StartDriver.find(home.getWindow().getDecorView(), view -> view.getId() == R.id.horizontalScollView && view.isShown());
        StartDriver.forgetTaps();
        NewsViewPagerFragmentTest.click(strip, "小鹅通");

        XiaoETongWebViewActivity mall = StartDriver.nextScreen(home, XiaoETongWebViewActivity.class);
        StartDriver.idle();
        WebView web = StartDriver.find(mall.getWindow().getDecorView(), WebView.class);
        assertEquals(AppServer.baseUrl().replace("/api", "/files/xiaoe.html"), shadowOf(web).getLastLoadedUrl());
        // The title and the config's icon colour show on the bar in the theme colour.
        assertEquals(Color.WHITE, mall.tv_title.getCurrentTextColor());
        assertEquals(Color.WHITE, Color.parseColor(mall.readApp.configBean.DetailsSetting.DetailTopSetting.imgColor));
    }
}
