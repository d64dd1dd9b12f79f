package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;

/**
 * A pager whose swiping can be switched off, e.g. for a column with a single page, and whose
 * page changes can be made without the sliding animation.
 */
public class ViewPagerSlide extends ViewPager {
    private boolean slide = true;
    private boolean passToParent;
    private boolean stopChildScroll;
    private boolean smoothScroll = true;
    private NewsViewPagerFragment fragment;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether a swipe changes the page.
     */
    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    /**
     * With true, a swipe that this pager does not take goes on to the pager around it.
     */
    public void setPassToParent(boolean passToParent) {
        this.passToParent = passToParent;
    }

    /**
     * With true, the pages' own views get no sideways scrolling while swiping is off.
     */
    public void setStopChildScroll(boolean stopChildScroll) {
        this.stopChildScroll = stopChildScroll;
    }

    public void setIsSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * The column fragment that this pager shows the sub-columns of.
     */
    public void setFragment(NewsViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    public NewsViewPagerFragment getFragment() {
        return fragment;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slide) {
            if (passToParent && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Taking the touch keeps it from the pages' own scrolling views.
            return stopChildScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
