package com.zzhoujay.markdown.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

/**
 * Stand-in for the markdown library's MarkDownBulletSpan: indents a list item by its nesting level
 * and draws, in the given colour, its number ("3.") when index is positive, else a bullet (filled
 * at the top level, hollow when nested).
 */
public class MarkDownBulletSpan implements LeadingMarginSpan {
    private final int level;
    private final int color;
    private final int index;
    private final int gap;

    public MarkDownBulletSpan(int level, int color, int index, TextView textView) {
        this.level = Math.max(0, level);
        this.color = color;
        this.index = index;
        this.gap = (int) (textView.getTextSize() * 1.5f);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return gap * (level + 1);
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        int oldColor = p.getColor();
        Paint.Style oldStyle = p.getStyle();
        p.setColor(color);
        float left = x + dir * gap * level;
        if (index > 0) {
            c.drawText(index + ".", left, baseline, p);
        } else {
            p.setStyle(level == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
            float radius = p.getTextSize() / 6;
            c.drawCircle(left + dir * gap / 2f, (top + bottom) / 2f, radius, p);
        }
        p.setColor(oldColor);
        p.setStyle(oldStyle);
    }
}
