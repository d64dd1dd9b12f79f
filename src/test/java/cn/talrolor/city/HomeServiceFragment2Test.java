package cn.talrolor.city;

import static com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest.click;
import static com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.service.HomeServiceWebViewActivity;
import com.galvovex.wuzhou.home.ui.service.ServiceComonActivityK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import server.AppServer;

/**
 * Service pages: a service column shows the server's service groups and their entries; a link
 * entry opens its web page, and an entry of a style that the service screen hosts opens there
 * with its own content. A link of the page to an app that the device lacks leaves the page open,
 * and a page of another site that it opens, or that its web view goes to by itself, gets no
 * score-task bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServiceFragment2Test {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void serviceColumnListsItsEntriesAndOpensThem() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        View grid = openTab(home, "便民服务", HomeServiceFragment2.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(grid).contains("在线问答")));
        List<String> texts = StartDriver.visibleTexts(grid);
        assertTrue(texts.toString(), texts.indexOf("生活缴费") < texts.indexOf("水费查询"));

        click(grid, "水费查询");
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeServiceWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppServer.baseUrl().replace("/api", "/files/water.html"), web.getStringExtra("url"));
        // The page opens on its title over the web page, its error and restriction views hidden.
        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("url"), shadowOf(StartDriver.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertEquals(List.of("水费查询"), StartDriver.visibleTexts(page));

        // The ask-bar entry opens the service screen with the ask bars of its own column.
        click(grid, "在线问答");
        ServiceComonActivityK service = StartDriver.nextScreen(home, ServiceComonActivityK.class);
        View root = service.getWindow().getDecorView();
        assertTrue(StartDriver.visibleTexts(root).toString(), StartDriver.idleUntil(
                () -> StartDriver.visibleTexts(root).contains("对话社保局：参保缴费问答")));
        assertTrue(StartDriver.visibleTexts(root).contains("在线问答"));
        assertFalse(StartDriver.visibleTexts(root).contains("对话交通局：出行难题一起解"));
    }

    @Test
    public void linkToAnAppTheDeviceLacksKeepsThePage() throws Exception {
        StartDriver.startHost();
        Intent intent = new Intent().putExtra("url", AppServer.baseUrl().replace("/api", "/files/water.html"));
        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, intent).setup().get();
        // As on a device, an intent that no app takes fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        com.tencent.smtt.sdk.WebView web = StartDriver.find(page.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/scan"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void anOutsidePageGetsNoScoreTaskBridge() throws Exception {
        StartDriver.startHost();
        Intent intent = new Intent().putExtra("url", AppServer.baseUrl().replace("/api", "/files/water.html"));
        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView web = StartDriver.find(page.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        assertNotNull(shadowOf((WebView) web.getView()).getJavascriptInterface("myScoreTask"));

        // The page links to another site, which loads in place.
        web.getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/pay.html");
        assertEquals("https://outside.example/pay.html", web.getUrl());
        assertNull(shadowOf((WebView) web.getView()).getJavascriptInterface("myScoreTask"));
    }

    @Test
    public void anOutsidePageTheWebViewOpensByItselfGetsNoScoreTaskBridge() throws Exception {
        StartDriver.startHost();
        Intent intent = new Intent().putExtra("url", AppServer.baseUrl().replace("/api", "/files/water.html"));
        HomeServiceWebViewActivity page = Robolectric.buildActivity(HomeServiceWebViewActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView web = StartDriver.find(page.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);

        // The reader types in a search box of the page, which sends it to another site.
        shadowOf((WebView) web.getView()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/search?q=water"));
        assertNull(shadowOf((WebView) web.getView()).getJavascriptInterface("myScoreTask"));
    }
}
