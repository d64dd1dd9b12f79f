package com.galvovex.wuzhou.home.ui.newsFragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.home.ui.adapter.RvNewsAdapter;

/**
 * A video or sub-column's news list: the same list as NewsColumnListFragment, held in the frame of
 * its own layout, above which the video of the tapped item plays.
 */
public class NewsColumnRvListFragment extends NewsColumnListFragment {

    LinearLayout rvlist_linearlayout;
    FrameLayout fl_newslist_fragment;
    RelativeLayout video_layout;

    /** The adapter whose player the host switches to full screen. */
    public RvNewsAdapter newsAdapter;

    public NewsColumnRvListFragment() {
    }

    public NewsColumnRvListFragment(Toolbar toolbar, LinearLayout llNice, View followBanner, LinearLayout headerLayout,
                                    View bannerView, int tabPosition, View hiddenView) {
        super(toolbar, llNice, followBanner, headerLayout, bannerView, tabPosition, hiddenView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_column_rv_list;
    }

    @Override
    protected ViewGroup listContainer() {
        return fl_newslist_fragment;
    }
}
