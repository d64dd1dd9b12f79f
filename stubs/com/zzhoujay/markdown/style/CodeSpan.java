package com.zzhoujay.markdown.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Stand-in for the markdown library's CodeSpan: code text in a monospace face on the given
 * background colour.
 */
public class CodeSpan extends MetricAffectingSpan {
    private final int color;

    public CodeSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.bgColor = color;
        paint.setTypeface(Typeface.MONOSPACE);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(Typeface.MONOSPACE);
    }
}
