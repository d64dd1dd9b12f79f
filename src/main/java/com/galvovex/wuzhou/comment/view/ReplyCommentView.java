/*
 * Inflates the reply list layout into this LinearLayout, binds its list through ButterKnife and
 * backs it with a ReplyCommentAdapter tied to one article id; setReplyData later passes reply
 * comments to that adapter.
 */
package com.galvovex.wuzhou.comment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.comment.adapter.ReplyCommentAdapter;
import com.galvovex.wuzhou.comment.bean.Comment;
import com.galvovex.wuzhou.widget.MyListView;

import java.util.ArrayList;

public class ReplyCommentView extends LinearLayout {

    private View rootView;

    private ReplyCommentAdapter adapter;

    @BindView(R.id.reply_comment_list)
    MyListView replyCommentList;

    private ArrayList<Comment> replyList = new ArrayList<>();

    public ReplyCommentView(Context context,String articleId) {
        super(context);
        initView(context,articleId);
    }

    private void initView(Context context,String articleId) {
        // Passing this as root attaches the layout here, so the returned view is this one.
        rootView = LayoutInflater.from(context).inflate(R.layout.reply_comment_list, this);
        ButterKnife.bind(this, rootView);

        adapter = new ReplyCommentAdapter(context, replyList, articleId);
        replyCommentList.setAdapter(adapter);
    }

    public void setReplyData(ArrayList<Comment> replyList) {
        // The adapter was built with the earlier list object, and reassigning the field does not
        // change what it was given.
        this.replyList = replyList;
        adapter.addComments(replyList);
    }
}
