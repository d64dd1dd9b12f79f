package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * SeeLiving, as the server's JSON sends it.
 */
public class SeeLiving implements Serializable {
    public String fileId;
    public int linkID;
    public String title;

    /** One entry of SeeLiving's TitleBean list, as the server sends it. */
    public static class TitleBean implements Serializable {
    }
}
