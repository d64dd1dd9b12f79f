package com.galvovex.wuzhou.topicPlus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comments on a topic discussion: the first hotCommentCount rows are the hot comments, the
 * rest the newest. Each row shows the commenter, the text and the time; a tap on it replies, and
 * the member's own comments carry a delete button.
 */
public class DetailTopicDiscussCommentListAdapter extends BaseAdapter {

    /** Told which comment was tapped, to reply to it. */
    public interface OnCommentItemClickListener {
        void onItemClick(Object comment);
    }

    /** Handed the request parameters that delete a comment. */
    public interface OnCommentDeleteListener {
        void onCommentItemDelete(HashMap commentDel);
    }

    private final Context context;
    private final ArrayList<NewsComment.ListEntity> dataList = new ArrayList<>();
    private int hotCommentCount;
    private final OnCommentItemClickListener clickListener;
    private final OnCommentDeleteListener deleteListener;
    /** The discussion's settings, as its detail sends them. */
    private String config;

    public DetailTopicDiscussCommentListAdapter(Context context, List<NewsComment.ListEntity> data, int hotCommentCount,
                                                OnCommentItemClickListener clickListener, OnCommentDeleteListener deleteListener) {
        this.context = context;
        this.dataList.addAll(data);
        this.hotCommentCount = hotCommentCount;
        this.clickListener = clickListener;
        this.deleteListener = deleteListener;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /** Shows the merged hot and newest comments. */
    public void setData(List<NewsComment.ListEntity> data, int hotCommentCount) {
        dataList.clear();
        dataList.addAll(data);
        this.hotCommentCount = hotCommentCount;
        notifyDataSetChanged();
    }

    /** Adds a further page of the newest comments. */
    public void addData(List<NewsComment.ListEntity> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public NewsComment.ListEntity getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getCommentID();
    }

    /** The row's text: the comment, followed by the one it replies to, if any. */
    protected String contentText(NewsComment.ListEntity item) {
        return item.getParentID() > 0
                ? item.getContent() + " //@" + item.getParentUserName() + ": " + item.getParentContent() : item.getContent();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        if (convertView instanceof LinearLayout) {
            row = (LinearLayout) convertView;
        } else {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < 4; i++) {
                row.addView(new TextView(context));
            }
        }
        final NewsComment.ListEntity item = getItem(position);
        TextView name = (TextView) row.getChildAt(0);
        TextView content = (TextView) row.getChildAt(1);
        TextView time = (TextView) row.getChildAt(2);
        TextView delete = (TextView) row.getChildAt(3);
        name.setText(UrlUtils.decode(item.getUserName()) + (position < hotCommentCount ? " 热评" : ""));
        content.setText(contentText(item));
        time.setText(item.getCreateTime());

        Account account = ReaderApplication.getInstace().getAccountInfo();
        final String uid = account == null ? "-2" : account.getUid() + "";
        // Only the member's own comment can be deleted.
        delete.setText("删除");
        delete.setVisibility(uid.equals(item.getUserID() + "") ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap commentDel = new HashMap<>();
                commentDel.put("sid", "wzrbs");
                commentDel.put("userID", uid);
                commentDel.put("commentID", item.getCommentID() + "");
                if (deleteListener != null) {
                    deleteListener.onCommentItemDelete(commentDel);
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item);
                }
            }
        });
        return row;
    }
}
