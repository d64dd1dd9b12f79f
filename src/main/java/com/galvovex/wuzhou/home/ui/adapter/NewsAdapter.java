package com.galvovex.wuzhou.home.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.JsonUtils;

/**
 * The news list of a column in a ListView: a row per article with its title; a tap opens the
 * article by its articleType. RvNewsAdapter is the same list for a RecyclerView.
 */
public class NewsAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<HashMap<String, String>> list;
    private final Column column;

    public NewsAdapter(Activity activity, ArrayList<HashMap<String, String>> list, Column column) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<HashMap<String, String>>() : list;
        this.column = column;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater()
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        final HashMap<String, String> item = list.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(JsonUtils.getString(item, "title"));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openArticleWithType(activity, item, null, column);
            }
        });
        return row;
    }
}
