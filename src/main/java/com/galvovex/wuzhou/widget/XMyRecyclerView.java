/*
 * Extends the library's XRecyclerView with no added behaviour; both constructors pass their
 * arguments straight to the parent, so it acts exactly as the library list.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * The app's pull-to-refresh, load-more list.
 */
public class XMyRecyclerView extends XRecyclerView {

    public XMyRecyclerView(Context context) {
        super(context);
    }

    public XMyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
