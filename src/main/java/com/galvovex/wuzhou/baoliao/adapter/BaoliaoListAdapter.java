package com.galvovex.wuzhou.baoliao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.home.model.TipOffListBean;
import com.galvovex.wuzhou.home.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip-offs of a column, one row each with its sender and time. A row flagged emptyData
 * stands for an empty or failed page and shows its hint in the theme colour; a tap on any other
 * row reports its position.
 */
public class BaoliaoListAdapter extends RecyclerView.Adapter<BaoliaoListAdapter.TipOffHolder> {

    /** Told which tip-off was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position, View source);
    }

    private final Context context;
    private List<TipOffListBean.TipOffList> dataList;
    private final int themeColor;
    private OnItemClickListener listener;

    public BaoliaoListAdapter(Context context, List<TipOffListBean.TipOffList> dataList, int themeColor) {
        this.context = context;
        this.dataList = dataList;
        this.themeColor = themeColor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows another list from now on (the caller notifies). */
    public void setData(List<TipOffListBean.TipOffList> dataList) {
        this.dataList = dataList;
    }

    /** Empties the list and redraws. */
    public void clearData() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public TipOffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipOffHolder(LayoutInflater.from(context).inflate(R.layout.item_sub_home_nomal, parent, false));
    }

    @Override
    public void onBindViewHolder(TipOffHolder holder, final int position) {
        TipOffListBean.TipOffList vo = dataList.get(position);
        if (vo.emptyData) {
            NewsAdapter.bindPlainRow(holder.itemView, vo.emptyDataHint, null, null);
            holder.text.setTextColor(themeColor);
            holder.itemView.setOnClickListener(null);
            return;
        }
        NewsAdapter.bindPlainRow(holder.itemView, vo.topic, vo.userName, vo.createTime);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v);
                }
            }
        });
    }

    static class TipOffHolder extends RecyclerView.ViewHolder {
        TextView text;

        TipOffHolder(View row) {
            super(row);
            this.text = row.findViewById(R.id.tv_news_item_title);
        }
    }
}
