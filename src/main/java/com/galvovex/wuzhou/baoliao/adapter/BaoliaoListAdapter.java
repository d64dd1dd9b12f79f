package com.galvovex.wuzhou.baoliao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.wuzhou.home.model.TipOffListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tip-offs of a column, one row each. A row flagged emptyData stands for an empty or failed
 * page and shows its hint in the theme colour; a tap on any other row reports its position.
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
        TextView text = new TextView(context);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TipOffHolder(text);
    }

    @Override
    public void onBindViewHolder(TipOffHolder holder, final int position) {
        TipOffListBean.TipOffList vo = dataList.get(position);
        if (vo.emptyData) {
            holder.text.setText(vo.emptyDataHint);
            holder.text.setTextColor(themeColor);
            holder.text.setOnClickListener(null);
            return;
        }
        holder.text.setText(vo.topic);
        holder.text.setOnClickListener(new View.OnClickListener() {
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

        TipOffHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
