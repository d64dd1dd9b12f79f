/*
 * When a ratio above 0 is set, it replaces the height spec with an exact height of width divided
 * by the ratio. FrameLayout then measures the children against that height.
 */
package com.galvovex.wuzhou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose height follows its width by a ratio (width / height), e.g. 1.78 for 16:9;
 * 0 keeps the normal measuring.
 */
public class RatioFrameLayout extends FrameLayout {
    private float ratio;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatioCusCode(float ratio) {
        this.ratio = ratio;
        // Asks for a new layout so the ratio takes effect on the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses the width spec's size whatever its mode, and truncates: a width of 1080 with a
            // ratio of 1.78 gives 606.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
