/*
 * Feeds a list of search results held as string maps, reading the "title" and "publishTime" keys
 * of each one. setData swaps in a new list and keyword together and asks the list to redraw, so
 * the marks always match the rows shown. Rows are plain two-line layouts built in code and reused.
 */
package com.galvovex.wuzhou.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The articles that a search found: each row shows the title, with the searched word marked,
 * and the publish time. The list's own click listener opens the article.
 */
public class SearchNewsAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<HashMap<String, String>> dataList;
    private final boolean isOlder;
    private String keyword;

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> dataList, boolean isOlder) {
        this.context = context;
        this.dataList = dataList;
        this.isOlder = isOlder;
    }

    /** Shows the list found for the keyword. */
    public void setData(ArrayList<HashMap<String, String>> dataList, String keyword) {
        this.dataList = dataList;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Until a list is given, the adapter shows no rows.
        return dataList == null ? 0 : dataList.size();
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
        LinearLayout row;
        // A reused row already holds the title at child 0 and the time at child 1, so only its
        // text changes.
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        TextView title = (TextView) row.getChildAt(0);
        TextView time = (TextView) row.getChildAt(1);
        HashMap<String, String> item = getItem(position);
        // The older layout uses bigger type.
        title.setTextSize(isOlder ? 20 : 16);
        title.setText(mark(item.get("title")));
        time.setText(item.get("publishTime"));
        return row;
    }

    /** The title with each place of the keyword in red. */
    private CharSequence mark(String title) {
        // An empty keyword returns early, since indexOf would otherwise find it at the same place
        // forever.
        if (title == null || keyword == null || keyword.length() == 0) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        // The match is case-sensitive, and each search resumes after the previous match, so
        // matches never overlap. Example: keyword "ab" in "abxab" marks 0–2 and 3–5, while "aa" in
        // "aaa" marks only 0–2.
        int at = title.indexOf(keyword);
        while (at >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.RED), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            at = title.indexOf(keyword, at + keyword.length());
        }
        return text;
    }
}
