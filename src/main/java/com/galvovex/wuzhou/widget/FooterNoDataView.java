/*
 * Builds a centred footer row that holds one 14 sp notice text with padding above and below. All
 * three constructors run init, so the row is the same however it is created. setGrayView switches
 * the whole row between normal and desaturated drawing.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "no more data" row at the end of a list; in the gray theme it is drawn in grays.
 */
public class FooterNoDataView extends LinearLayout {

    public FooterNoDataView(Context context) {
        super(context);
        init();
    }

    public FooterNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FooterNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels by the screen density, e.g. 36 px at density 3.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        TextView text = new TextView(getContext());
        text.setText("暂无更多数据");
        text.setTextSize(14);
        addView(text);
    }

    public void setGrayView(boolean gray) {
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every colour to its gray.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            // Drawing the row through a hardware layer with this paint filters all its children at
            // once.
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            // Dropping the layer also drops the filter paint, which restores the normal colours.
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
