/*
 * Server's reply to deleting a comment: whether it succeeded, a message and the comment's ID; only
 * msg is public.
 */
package com.galvovex.wuzhou.comment.bean;

import java.io.Serializable;

/**
 * CommentDeleteMsg, as the server's JSON sends it.
 */
public class CommentDeleteMsg implements Serializable {
    private boolean success;
    public String msg;
    private int commentID;

    public boolean isSuccess() {
        return success;
    }

    public int getCommentID() {
        return commentID;
    }
}
