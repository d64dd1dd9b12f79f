package com.galvovex.wuzhou.Local.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galvovex.wuzhou.Local.LocalFragment;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivity;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

/**
 * Local pages: a local ("地方") column, as a bottom tab and as a top tab of the home column, shows
 * its sub-columns from the server as a grid, a banner district as a banner over the grid, and a tap
 * opens the sub-column's news list.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalAdapterTest {

    /**
     * A local bottom column and a local top tab of the home column, each with two districts, the
     * top tab's led by a banner district.
     */
    private static final String SEED = "{\"columns\": ["
            + StartDriver.column(40, 0, "地方", "地方") + "," + StartDriver.column(401, 40, "长洲区", "新闻") + "," + StartDriver.column(402, 40, "万秀区", "新闻") + ","
            + StartDriver.column(17, 1, "县域", "地方") + "," + StartDriver.column(170, 17, "苍梧县", "新闻").replace("}", ",\"isShowRaw\":1}") + ","
            + StartDriver.column(171, 17, "藤县", "新闻") + "," + StartDriver.column(172, 17, "蒙山县", "新闻") + "]}";

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void localColumnsShowTheirSubColumnsAndOpenOne() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith(SEED);
        View root = home.getWindow().getDecorView();
        NewsViewPagerFragmentTest.click(root, "地方");
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("万秀区")));
        StartDriver.tapCell(root, "万秀区");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsColumnListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(402, ((Column) open.getSerializableExtra("column")).columnId);

        LocalFragment page = NewsViewPagerFragmentTest.openTab(home, "县域", LocalFragment.class);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page.getView()).containsAll(List.of("苍梧县", "藤县", "蒙山县"))));
        StartDriver.tapCell(page.getView(), "藤县");
        assertEquals(171, ((Column) shadowOf(home).getNextStartedActivity().getSerializableExtra("column")).columnId);
    }
}
