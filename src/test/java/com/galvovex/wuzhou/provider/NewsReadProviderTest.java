/*
 * Checks the device-side read, praise and favourite stores against real screens and the test
 * server. The read(...) helper opens articles through the detail test's opener; the history,
 * course and book lists are then read from what those visits stored. The order of the read(...)
 * calls sets the expected order in the history. One test opens an article from the home's local
 * tab and checks the row it leaves in NewsReadProvider, and that ReadStatusUtils reports the same
 * mark. The last test writes straight through the content resolver to the praise and favourite
 * providers.
 */
package com.galvovex.wuzhou.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.NewsListActivity;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivityTest;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.memberCenter.ui.MemberCentreTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailActivityTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import cn.talrolor.city.ReadStatusUtils;
import server.AppServer;

/**
 * Read and praise marks kept on the device: the article pages mark their article read in
 * NewsReadProvider, and the reading history lists those articles, the last read first, my courses
 * and my books those of special columns and bookcases; praise and favourite rows go through their
 * providers as the manifest registers them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsReadProviderTest {

    private Application app;

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
        // Kept so each test can reach the content resolver and build intents without fetching the
        // application again.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void readArticlesAreMarkedAndListedInTheHistory() throws Exception {
        // Article 1002 is read first and 1001 second, so 1001 is the last read. The history must
        // then show 1001 above 1002.
        read("1002", "新建地铁线路今日开通试运营");
        read("1001", "城市举办春季马拉松，两万人参赛");

        // historyType "0" and the isReadHistoryClassBook flag are the extras that pick the
        // reading-history mode of NewsListActivity.
        Intent intent = new Intent(app, NewsListActivity.class).putExtra("historyType", "0")
                .putExtra("titleName", "阅读历史").putExtra("isReadHistoryClassBook", true);
        NewsListActivity history = Robolectric.buildActivity(NewsListActivity.class, intent).setup().get();
        View root = history.getWindow().getDecorView();
        StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("新建地铁线路今日开通试运营"));
        List<String> texts = StartDriver.visibleTexts(root);
        int last = texts.indexOf("城市举办春季马拉松，两万人参赛");
        // The visible texts go in as the message, so a failure shows the whole list. For example,
        // texts [..., 1001's title at 3, 1002's title at 5] passes, since 3 >= 0 and 3 < 5.
        assertTrue(texts.toString(), last >= 0 && last < texts.indexOf("新建地铁线路今日开通试运营"));
    }

    @Test
    public void myCoursesAndMyBooksListTheirOwnKind() throws Exception {
        // Adds a special column (41) and a bookcase (42), each with one news column below it (411
        // and 421), plus one article in each news column. Article 1001 belongs to neither.
        Activity home = StartDriver.startAppWith("{\"columns\": [" + StartDriver.column(41, 99, "城市课堂", "专栏") + ","
                + StartDriver.column(411, 41, "第一讲", "新闻") + "," + StartDriver.column(42, 99, "书架", "书架") + ","
                + StartDriver.column(421, 42, "老街故事", "新闻") + "], \"articles\": [" + StartDriver.article(7101, 411, "城市规划入门")
                + "," + StartDriver.article(7201, 421, "老街故事第一章") + "]}");
        StartDriver.signIn(StartDriver.READER_101);
        read("7101", "城市规划入门");
        read("7201", "老街故事第一章");
        // A plain article is read too, so the assertions below show that the course and book lists
        // leave it out.
        read("1001", "城市举办春季马拉松，两万人参赛");

        MemberCentreTest.openUserCentre(home);
        // The clock moves two seconds before each tap, as a member's taps would be spaced out.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.findViewById(R.id.top_course).performClick();
        NewsListActivity courses = StartDriver.nextScreen(home, NewsListActivity.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(courses).contains("城市规划入门")));
        assertFalse(StartDriver.visibleTexts(courses).contains("老街故事第一章"));
        // Only the special column's article may appear among the courses. Neither the bookcase
        // article nor the plain one may show.
        assertFalse(StartDriver.visibleTexts(courses).contains("城市举办春季马拉松，两万人参赛"));

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.findViewById(R.id.top_book).performClick();
        NewsListActivity books = StartDriver.nextScreen(home, NewsListActivity.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(books).contains("老街故事第一章")));
        assertFalse(StartDriver.visibleTexts(books).contains("城市规划入门"));
    }

    @Test
    public void articleReadOnItsPageIsReadWhereTheListsAskForTheMark() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        View page = NewsViewPagerFragmentTest.openTab(home, "本地", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("社区食堂开到家门口")));
        NewsColumnListActivityTest.tapRow(page, "社区食堂开到家门口");
        StartDriver.nextScreen(home, NewsDetailService.NewsDetailActivity.class);
        // Lets the detail page finish loading, which is when its read mark is written.
        StartDriver.idle();

        // One store: the page's row in NewsReadProvider is the mark that the special lists
        // (SingleSpecialHorizotalList) read to grey a read title.
        try (Cursor cursor = app.getContentResolver().query(NewsReadProvider.CONTENT_URI, null, "NEWS_READ_ID = ?", new String[]{"1007"}, null)) {
            assertEquals(1, cursor.getCount());
        }
        assertTrue(ReadStatusUtils.isRead(home, 1007));
        // 1006 was never opened in this test, so it must still read as unread; this proves the
        // check does not say true for everything.
        assertFalse(ReadStatusUtils.isRead(home, 1006));
    }

    @Test
    public void praiseAndFavouriteRowsGoThroughTheirProviders() {
        ContentResolver resolver = app.getContentResolver();
        ContentValues praise = new ContentValues();
        praise.put("PRISE_ID", 1002);
        // The row is inserted and queried through PriseProvider.CONTENT_URI, so the test checks
        // the same URI path that callers use.
        resolver.insert(PriseProvider.CONTENT_URI, praise);
        try (Cursor cursor = resolver.query(PriseProvider.CONTENT_URI, null, "PRISE_ID = ?", new String[]{"1002"}, null)) {
            assertEquals(1, cursor.getCount());
        }

        ContentValues favourite = new ContentValues();
        favourite.put("COLLECT_NEWS_ID", 1002);
        favourite.put("COLLECT_TITLE", "新建地铁线路今日开通试运营");
        // Uses the literal content URI rather than a constant, so the test checks the authority
        // and path under which the manifest registers the provider.
        Uri row = resolver.insert(Uri.parse("content://com.galvovex.wuzhou.provider.collectprovider/collectlib"), favourite);
        // Deleting by the row URI that insert returned must remove exactly one row. The query
        // after it then finds the table empty.
        assertEquals(1, resolver.delete(row, null, null));
        try (Cursor cursor = resolver.query(CollectProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }

    /** Opens the article as a column list does and lets the page load. */
    private void read(String id, String title) throws Exception {
        NewsDetailActivityTest.openArticle(id, title);
        // Lets the opened page finish loading, which is when it stores its read mark.
        StartDriver.idle();
    }
}
