package cn.talrolor.city;

import com.galvovex.wuzhou.comment.bean.NewsComment;

import java.util.List;

/**
 * A page that lists comments: the hot ones, pages of the others (with the id to load the next page
 * from), the newest ones, and whether more are left.
 */
public interface CommentListView {
    void getHotCommentsData(List<NewsComment.ListEntity> comments);

    void getNomalCommentsData(List<NewsComment.ListEntity> comments, String lastFileId);

    void getNomalCommentsDataFromRealTime(List<NewsComment.ListEntity> comments);

    void setHasMoretData(boolean hasMore, String lastFileId, int offset);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
