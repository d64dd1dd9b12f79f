package com.galvovex.wuzhou.subscribe.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.subscribe.bean.SubAdapterParamsBean;

import java.util.ArrayList;
import java.util.HashMap;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.JsonUtils;

/**
 * The article list of a subscription column: a row per article with its title; a tap opens the
 * article by its articleType. Pages that only need the tap handling make one with no list.
 */
public class SubAdapter extends BaseAdapter {

    public Context context;
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    private Column column;

    public SubAdapter() {
    }

    public SubAdapter(SubAdapterParamsBean params) {
        this.context = params.mContext;
        this.column = params.column;
        setDataList(params.dataList);
    }

    public void setDataList(ArrayList<HashMap<String, String>> dataList) {
        this.dataList = dataList == null ? new ArrayList<HashMap<String, String>>() : dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HashMap<String, String> getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title = convertView instanceof TextView ? (TextView) convertView : newRow(parent);
        final HashMap<String, String> item = dataList.get(position);
        title.setText(JsonUtils.getString(item, "title"));
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(v, item);
            }
        });
        return title;
    }

    private TextView newRow(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Opens the item's page by its articleType; view is the tapped row, null when there is none.
     */
    public void handleItemClick(View view, HashMap<String, String> item) {
        if (context == null || item == null) {
            return;
        }
        ActivityLauncher.openArticleWithType(context, item, null, column);
    }

    /**
     * Opens the item's detail page, as a tap on its row does.
     */
    public void goToDetail(View view, HashMap<String, String> item) {
        handleItemClick(view, item);
    }
}
