package com.google.android.flexbox;

/** Stand-in for flexbox's FlexLine: one line of a wrapped flex layout. */
public class FlexLine {
    int firstIndex;
    int itemCount;
    int mainSize;
    int crossSize;

    /** The adapter position of the line's first item. */
    public int getFirstIndex() {
        return firstIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    /** The width the line's items take, margins included. */
    public int getMainSize() {
        return mainSize;
    }

    /** The height of the line's tallest item. */
    public int getCrossSize() {
        return crossSize;
    }
}
