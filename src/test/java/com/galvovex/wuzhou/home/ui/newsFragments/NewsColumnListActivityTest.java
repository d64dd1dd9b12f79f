/*
 * Drives NewsColumnListActivity against the local server, which is started before each test and
 * stopped after it. openColumn builds a Column and passes it as the "column" extra, so each test
 * picks the column id, name and access type the screen gets. Each test then waits for the server's
 * answer and checks the shown texts or the list's row count. tapRow is public and is shared with
 * other screens' tests, to tap a list row by its text.
 */
package com.galvovex.wuzhou.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.Column;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.talrolor.city.AppFlags;
import server.AppServer;

/** Browse a column's news: the column's own screen lists the server's articles of that column. */
@RunWith(RobolectricTestRunner.class)
public class NewsColumnListActivityTest {

    /**
     * The guest test asserts this title is absent, which shows the screen listed nothing for the
     * restricted column.
     */
    private static final String ARTICLE = "城市举办春季马拉松，两万人参赛";

    @Before
    public void startHost() throws Exception {
        // Each test needs a running host before openColumn, because the screen asks the server for
        // its articles as soon as it is set up.
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test lets the next setUp start a fresh one.
        AppServer.stop();
    }

    @Test
    public void columnScreenListsTheColumnsArticles() throws Exception {
        // Column 11 (推荐) with access type 0 is open to anyone.
        View root = openColumn(0);
        // The wait's result is not asserted; the asserts below print the shown texts if the title
        // never came.
        StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("短视频：老街改造后的新面貌"));
        List<String> texts = StartDriver.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("直播：全市防汛工作新闻发布会"));
        assertTrue(texts.toString(), texts.contains("短视频：老街改造后的新面貌"));
        // The list must not show this title, so its rows come from column 11 alone.
        assertFalse(texts.toString(), texts.contains("本地菜市场完成升级改造"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Column 131 (国内) has more articles than fit on one page.
        View root = openColumn(131, "国内", 0);
        ListView list = StartDriver.find(root, ListView.class);
        // Below the list's pull-to-refresh header, the articles.
        int header = list.getHeaderViewsCount();
        // getCount includes header views, so every count below subtracts them: with one header, 21
        // rows are 20 articles.
        StartDriver.idleUntil(() -> list.getCount() > header);
        assertEquals(20, list.getCount() - header);
        assertFalse(StartDriver.visibleTexts(root).contains("多地出台措施支持中小企业发展"));

        // Selecting the last row scrolls the list to its end, which asks the server for the next
        // page.
        list.setSelection(list.getCount() - 1);
        StartDriver.idleUntil(() -> list.getCount() > header + 20);
        // The second page adds exactly one article, making 21.
        assertEquals(21, list.getCount() - header);
        // Position header + 20 is the 21st article, scrolled into view so its title becomes
        // visible.
        list.setSelection(header + 20);
        StartDriver.idle();
        assertTrue(StartDriver.visibleTexts(root).contains("多地出台措施支持中小企业发展"));
    }

    @Test
    public void groupColumnAsksAGuestToLogInInsteadOfListing() throws Exception {
        // With isLogin false, the screen sees the reader as a guest.
        AppFlags.isLogin = false;
        // Access type 1 restricts the column to user group "2", which openColumn always sets.
        View root = openColumn(1);
        String hint = RuntimeEnvironment.getApplication().getString(R.string.column_restrict_hint);
        // A guest's screen asks for no articles, so there is nothing to wait for.
        StartDriver.idle();
        List<String> texts = StartDriver.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains(hint));
        assertFalse(texts.toString(), texts.contains(ARTICLE));
    }

    /** Opens the screen of the server's column 推荐 as ActivityLauncher does, with the access type. */
    private static View openColumn(int accessType) {
        return openColumn(11, "推荐", accessType);
    }

    private static View openColumn(int columnId, String name, int accessType) {
        // Only these fields are filled; every screen opened here uses the 新闻 style.
        Column column = new Column();
        column.columnId = columnId;
        column.columnName = name;
        column.columnStyle = "新闻";
        column.accessType = accessType;
        column.allowUserGroupID = "2";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsColumnListActivity.class)
                .putExtra("column", column);
        // setup() runs create, start and resume, so the screen has begun its first request before
        // the decor view is returned.
        return Robolectric.buildActivity(NewsColumnListActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    /** Taps the shown row that holds text in the first list under view, at its place in the list. */
    public static void tapRow(View view, String text) {
        ListView list = StartDriver.find(view, ListView.class);
        // Only rows currently laid out as children are searched, so the row must already be on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (StartDriver.visibleTexts(list.getChildAt(i)).contains(text)) {
                // The place counts the pull-to-refresh header above the first shown row.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, position);
                return;
            }
        }
        throw new AssertionError("no row reads " + text + ": " + StartDriver.visibleTexts(list));
    }
}
