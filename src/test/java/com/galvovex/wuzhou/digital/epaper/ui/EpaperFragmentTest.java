package com.galvovex.wuzhou.digital.epaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/** E-paper: the paper's pages and articles come from the server, and a tapped article opens with its counts. */
@RunWith(RobolectricTestRunner.class)
public class EpaperFragmentTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void paperListsItsArticlesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class)
                .putExtra("columnId", "1").putExtra("epaper", 1).putExtra("from_state", 1);
        Activity paper = Robolectric.buildActivity(EpapaerActivity.class, intent).setup().get();
        View screen = paper.getWindow().getDecorView();
        StartDriver.idle();
        paper.findViewById(R.id.emun_btn).performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("新建地铁线路今日开通试运营")));
        assertTrue(StartDriver.visibleTexts(screen).contains("第一版 要闻"));

        ListView list = list(screen);
        int row = StartDriver.visibleTexts(list).indexOf("新建地铁线路今日开通试运营");
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = shadowOf(paper).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EpaperNewsDetailService.EpapaerNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("news_id", 0));

        // The article screen shows the praise count that the server keeps for the article.
        Activity article = Robolectric.buildActivity(EpaperNewsDetailService.EpapaerNewsDetailActivity.class, next).setup().get();
        TextView praises = article.findViewById(R.id.tv_detail_praise_num);
        assertTrue(StartDriver.idleUntil(() -> "1".equals(praises.getText().toString()) && praises.isShown()));
    }

    @Test
    public void pastIssuesOpenFromTheShownIssue() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EpapaerActivity.class).putExtra("columnId", "0");
        EpapaerActivity paper = Robolectric.buildActivity(EpapaerActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> pages(paper) != null && pages(paper).getPageCount() > 0));
        paper.findViewById(R.id.baozhi_btn).performClick();
        Intent history = shadowOf(paper).getNextStartedActivity();
        assertEquals("1:2026-12-10", history.getStringExtra("currentEpaper"));
    }

    /** The paper's page view, once the paper has made it. */
    private static EpaperContentFragment pages(EpapaerActivity paper) {
        for (Fragment fragment : paper.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof EpaperContentFragment) {
                    return (EpaperContentFragment) child;
                }
            }
        }
        return null;
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = list(group.getChildAt(i));
                if (found != null && found.isShown()) {
                    return found;
                }
            }
        }
        return null;
    }
}
