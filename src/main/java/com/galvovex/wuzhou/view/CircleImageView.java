/*
 * Clips the image to a circle centred in the view, with a radius of half the shorter side. When a
 * border colour other than transparent is set, it then strokes a one-dp ring just inside that
 * circle. The path and paint are reused on every draw.
 */
package com.galvovex.wuzhou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view cut to a circle, with an optional ring around it (avatars).
 */
public class CircleImageView extends ImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor = Color.TRANSPARENT;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing Color.TRANSPARENT turns the ring off, since onDraw checks for that value.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 200×100 view gives centre (100, 50) and radius 50.
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring before the ring is drawn keeps the clip on the image only.
        canvas.restore();
        if (borderColor != Color.TRANSPARENT) {
            // The stroke is one dp in pixels. Pulling the radius in by half of it keeps the whole
            // ring inside the circle: at density 2 the radius above becomes 49.
            float width = getResources().getDisplayMetrics().density;
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(width);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius - width / 2, borderPaint);
        }
    }
}
