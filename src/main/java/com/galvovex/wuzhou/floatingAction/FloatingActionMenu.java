package com.galvovex.wuzhou.floatingAction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of floating action buttons that opens to show them; while closed they are hidden.
 */
public class FloatingActionMenu extends LinearLayout {
    private boolean opened;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof FloatingActionButton) {
            child.setVisibility(opened ? VISIBLE : GONE);
        }
    }

    /**
     * Shows the menu's buttons, fading them in when animate is set.
     */
    public void open(boolean animate) {
        opened = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FloatingActionButton) {
                child.setVisibility(VISIBLE);
                if (animate) {
                    child.setAlpha(0f);
                    child.animate().alpha(1f).start();
                }
            }
        }
    }
}
