/*
 * Checks that small videos reach SmallVideoListPlayerActivity and play there. The entry points are
 * the home's video tab, SmallVideoActivity's list, and ActivityLauncher.openArticleWithType with
 * type "21". setUp installs a ShadowMediaPlayer media-info provider that records in `opened` each
 * source the player asks for. Assertions compare those records with video(id), which clip(id)
 * builds from the configured base URL. The first test also checks the share sheet and that swiping
 * up moves the player to the next clip.
 */
package com.galvovex.wuzhou.smallVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsColumnListActivityTest;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ServerConfig;
import server.AppServer;

/** Small video: the column's videos come from the server, and a tapped one plays in the list player. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoListPlayerActivityTest {

    /** The media that the player asked for, in order. */
    private final List<DataSource> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The provider is installed after the host starts and before any player exists, so the
        // first clip requested is already recorded.
        StartDriver.startHost();
        // The host's part: the media framework knows each address as a short clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            // MediaInfo(duration, preparationDelay): any source reads as a 15000 ms clip that
            // prepares with no delay.
            return new ShadowMediaPlayer.MediaInfo(15000, 0);
        });
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void smallVideoOfTheVideoColumnPagesThroughTheColumnsSmallVideos() throws Exception {
        // Two type-21 articles in column 14 with relative video paths. 1402 also has its share and
        // praise switches set to 0.
        HomeActivityNew home = (HomeActivityNew) StartDriver.startAppWith("{\"articles\":["
                + "{\"fileID\":1402,\"columnID\":14,\"title\":\"小视频：江心洲的白鹭\",\"articleType\":21,\"videoUrl\":\"/files/video-1402.mp4\",\"shareClosed\":0,\"thumbsClosed\":0},"
                + "{\"fileID\":1401,\"columnID\":14,\"title\":\"小视频：城墙下的晨练\",\"articleType\":21,\"videoUrl\":\"/files/video-1401.mp4\"}]}");
        View page = NewsViewPagerFragmentTest.openTab(home, "视频", Fragment.class).getView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(page).contains("小视频：江心洲的白鹭")));
        NewsColumnListActivityTest.tapRow(page, "小视频：江心洲的白鹭");

        // The player holds the column's two small videos and plays the tapped one, then the next.
        SmallVideoListPlayerActivity player = StartDriver.nextScreen(home, SmallVideoListPlayerActivity.class);
        assertTrue(StartDriver.idleUntil(() -> !opened.isEmpty()));
        // The most recent source is the tapped video's clip, resolved from its relative path to
        // the full address that clip(1402) gives.
        assertEquals(video(1402), opened.get(opened.size() - 1));
        // The first child of list_player_view is the RecyclerView that pages through the videos;
        // it holds both of the column's clips.
        RecyclerView pages = (RecyclerView) ((ViewGroup) player.findViewById(R.id.list_player_view)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());

        // Its share sheet: the routes, then praise, collect and report, and cancel at the bottom.
        View share = player.findViewById(R.id.iv_share);
        // The share icon appears only after the page is laid out, so the test waits for it before
        // the click.
        assertTrue(StartDriver.idleUntil(share::isShown));
        share.performClick();
        List<String> sheet = StartDriver.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.containsAll(List.of("微信", "复制链接", "点赞", "收藏", "举报")));
        // The sheet's texts come back in view order, so the last one is the bottom button.
        assertEquals("取消", sheet.get(sheet.size() - 1));
        // The sheet is dismissed so the swipe goes to the pages, not to the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        swipeUp(pages);
        assertTrue(StartDriver.idleUntil(() -> video(1401).equals(opened.get(opened.size() - 1))));
        // currentPostion counts from 0, so 1 is the second video, whose clip 1401 was the last one
        // opened.
        assertEquals(1, player.currentPostion);
    }

    @Test
    public void tappedVideoPlaysInTheListPlayer() throws Exception {
        Column column = new Column();
        column.columnId = 602;
        column.columnName = "小视频";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoActivity.class)
                .putExtra("column", column).putExtra("columnName", column.columnName);
        Activity list = Robolectric.buildActivity(SmallVideoActivity.class, intent).setup().get();
        View screen = list.getWindow().getDecorView();
        // The list loads column 602 from the server; the wait lasts until that column's video
        // title shows.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("小视频：老城区的早点摊")));

        NewsViewPagerFragmentTest.click(screen, "小视频：老城区的早点摊");
        Activity player = StartDriver.nextScreen(list, SmallVideoListPlayerActivity.class);
        assertTrue(StartDriver.idleUntil(() -> !opened.isEmpty()));
        // One more idle after the first open. The list must still hold only clip 1202, so nothing
        // was opened twice or loaded ahead.
        StartDriver.idle();
        assertEquals(Collections.singletonList(video(1202)), opened);
        assertTrue(StartDriver.visibleTexts(player).contains("小视频：老城区的早点摊"));
    }

    @Test
    public void articleOfTheSmallVideoTypePlaysInTheListPlayer() throws Exception {
        HashMap<String, String> article = new HashMap<>();
        article.put("fileID", "1203");
        article.put("columnID", "602");
        article.put("title", "小视频：夜市烟火气");
        // The article map holds strings only. The video address is the full one from clip(), not a
        // relative path.
        article.put("videoUrl", clip(1203));
        ActivityLauncher.openArticleWithType(RuntimeEnvironment.getApplication(), article, "21", null);
        // No activity launched the player, so the next screen is taken from the application.
        Activity player = StartDriver.nextScreen(RuntimeEnvironment.getApplication(), SmallVideoListPlayerActivity.class);
        assertTrue(StartDriver.idleUntil(() -> !opened.isEmpty()));
        assertEquals(video(1203), opened.get(0));
        assertTrue(StartDriver.visibleTexts(player).contains("小视频：夜市烟火气"));
    }

    /** A user's swipe up across the pages, by their height. */
    private static void swipeUp(RecyclerView pages) {
        long now = SystemClock.uptimeMillis();
        int height = pages.getHeight();
        // MotionEvent.obtain(downTime, eventTime, action, x, y, metaState). The finger goes down
        // just above the bottom edge and passes the middle to the top within 150 ms, covering the
        // full height.
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, height - 1, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, height / 2f, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 0, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    /** A video article's clip as the media framework is asked for it. */
    private static DataSource video(int fileId) {
        // DataSource compares by its string, so this equals the source the player set from the
        // same address.
        return DataSource.toDataSource(clip(fileId));
    }

    /** The server's address of a video article's clip. */
    private static String clip(int fileId) {
        String api = ServerConfig.getInstance().getBaseUrl();
        return api.substring(0, api.lastIndexOf('/')) + "/files/video-" + fileId + ".mp4";
    }
}
