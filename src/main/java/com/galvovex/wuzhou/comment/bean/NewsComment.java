package com.galvovex.wuzhou.comment.bean;

import java.io.Serializable;

/**
 * NewsComment, as the server's JSON sends it.
 */
public class NewsComment implements Serializable {

    /** One entry of NewsComment's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
    }
}
