package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.view.DragGridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

/**
 * Edit and switch columns: the home column's editor lists its sub-columns; in edit mode a tap
 * takes one out to the more columns and a tap there brings it back, a long press and a move put
 * one elsewhere, and the edited columns are the tabs once the editor closes and at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnEditorTest {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void editedColumnsAreKeptForTheNextStart() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        openEditor(home);
        List<String> editor = StartDriver.visibleTexts(home.customGridviewAbove);
        assertEquals(List.of("推荐", "本地", "时政", "视频", "服务"), editor.subList(0, 5));
        assertFalse(editor.toString(), editor.contains("栏目编辑_wzrbs"));

        // In edit mode a tap sends a column to the more columns, and a tap there brings it back once.
        home.tvColumnComplete.performClick();
        assertEquals("完成", home.tvColumnComplete.getText().toString());
        NewsViewPagerFragmentTest.click(home.customGridviewAbove, "视频");
        NewsViewPagerFragmentTest.click(home.customGridviewAbove, "服务");
        assertFalse(StartDriver.visibleTexts(home.customGridviewAbove).contains("视频"));
        assertEquals(List.of("视频", "服务"), StartDriver.visibleTexts(home.customGridviewUnder));
        StartDriver.tapCell(home.customGridviewUnder, "视频");
        StartDriver.idle();
        assertEquals(1, StartDriver.visibleTexts(home.customGridviewAbove).stream().filter("视频"::equals).count());
        home.tvColumnComplete.performClick();

        // A long press picks 时政 up, and moving it over 本地 puts it there.
        DragGridView grid = home.customGridviewAbove;
        View from = StartDriver.rowOf(grid, "时政");
        grid.getOnItemLongClickListener().onItemLongClick(grid, from, grid.getPositionForView(from), 0);
        View to = StartDriver.rowOf(grid, "本地");
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to.getLeft() + 1, to.getTop() + 1, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to.getLeft() + 1, to.getTop() + 1, 0));
        assertEquals("完成", home.tvColumnComplete.getText().toString());
        home.tvColumnComplete.performClick();
        home.findViewById(R.id.img_custom_column).performClick();
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE);
        // 时政 before 本地, 服务 gone, and 视频, brought back, last.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).subList(0, 3)
                .equals(List.of("推荐", "时政", "本地"))));
        List<String> tabs = StartDriver.visibleTexts(home.getCurrentTabSlideLayout());
        assertEquals("视频", tabs.get(tabs.size() - 1));
        assertEquals(tabs.indexOf("视频"), tabs.lastIndexOf("视频"));
        assertFalse(tabs.contains("服务"));

        // The next start shows the kept order, and the removed column among the more columns.
        HomeActivityNew next = (HomeActivityNew) StartDriver.startApp();
        NewsViewPagerFragmentTest.click(next.getWindow().getDecorView(), "首页");
        assertTrue(StartDriver.idleUntil(() -> next.getCurrentTabSlideLayout() != null
                && tabs.equals(StartDriver.visibleTexts(next.getCurrentTabSlideLayout()))));
        openEditor(next);
        assertFalse(StartDriver.visibleTexts(next.customGridviewAbove).contains("服务"));
        assertEquals(List.of("服务"), StartDriver.visibleTexts(next.customGridviewUnder));
    }

    /** Shows the home column and opens its column editor. */
    private static void openEditor(HomeActivityNew home) throws Exception {
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "首页");
        StartDriver.idleUntil(() -> home.getCurrentTabSlideLayout() != null
                && StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains("听新闻"));
        home.findViewById(R.id.img_custom_column).performClick();
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingAColumnInTheEditorSwitchesToIt() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        openEditor(home);
        NewsViewPagerFragmentTest.click(home.customGridviewAbove, "时政");
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE);
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        assertEquals(2, pager.getCurrentPosition());
        assertEquals("时政", pager.columns.get(pager.getCurrentPosition()).columnName);
    }
}
