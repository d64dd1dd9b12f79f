/*
 * Exercises SlideHorizontalScrollView by calling its touch methods directly with synthetic events,
 * under a plain Application so the app's own application class is not started. One test switches
 * sliding off; the other turns on intercept sliding and sends a mostly horizontal drag.
 */
package com.galvovex.wuzhou.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The special column's horizontal list: sliding switched off, and horizontal drags left to children. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideHorizontalScrollViewTest {

    /**
     * Each call obtains a fresh event with down time and event time 0 and no meta state.
     */
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void disabledSlideKeepsTouchesFromChildrenAndConsumesThem() {
        SlideHorizontalScrollView view = new SlideHorizontalScrollView(RuntimeEnvironment.getApplication());
        view.setSlide(false);
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10)));
        // A 190 px horizontal move is still consumed while sliding is off.
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 10)));
        assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10)));
    }

    @Test
    public void interceptSlideLeavesHorizontalDragsToChildren() {
        SlideHorizontalScrollView view = new SlideHorizontalScrollView(RuntimeEnvironment.getApplication());
        view.setInterceptSlide(true);
        view.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // The DOWN is sent first; this MOVE is 290 px right and 2 px down from it.
        assertFalse(view.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 300, 12)));
    }
}
