package com.galvovex.wuzhou.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.AppServer;

/**
 * Paid comments: the signed-in member's page lists what the server holds as paid by that member,
 * and no one else's.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPayCommentActivityKTest {

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
    }

    @After
    public void stopServer() {
        ReaderApplication.getInstace().mCache.remove("login");
        AppServer.stop();
    }

    @Test
    public void listsTheMembersPaidItems() throws Exception {
        String title = "付费解读：地铁新线沿线规划";
        View mine = open(101);
        assertTrue(StartDriver.idleUntil(() -> StartDriver.visibleTexts(mine).contains(title)));
        // Under its title bar, named by the config.
        assertEquals("我的付费", StartDriver.visibleTexts(mine).get(0));
        View others = open(102);
        for (int i = 0; i < 10; i++) {
            StartDriver.idle();
        }
        assertFalse(StartDriver.visibleTexts(others).contains(title));
    }

    /** Signs uid in and opens the page; answers its view. */
    private View open(int uid) {
        ReaderApplication.getInstace().updateAccountInfo("{\"uid\":" + uid + ",\"sid\":\"s" + uid + "\"}");
        MyPayCommentActivityK page = Robolectric.buildActivity(MyPayCommentActivityK.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPayCommentActivityK.class)).setup().get();
        return page.getWindow().getDecorView();
    }
}
