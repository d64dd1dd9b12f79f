package com.google.android.flexbox;

/** Stand-in for flexbox's FlexDirection: the main axis of a flex container. */
public final class FlexDirection {
    public static final int ROW = 0;
    public static final int ROW_REVERSE = 1;
    public static final int COLUMN = 2;
    public static final int COLUMN_REVERSE = 3;

    private FlexDirection() {
    }
}
