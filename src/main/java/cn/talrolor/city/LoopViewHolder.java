package cn.talrolor.city;

import android.view.View;

/**
 * One page of a ViewPagerLoopAdapter: its root view and the pager position it shows.
 */
public class LoopViewHolder {
    public final View rootView;
    public int position;

    public LoopViewHolder(View rootView) {
        this.rootView = rootView;
    }
}
