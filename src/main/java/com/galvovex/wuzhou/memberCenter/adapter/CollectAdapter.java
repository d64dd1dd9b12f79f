/*
 * Turns a list of string maps into ListView rows that it builds in code: a vertical LinearLayout
 * with a title TextView at child 0 and a time TextView at child 1, reused by index when a row is
 * recycled. Which keys are read is decided per row by whether the map holds "colectID". A tap goes
 * to whichever of the two listener kinds is set, or to both if both are. A long press goes only to
 * OnItemListener. setData swaps the list without notifying the view, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.galvovex.wuzhou.memberCenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of the favourites and reading-history lists: the article's title and its time. A row
 * kept on this device (it has a "colectID") reads "theTitle" and "time", one from the server
 * "title" and "publishTime". A tap opens the article; on favourites a long press offers the row's
 * options.
 */
public class CollectAdapter extends BaseAdapter {

    /**
     * Told of taps on a favourites row; isLocal says whether the row is kept on this device.
     */
    public interface OnItemListener {
        void showCollectOptions(int position, HashMap<String, String> itemMap, boolean isLocal);

        void onItemClick(int position, HashMap<String, String> itemMap, boolean isLocal);
    }

    /**
     * Told of taps on a history row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, HashMap<String, String> data, boolean isCheckBoxClick);

        void onItemSelected(int pos, HashMap<String, String> data, boolean isSelected);
    }

    private Context context;
    private ArrayList<HashMap<String, String>> dataList;
    private OnItemListener onItemListener;
    private OnItemClickListener onItemClickListener;

    public CollectAdapter(Context context, ArrayList<HashMap<String, String>> dataList) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 rather than throwing; a non-null
        // list is kept by reference, so later changes to it show up on the next redraw.
        this.dataList = dataList != null ? dataList : new ArrayList<HashMap<String, String>>();
    }

    public void setData(ArrayList<HashMap<String, String>> dataList) {
        // Uses the same null rule as the constructor; no notifyDataSetChanged is made here, so the
        // caller triggers the redraw.
        this.dataList = dataList != null ? dataList : new ArrayList<HashMap<String, String>>();
    }

    public void setOnItemListener(OnItemListener listener) {
        this.onItemListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only returns rows it built itself, so a recycled
        // view already has the title and time children at indexes 0 and 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // 12 dp is converted to pixels for the screen density and used on all four sides.
            int padding = DensityUtils.dp2px(context, 12.0F);
            row.setPadding(padding, padding, padding, padding);
            TextView titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextView timeView = new TextView(context);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.addView(titleView);
            row.addView(timeView);
        }
        final HashMap<String, String> item = dataList.get(position);
        // For example, the map {"colectID":"7","theTitle":"A","time":"10:00"} shows "A" over
        // "10:00", while a map holding only "title" and "publishTime" shows those two values.
        final boolean isLocal = item.containsKey("colectID");
        ((TextView) row.getChildAt(0)).setText(isLocal ? item.get("theTitle") : item.get("title"));
        String time = isLocal ? item.get("time") : item.get("publishTime");
        TextView timeView = (TextView) row.getChildAt(1);
        timeView.setText(time);
        // A missing or empty time hides the time view with GONE, so the row shrinks to the title
        // alone; the view is set back to VISIBLE when a reused row gets a time.
        timeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        // Both listeners are set again on every bind, because a recycled row would otherwise keep
        // the position and item of the row it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(position, item, isLocal);
                }
                if (onItemClickListener != null) {
                    // The history listener always gets false for isCheckBoxClick, since this row
                    // has no check box.
                    onItemClickListener.onItemClick(position, item, false);
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when there is no favourites listener leaves the long press
                // unconsumed, so the normal click can still follow; returning true consumes it.
                if (onItemListener == null) {
                    return false;
                }
                onItemListener.showCollectOptions(position, item, isLocal);
                return true;
            }
        });
        return row;
    }
}
