package cn.talrolor.city;

import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.topicPlus.bean.TopicDiscussContentResponse;
import java.util.List;

/**
 * A topic discussion's page: the discussion, its hot and normal comments, and the paging cursor
 * of the comments.
 */
public interface TopicDiscussDetailView {
    void setTopicDiscussContent(TopicDiscussContentResponse discussDetail);

    void getHotCommentsData(List<NewsComment.ListEntity> hotComments);

    void getNomalCommentsData(List<NewsComment.ListEntity> comments, String lastFileId);

    void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> comments);

    void setHasMoretData(boolean hasMoreData, String lastFileId, int offset);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
