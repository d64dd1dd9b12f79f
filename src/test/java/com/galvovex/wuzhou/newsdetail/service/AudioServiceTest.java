/*
 * Drives the audio player screen and an audio article under Robolectric, with the server started
 * by StartDriver. The media framework is stubbed: every data source the player opens is recorded
 * in opened and reported as 60000 ms long. Tests can therefore tell which audio URL played and
 * when the player has prepared, which shows as a SeekBar whose max is 60000. Player tests start
 * AudioDialogActivity with a columnID and playingID, wait with StartDriver.idleUntil, and press
 * buttons found by their label. The last test goes from the home screen's audio tab through the
 * article's JavaScript bridge to the posted notification.
 */
package com.galvovex.wuzhou.newsdetail.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.audio.ui.AudioListFragment;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragmentTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailActivityTest;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.ServerConfig;
import server.AppServer;

/**
 * Audio: the player screen plays a column's audio from the server through AudioService; an audio
 * that breaks off while playing gives way to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    /** The media that the player asked for, in order. */
    private final List<DataSource> opened = new ArrayList<>();
    /**
     * Set in setUp after startHost, which must run first.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        app = RuntimeEnvironment.getApplication();
        // The host's part: the media framework knows each address as a minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            // Robolectric's MediaInfo takes a duration of 60000 ms and a preparation delay of 0,
            // so prepare completes without a wait.
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void playerPlaysTheAskedAudioThenTheNext() throws Exception {
        Intent intent = new Intent(app, AudioDialogActivity.class)
                .putExtra("columnID", "601").putExtra("playingID", 1102);
        AudioDialogActivity activity = Robolectric.buildActivity(AudioDialogActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Prepared playback shows as the seek bar's max equalling the 60000 ms duration; before
        // that max() returns 0.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("午间新闻播报")
                && opened.contains(audio(1102)) && max(screen) == 60000));
        // While audio plays, the toggle button is labelled 暂停; playButtonPausesAndResumes shows
        // the labels swapping.
        assertTrue(StartDriver.visibleTexts(screen).contains("暂停"));

        // From 1102 the next audio of column 601 is 1101, whose title 早间新闻播报 then appears.
        button(screen, "下一首").performClick();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("早间新闻播报")));
        // The last source opened, not just any source, must be the next audio.
        assertEquals(audio(1101), opened.get(opened.size() - 1));
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        Intent intent = new Intent(app, AudioDialogActivity.class)
                .putExtra("columnID", "601").putExtra("playingID", 1102);
        AudioDialogActivity activity = Robolectric.buildActivity(AudioDialogActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("午间新闻播报") && max(screen) == 60000));

        // Advances the main looper two seconds so playback has been running before it is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button(screen, "暂停").performClick();
        assertTrue(StartDriver.visibleTexts(screen).contains("播放"));
        button(screen, "播放").performClick();
        assertTrue(StartDriver.visibleTexts(screen).contains("暂停"));
    }

    @Test
    public void audioThatBreaksOffGoesOnToTheNext() throws Exception {
        // Replaces setUp's provider for this test only; every source still lasts 60000 ms and is
        // still recorded.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 0);
            if (source.equals(audio(1102))) {
                // Only audio 1102 fails, 2000 ms into playback; without any tap the player must
                // then open 1101.
                info.scheduleErrorAtOffset(2000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return info;
        });
        Intent intent = new Intent(app, AudioDialogActivity.class)
                .putExtra("columnID", "601").putExtra("playingID", 1102);
        AudioDialogActivity activity = Robolectric.buildActivity(AudioDialogActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("早间新闻播报")));
        assertEquals(audio(1101), opened.get(opened.size() - 1));
    }

    @Test
    public void endOfTheLastAudioStopsPlaybackAndClosesThePlayer() throws Exception {
        // 1101 is the audio that follows 1102, and this test expects nothing after it.
        Intent intent = new Intent(app, AudioDialogActivity.class)
                .putExtra("columnID", "601").putExtra("playingID", 1101);
        AudioDialogActivity activity = Robolectric.buildActivity(AudioDialogActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(screen).contains("早间新闻播报") && max(screen) == 60000));

        // The minute of sound plays to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // 61 simulated seconds pass the 60000 ms end; with no next audio the screen closes.
        assertTrue(activity.isFinishing());
        // A single source opened proves no further audio was started after the end.
        assertEquals(1, opened.size());
    }

    @Test
    public void audioArticleOfTheHomesAudioColumnPlaysWithItsNotification() throws Exception {
        HomeActivityNew home = (HomeActivityNew) StartDriver.startApp();
        ListView list = StartDriver.find(NewsViewPagerFragmentTest.openTab(home, "听新闻", AudioListFragment.class).getView(), ListView.class);
        // The two articles, below the list's pull-to-refresh header.
        int header = list.getHeaderViewsCount();
        // The adapter count includes the header rows, so exactly two articles means header + 2.
        assertTrue(StartDriver.idleUntil(() -> list.getAdapter().getCount() == header + 2));
        // Picks the row of article 1101 in either order: with one header row and 1102 first, row
        // is 2.
        int row = header + ("1101".equals(((Map<?, ?>) list.getAdapter().getItem(header)).get("fileID")) ? 0 : 1);
        list.performItemClick(list.getChildAt(row), row, row);
        NewsDetailService.NewsDetailActivity article = StartDriver.nextScreen(home, NewsDetailService.NewsDetailActivity.class);
        assertTrue(StartDriver.idleUntil(() -> shadowOf(article.mWebView).getLastLoadedUrl() != null));

        // The article template hands the page the server's article, and the user taps the link that
        // plays its audio file.
        Uri address = Uri.parse(shadowOf(article.mWebView).getLastLoadedUrl());
        // The shadow WebView runs no script, so the test calls the bridge registered as tts_text
        // with the article fetched from the server itself.
        Object bridge = shadowOf(article.mWebView).getJavascriptInterface("tts_text");
        ((NewsDetailService.NewsDetailActivity.NewsDetailJsBridge) bridge).getJsonStr(NewsDetailActivityTest.article(address));
        // A load of baseUrl + "/clientplayaudio" stands for the tap on the page's audio link.
        shadowOf(article.mWebView).getWebViewClient().shouldOverrideUrlLoading(article.mWebView,
                address.getQueryParameter("baseUrl") + "/clientplayaudio");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(StartDriver.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty()));
        assertEquals(audio(1101), opened.get(opened.size() - 1));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("早间新闻播报", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // RemoteViews.apply inflates the notification's own layout so its title view can be read.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("早间新闻播报", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        // Releases the audio notification before the test ends.
        AudioNotificationManager.release(false, true);
    }

    /** The server's address of an article's audio file (its files lie beside the API). */
    private static DataSource audio(int fileId) {
        String api = ServerConfig.getInstance().getBaseUrl();
        // Cuts the base URL at its last slash: a base ending in "/api" yields the sibling path
        // "/files/audio-1101.mp3" for file 1101.
        return DataSource.toDataSource(api.substring(0, api.lastIndexOf('/')) + "/files/audio-" + fileId + ".mp3");
    }

    /**
     * Depth-first search for the first SeekBar with a positive max; returns 0 when none has one
     * yet.
     */
    private static int max(View view) {
        if (view instanceof SeekBar) {
            return ((SeekBar) view).getMax();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                int max = max(group.getChildAt(i));
                // A SeekBar still at max 0 does not end the search; later children are still
                // tried.
                if (max > 0) {
                    return max;
                }
            }
        }
        return 0;
    }

    private static Button button(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text matches the label; the first match is cast to Button, so a
        // missing label throws IndexOutOfBoundsException and a non-button match throws
        // ClassCastException.
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }
}
