package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling frame of the tag chooser; its list children measure at full height inside it.
 */
public class MyNestedScrollView extends ScrollView {

    public MyNestedScrollView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
