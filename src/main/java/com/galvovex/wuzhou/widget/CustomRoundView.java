package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The coloured top of the member centre's header: a band whose lower edge curves down in an arc.
 */
public class CustomRoundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public CustomRoundView(Context context) {
        this(context, null);
    }

    public CustomRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The colour of the band.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int curve = height / 4;
        canvas.drawRect(0, 0, width, height - curve, paint);
        arc.set(-width / 4f, height - 2 * curve, width * 5 / 4f, height);
        canvas.drawArc(arc, 0, 180, true, paint);
    }
}
