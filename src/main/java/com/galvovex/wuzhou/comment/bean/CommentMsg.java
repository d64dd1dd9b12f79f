package com.galvovex.wuzhou.comment.bean;

import java.io.Serializable;

/**
 * CommentMsg, as the server's JSON sends it.
 */
public class CommentMsg implements Serializable {

}
