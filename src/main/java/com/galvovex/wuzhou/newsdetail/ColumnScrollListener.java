/*
 * Keeps the column screen in step with its news list as it scrolls, working entirely through
 * fields on the activity. Each scroll callback first stops a playing video once its view has moved
 * out of the window vertically. It then moves both tab strips to the sub-column whose start
 * position holds the first visible row, and queues a ScrollTabUpdater to show or hide the pinned
 * top tab bar. Until a drag or fling sets the activity's isScroll flag, the tabs are held on the
 * selected tab instead of following the list.
 */
package com.galvovex.wuzhou.newsdetail;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import cn.talrolor.city.Logger;

class ColumnScrollListener implements AbsListView.OnScrollListener {

    final NewsColumnActivity activity;
    private int lastPosition;

    private SparseArray positionCache;

    int scrollIndex;

    ColumnScrollListener(NewsColumnActivity activity){
        this.activity = activity;
        this.positionCache = new SparseArray<>(0);
        this.scrollIndex = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        //滑动的时候停止视频播放
        if (activity.newsAdapter != null && activity.newsAdapter.hasPlayingVideo()) {
         // 当前的播放信息
            View playingView = activity.newsAdapter.stopFling();
            if (playingView != null) {
                int[] location = new int[2];
                playingView.getLocationInWindow(location);
                // location[1] is the view's top edge in window coordinates, so it counts as gone
                // when that edge is at or above the window top, or at or below the screen height.
                if (location[1] <= 0 || location[1] >= activity.screenHeight) {
                    activity.newsAdapter.stopVideo();
                    activity.isTop = true;
                    Logger.log("newsColumnListFragment adapter onScroll","向上滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
            View bottomPlayingView = activity.newsAdapter.getBottomPlayingView();
            if (bottomPlayingView != null) {
                int[] location = new int[2];
                bottomPlayingView.getLocationInWindow(location);
                // Only the lower bound is checked here: this view counts as gone only once its top
                // edge passes the bottom of the screen.
                if (location[1] >= activity.screenHeight) {
                    activity.newsAdapter.stopVideo();
                    activity.isTop = false;
                    Logger.log("newsColumnListFragment adapter onScroll","向下滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
        }

        // Each subColumns entry carries its first list index under "pos". With starts 0, 5 and 12,
        // a firstVisibleItem of 7 matches i=1 (5 <= 7 < 12), and a value of 14 matches the last
        // entry. When several iterations call setScrollPosition, the last call wins. An empty list
        // skips the loop entirely.
        for (int i = 0; i < activity.subColumns.size(); i++) {
            // At the very top of the list, every iteration resets lastPosition and both strips to
            // tab 0, whatever the column boundaries are.
            if (firstVisibleItem == 0) {
                lastPosition = 0;
                activity.tabLayout.setScrollPosition(0, 0.0f, true);
                activity.topTabLayout.setScrollPosition(lastPosition, 0.0f, true);
            } else if (i+1 < activity.subColumns.size()) {
                if (activity.isScroll) {
                    //判断滚动时在listview中的位置
                    if (firstVisibleItem >= (Integer)activity.subColumns.get(i).get("pos") &&
                            firstVisibleItem < (Integer)activity.subColumns.get(i+1).get("pos")) {
                        lastPosition = (Integer)activity.subColumns.get(i).get("pos");
                        //设置tab的位置
                        activity.tabLayout.setScrollPosition(i, 0.0f, true);
                        activity.topTabLayout.setScrollPosition(i, 0.0f, true);
                    }
                } else {
                    // Before a user scroll has begun, both strips keep the tab the user picked,
                    // even while the list itself is moving.
                    activity.tabLayout.setScrollPosition(activity.selectedTabIndex, 0.0f, true);
                    activity.topTabLayout.setScrollPosition(activity.selectedTabIndex, 0.0f, true);
                }

            } else if (i == activity.subColumns.size() - 1) {
                Object obj = activity.subColumns.get(i);
                if (firstVisibleItem >= (Integer) activity.subColumns.get(i).get("pos")) {
                    lastPosition = (Integer) activity.subColumns.get(i).get("pos");
                    activity.tabLayout.setScrollPosition(i, 0.0f, true);
                    activity.topTabLayout.setScrollPosition(i, 0.0f, true);
                }
            }
        }

        // The updater reads the list's first child, so it is only queued when there is one.
        if (view.getChildAt(0) != null) {
            activity.runOnUiThread(new ScrollTabUpdater(this, firstVisibleItem));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The flag is only ever set here and never cleared, so one user drag or fling switches the
        // tabs over to following the list.
        if (scrollState == SCROLL_STATE_FLING
                || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            // 滚动时
            activity.isScroll = true;
        }
    }
}
