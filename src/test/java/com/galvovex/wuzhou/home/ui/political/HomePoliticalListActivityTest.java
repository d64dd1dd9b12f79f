/*
 * Drives the political screens against the local server, with the theme colour set in setUp as the
 * home screen sets it at start. One test seeds columns through column() and opens the 政情 tab with
 * NewsViewPagerFragmentTest.openTab. Another builds HomePoliticalListActivity directly with the
 * extras the political adapter puts. A third runs under the night qualifier and reads the 问政
 * title's colour.
 */
package com.galvovex.wuzhou.home.ui.political;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import android.widget.ListView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.adapter.HomePoliticalAdapter;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.List;

import server.AppServer;

/**
 * Political questions: the home's 政情 column lists its departments, and a department that shows its
 * sub-columns opens their list; a political column lists its visible sub-columns from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePoliticalListActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        // The config's theme colour, as the home screen applies it at the start.
        ReaderApplication.getInstace().themeColor = "#E60012";
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void politicalTabListsItsDepartmentsThatOpenTheirLists() throws Exception {
        // 政情 (24) sits under home column 1; 241, 242 and 243 sit under 24, and 243 is hidden by
        // turning its isHide 0 into 1; 2411 sits under 241. The escaped quotes put
        // {"showSubPolicy":1} into 241's keyword string.
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"columns\": ["
                + column(24, 1, "政情", "政情", "") + ", " + column(241, 24, "区县政务", "新闻", "{\\\"showSubPolicy\\\":1}") + ", "
                + column(242, 24, "市政协", "新闻", "") + ", " + column(243, 24, "旧部门", "新闻", "") .replace("\"isHide\": 0", "\"isHide\": 1") + ", "
                + column(2411, 241, "城区政务", "新闻", "") + "]}");
        HomePoliticalTabFragment tab = NewsViewPagerFragmentTest.openTab(home, "政情", HomePoliticalTabFragment.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(tab.getView()).contains("市政协")));
        ListView departments = StartDriver.find(tab.getView(), ListView.class);
        assertTrue(departments.getAdapter() instanceof HomePoliticalAdapter);
        // Two rows, 241 and 242, because hidden 243 is left out.
        assertEquals(2, departments.getCount());

        // The member reads the list before tapping.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Child 0 is expected to be 241, whose keyword turns sub-columns on, so its tap opens a
        // list screen.
        departments.getChildAt(0).performClick();
        HomePoliticalListActivity list = StartDriver.nextScreen(home, HomePoliticalListActivity.class);
        // 城区政务 is 2411, the only sub-column of 241.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(list).contains("城区政务")));
    }

    /** In dark mode the 问政 tab's title reads on the configured white bar. */
    @Test
    @Config(qualifiers = "night")
    public void politicalTabTitleReadsInDarkMode() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        NewsViewPagerFragmentTest.click(home.findViewById(R.id.ll_home_bottom_navigation_bottom), "问政");
        TextView title = home.findViewById(R.id.tv_home_title);
        assertEquals("问政", title.getText().toString());
        // Under the night qualifier, the title must still use the light-bar text colour.
        assertEquals(home.getColor(R.color.title_text_color_light), title.getCurrentTextColor());
    }

    /** A column of the seed's form. */
    private static String column(int id, int parentId, String name, String style, String keyword) {
        // The keyword goes inside a quoted JSON string, so a caller must escape any quotes in it,
        // as the 241 caller does. isHide is written as "\"isHide\": 0", the exact text the hiding
        // replace matches.
        return "{\"columnID\": " + id + ", \"parentID\": " + parentId + ", \"columnName\": \"" + name + "\", \"columnStyle\": \"" + style
                + "\", \"keyword\": \"" + keyword + "\", \"isHide\": 0, \"version\": \"1\", \"topCount\": 0, \"description\": \"" + name
                + "\", \"linkUrl\": \"\", \"imgUrl\": \"\", \"channelType\": \"0\", \"fullColumn\": \"" + name
                + "\", \"showColRead\": \"1\", \"showColPubTime\": \"1\"}";
    }

    @Test
    public void listsVisibleSubColumns() throws Exception {
        NewColumn column = new NewColumn();
        column.columnID = 20;
        column.columnName = "政务公开";
        // The keyword is plain JSON here because it is set on the bean, not embedded in a JSON
        // string.
        column.keyword = "{\"showSubPolicy\":1}";
        // The extras the political adapter puts for a column that shows its sub-columns.
        Intent intent = new Intent().putExtra("thisAttID", 20).putExtra("theParentColumnName", column.columnName)
                .putExtra("column", column).putExtra("political_column_list", column);
        HomePoliticalListActivity activity = Robolectric.buildActivity(HomePoliticalListActivity.class, intent).setup().get();

        // Waits for two sub-columns of column 20, fetched from the server.
        assertTrue(StartDriver.idleUntil(() -> {
            List<String> texts = StartDriver.visibleTexts(activity);
            return texts.contains("市交通局") && texts.contains("市教育局");
        }));
        List<String> texts = StartDriver.visibleTexts(activity);
        // A detail line shown under a department.
        assertTrue(texts.contains("局长：张明"));
        // 市档案馆 must stay off the list, which shows only visible sub-columns.
        assertFalse(texts.contains("市档案馆"));
        // A column that names no area offers no local affairs.
        assertFalse(texts.contains(activity.getString(R.string.political_area)));
    }
}
