package com.google.android.flexbox;

/** Stand-in for flexbox's FlexDirection: the main axis of a flex container. */
public final class FlexDirection {
    public static final int ROW = 0;
    public static final int COLUMN = 2;

    private FlexDirection() {
    }
}
