package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A frame that shows a ripple of a colour where it is touched.
 */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The ripple's colour; alpha (0 to 255) is its opacity, 0 for the colour's own.
     */
    public void setRippleColor(int color, int alpha) {
        if (alpha > 0) {
            color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        }
        setClickable(true);
        setForeground(new RippleDrawable(ColorStateList.valueOf(color), null, new ColorDrawable(Color.WHITE)));
    }
}
