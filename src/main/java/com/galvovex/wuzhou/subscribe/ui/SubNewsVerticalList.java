package com.galvovex.wuzhou.subscribe.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical list inside a subscription ranking row: its entries stand one under another.
 */
public class SubNewsVerticalList extends LinearLayout {

    public SubNewsVerticalList(Context context) {
        this(context, null);
    }

    public SubNewsVerticalList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
