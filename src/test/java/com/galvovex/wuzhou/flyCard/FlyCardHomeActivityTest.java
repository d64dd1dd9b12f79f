/*
 * Robolectric test of the fly-card screen, run against the local app server that setUp starts
 * before each test and tearDown stops after it. The screen is opened on column "1". The test waits
 * for a first card title, then checks the tab titles and that a second column's article is not yet
 * shown. Tapping that column's tab then brings the article in.
 */
package com.galvovex.wuzhou.flyCard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import server.AppServer;

/** Fly cards: the card screen shows the server's columns as tabs and a column's articles as cards. */
@RunWith(RobolectricTestRunner.class)
public class FlyCardHomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // The screen loads its columns and articles from this server, so the host must be up
        // before any activity is built.
        StartDriver.startHost();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void cardsShowTheTappedColumnsArticles() throws Exception {
        // The component is set explicitly so that Robolectric builds FlyCardHomeActivity with the
        // "cid" extra of "1" in its launch intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlyCardHomeActivity.class).putExtra("cid", "1");
        Activity cards = Robolectric.buildActivity(FlyCardHomeActivity.class, intent).setup().get();
        View screen = cards.getWindow().getDecorView();
        // The content arrives after setup() returns. The test waits for a known card title, and a
        // wait that ends without it fails the assert.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("专题：城市更新进行时")));
        List<String> shown = StartDriver.visibleTexts(screen);
        assertTrue(shown.containsAll(Arrays.asList("推荐", "本地", "时政", "视频")));
        // The cards are the first column's articles only.
        assertFalse(shown.contains("本地菜市场完成升级改造"));

        // The tap goes to the tab found by its text. The new column's articles load after it,
        // hence the second wait.
        NewsViewPagerFragmentTest.click(screen, "本地");
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("本地菜市场完成升级改造")));
    }
}
