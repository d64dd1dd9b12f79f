/*
 * Queued after a list scroll, it decides whether the pinned top tab bar should show, comparing the
 * first child's top offset with a threshold taken from the in-list tab layout. Screens with one
 * sub-column, or none, skip this step. Each run records the first child's top on the activity and
 * the queued position on the listener.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;

import com.galvovex.wuzhou.R;

class ScrollTabUpdater implements Runnable {

    final ColumnScrollListener listener;
    final int position;

    ScrollTabUpdater(ColumnScrollListener listener, int position){
        this.listener = listener;
        this.position = position;
    }

        @Override
        public void run() {

            View firstVisibleItem = listener.activity.lvSpecial.getChildAt(0);
            // The list may have no children by the time this runs, so the early return avoids a
            // null dereference.
            if (firstVisibleItem == null) {
                return;
            }

            int tabHeight = listener.activity.tabLayout.getBottom();
            int firstVisiblePosition = listener.activity.lvSpecial
                    .getFirstVisiblePosition();
            int top = firstVisibleItem.getTop();
            int bottom = firstVisibleItem.getHeight();


            //40dp
            int scrollH = (int) (40 * listener.activity.getApplication().getResources().getDisplayMetrics().density + 0.5f);
            // For example, a tabLayout bottom of 600 with a 120 offset gives a threshold of 480.
            int topDistance = tabHeight - scrollH;

            if (listener.activity.subColumns != null && listener.activity.subColumns.size() != 1) {
                // The bar is hidden while the first child's top is less than topDistance from the
                // list top and row 0 or 1 is first visible. If row 0 is first but has scrolled
                // past the threshold, neither branch runs and the bar keeps its state.
                if (Math.abs(top) < topDistance && firstVisiblePosition <= 1) {
                        listener.activity.topTabLayout.setVisibility(View.GONE);
                        listener.activity.top_tabLayoutParent.setVisibility(View.GONE);
                        listener.activity.lvSpecial.scrollBy(0, 0);
                        listener.activity.isFirst = 0;
                        listener.activity.topTabLayout.setBackgroundColor(listener.activity.getResources().getColor(
                                listener.activity.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.transparent));
                } else if (firstVisiblePosition >= 1) {
                        listener.activity.topTabLayout.setBackgroundColor(listener.activity.getResources().getColor(
                                listener.activity.readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.white));
                        // 显示TAB
                        listener.activity.topTabLayout.setVisibility(View.VISIBLE);
                        listener.activity.top_tabLayoutParent.setVisibility((View.VISIBLE));

                }
            }
            // The visibility and colour changes are followed by a redraw request on both the bar
            // and the list.
            listener.activity.topTabLayout.postInvalidate();
            listener.activity.lvSpecial.postInvalidate();

            // 记录
            listener.activity.lastChildTop = top;
            listener.scrollIndex = position;
        }
    }
