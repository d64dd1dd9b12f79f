package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.classTag.view.ClassTagSelectActivity;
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
 * Edit and switch columns: the home column's editor lists its sub-columns and, from the first use,
 * the member's tags of the followed column; in edit mode a tap takes one out to the more columns
 * and a tap there brings it back, a long press and a move put one elsewhere, and the edited
 * columns are the tabs once the editor closes and at the next start. The editor closes back to
 * the tab strip and out of edit mode, so that a later tap on a column switches to it; taking out a
 * column before the shown one leaves the shown one on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnEditorTest {

    /** A followed column of the home column with two tags, and a member who follows one of them. */
    private static final String SEED = "{\"columns\": [{\"columnID\":19,\"parentID\":1,\"columnName\":\"我的关注\","
            + "\"columnStyle\":\"关注\",\"isHide\":0,\"keyword\":\"\",\"linkUrl\":\"\",\"description\":\"\",\"myTags\":[]}],"
            + "\"columnTags\": [{\"id\":41,\"cid\":19,\"tagName\":\"美食\",\"tagPic\":\"\"},{\"id\":42,\"cid\":19,\"tagName\":\"骑行\",\"tagPic\":\"\"}],"
            + "\"users\": [{\"uid\":103,\"mobile\":\"13800000003\",\"password\":\"taste888\",\"nickName\":\"美食达人\",\"columnTags\":[41]}]}";

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void editedColumnsAreKeptForTheNextStart() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith(SEED);
        StartDriver.signIn("{\"success\":true,\"uid\":103,\"nickName\":\"美食达人\",\"mobile\":\"13800000003\"}");
        openEditor(home);
        List<String> editor = StartDriver.visibleTexts(home.customGridviewAbove);
        assertEquals(List.of("推荐", "本地", "时政", "视频", "服务"), editor.subList(0, 5));
        assertFalse(editor.toString(), editor.contains("栏目编辑_wzrbs"));
        // The followed column's part shows the member's tags at once, and edits them on the tag page.
        assertTrue(StartDriver.idleUntil(() -> home.custom_follow_column_layout.isShown()
                && StartDriver.visibleTexts(home.custom_follow_column_layout).containsAll(List.of("我的关注", "美食"))));
        assertFalse(StartDriver.visibleTexts(home.custom_follow_column_layout).contains("骑行"));
        home.custom_follow_column_edit.performClick();
        Intent tags = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassTagSelectActivity.class.getName(), tags.getComponent().getClassName());
        assertEquals(19, tags.getIntExtra("columnID", 0));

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
        closeEditor(home);
        // 时政 before 本地, 服务 gone, and 视频, brought back, last.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).subList(0, 3)
                .equals(List.of("推荐", "时政", "本地"))));
        List<String> tabs = StartDriver.visibleTexts(home.getCurrentTabSlideLayout());
        assertEquals("视频", tabs.get(tabs.size() - 1));
        assertEquals(tabs.indexOf("视频"), tabs.lastIndexOf("视频"));
        assertFalse(tabs.contains("服务"));

        // Closed in edit mode, the editor gives back the strip, its tags part gone with it; opened
        // again, a tap on a column switches to it.
        openEditor(home);
        home.tvColumnComplete.performClick();
        closeEditor(home);
        assertEquals(tabs, StartDriver.visibleTexts(home.getCurrentTabSlideLayout()));
        assertFalse(home.custom_follow_column_layout.isShown());
        openEditor(home);
        NewsViewPagerFragmentTest.click(home.customGridviewAbove, "本地");
        assertTrue(StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE));
        NewsViewPagerFragment pager = home.getCurrentNewsViewPagerFragment();
        assertEquals(2, pager.getCurrentPosition());
        assertEquals("本地", pager.columns.get(pager.getCurrentPosition()).columnName);
        assertTrue(StartDriver.idleUntil(() -> tabs.equals(StartDriver.visibleTexts(home.getCurrentTabSlideLayout()))));

        // The next start shows the kept order, and the removed column among the more columns.
        HomeActivityNew next = (HomeActivityNew) StartDriver.startAppWith(SEED);
        NewsViewPagerFragmentTest.click(next.getWindow().getDecorView(), "首页");
        assertTrue(StartDriver.idleUntil(() -> next.getCurrentTabSlideLayout() != null
                && tabs.equals(StartDriver.visibleTexts(next.getCurrentTabSlideLayout()))));
        openEditor(next);
        assertFalse(StartDriver.visibleTexts(next.customGridviewAbove).contains("服务"));
        assertEquals(List.of("服务"), StartDriver.visibleTexts(next.customGridviewUnder));

        // With 本地 shown, taking out 时政 before it leaves 本地 on screen.
        NewsViewPagerFragmentTest.click(next.customGridviewAbove, "本地");
        openEditor(next);
        next.tvColumnComplete.performClick();
        NewsViewPagerFragmentTest.click(next.customGridviewAbove, "时政");
        closeEditor(next);
        NewsViewPagerFragment shown = next.getCurrentNewsViewPagerFragment();
        assertTrue(StartDriver.idleUntil(() -> "本地".equals(shown.columns.get(shown.getCurrentPosition()).columnName)));
    }

    /** Shows the home column and opens its column editor. */
    private static void openEditor(HomeActivityNew home) throws Exception {
        NewsViewPagerFragmentTest.click(home.getWindow().getDecorView(), "首页");
        StartDriver.idleUntil(() -> home.getCurrentTabSlideLayout() != null
                && StartDriver.visibleTexts(home.getCurrentTabSlideLayout()).contains("听新闻"));
        home.findViewById(R.id.img_custom_column).performClick();
        StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() == View.VISIBLE);
    }

    /** Closes the column editor with its icon. */
    private static void closeEditor(HomeActivityNew home) throws Exception {
        home.findViewById(R.id.img_custom_column).performClick();
        assertTrue(StartDriver.idleUntil(() -> home.popViewSubScribe.getVisibility() != View.VISIBLE));
    }
}
