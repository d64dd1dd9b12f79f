/*
 * AppBarLayout behavior that, for RecyclerView targets, rewrites the consumed flag of nested
 * flings before passing them to the standard app bar fling handling.
 */
package com.galvovex.wuzhou.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class FlingBehavior extends AppBarLayout.Behavior {
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY, boolean consumed) {
        // Consume the fling when the vertical velocity is positive or the content
        // is not scrolled to the top
        if (target instanceof RecyclerView) {
            // The incoming flag is replaced, not combined, so a fling with negative velocityY at
            // offset 0 reaches the base behavior as unconsumed even if the list reported it
            // consumed.
            consumed = velocityY > 0.0F;
            if (((RecyclerView) target).computeVerticalScrollOffset() > 0)
                consumed = true;
        }
        // Targets that are not a RecyclerView keep their original flag.
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }
}
