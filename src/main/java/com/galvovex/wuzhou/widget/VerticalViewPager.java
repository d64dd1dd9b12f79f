package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages follow each other top to bottom; the e-paper pages take its listeners.
 */
public class VerticalViewPager extends ViewPager {

    /**
     * Asked how far the page should move for a vertical offset.
     */
    public interface PageListener {
        int getPageOffset(float positionOffset, boolean isUp);
    }

    /**
     * Told when a swipe runs past the first or last page; ended is true once the finger lifts.
     */
    public interface EdgeSwipeListener {
        int onEdgeSwipe(float offset, boolean ended);
    }

    public VerticalViewPager(Context context) {
        super(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
