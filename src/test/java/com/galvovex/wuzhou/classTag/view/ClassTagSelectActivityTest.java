/*
 * Opens ClassTagSelectActivity for column 11 as signed-in member 101 and taps its tag views, found
 * by text through StartDriver.withText once the server's tags have loaded. Saving finishes the
 * page. The member's tags are then read back through ClassTagManager.requestTags.
 */
package com.galvovex.wuzhou.classTag.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.StartDriver;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.ClassTagManager;
import cn.talrolor.city.ResultCallback;
import server.AppServer;

/**
 * Tags: a tag chosen for a column and saved is the member's tag of that column next time; clearing
 * before any choice leaves the page open.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassTagSelectActivityTest {

    @Before
    public void setUp() throws Exception {
        StartDriver.startHost();
        StartDriver.signIn(StartDriver.READER_101);
    }

    @After
    public void tearDown() {
        AppServer.stop();
    }

    @Test
    public void savedTagIsMine() throws Exception {
        // The extras ClassTagManager.openColumnEdit puts when the home screen edits a column's tags.
        Intent intent = new Intent().putExtra("columnID", 11).putExtra("pageType", 1).putExtra("isLogin", true);
        ClassTagSelectActivity activity = Robolectric.buildActivity(ClassTagSelectActivity.class, intent).setup().get();
        // The tags load from the server, so the test waits until the "旅游" view exists before
        // tapping it.
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(activity.getWindow().getDecorView(), "旅游") != null));
        StartDriver.withText(activity.getWindow().getDecorView(), "旅游").performClick();
        // next_tv saves the choice, and the page finishes only after the save.
        activity.findViewById(R.id.next_tv).performClick();
        assertTrue(StartDriver.idleUntil(activity::isFinishing));

        List<ClassTagBean> mine = new ArrayList<>();
        // The request answers asynchronously, and only onSuccess is overridden. A failure would
        // leave the list empty, and the wait below would time out.
        ClassTagManager.getInstance().requestTags(11, new ResultCallback<ArrayList<ClassTagBean>>() {
            @Override
            public void onSuccess(ArrayList<ClassTagBean> tags) {
                mine.addAll(tags);
            }
        }, true);
        assertTrue(StartDriver.idleUntil(() -> !mine.isEmpty()));
        // Exactly one tag comes back, the one that was chosen.
        assertEquals(1, mine.size());
        assertEquals("旅游", mine.get(0).tagName);
    }

    @Test
    public void clearingBeforeAnyChoiceKeepsThePage() throws Exception {
        Intent intent = new Intent().putExtra("columnID", 11).putExtra("pageType", 1).putExtra("isLogin", true);
        ClassTagSelectActivity activity = Robolectric.buildActivity(ClassTagSelectActivity.class, intent).setup().get();
        assertTrue(StartDriver.idleUntil(() -> StartDriver.withText(activity.getWindow().getDecorView(), "旅游") != null));
        // With nothing chosen, delete_tv neither finishes the page nor removes the listed tags.
        activity.findViewById(R.id.delete_tv).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(StartDriver.visibleTexts(activity.getWindow().getDecorView()).contains("旅游"));
    }
}
