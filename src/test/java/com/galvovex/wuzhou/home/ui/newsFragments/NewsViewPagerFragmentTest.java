package com.galvovex.wuzhou.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.activites.ui.SportDetailFragment;
import com.galvovex.wuzhou.ai.AiFragment;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.HomeWebViewFragment;
import com.galvovex.wuzhou.home.ui.XiaoETongWebViewFragment;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.tvcast.ui.TvCastVideoDetailsFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talrolor.city.AppFlags;
import server.AppServer;

/**
 * Browse a column's news from the home screen: the column's pager holds a page for each of the
 * server's sub-columns, its tab strip names them, and each page lists that sub-column's articles
 * and adverts, again on a pull or a second tap of its tab, with tabs for its own sub-columns, the server's
 * blocks among them and each read article greyed; a subscription block's card opens its column,
 * though the column has no picture, and a tap on the header of a block left without articles
 * keeps the list; a web or shop sub-column loads its page whether its tab is tapped or it was made
 * beside the shown one; a TV cast video sub-column lists its own videos, and a video sub-column kept
 * for a user group asks a guest to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsViewPagerFragmentTest {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void homeColumnPagesListEachSubColumnsArticles() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        click(home.getWindow().getDecorView(), "首页");
        StartDriver.idleUntil(() -> home.getCurrentNewsViewPagerFragment() != null
                && home.getCurrentNewsViewPagerFragment().getCurrentFragment() != null);
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        List<String> tabs = new ArrayList<>();
        pager.columns.forEach(c -> tabs.add(c.columnName));
        assertEquals(List.of("推荐", "本地", "时政", "视频", "服务"), tabs.subList(0, 5));
        StartDriver.idleUntil(() -> titles(pager.getCurrentFragment()).contains("城市举办春季马拉松，两万人参赛"));
        assertTrue(titles(pager.getCurrentFragment()).toString(),
                titles(pager.getCurrentFragment()).contains("城市举办春季马拉松，两万人参赛"));

        // The column's advert is a row among its news, and opens the advert's page.
        NewsColumnListActivityTest.tapRow(pager.getCurrentFragment().getView(), "城市文化节");
        Intent advert = StartDriver.nextScreen(home);
        assertEquals(LinkAndAdvDetailService.LinkNewsDetailActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals(9001, advert.getIntExtra("news_id", 0));

        List<String> strip = StartDriver.visibleTexts(home.getCurrentTabSlideLayout());
        assertEquals(tabs.subList(0, 5), strip.subList(0, 5));

        // News published since comes on a pull, and on tapping the shown tab again (under the advert).
        publish(1901, 11, "暴雨预警解除，全市恢复正常通行");
        pull(StartDriver.find(pager.getCurrentFragment().getView(), ListView.class));
        assertTrue(StartDriver.idleUntil(() -> titles(pager.getCurrentFragment()).contains("暴雨预警解除，全市恢复正常通行")));
        publish(1902, 11, "城市图书馆延长夜间开放时间");
        click(home.getCurrentTabSlideLayout(), "推荐");
        assertTrue(StartDriver.idleUntil(() -> titles(pager.getCurrentFragment()).get(1).equals("城市图书馆延长夜间开放时间")));

        // A column with sub-columns shows them as tabs; a tab lists its own news.
        click(home.getCurrentTabSlideLayout(), "时政");
        StartDriver.idleUntil(() -> titles(pager.getCurrentFragment()).contains("人大代表走进社区听民意"));
        assertEquals(2, pager.getCurrentPosition());
        assertEquals(List.of("人大代表走进社区听民意", "市政府常务会议研究部署重点工作"), titles(pager.getCurrentFragment()));
        View page = pager.getCurrentFragment().getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).containsAll(List.of("国内", "国际"))));
        click(page, "国际");
        assertTrue(StartDriver.idleUntil(() -> titles(pager.getCurrentFragment()).size() == 2
                && !titles(pager.getCurrentFragment()).contains("人大代表走进社区听民意")));
    }

    @Test
    public void webAndShopSubColumnsLoadTheirPagesHoweverReached() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\": ["
                + shopColumn(18, "好物商城") + "," + shopColumn(19, "知识店铺") + "]}");
        // The web column, made while its neighbour 视频 is shown, loads once it is shown: the
        // server's page of column 15 (its link on the server).
        openTab(home, "视频", Fragment.class);
        click(home.getCurrentTabSlideLayout(), "服务");
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        assertTrue(StartDriver.idleUntil(() -> pager.getCurrentFragment() instanceof HomeWebViewFragment));
        Uri page = Uri.parse(String.valueOf(lastLoaded(pager.getCurrentFragment())));
        assertEquals(AppServer.baseUrl().replace("/api", "/columnLink_detail"), page.buildUpon().clearQuery().toString());
        assertEquals("15_wzrbs", page.getQueryParameter("newsid"));

        // A shop column loads its shop when its tab is tapped, and so does its neighbour, made
        // meanwhile, once it is shown.
        Fragment shop = openTab(home, "好物商城", XiaoETongWebViewFragment.class);
        assertTrue(StartDriver.idleUntil(() -> AppServer.baseUrl().replace("/api", "/files/xiaoe-18.html").equals(lastLoaded(shop))));
        click(home.getCurrentTabSlideLayout(), "知识店铺");
        assertTrue(StartDriver.idleUntil(() -> pager.getCurrentFragment() instanceof XiaoETongWebViewFragment && pager.getCurrentFragment() != shop));
        assertEquals(AppServer.baseUrl().replace("/api", "/files/xiaoe-19.html"), lastLoaded(pager.getCurrentFragment()));
        // Tapped again after the pager has dropped its view, the shop loads once more.
        click(home.getCurrentTabSlideLayout(), "推荐");
        click(home.getCurrentTabSlideLayout(), "好物商城");
        assertTrue(StartDriver.idleUntil(() -> AppServer.baseUrl().replace("/api", "/files/xiaoe-18.html").equals(lastLoaded(pager.getCurrentFragment()))));
    }

    /** A shop column of the home column, its link a shop page on the server. */
    private static String shopColumn(int id, String name) {
        return StartDriver.column(id, 1, name, "外链").replace("\"linkUrl\":\"\"", "\"linkUrl\":\"/files/xiaoe-" + id + ".html\"");
    }

    /** The address that the web view of a page last loaded, or null before any. */
    private static String lastLoaded(Fragment page) {
        WebView web = page.getView() == null ? null : StartDriver.find(page.getView(), WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aiAndSportSubColumnsOnTheServersHostOpenTheirPages() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\":[{\"columnID\":18,\"parentID\":1,"
                + "\"columnName\":\"体育\",\"columnStyle\":\"外链\",\"isHide\":0,\"linkUrl\":\"/files/getSportInfo?id=9001\"}]}");
        openTab(home, "AI助手", AiFragment.class);
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        click(home.getCurrentTabSlideLayout(), "体育");
        assertTrue(String.valueOf(pager.getCurrentFragment()), StartDriver.idleUntil(() -> pager.getCurrentFragment() instanceof SportDetailFragment
                && StartDriver.visibleTexts(pager.getCurrentFragment().getView()).toString().contains("城市马拉松")));
    }

    @Test
    public void tvCastVideoSubColumnListsItsVideos() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\":[" + StartDriver.column(18, 1, "电视", "视频")
                .replace("}", ",\"videoType\":1}") + "],\"articles\":[" + StartDriver.article(7003, 18, "今晚城市新闻联播") + "]}");
        Fragment page = openTab(home, "电视", TvCastVideoDetailsFragment.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page.getView()).contains("今晚城市新闻联播")));
    }

    @Test
    public void groupVideoSubColumnAsksAGuestToLogIn() throws Exception {
        AppFlags.isLogin = false;
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\":[" + StartDriver.column(18, 1, "电视", "视频")
                .replace("}", ",\"accessType\":1,\"allowUserGroupID\":\"2\"}") + "]}");
        Fragment page = openTab(home, "电视", NewsColumnRvListFragment.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page.getView()).contains(home.getString(R.string.column_restrict_hint))));
    }

    @Test
    public void aReadRowIsGreyedOnReturnAndTheColumnsBlockOpensItsArticle() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"articles\":[" + StartDriver.article(7001, 11, "江滨公园夜景灯光点亮")
                .replace("\"abstract\":\"\"", "\"source\":\"" + "城市晚报融媒体中心".repeat(12) + "\",\"countClick\":3456,\"pic1\":\"/files/sakura-1.jpg\"")
                + "," + StartDriver.article(7002, 99, "老街改造：青石板路回来了") + "],\"recBlocks\":[{\"recID\":1,\"columnID\":11,"
                + "\"recName\":\"城市专题\",\"position\":2,\"articles\":[7002]}]}");
        View page = openTab(home, "推荐", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).containsAll(List.of("江滨公园夜景灯光点亮", "城市专题", "老街改造：青石板路回来了"))));

        // A source too long for its line gives way to its time, which ends before the counts.
        View row = StartDriver.rowOf(StartDriver.find(page, ListView.class), "江滨公园夜景灯光点亮");
        int[] time = new int[2], counts = new int[2];
        row.findViewById(R.id.tv_news_item_publish_time).getLocationInWindow(time);
        row.findViewById(R.id.img_comment_ico).getLocationInWindow(counts);
        assertTrue(time[0] + row.findViewById(R.id.tv_news_item_publish_time).getWidth() <= counts[0]);

        // The block under the row (the seed's advert heads the list) opens its own article.
        click(page, "老街改造：青石板路回来了");
        assertEquals(7002, StartDriver.nextScreen(home).getIntExtra("news_id", 0));

        // The row read on its page shows its read mark once the reader is back on the list.
        int grey = home.getColor(R.color.dark_gray);
        assertNotEquals(grey, StartDriver.withText(page, "江滨公园夜景灯光点亮").getCurrentTextColor());
        NewsColumnListActivityTest.tapRow(page, "江滨公园夜景灯光点亮");
        Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, StartDriver.nextScreen(home)).setup().pause().stop().destroy();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(page, "江滨公园夜景灯光点亮").getCurrentTextColor() == grey));
    }

    @Test
    public void aSubscriptionCardWithoutPictureOpensItsColumn() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"subscriptions\":[{\"cid\":503,\"columnID\":503,"
                + "\"columnName\":\"城市夜话\"}],\"recBlocks\":[{\"recID\":2,\"columnID\":11,\"recName\":\"推荐订阅\","
                + "\"position\":1,\"subscriptions\":[503]}]}");
        View page = openTab(home, "推荐", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("城市夜话")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(page, "城市夜话");
        assertEquals("503", StartDriver.nextScreen(home).getStringExtra("cid"));
    }

    @Test
    public void aTapOnTheHeaderOfABlockWithoutArticlesKeepsTheList() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"recBlocks\":[{\"recID\":3,\"columnID\":11,"
                + "\"recName\":\"城市专题\",\"position\":1,\"articles\":[]}]}");
        View page = openTab(home, "推荐", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("城市专题")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        click(page, "城市专题");
        assertNull(StartDriver.nextScreen(home));
    }

    /** The article titles that a page's list holds. */
    private static List<String> titles(Fragment page) {
        List<String> titles = new ArrayList<>();
        View view = page == null ? null : page.getView();
        ListView list = view == null ? null : StartDriver.find(view, ListView.class);
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Map) {
                titles.add(String.valueOf(((Map<?, ?>) list.getAdapter().getItem(i)).get("title")));
            }
        }
        return titles;
    }

    /** Pulls the list down from its top and lets go, as a reader asks for fresh news. */
    private static void pull(ListView list) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1200, 0));
    }

    /** Publishes an article of the column on the running server, as its editors do. */
    private static void publish(int fileId, int columnId, String title) throws Exception {
        Field store = AppServer.class.getDeclaredField("store");
        store.setAccessible(true);
        synchronized (AppServer.class) {
            ((JsonObject) store.get(null)).getAsJsonArray("articles").add(new JsonParser().parse(StartDriver.article(fileId, columnId, title)));
        }
    }

    /** Taps 首页, then its tab of this name, and answers the tab's page once it is current, of type and laid out. */
    public static <T extends Fragment> T openTab(HomeActivityNew home, String tab, Class<T> type) throws InterruptedException {
        click(home.getWindow().getDecorView(), "首页");
        assertTrue(StartDriver.idleUntil(() -> home.getCurrentTabSlideLayout() != null
                && StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains(tab)));
        click(home.getCurrentTabSlideLayout(), tab);
        assertTrue(StartDriver.idleUntil(() -> type.isInstance(home.getCurrentNewsViewPagerFragment().getCurrentFragment())
                && home.getCurrentNewsViewPagerFragment().getCurrentFragment().getView() != null));
        return type.cast(home.getCurrentNewsViewPagerFragment().getCurrentFragment());
    }

    /** Taps the shown view with this text, or its clickable parent. */
    public static void click(View root, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                StartDriver.idle();
                return;
            }
        }
        throw new AssertionError("no shown view reads " + text + ": " + StartDriver.visibleTexts(root));
    }
}
