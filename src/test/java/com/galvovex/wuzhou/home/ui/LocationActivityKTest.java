package com.galvovex.wuzhou.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.StartDriver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.talrolor.city.EventMessages;
import server.AppServer;

/**
 * Pick a location and its columns: the location page lists the server's sub-columns of the
 * column it is opened for, grouped under their parents, and a tap on one reports it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityKTest {

    /** The column-select events the page posts. */
    public final List<EventMessages.ColumnSelectEvent> picked = new ArrayList<>();

    @Subscribe
    public void onColumnSelect(EventMessages.ColumnSelectEvent event) {
        picked.add(event);
    }

    @Before
    public void startHost() throws Exception {
        StartDriver.startHost();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        AppServer.stop();
    }

    @Test
    public void pickingADistrictReportsItAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationActivityK.class)
                .putExtra("cid", "1").putExtra("clickFrom", "top_tab");
        LocationActivityK activity = Robolectric.buildActivity(LocationActivityK.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        StartDriver.idleUntil(() -> StartDriver.visibleTexts(root).contains("国际"));
        List<String> texts = StartDriver.visibleTexts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("时政", "国内", "国际")));

        findText(root, "国际").performClick();
        StartDriver.idle();
        assertEquals(1, picked.size());
        assertEquals("132", picked.get(0).columnId);
        assertEquals("国际", picked.get(0).columnName);
        assertEquals("132", ReaderApplication.getInstace().mCache.getAsString("selectTabID"));
        assertTrue(activity.isFinishing());
    }

    private static View findText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
