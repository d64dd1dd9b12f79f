package com.galvovex.wuzhou.askbarPlus.adapter;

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
 * The comments on an answered question of the ask bar: the first hotCommentCount rows are the hot
 * comments, the rest the newest. Each row shows the commenter, the text and the time; a tap on it
 * replies, and the member's own comments carry a delete button.
 */
public class DetailAskBarPlusQuestionCommentListAdapter extends BaseAdapter {

    /** Told which comment was tapped, to reply to it. */
    public interface CommentCallback {
        void onItemClick(Object obj);
    }

    /** Handed the request parameters that delete a comment. */
    public interface CommentListener {
        void onCommentItemDelete(HashMap map);
    }

    private final Context context;
    private final ArrayList<NewsComment.ListEntity> dataList = new ArrayList<>();
    private int hotCommentCount;
    private final int qid;
    private final int answerId;
    private final CommentCallback callback;
    private final CommentListener listener;

    public DetailAskBarPlusQuestionCommentListAdapter(Context context, List<NewsComment.ListEntity> data, int hotCommentCount, int qid, int answerId,
                                                      CommentCallback callback, CommentListener listener) {
        this.context = context;
        this.dataList.addAll(data);
        this.hotCommentCount = hotCommentCount;
        this.qid = qid;
        this.answerId = answerId;
        this.callback = callback;
        this.listener = listener;
    }

    /** Shows the merged hot and newest comments. */
    public void setData(List<NewsComment.ListEntity> data, int hotCommentCount) {
        dataList.clear();
        dataList.addAll(data);
        this.hotCommentCount = hotCommentCount;
        notifyDataSetChanged();
    }

    /** Adds a further page of the newest comments. */
    public void appendData(List<NewsComment.ListEntity> data) {
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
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
        content.setText(item.getContent());
        time.setText(item.getCreateTime());

        Account account = ReaderApplication.getInstace().getAccountInfo();
        final String uid = account == null ? "-2" : account.getUid() + "";
        // Only the member's own comment can be deleted.
        delete.setText("删除");
        delete.setVisibility(uid.equals(item.getUserID() + "") ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap responseParam = new HashMap<>();
                responseParam.put("sid", "wzrbs");
                responseParam.put("userID", uid);
                responseParam.put("commentID", item.getCommentID() + "");
                responseParam.put("qid", qid + "");
                responseParam.put("answerID", answerId + "");
                if (listener != null) {
                    listener.onCommentItemDelete(responseParam);
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });
        return row;
    }
}
