package com.galvovex.wuzhou.widget.niceTabLayoutVp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The strip of second-level tabs that a column may show beside the home screen's toolbar; the home
 * screen keeps one for each column address.
 */
public class NiceTabLayout extends HorizontalScrollView {

    public NiceTabLayout(Context context) {
        super(context);
    }

    public NiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
