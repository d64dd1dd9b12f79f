/*
 * The span reports its own width through getSize and paints itself in draw. Both measure the label
 * with the span's own text size on the shared paint and put the paint's size and colour back
 * afterwards, so the surrounding text is drawn unchanged.
 */
package cn.talrolor.city;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;

/**
 * A small rounded label drawn in place of the text it spans, such as a feed item's "top" tag:
 * the label's text on a coloured rounded background, followed by some padding.
 */
public class RTagSpan extends ReplacementSpan {

    private final String text;
    private final float textSize;
    private final int textColor;
    private final int bgColor;
    private final int bgHeight;
    private final float radius;
    /**
     * Horizontal padding on each side of the label inside the background; a positive yOffset moves
     * the text's baseline down, and paddingRight is blank space after the background.
     */
    private final int xOffset;
    private final int yOffset;
    private final int paddingRight;

    private RTagSpan(Builder builder) {
        text = builder.text;
        textSize = builder.textSize;
        textColor = builder.textColor;
        bgColor = builder.bgColor;
        bgHeight = builder.bgHeight;
        radius = builder.radius;
        xOffset = builder.xOffset;
        yOffset = builder.yOffset;
        paddingRight = builder.paddingRight;
    }

    private float textWidth(Paint paint) {
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        float width = paint.measureText(text);
        paint.setTextSize(oldSize);
        return width;
    }

    @Override
    public int getSize(Paint paint, CharSequence source, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the label text plus xOffset on both sides plus paddingRight, e.g. 30 px of
        // text, xOffset 6 and paddingRight 4 give 46; fm is not touched, so the line keeps the
        // height of its other text.
        return (int) (textWidth(paint) + 2 * xOffset + paddingRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence source, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        float width = textWidth(paint) + 2 * xOffset;
        // A bgHeight of 0 or less fills the line from top to bottom; otherwise the background is
        // centred in it, e.g. top 0, bottom 40 and bgHeight 24 give bgTop 8 and a rect from 8 to
        // 32.
        float height = bgHeight > 0 ? bgHeight : bottom - top;
        float bgTop = top + (bottom - top - height) / 2f;
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, bgTop, x + width, bgTop + height), radius, radius, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text on the background: ascent is negative, so with ascent -20 and descent 5
        // the baseline sits 7.5 px below the centre, and then yOffset is added.
        float baseline = bgTop + height / 2f - (metrics.ascent + metrics.descent) / 2f + yOffset;
        canvas.drawText(text, x + xOffset, baseline, paint);
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
    }

    /**
     * Sizes are in pixels; the display metrics give the defaults their density.
     */
    public static class Builder {
        private String text = "";
        private float textSize;
        /**
         * Colours are ARGB: opaque white text on opaque red unless they are set.
         */
        private int textColor = 0xFFFFFFFF;
        private int bgColor = 0xFFFF0000;
        private int bgHeight;
        private float radius;
        private int xOffset;
        private int yOffset;
        private int paddingRight;

        public Builder(DisplayMetrics metrics) {
            // With density and scaledDensity 2 the defaults are a 20 px text size, radius 4 and
            // xOffset 6; the cast truncates, so density 1.5 gives xOffset 4.
            textSize = 10 * metrics.scaledDensity;
            radius = 2 * metrics.density;
            xOffset = (int) (3 * metrics.density);
        }

        public Builder text(String text) {
            // A null text becomes empty, so measureText and drawText never receive null.
            this.text = text == null ? "" : text;
            return this;
        }

        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder bgHeight(int bgHeight) {
            this.bgHeight = bgHeight;
            return this;
        }

        public Builder radius(float radius) {
            this.radius = radius;
            return this;
        }

        public Builder xOffset(int xOffset) {
            this.xOffset = xOffset;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        public Builder paddingRight(int paddingRight) {
            this.paddingRight = paddingRight;
            return this;
        }

        public RTagSpan build() {
            return new RTagSpan(this);
        }
    }
}
