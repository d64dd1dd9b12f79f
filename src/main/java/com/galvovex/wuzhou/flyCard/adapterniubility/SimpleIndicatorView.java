/*
 * Draws count dots in a centred row, the one at currentIndex white and the others grey. Each
 * setter stores its value and asks for a redraw.
 */
package com.galvovex.wuzhou.flyCard.adapterniubility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager, one per page, the current one drawn solid.
 */
public class SimpleIndicatorView extends View {
    public int currentIndex;
    private int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleIndicatorView(Context context) {
        this(context, null);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps the white dot on screen when the count shrinks to or below the current index.
        if (currentIndex >= count) {
            currentIndex = 0;
        }
        invalidate();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Dot centres lie two diameters apart. For example, height 40 gives radius 10 and step 40;
        // with width 200 and count 3, the first centre is (200 - 80) / 2 = 60, then 100 and 140.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == currentIndex ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
