package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;

/**
 * Stand-in for XRecyclerView's ArrowRefreshHeader: the row above the list that is folded away,
 * and opens with "正在刷新..." while the list refreshes; afterwards it tells when the list was last
 * refreshed.
 */
public class ArrowRefreshHeader extends LinearLayout {
    private final TextView status;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        status = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        status.setPadding(0, padding, 0, padding);
        addView(status);
    }

    /** Opens the header showing that a refresh runs, or folds it away again; 0 is never refreshed. */
    void setRefreshing(boolean refreshing, long lastRefresh) {
        status.setText(refreshing ? "正在刷新..." : lastRefresh == 0 ? "" : "上次更新时间: " + friendlyTime(new Date(lastRefresh)));
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = refreshing ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        setLayoutParams(lp);
    }

    void setTextColor(int color) {
        status.setTextColor(color);
    }

    /** A time as words relative to now: 刚刚, N分钟前, N小时前, N天前, N个月前 or N年前. */
    public static String friendlyTime(Date time) {
        long seconds = (System.currentTimeMillis() - time.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        if (seconds < 86400L * 30) {
            return seconds / 86400 + "天前";
        }
        if (seconds < 86400L * 365) {
            return seconds / (86400L * 30) + "个月前";
        }
        return seconds / (86400L * 365) + "年前";
    }
}
