package com.galvovex.wuzhou.askbarPlus.adapter;

import android.content.Context;

import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.topicPlus.adapter.DetailTopicDiscussCommentListAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The comments on an answered question of the ask bar, listed as a topic discussion's are (hot
 * comments first, a tap replies, the member's own carry a delete button), but each with its own
 * text only; the parameters that delete a comment also name the question and the answer.
 */
public class DetailAskBarPlusQuestionCommentListAdapter extends DetailTopicDiscussCommentListAdapter {

    /** Told which comment was tapped, to reply to it. */
    public interface CommentCallback {
        void onItemClick(Object obj);
    }

    /** Handed the request parameters that delete a comment. */
    public interface CommentListener {
        void onCommentItemDelete(HashMap map);
    }

    public DetailAskBarPlusQuestionCommentListAdapter(Context context, List<NewsComment.ListEntity> data, int hotCommentCount, final int qid, final int answerId,
                                                      final CommentCallback callback, final CommentListener listener) {
        super(context, data, hotCommentCount, callback == null ? null : callback::onItemClick, listener == null ? null : map -> {
            map.put("qid", qid + "");
            map.put("answerID", answerId + "");
            listener.onCommentItemDelete(map);
        });
    }

    @Override
    protected String contentText(NewsComment.ListEntity item) {
        return item.getContent();
    }

    /** Adds a further page of the newest comments. */
    public void appendData(List<NewsComment.ListEntity> data) {
        addData(data);
    }

    public void clear() {
        clearData();
    }
}
