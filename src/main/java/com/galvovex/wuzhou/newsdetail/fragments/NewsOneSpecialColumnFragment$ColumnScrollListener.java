/*
 * Listens to the special-column list's scrolling and does three things on each move. It stops an
 * inline video whose view has left the window. While the user is scrolling, it moves the header
 * tab bar and the pinned top tab bar to the column section that contains the current row. It then
 * hands the layout check for the pinned bar to ScrollUpdateTask. The tab sync depends on
 * onScrollStateChanged having set the fragment's isUserScrolling flag, and on every tab entry
 * holding its starting row under "pos".
 */
package com.galvovex.wuzhou.newsdetail.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;

import cn.talrolor.city.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 栏目滚动监听器
 */
class NewsOneSpecialColumnFragment$ColumnScrollListener implements AbsListView.OnScrollListener {
    final NewsOneSpecialColumnFragment fragment;
    /**
     * Written by ScrollUpdateTask with the first visible position of the last processed scroll.
     */
    int firstVisibleIndex;
    private int scrollPosition;
    private SparseArray positionCache;


    NewsOneSpecialColumnFragment$ColumnScrollListener(NewsOneSpecialColumnFragment fragment) {
        this.fragment = fragment;
        this.positionCache = new SparseArray(0);
        this.firstVisibleIndex = 0;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 处理视频播放逻辑
        handleVideoPlayback(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // One-based row index matched against the tab start positions below.
        scrollPosition = firstVisibleItem + 1;

        ArrayList<Integer> tagList = new ArrayList<Integer>();
        for (int i = 0; i < fragment.columnTabList.size(); i++) {
            // Each tab entry must hold an Integer under "pos"; a missing value fails when unboxed.
            int thisPos = (Integer) ((HashMap) fragment.columnTabList.get(i)).get("pos");
            tagList.add(Integer.valueOf(thisPos));
        }
        if (fragment.isUserScrolling) {
            // Tab i is chosen when the row lies strictly between its start and the next tab's
            // start. With starts [0, 5, 12] and first visible item 6, scrollPosition is 7, so tab
            // 1 is selected. A row equal to a start matches no range and leaves the selection
            // unchanged.
            for (int i = 0; i < tagList.size(); i++) {
                if (i + 1 <= tagList.size() - 1) {
                    Integer upper = tagList.get(i);
                    Integer lower = tagList.get(i + 1);
                    if (scrollPosition > upper && scrollPosition < lower) {
                        fragment.headerTabLayout.setScrollPosition(i, 0, true);
                        fragment.topTabLayout.setScrollPosition(i, 0, true);
                    }
                } else {
                    // The last tab matches every row after its start. A single-tab list ends up in
                    // the else branch and always selects tab 0.
                    if (i != 0 && i == tagList.size() - 1) {
                        Integer upper = tagList.get(i);
                        if (scrollPosition > upper) {
                            fragment.headerTabLayout.setScrollPosition(i, 0, true);
                            fragment.topTabLayout.setScrollPosition(i, 0, true);
                        }
                    } else {
                        fragment.headerTabLayout.setScrollPosition(0, 0, true);
                        fragment.topTabLayout.setScrollPosition(0, 0, true);
                    }
                }
            }
        }

        // 更新UI状态
        if (view.getChildAt(0) != null) {
            // Activity.runOnUiThread runs the task at once when already on the UI thread,
            // otherwise it posts the task.
            fragment.getActivity().runOnUiThread(new NewsOneSpecialColumnFragment$ColumnScrollListener$ScrollUpdateTask(this, firstVisibleItem));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Only sets the flag; no branch here clears it on SCROLL_STATE_IDLE.
        if (scrollState == SCROLL_STATE_FLING || scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            fragment.isUserScrolling = true;
        }
        new StringBuilder().append("=============>").append(scrollState);
    }

    private void handleVideoPlayback(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Does nothing unless an adapter exists and reports a playing video.
        if (fragment.videoAdapter != null && fragment.videoAdapter.hasPlayingVideo()) {
            // 检查顶部视频
            View topView = fragment.videoAdapter.getTopVideoView();
            if (topView != null) {
                int[] topLocation = new int[2];
                topView.getLocationInWindow(topLocation);
                // A top video whose window y is at or above 0, or at or past the screen height, is
                // stopped, and the stop is recorded as an upward scroll.
                if (topLocation[1] <= 0 || topLocation[1] >= fragment.screenHeight) {
                    fragment.videoAdapter.stopPlayingVideo();
                    fragment.videoStoppedScrollingUp = true;
                    Logger.debug("newsColumnListFragment adapter onScroll", "向上滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }

            // 检查底部视频
            View bottomView = fragment.videoAdapter.getBottomVideoView();
            if (bottomView != null) {
                int[] bottomLocation = new int[2];
                bottomView.getLocationInWindow(bottomLocation);
                // Runs after the top check, so when both views are off screen the flag ends up
                // false.
                if (bottomLocation[1] >= fragment.screenHeight) {
                    fragment.videoAdapter.stopPlayingVideo();
                    fragment.videoStoppedScrollingUp = false;
                    Logger.debug("newsColumnListFragment adapter onScroll", "向下滑动 不可见了，将其正在播放的视频关闭掉");
                }
            }
        }
    }
}
