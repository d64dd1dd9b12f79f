/*
 * Supplies a list view with one row per tag, each row showing the tag's name in a recycled text
 * view. Callers pass the tag list to setTags and call refresh so the view asks again for count and
 * rows; the list is kept by reference, so later changes to it show after refresh.
 */
package com.galvovex.wuzhou.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talrolor.city.AppPrefs;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.bean.NewColumn;

import java.util.ArrayList;

public class CustomUnderColumnAdapter2 extends BaseAdapter
{
    private String TAG = "CustomUnderColumnAdapter2";

    private Context      context;
    private LayoutInflater inflater;

    public AppPrefs appHelper = AppPrefs.getInstance(ReaderApplication.applicationContext);
    private boolean darkMode = false;

    private ArrayList<NewColumn.myTagsBean> tags;

    public CustomUnderColumnAdapter2() {

    }
    public CustomUnderColumnAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        darkMode = ReaderApplication.getInstace().isDarkMode;
    }
    @Override
    public NewColumn.myTagsBean getItem(int position) {
        return tags.get(position);
    }

    /**
     * getCount and getItem both read this list, so it must be set before the adapter is attached
     * or refreshed.
     */
    public void setTags(ArrayList<NewColumn.myTagsBean> data) {
        this.tags = data;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no recycled row, a new one is inflated; the holder stored as its tag avoids
        // repeated view lookups when that row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.channel_item, parent, false);
            holder.textItem = (TextView) convertView.findViewById(R.id.text_item);
            holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.lay_channel_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewColumn.myTagsBean channel = getItem(position);

        // Text size is set on every bind, so a recycled row follows the current olderVersion flag:
        // 16 when set, otherwise 14.
        if (ReaderApplication.getInstace().olderVersion) {
            holder.textItem.setTextSize(16.0f);
        } else {
            holder.textItem.setTextSize(14.0f);
        }

        holder.textItem.setText(channel.tagName);

        return convertView;
    }

    private class ViewHolder {
        private TextView textItem;
        private RelativeLayout layoutItem;
    }
}
