package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youzan.androidsdkx5.YouzanBrowser;

/**
 * The mall's browser as the home screen's mall page shows it: the Youzan browser with no scroll
 * bars of its own (the page scrolls inside the home screen).
 */
public class CustomYouzanBrowser extends YouzanBrowser {

    public CustomYouzanBrowser(Context context) {
        this(context, null);
    }

    public CustomYouzanBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}
