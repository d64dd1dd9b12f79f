/*
 * Draws one line of text with its own Paint and animates it by reposting a Runnable every 16 ms
 * that moves a horizontal offset. setText and setScrollType restart the loop and the pass count.
 * Detaching removes the pending step. Measuring takes the whole given width and a height from the
 * font metrics plus padding.
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A one-line title that runs from right to left across the view when it is too long to show
 * whole: scrollType passes, then it rests at its start; speedType is the step in pixels of each
 * frame.
 */
public class MarqueeViewCustom extends View {
    private static final long FRAME = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int scrollType = 1;
    private int speedType = 2;
    private float offset;
    private int passes;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // The text is measured on each frame, so changes to the text or the size apply at the
            // next step. When the text fits or the passes are used up, the offset returns to 0 and
            // the loop stops posting itself.
            float textWidth = paint.measureText(text);
            if (textWidth <= getWidth() || passes >= scrollType) {
                offset = 0;
                invalidate();
                return;
            }
            offset -= speedType;
            // A pass ends once the text's right end leaves the left edge. With width 300, text 500
            // and speed 2, the offset falls from 0 to -502 and then jumps to 300 for the next
            // pass.
            if (offset < -textWidth) {
                passes++;
                offset = passes >= scrollType ? 0 : getWidth();
            }
            invalidate();
            postDelayed(this, FRAME);
        }
    };

    public MarqueeViewCustom(Context context) {
        this(context, null);
    }

    public MarqueeViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        restart();
        requestLayout();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * A value of 0 or less stops the text at its start on the next step.
     */
    public void setScrollType(int scrollType) {
        this.scrollType = scrollType;
        restart();
    }

    public void setSpeedType(int speedType) {
        // At least 1 px per frame.
        this.speedType = Math.max(1, speedType);
    }

    private void restart() {
        // Any pending step is removed first, so two loops never run together; the first step comes
        // one frame later.
        removeCallbacks(step);
        offset = 0;
        passes = 0;
        postDelayed(step, FRAME);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the text height. resolveSize keeps the
        // result within the parent's limit.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Places the baseline so that the box from ascent to descent is centred vertically in the
        // view.
        float baseline = (getHeight() - metrics.descent - metrics.ascent) / 2;
        canvas.drawText(text, getPaddingLeft() + offset, baseline, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop from reposting itself after the view leaves the window.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
