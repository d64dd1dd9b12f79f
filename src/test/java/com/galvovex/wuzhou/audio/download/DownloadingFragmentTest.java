package com.galvovex.wuzhou.audio.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.audio.downloadManager.DownloadManager;
import com.galvovex.wuzhou.audio.downloadManager.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import cn.talrolor.city.ServerConfig;
import server.AppServer;

/** Audio downloads: the downloads screen fetches a queued audio from the server and lists it no more. */
@RunWith(RobolectricTestRunner.class)
public class DownloadingFragmentTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void downloadsScreenFetchesTheQueuedAudio() throws Exception {
        String api = ServerConfig.getInstance().getBaseUrl();
        String url = api.substring(0, api.lastIndexOf('/')) + "/files/audio-1101.mp3";
        DownloadManager manager = ReaderApplication.getInstace().downloadManager;
        // A download that an audio page queued, as the manager keeps it.
        DownloadTask queued = manager.createBuilder(1101, url, "早间新闻播报.mp3", "", 0, "00:10").build();
        // The target file is the task's path plus its key, worked out before the download so its
        // contents can be compared afterwards.
        File file = new File(queued.path, queued.key);
        StartDriver.idle();

        Activity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        View hint = screen.findViewById(R.id.download_hint);
        // The test waits for both conditions: the download's state reaching 2 and the empty-list
        // hint showing.
        assertTrue(StartDriver.idleUntil(() -> manager.getState("1101") == 2 && hint.isShown()));
        assertFalse(StartDriver.visibleTexts(screen).contains("早间新闻播报.mp3"));
        // A finished task is dropped from the manager's tasks as well as from the screen.
        assertTrue(manager.getTasks().isEmpty());
        try (InputStream served = new URL(url).openStream()) {
            // The bytes served at the url and the bytes written to the file must match, both
            // decoded as UTF-8.
            assertEquals(new String(served.readAllBytes(), "UTF-8"), new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        }
    }

    @Test
    public void failedDownloadLeavesTheList() throws Exception {
        String api = ServerConfig.getInstance().getBaseUrl();
        DownloadManager manager = ReaderApplication.getInstace().downloadManager;
        // The server has no such file.
        manager.createBuilder(1109, api.substring(0, api.lastIndexOf('/')) + "/files/audio-1109.mp3", "已下架的音频.mp3", "", 0, "00:10").build();
        StartDriver.idle();

        Activity screen = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        View hint = screen.findViewById(R.id.download_hint);
        assertTrue(StartDriver.idleUntil(() -> hint.isShown()));
        assertFalse(StartDriver.visibleTexts(screen).contains("已下架的音频.mp3"));
        // The failed download is gone from the list, and its state is -1.
        assertEquals(-1, manager.getState("1109"));
    }
}
