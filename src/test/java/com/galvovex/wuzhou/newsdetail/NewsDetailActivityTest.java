package com.galvovex.wuzhou.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.downTemplate.DownTemplateService;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivityTest;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AudioContentManager;
import server.AppServer;

/**
 * Reading an article: the list opens it by id, the page shows the server's counts and takes a
 * praise, and its reward link opens the pay dialog on an article that names no amount; picture,
 * link and live articles open their own pages with the server's content, and a document of
 * another site opens without the reader's ids; a site that the link page goes to by itself gets
 * no score-task bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // The theme colour, as the home screen applies it from the config.
        ReaderApplication.getInstace().themeColor = "#E60012";
    }

    @After
    public void tearDown() {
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
    public void articlePageWritesTheServersArticle() throws Exception {
        // The home screen readies the article template, as the manifest registers its service.
        Robolectric.buildService(DownTemplateService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(StartDriver.idleUntil(() -> ReaderApplication.getInstace().downloadedTemplate));
        NewsDetailService.NewsDetailActivity page = openArticle("1002", "新建地铁线路今日开通试运营");

        // The template's script asks the server at baseUrl for article aid, writes its title and
        // content into the page's text and hands the article to the page bridge.
        Uri address = Uri.parse(shadowOf(page.mWebView).getLastLoadedUrl());
        assertTrue(address.getPath(), new File(address.getPath()).isFile());
        String article = article(address);
        ((NewsDetailService.NewsDetailActivity.NewsDetailJsBridge) shadowOf(page.mWebView).getJavascriptInterface("tts_text")).getJsonStr(article);
        assertEquals("新建地铁线路今日开通试运营", page.detailResponse.title);
    }

    @Test
    public void rewardLinkOpensThePayDialogOnAnArticleWithoutAnAmount() throws Exception {
        StartDriver.signIn(StartDriver.READER_101);
        NewsDetailService.NewsDetailActivity page = openArticle("1002", "新建地铁线路今日开通试运营");
        // The seed's article names no praise amount.
        String article = article(Uri.parse(shadowOf(page.mWebView).getLastLoadedUrl()));
        ((NewsDetailService.NewsDetailActivity.NewsDetailJsBridge) shadowOf(page.mWebView).getJavascriptInterface("tts_text")).getJsonStr(article);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "apppayment://");
        StartDriver.idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pay_view_amount_tv)).getText().toString());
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
    public void linkArticleAndAdvertLoadTheServersPages() throws Exception {
        // Member 101 of the seed reads it (a guest's page would next be told of the logout).
        StartDriver.signIn(StartDriver.READER_101);
        Intent intent = openFromList("1022", "专题：城市更新进行时", "4");
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), intent.getComponent().getClassName());

        LinkAndAdvDetailService.LinkNewsDetailActivity page = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
        String linkPage = AppServer.baseUrl().replace("/api", "") + "/link_detail?newsid=1022_";
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(page.webView.getUrl()).startsWith(linkPage)));
        // The page shows itself only: no error, count or caption of its own over it.
        assertEquals(List.of(), StartDriver.visibleTexts(page));

        // An advert opens the server's page of the advert.
        Intent advert = openFromList("9001", "城市文化节", "8");
        LinkAndAdvDetailService.LinkNewsDetailActivity advertPage = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, advert).setup().get();
        String advPage = AppServer.baseUrl().replace("/api", "") + "/adv_detail?newsid=9001_";
        assertTrue(StartDriver.idleUntil(() -> String.valueOf(advertPage.webView.getUrl()).startsWith(advPage)));
    }

    @Test
    public void aDocumentOfAnotherSiteOpensWithoutTheReadersIds() throws Exception {
        StartDriver.signIn(StartDriver.READER_101);
        NewsDetailService.NewsDetailActivity article = openArticle("1002", "新建地铁线路今日开通试运营");
        // The article links to a document on another site.
        shadowOf(article.mWebView).getWebViewClient().shouldOverrideUrlLoading(article.mWebView, "downfile://https://outside.example/report.pdf");
        Intent intent = StartDriver.nextScreen(article);
        LinkAndAdvDetailService.LinkNewsDetailActivity page = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> page.webView.getUrl() != null));
        assertEquals("https://outside.example/report.pdf", page.webView.getUrl());
    }

    @Test
    public void anOutsidePageTheLinkPageGoesToByItselfGetsNoScoreTaskBridge() throws Exception {
        Intent intent = openFromList("1022", "专题：城市更新进行时", "4");
        LinkAndAdvDetailService.LinkNewsDetailActivity page = Robolectric.buildActivity(LinkAndAdvDetailService.LinkNewsDetailActivity.class, intent).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) page.webView.getView();

        // The reader types in a search box of the page, which sends it to another site.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertFalse(page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://outside.example/search?q=city"));
        assertNull(shadowOf(web).getJavascriptInterface("myScoreTask"));
    }

    @Test
    public void liveArticleShowsTheServersLiveItemsWhosePictureOpensTheGallery() throws Exception {
        // The live article 1005 of the seed; its list item names the live event it shows.
        Intent intent = openFromList("1005", "直播：全市防汛工作新闻发布会", "6", "1005");
        assertEquals(LivingListItemDetailActivity.class.getName(), intent.getComponent().getClassName());

        LivingListItemDetailActivity page = Robolectric.buildActivity(LivingListItemDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("发布会开始。")));
        // The shown tab, 直播, stands out from 评论.
        assertNotEquals(StartDriver.withText(root, "直播").getCurrentTextColor(), StartDriver.withText(root, "评论").getCurrentTextColor());
        // The second report carries two pictures; a tap on the second opens it.
        assertTrue(StartDriver.idleUntil(() -> root.findViewById(R.id.living_list_item_pic2) != null));
        root.findViewById(R.id.living_list_item_pic2).performClick();
        ImageGalleryActivity gallery = StartDriver.nextScreen(page, ImageGalleryActivity.class);
        StartDriver.idle();
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_page_header)).getText().toString());
    }

    @Test
    public void specialColumnShowsItsColumnsArticles() throws Exception {
        // A special item of a list names its column by linkID: here the seed's column 131.
        Intent intent = openFromList("1024", "专题：国内简讯", "3", "131");
        assertEquals(NewSpecialColumnActivity.class.getName(), intent.getComponent().getClassName());

        NewSpecialColumnActivity page = Robolectric.buildActivity(NewSpecialColumnActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("国内简讯19")));
    }

    @Test
    public void specialColumnShowsItsSubColumnsAndTheirArticles() throws Exception {
        // A special on the seed's column 13, whose sub-columns are 国内 and 国际.
        Map<String, Object> item = listItem("1025", "专题：时政要闻", "3", "13");
        item.put("abstract", "国内国际要闻汇总");
        NewSpecialColumnActivity page = Robolectric.buildActivity(NewSpecialColumnActivity.class, open(item)).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).containsAll(List.of("专题：时政要闻", "国内国际要闻汇总", "国内", "国际"))));

        // The list holds each sub-column's articles in turn, not the special column's own.
        ListView list = StartDriver.find(root, ListView.class);
        assertTrue(StartDriver.idleUntil(() -> titles(list).contains("国际航展开幕，多款新机亮相")));
        List<String> titles = titles(list);
        assertEquals(22, titles.size());
        assertTrue(titles.indexOf("多地出台措施支持中小企业发展") < titles.indexOf("国际航展开幕，多款新机亮相"));
        assertFalse(titles.contains("市政府常务会议研究部署重点工作"));

        // A tap on 国际 scrolls the list to its articles.
        GridView grid = root.findViewById(R.id.special_sub_column_grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        StartDriver.idle();
        assertTrue(StartDriver.visibleTexts(list).contains("国际航展开幕，多款新机亮相"));
    }

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("title")));
        }
        return titles;
    }

    @Test
    public void readAloudStartsWithThePagesText() throws Exception {
        NewsDetailService.NewsDetailActivity page = openOwnArticle();
        Uri address = Uri.parse(shadowOf(page.mWebView).getLastLoadedUrl());
        // The page asks for voice, and its template then offers the link that reads aloud.
        assertEquals("1", address.getQueryParameter("showvoice"));

        // Once loaded, the page's script hands over its text (title and content) split at each 。,
        // then the user taps the link.
        shadowOf(page.mWebView).getWebViewClient().onPageFinished(page.mWebView, address.toString());
        JsonObject article = new JsonParser().parse(article(address)).getAsJsonObject();
        String text = article.get("title").getAsString() + article.get("content").getAsString().replaceAll("<[^>]*>", "");
        ((NewsDetailService.NewsDetailActivity.NewsDetailJsBridge) shadowOf(page.mWebView).getJavascriptInterface("tts_text"))
                .getTTSTextNew(text.split("。"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, address.getQueryParameter("baseUrl") + "/clientplayvoice");
        assertTrue(StartDriver.idleUntil(() -> "1090".equals(AudioContentManager.getInstance().newsId)));
        assertTrue(AudioContentManager.getInstance().speaking);
        assertEquals("江堤绿道全线贯通江堤绿道今日全线贯通", AudioContentManager.getInstance().currentText);
    }

    @Test
    public void tappedSecondPictureOpensTheViewerOnIt() throws Exception {
        NewsDetailService.NewsDetailActivity page = openOwnArticle();
        Uri address = Uri.parse(shadowOf(page.mWebView).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, address.getQueryParameter("baseUrl") + "/image?index=1");
        ImageViewActivity viewer = StartDriver.nextScreen(page, ImageViewActivity.class);
        TextView count = viewer.findViewById(R.id.image_view_count);
        assertTrue(StartDriver.idleUntil(() -> "2/2".contentEquals(count.getText())));
    }

    @Test
    public void titleBarOfTheConfigHasTheBackThatClosesTheArticle() throws Exception {
        ReaderApplication.getInstace().configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping = true;
        NewsDetailService.NewsDetailActivity page = openArticle("1002", "新建地铁线路今日开通试运营");
        assertTrue(page.mLeftIv.isShown());
        page.mLeftIv.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * From the app's start, with read-aloud on in the config and the server's template readied as
     * the home screen has it: one's own article with two pictures, tapped in the 推荐 column.
     */
    private static NewsDetailService.NewsDetailActivity openOwnArticle() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"articles\":[{\"fileID\":1090,\"columnID\":11,"
                + "\"title\":\"江堤绿道全线贯通\",\"abstract\":\"\",\"articleType\":0,\"publishTime\":\"2026-12-11 08:00:00\","
                + "\"content\":\"<p>江堤绿道今日全线贯通。</p><p><img src=\\\"/files/greenway-1.jpg\\\"></p>"
                + "<p>沿线新栽樱花两千株。</p><p><img src=\\\"/files/greenway-2.jpg\\\"></p>\"}]}");
        ReaderApplication.getInstace().configBean.DetailsSetting.isShowSpeechTSS = "1";
        Robolectric.buildService(DownTemplateService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(StartDriver.idleUntil(() -> ReaderApplication.getInstace().downloadedTemplate));
        View list = NewsViewPagerFragmentTest.openTab(home, "推荐", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(list).contains("江堤绿道全线贯通")));
        NewsColumnListActivityTest.tapRow(list, "江堤绿道全线贯通");
        NewsDetailService.NewsDetailActivity page = StartDriver.nextScreen(home, NewsDetailService.NewsDetailActivity.class);
        assertTrue(StartDriver.idleUntil(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null));
        return page;
    }

    /** The article that the template's script asks of the server at the page's address. */
    public static String article(Uri address) throws IOException {
        return StartDriver.fetch(address.getQueryParameter("baseUrl") + "/api/getArticle?sid="
                + address.getQueryParameter("sid") + "&aid=" + address.getQueryParameter("aid"));
    }

    /** Article fileId of column 11, opened as its list opens it, once its page is loading. */
    public static NewsDetailService.NewsDetailActivity openArticle(String fileId, String title) throws InterruptedException {
        NewsDetailService.NewsDetailActivity page = Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class,
                openFromList(fileId, title, "0")).setup().get();
        assertTrue(StartDriver.idleUntil(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null));
        return page;
    }

    private static Intent openFromList(String fileId, String title, String articleType) {
        return openFromList(fileId, title, articleType, "0");
    }

    private static Intent openFromList(String fileId, String title, String articleType, String linkId) {
        return open(listItem(fileId, title, articleType, linkId));
    }

    /** An item of column 11's list, as the list hands it on. */
    private static Map<String, Object> listItem(String fileId, String title, String articleType, String linkId) {
        Map<String, Object> item = new HashMap<>();
        item.put("linkID", linkId);
        item.put("fileID", fileId);
        item.put("columnID", "11");
        item.put("title", title);
        item.put("articleType", articleType);
        return item;
    }

    /** Opens the item as a column list opens it; answers the screen it starts. */
    private static Intent open(Map<String, Object> item) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.openArticleWithType(app, item, null, null);
        return shadowOf(app).getNextStartedActivity();
    }
}
