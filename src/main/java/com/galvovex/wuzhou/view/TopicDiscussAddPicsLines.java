/*
 * Strokes a light grey, one-dp dashed rectangle along the view's edges. The paint is set up once
 * in the constructor and reused on every draw.
 */
package com.galvovex.wuzhou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dashed frame drawn around the place where pictures are added to a discussion post.
 */
public class TopicDiscussAddPicsLines extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TopicDiscussAddPicsLines(Context context) {
        this(context, null);
    }

    public TopicDiscussAddPicsLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(0xFFDDDDDD);
        // Dashes of 4 dp with gaps of 3 dp, scaled by density like the stroke width.
        paint.setPathEffect(new DashPathEffect(new float[]{4 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the rectangle by half the stroke so the whole line lies inside the view: at
        // density 2 the inset is 1 px.
        float inset = paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }
}
