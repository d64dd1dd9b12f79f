package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

/**
 * Edit and switch columns: the home column's editor lists its sub-columns; in edit mode a tap
 * takes one out, and once the editor closes the column's tabs no longer hold it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnEditorTest {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void removingAColumnInTheEditorTakesItsTabAway() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        View root = home.getWindow().getDecorView();
        NewsViewPagerFragmentTest.click(root, "首页");
        StartDriver.idleUntil(() -> home.getCurrentTabSlideLayout() != null
                && StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains("视频"));
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();

        home.findViewById(R.id.img_custom_column).performClick();
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);
        List<String> editor = StartDriver.visibleTexts(home.customGridviewAbove);
        assertTrue(editor.toString(), editor.containsAll(List.of("推荐", "本地", "时政", "视频", "服务")));

        home.tvColumnComplete.performClick();
        assertEquals("完成", home.tvColumnComplete.getText().toString());
        NewsViewPagerFragmentTest.click(home.customGridviewAbove, "视频");
        StartDriver.idle();
        assertFalse(StartDriver.visibleTexts(home.customGridviewAbove).contains("视频"));
        home.tvColumnComplete.performClick();
        assertEquals("编辑", home.tvColumnComplete.getText().toString());

        home.findViewById(R.id.img_custom_column).performClick();
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE);
        StartDriver.idle();
        List<String> tabs = StartDriver.visibleTexts(home.getCurrentTabSlideLayout());
        assertFalse(tabs.toString(), tabs.contains("视频"));
        assertTrue(tabs.toString(), tabs.containsAll(List.of("推荐", "本地", "时政", "服务")));
        assertTrue(pager.columns.stream().noneMatch(c -> "视频".equals(c.columnName)));
    }

    @Test
    public void tappingAColumnInTheEditorSwitchesToIt() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "首页");
        StartDriver.idleUntil(() -> home.findViewById(R.id.img_custom_column).isShown());
        home.findViewById(R.id.img_custom_column).performClick();
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);

        NewsViewPagerFragmentTest.click(home.customGridviewAbove, "时政");
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE);
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        assertEquals(2, pager.getCurrentPosition());
        assertEquals("时政", pager.columns.get(pager.getCurrentPosition()).columnName);
    }
}
