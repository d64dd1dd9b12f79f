package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galvovex.wuzhou.StartDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

/**
 * The old home screen, which the app opens again when the monitor returns to the home page: it
 * shows the server's columns and the first column's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void stopServer() {
        AppServer.stop();
    }

    @Test
    public void oldHomeShowsTheServersColumns() throws Exception {
        StartDriver.startApp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        View root = home.getWindow().getDecorView();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("人大代表走进社区听民意")));
        List<String> texts = StartDriver.visibleTexts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("首页", "问政")));
    }
}
