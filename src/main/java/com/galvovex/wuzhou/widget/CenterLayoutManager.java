package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid layout manager that scrolls a chosen item to the middle of the list, so that the
 * selected column tab stands in the centre of the tab strip.
 */
public class CenterLayoutManager extends GridLayoutManager {

    public CenterLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int itemSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getPosition(child) == position) {
                itemSize = canScrollHorizontally() ? child.getWidth() : child.getHeight();
                break;
            }
        }
        int listSize = canScrollHorizontally() ? recyclerView.getWidth() : recyclerView.getHeight();
        scrollToPositionWithOffset(position, Math.max(0, (listSize - itemSize) / 2));
    }
}
