package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * A web view that tells a listener how its page scrolls.
 */
public class ScrollWebViewX5 extends WebView {
    private ScrollViewListener scrollViewListener;
    /**
     * Whether the page shown is one of the app's own local pages.
     */
    public boolean isLocalPage;

    /**
     * Told the new and old scroll position of the page.
     */
    public interface ScrollViewListener {
        void onScrollChanged(WebView view, int x, int y, int oldx, int oldy);
    }

    public ScrollWebViewX5(Context context) {
        this(context, null);
    }

    public ScrollWebViewX5(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page scrolls inside the view that draws it; its moves are this view's moves.
        getView().setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldx, int oldy) {
                onScrollChanged(x, y, oldx, oldy);
            }
        });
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
