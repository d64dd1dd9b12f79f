package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.wuzhou.base.BaseWebview;
import com.tencent.smtt.sdk.WebView;

/**
 * A web view that tells a listener how its page scrolls.
 */
public class ScrollWebViewX5 extends BaseWebview {
    private ScrollViewListener scrollViewListener;

    /**
     * Told the new and old scroll position of the page.
     */
    public interface ScrollViewListener {
        void onScrollChanged(WebView view, int x, int y, int oldx, int oldy);
    }

    /**
     * The same, under the name some screens use.
     */
    public interface ScrollListener extends ScrollViewListener {
    }

    public ScrollWebViewX5(Context context) {
        super(context);
    }

    public ScrollWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
