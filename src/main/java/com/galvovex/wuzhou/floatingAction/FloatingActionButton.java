/*
 * An ImageButton with only the code and XML constructors; FloatingActionMenu shows or hides its
 * children by checking for this type.
 */
package com.galvovex.wuzhou.floatingAction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A round action button of a FloatingActionMenu.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
