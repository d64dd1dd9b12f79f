package com.galvovex.wuzhou.comment.bean;

import java.io.Serializable;

/**
 * The event that a comment was sent: the server's message and the comment's status.
 */
public class CommentMsg implements Serializable {
    public String msg;
    public int status;

    public CommentMsg(String msg, int status) {
        this.msg = msg;
        this.status = status;
    }
}
