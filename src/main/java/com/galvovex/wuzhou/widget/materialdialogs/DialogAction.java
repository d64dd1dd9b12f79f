package com.galvovex.wuzhou.widget.materialdialogs;

/**
 * The buttons of a MaterialDialog.
 */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
