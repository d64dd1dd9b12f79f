package com.galvovex.wuzhou.activites.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.newsdetail.NewsDetailService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The pushed articles, newest first as the server sends them: each row shows the title and the
 * time it was sent, and a tap opens the article.
 */
public class PushHistoryListAdapter extends RecyclerView.Adapter<PushHistoryListAdapter.PushHolder> {

    private final ArrayList<HashMap<String, String>> dataList;
    private final Context context;

    public PushHistoryListAdapter(ArrayList<HashMap<String, String>> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public PushHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        TextView time = new TextView(context);
        row.addView(title);
        row.addView(time);
        return new PushHolder(row, title, time);
    }

    @Override
    public void onBindViewHolder(PushHolder holder, int position) {
        final HashMap<String, String> item = dataList.get(position);
        holder.title.setText(item.get("title"));
        holder.time.setText(item.get("sendTime"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
                intent.putExtra("news_title", item.get("title"));
                intent.putExtra("news_id", parseInt(item.get("articleID")));
                intent.putExtra("column_id", parseInt(item.get("columnID")));
                context.startActivity(intent);
            }
        });
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static class PushHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        PushHolder(View itemView, TextView title, TextView time) {
            super(itemView);
            this.title = title;
            this.time = time;
        }
    }
}
