/*
 * Adds nothing to ViewPager but its two standard constructors.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the e-paper's pages.
 */
public class ViewPagerSlideEpaper extends ViewPager {

    public ViewPagerSlideEpaper(Context context) {
        super(context);
    }

    public ViewPagerSlideEpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
