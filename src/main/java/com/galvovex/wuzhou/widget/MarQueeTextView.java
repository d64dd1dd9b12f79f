package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text view that scrolls its text sideways without needing the focus.
 */
public class MarQueeTextView extends TextView {

    public MarQueeTextView(Context context) {
        super(context);
        init();
    }

    public MarQueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarQueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Always focused, so the marquee runs.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
