/*
 * Lists an article's attachments as numbered TextView rows, labelled only by position. One flag,
 * fixed at construction, decides for every row whether it can be tapped. The flag acts through
 * both isEnabled and the view's own enabled state.
 */
package com.galvovex.wuzhou.videoPlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;

import java.util.List;

/**
 * The attachments of an article, one row each. Where the article forbids downloading, the rows
 * are shown but can't be tapped.
 */
public class VideoAttachmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsDetailResponse.WidgetsBean.ArrayBean> attachments;
    private final boolean forbidDownload;

    public VideoAttachmentAdapter(Context context, List<NewsDetailResponse.WidgetsBean.ArrayBean> attachments, boolean forbidDownload) {
        this.context = context;
        this.attachments = attachments;
        this.forbidDownload = forbidDownload;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public NewsDetailResponse.WidgetsBean.ArrayBean getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The answer is the same for every position, so either all rows can be tapped or none can.
        return !forbidDownload;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Labels count from 1: position 0 shows 附件1 and position 2 shows 附件3. The attachment's own
        // data is not read.
        name.setText("附件" + (position + 1));
        // Draws the TextView in its disabled state as well, so the look matches isEnabled.
        name.setEnabled(!forbidDownload);
        return name;
    }
}
