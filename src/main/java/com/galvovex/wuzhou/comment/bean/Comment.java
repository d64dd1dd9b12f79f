/*
 * Read-only holder of one comment from the server: the commenter's name, its text and its creation
 * time as a string.
 */
package com.galvovex.wuzhou.comment.bean;

import java.io.Serializable;

/**
 * Comment, as the server's JSON sends it.
 */
public class Comment implements Serializable {
    private String userName;
    private String content;
    private String created;

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getCreated() {
        return created;
    }
}
