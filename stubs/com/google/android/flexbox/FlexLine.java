package com.google.android.flexbox;

/** Stand-in for flexbox's FlexLine: one line of a wrapped flex layout. */
public class FlexLine {
    int firstIndex;
    int itemCount;
    int mainSize;

    /** The adapter position of the line's first item. */
    public int getFirstIndex() {
        return firstIndex;
    }
}
