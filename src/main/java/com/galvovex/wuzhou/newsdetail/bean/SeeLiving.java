package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * SeeLiving, as the server's JSON sends it.
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public String linkID;
    public String title;
}
