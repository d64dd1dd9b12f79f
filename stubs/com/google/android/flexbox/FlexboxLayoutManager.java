package com.google.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for flexbox's FlexboxLayoutManager: in the row direction items follow each other along
 * a row, at their own widths, until the next one no longer fits in the list's width, which starts
 * the next flex line; in the column direction they stand one under another.
 */
public class FlexboxLayoutManager extends LinearLayoutManager {
    private int flexDirection = FlexDirection.ROW;
    private int justifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
        super(context);
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    protected boolean wrapsRows() {
        return flexDirection == FlexDirection.ROW;
    }

    /** The lines that the shown items wrap into, in order. */
    public List<FlexLine> getFlexLines() {
        List<FlexLine> lines = new ArrayList<>();
        int available = getWidth();
        FlexLine line = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                width += ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
            }
            if (line == null || (line.itemCount > 0 && line.mainSize + width > available)) {
                line = new FlexLine();
                line.firstIndex = getPosition(child);
                lines.add(line);
            }
            line.itemCount++;
            line.mainSize += width;
        }
        return lines;
    }
}
