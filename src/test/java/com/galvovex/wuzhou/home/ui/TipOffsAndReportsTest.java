package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.baoliao.ui.LinkBaoliaoDetailActivity;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.EventMessages;
import server.AppServer;

/**
 * Tip-offs and reports: the tip-off form's reporter page lists the server's reporters and reports
 * the one picked; a tip-off's page keeps its own comments past an ad it links; the report page of
 * an article opens with its title bar and the report form.
 */
@RunWith(RobolectricTestRunner.class)
public class TipOffsAndReportsTest {

    /** The reporters that the reporter page reports. */
    public final List<EventMessages.BaoLiaoReporterEvent> picked = new ArrayList<>();

    @Subscribe
    public void onReporter(EventMessages.BaoLiaoReporterEvent event) {
        picked.add(event);
    }

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_101);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AppServer.stop();
    }

    @Test
    public void pickedReporterIsReported() throws Exception {
        // The extras the tip-off form puts before any reporter is chosen.
        Intent intent = new Intent().putExtra("ReporterPageType", 0);
        BaoLiaoReporterSelectListActivity page = Robolectric.buildActivity(BaoLiaoReporterSelectListActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("记者小王")));
        assertTrue(StartDriver.visibleTexts(root).contains("跑政法口的记者"));

        NewsViewPagerFragmentTest.click(root, "记者小王");
        page.findViewById(R.id.baoliao_save).performClick();
        assertEquals(1, picked.size());
        assertEquals(201, picked.get(0).reporter.getReportId());
        assertTrue(page.isFinishing());
    }

    @Test
    public void tipOffOpensItsPage() throws Exception {
        // The extras the tip-off list puts for the seed's tip-off 6001.
        Intent intent = new Intent().putExtra("news_id", 6001).putExtra("article_type", "0");
        LinkBaoliaoDetailActivity page = Robolectric.buildActivity(LinkBaoliaoDetailActivity.class, intent).setup().get();
        String address = AppServer.baseUrl().replace("/api", "/tipOff_detail/6001_demo.html?");
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(page.webView.getUrl()).startsWith(address)));
    }

    @Test
    public void adLinkLeavesThePageItsOwnComments() throws Exception {
        // An ad linked from tip-off 6001's page opens on its own screen; the page's comments stay
        // the tip-off's.
        Intent intent = new Intent().putExtra("news_id", 6001).putExtra("article_type", "0");
        LinkBaoliaoDetailActivity page = Robolectric.buildActivity(LinkBaoliaoDetailActivity.class, intent).setup().get();
        String site = AppServer.baseUrl().replace("/api", "");
        // A tap after a pause, as a user makes it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, site + "/adv_detail?aid=3001&title=ad");
        assertEquals(3001, shadowOf(page).getNextStartedActivity().getIntExtra("news_id", 0));
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, site + "/showCommentPage");
        assertEquals(6001, shadowOf(page).getNextStartedActivity().getIntExtra("newsid", 0));
    }

    @Test
    public void articleReportIsPostedOnItsForm() throws Exception {
        // The extras the share panel puts for the article that is reported.
        Bundle bundle = new Bundle();
        bundle.putString("target", "2");
        bundle.putString("targetID", "1001");
        bundle.putString("targetType", "0");
        bundle.putString("columnID", "11");
        bundle.putString("reportTitle", "城市举办春季马拉松，两万人参赛");
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, new Intent().putExtras(bundle)).setup().get();
        String title = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao + "内容";
        assertTrue(StartDriver.visibleTexts(page).contains(title));
        String form = page.webView.getUrl();
        assertTrue(form, form.startsWith(AppServer.baseUrl().replace("/api", "/reportSubmitInfo/wzrbs_101_2_1001-11_0?reportTitle=")));

        // A reason picked, the page turns submit on; submit asks the page to post its form, and
        // the page tells the app.
        android.webkit.WebView web = (android.webkit.WebView) page.webView.getView();
        ReportActivity.JsBridge bridge = (ReportActivity.JsBridge) shadowOf(web).getJavascriptInterface("report_app");
        bridge.setTopTitle(3, "提交");
        StartDriver.idle();
        page.findViewById(R.id.baoliao_save).performClick();
        assertEquals("javascript:reportSubmit()", shadowOf(web).getLastLoadedUrl());
        bridge.submitSuccess(true);
        StartDriver.idle();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.baoliao_save).getVisibility());
    }
}
