package com.galvovex.wuzhou.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import server.AppServer;

/**
 * Reading an article: the list opens it by id, the page shows the server's counts and takes a
 * praise; picture, link and live articles open their own pages with the server's content.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        AppFlags.reset();
        // The theme colour, as the home screen applies it from the config.
        ReaderApplication.getInstace().themeColor = "#E60012";
    }

    @After
    public void tearDown() {
        AppFlags.reset();
        AppServer.stop();
    }

    @Test
    public void openArticleFromListAndPraise() throws Exception {
        // Article 1002 of the seed as a column list hands it on: one praise so far.
        Intent intent = openFromList("1002", "新建地铁线路今日开通试运营", "0");
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        NewsDetailService.NewsDetailActivity page = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
        // The count and the page come from two replies, in either order.
        assertTrue(StartDriver.idleUntil(() -> "1".contentEquals(page.praiseNumTV.getText())
                && shadowOf(page.mWebView).getLastLoadedUrl() != null));
        assertEquals(View.VISIBLE, page.praiseNumTV.getVisibility());
        String url = shadowOf(page.mWebView).getLastLoadedUrl();
        assertTrue(url, url.contains("aid=1002"));

        page.praiseBtn.performClick();
        assertTrue(StartDriver.idleUntil(() -> "2".contentEquals(page.praiseNumTV.getText())));
    }

    @Test
    public void pictureArticleShowsTheServersPictures() throws Exception {
        Intent intent = openFromList("1003", "图说：江边公园的早樱开了", "1");
        assertEquals(ImageViewActivity.class.getName(), intent.getComponent().getClassName());

        ImageViewActivity page = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        TextView count = page.findViewById(R.id.image_view_count);
        assertTrue(StartDriver.idleUntil(() -> "1/2".contentEquals(count.getText())));
        ((ViewPager) page.findViewById(R.id.image_view_pager)).setCurrentItem(1);
        StartDriver.idle();
        assertEquals("2/2", count.getText().toString());
    }

    @Test
    public void linkArticleLoadsTheServersLinkPage() throws Exception {
        // Member 101 of the seed reads it (a guest's page would next be told of the logout).
        StartDriver.signIn(StartDriver.READER_101);
        Intent intent = openFromList("1022", "专题：城市更新进行时", "4");
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        LinkAndAdvDetailService.LinkNewsDetailActivity page = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
        String linkPage = AppServer.baseUrl().replace("/api", "") + "/link_detail?newsid=1022_";
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(page.webView.getUrl()).startsWith(linkPage)));
    }

    @Test
    public void liveArticleShowsTheServersLiveItems() throws Exception {
        // The live article 1005 of the seed; its list item names the live event it shows.
        Intent intent = openFromList("1005", "直播：全市防汛工作新闻发布会", "6", "1005");
        assertEquals(LivingListItemDetailActivity.class.getName(), intent.getComponent().getClassName());

        LivingListItemDetailActivity page = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("发布会开始。")));
    }

    private static Intent openFromList(String fileId, String title, String articleType) {
        return openFromList(fileId, title, articleType, "0");
    }

    /** Opens the article as a column list opens its item; answers the screen it starts. */
    private static Intent openFromList(String fileId, String title, String articleType, String linkId) {
        Map<String, Object> item = new HashMap<>();
        item.put("linkID", linkId);
        item.put("fileID", fileId);
        item.put("columnID", "11");
        item.put("title", title);
        item.put("articleType", articleType);
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.openArticleWithType(app, item, null, null);
        return shadowOf(app).getNextStartedActivity();
    }
}
