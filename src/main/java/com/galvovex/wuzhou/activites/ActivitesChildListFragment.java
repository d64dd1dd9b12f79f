package com.galvovex.wuzhou.activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * The activities of one group of an activities column ("thisAttID" the group, "cid" the column),
 * as a page of ActivitesViewPagerFragment.
 */
public class ActivitesChildListFragment extends MyActivitesListFragment {

    Toolbar toolbar;
    LinearLayout headerContainer;
    View headerView;
    LinearLayout headerLayout;
    View headerDivider;
    int headerMode;
    View headerShadow;
    ImageView imgFloatingHomeMsg;
    boolean floatingAtTop;
    View advLayout;

    public ActivitesChildListFragment() {
    }

    /**
     * The page's floating advert views.
     */
    public ActivitesChildListFragment(ImageView imgFloatingHomeMsg, boolean floatingAtTop, View advLayout) {
        this.imgFloatingHomeMsg = imgFloatingHomeMsg;
        this.floatingAtTop = floatingAtTop;
        this.advLayout = advLayout;
    }

    /**
     * The home screen's header views as well, for a column shown on the first tab.
     */
    public ActivitesChildListFragment(Toolbar toolbar, LinearLayout headerContainer, View headerView, LinearLayout headerLayout,
                                      View headerDivider, int headerMode, View headerShadow, ImageView imgFloatingHomeMsg,
                                      boolean floatingAtTop, View advLayout) {
        this(imgFloatingHomeMsg, floatingAtTop, advLayout);
        this.toolbar = toolbar;
        this.headerContainer = headerContainer;
        this.headerView = headerView;
        this.headerLayout = headerLayout;
        this.headerDivider = headerDivider;
        this.headerMode = headerMode;
        this.headerShadow = headerShadow;
    }
}
