/*
 * Styles a title-less dialog as a bottom sheet; the window settings are applied inside
 * setContentView(View), so they take effect once a view is given that way.
 */
package com.galvovex.wuzhou.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that slides up from the bottom of the screen, as wide as the screen.
 */
public class AnimDialog extends Dialog {

    public AnimDialog(Context context) {
        super(context);
        // A window feature must be requested before any content is added, so it is done in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent window background drops the default dialog frame and lets the
            // content's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The platform's input-method animation slides the window in from the bottom edge.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }
}
