package com.example.addresspicker.dialog;

import android.graphics.Color;

/** Stand-in for the address picker's DialogColor: the colours of the picker dialogs. */
public class DialogColor {
    private int cancelTextColor = Color.parseColor("#999999");
    private int okTextColor = Color.BLACK;
    private int topLineColor;
    /**
     * Unlike the library's DialogColor, this stub has no getter for the title colour, so this
     * value is only stored and no dialog here reads it.
     */
    private int titleTextColor = Color.BLACK;
    private int contentBackgroundColor = Color.WHITE;
    private boolean dark;

    public DialogColor cancelTextColor(int color) {
        cancelTextColor = color;
        return this;
    }

    public DialogColor okTextColor(int color) {
        okTextColor = color;
        return this;
    }

    public DialogColor topLineColor(int color) {
        topLineColor = color;
        return this;
    }

    public DialogColor titleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public DialogColor contentBackgroundColor(int color) {
        contentBackgroundColor = color;
        return this;
    }

    /** Dark dialogs draw their wheel text light. */
    public DialogColor isDark(boolean dark) {
        this.dark = dark;
        return this;
    }

    public int cancelTextColor() {
        return cancelTextColor;
    }

    public int okTextColor() {
        return okTextColor;
    }

    public int topLineColor() {
        return topLineColor;
    }


    public int contentBackgroundColor() {
        return contentBackgroundColor;
    }
}
