package com.galvovex.wuzhou.activites.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;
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
        return new PushHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false));
    }

    @Override
    public void onBindViewHolder(PushHolder holder, int position) {
        final HashMap<String, String> item = dataList.get(position);
        NewsAdapter.bindPlainRow(holder.itemView, item.get("title"), null, item.get("sendTime"));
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
        PushHolder(View itemView) {
            super(itemView);
        }
    }
}
