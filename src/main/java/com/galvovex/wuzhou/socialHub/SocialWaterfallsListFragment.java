/*
 * Shows the parent's posts in a grid by swapping in a grid layout and view id, then setting the
 * column count.
 */
package com.galvovex.wuzhou.socialHub;

import android.widget.GridView;

import com.galvovex.wuzhou.R;

/**
 * The social hub's posts in columns, as many as spanCount.
 */
public class SocialWaterfallsListFragment extends SocialHubListFragment {

    public int spanCount = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plain_grid;
    }

    @Override
    protected int getListViewId() {
        return R.id.plain_grid_view;
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateSpanCount(spanCount);
    }

    public void updateSpanCount(int count) {
        // Ignored until the view exists, or when count is not positive.
        if (listView != null && count > 0) {
            ((GridView) listView).setNumColumns(count);
        }
    }
}
