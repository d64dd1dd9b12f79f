package cn.talrolor.city;

/**
 * Told the result of posting a comment.
 */
public interface CommentCallback {
    /**
     * The new comment's id (empty when it failed), the server's message, whether the comment was
     * accepted, and its audit state: 1 when it waits for review, 0 when it shows at once, -1 when
     * the server did not say.
     */
    void isCommitCommentSucess(String commentId, String msg, boolean success, int auditState);
}
