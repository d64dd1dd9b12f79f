/*
 * Runs on the UI thread after each scroll event and decides whether the pinned top tab bar of the
 * special-column list should show or hide. It compares the first visible row's top edge with a
 * threshold taken from the header tab bar's bottom. It then records that row's top and the first
 * visible position back on the fragment and the listener.
 */
package com.galvovex.wuzhou.newsdetail.fragments;

import android.view.View;

import com.galvovex.wuzhou.R;

/**
 * 滚动更新任务
 * 用于在滚动过程中更新UI显示
 */
class NewsOneSpecialColumnFragment$ColumnScrollListener$ScrollUpdateTask implements Runnable {
    final NewsOneSpecialColumnFragment$ColumnScrollListener listener;
    final int position;

    NewsOneSpecialColumnFragment$ColumnScrollListener$ScrollUpdateTask(NewsOneSpecialColumnFragment$ColumnScrollListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // Returns early with no children, so an empty or not-yet-laid-out list changes nothing.
        View firstVisibleItem = listener.fragment.lvSpecial.getChildAt(0);
        if (firstVisibleItem == null) {
            return;
        }

        int tabBottom = listener.fragment.headerTabLayout.getBottom();
        int firstVisiblePosition = listener.fragment.lvSpecial.getFirstVisiblePosition();
        int itemTop = firstVisibleItem.getTop();
        firstVisibleItem.getHeight();

        // 计算标签栏的可视范围阈值
        int density = (int) (40 * listener.fragment.getActivity().getApplication().getResources()
                .getDisplayMetrics().density + 0.5f);
        // Converts 40 dp to pixels, rounded to the nearest pixel, and subtracts it from the header
        // tab bottom; e.g. density 3.0 gives 120 px, so a tab bottom of 600 yields a threshold of
        // 480.
        int tabVisibleThreshold = tabBottom - density;

        // Skipped when the tab list is null or holds exactly one tab.
        if (listener.fragment.columnTabList != null && listener.fragment.columnTabList.size() != 1) {
            // With the threshold 480, a first row at top -300 and position 0 or 1 counts as the
            // header tabs still being on screen, so the pinned copy is hidden.
            if (Math.abs(itemTop) < tabVisibleThreshold && firstVisiblePosition <= 1) {
                listener.fragment.topTabLayout.setVisibility(View.GONE);
                listener.fragment.top_tabLayoutParent.setVisibility(View.GONE);
                listener.fragment.lvSpecial.scrollBy(0, 0);
                listener.fragment.scrollOffsetY = 0;

                listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().
                        getColor(listener.fragment.appThemeData.isDarkMode ? R.color.item_bg_color_dark : R.color
                                .transparent));
            } else if (firstVisiblePosition >= 1) {
                listener.fragment.topTabLayout.setBackgroundColor(listener.fragment.getResources().
                        getColor(listener.fragment.appThemeData.isDarkMode ?
                                R.color.item_bg_color_dark : R.color.white));

                listener.fragment.topTabLayout.setVisibility(View.VISIBLE);
                listener.fragment.top_tabLayoutParent.setVisibility(View.VISIBLE);
            }
        }

        listener.fragment.topTabLayout.postInvalidate();
        listener.fragment.lvSpecial.postInvalidate();
        listener.fragment.lastFirstItemTop = itemTop;
        // Stores the position that was current when this task was created, which can lag the list
        // if scrolling continued.
        listener.firstVisibleIndex = position;
    }
}
