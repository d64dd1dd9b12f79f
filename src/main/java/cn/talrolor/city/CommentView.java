package cn.talrolor.city;

/**
 * A page that posts comments: the result of posting one.
 */
public interface CommentView {
    /**
     * The posted comment's id and type as the page sent them, whether it was accepted, and the
     * audit state (1 while it waits for review).
     */
    void isCommitCommentSucess(String id, String type, boolean success, int auditState);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showException(String msg);

    void showNetError();
}
