package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.widget.LocationBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

/**
 * Pick a location and its columns: the home column's local tab lists its district's news under
 * the location bar, whose tap opens the location page on the local column's districts, each group
 * name on a row of its own; a picked district names the tab and its news is listed.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityKTest {

    /** A local column of the home column: a group of two districts, each with its news. */
    private static final String SEED = "{\"columns\": ["
            + StartDriver.column(18, 1, "城区", "本地") + "," + StartDriver.column(181, 18, "市区", "新闻") + ","
            + StartDriver.column(1811, 181, "长洲区", "新闻") + "," + StartDriver.column(1812, 181, "万秀区", "新闻") + "],"
            + "\"articles\": [" + StartDriver.article(1951, 1811, "长洲区举办社区运动会") + "," + StartDriver.article(1952, 1812, "万秀区老旧小区完成改造") + "]}";

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void pickingADistrictListsItsNewsInTheLocalTab() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith(SEED);
        // The local tab takes the name of its first district.
        NewsViewPagerFragmentTest.openTab(home, "长洲区", Fragment.class);
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(pager.getCurrentFragment().getView()).contains("长洲区举办社区运动会")));

        StartDriver.find(pager.getCurrentFragment().getView(), LocationBar.class).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals("18", open.getStringExtra("cid"));
        LocationActivityK location = Robolectric.buildActivity(LocationActivityK.class, open).setup().get();
        View root = location.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).containsAll(List.of("市区", "长洲区", "万秀区"))));
        assertTrue(StartDriver.withText(root, "长洲区").getTop() > StartDriver.withText(root, "市区").getTop());
        assertEquals(location.dialogColor, StartDriver.withText(root, "长洲区").getCurrentTextColor());
        StartDriver.withText(root, "万秀区").performClick();
        assertTrue(location.isFinishing());

        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains("万秀区")));
        NewsViewPagerFragmentTest.click(home.getCurrentTabSlideLayout(), "万秀区");
        assertTrue(StartDriver.idleUntil(() -> pager.getCurrentFragment().getView() != null
                && StartDriver.visibleTexts(pager.getCurrentFragment().getView()).contains("万秀区老旧小区完成改造")));
    }
}
