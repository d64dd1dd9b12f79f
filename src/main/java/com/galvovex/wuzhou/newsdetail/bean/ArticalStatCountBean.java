package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * ArticalStatCountBean, as the server's JSON sends it.
 */
public class ArticalStatCountBean implements Serializable {
    private String isPraise;
    private String countDiscuss;
    private String countPraise;
    private String countShare;
    private String isCollect;
    private int closeShare;

    public String getIsPraise() {
        return isPraise;
    }

    public String getCountDiscuss() {
        return countDiscuss;
    }

    public String getCountPraise() {
        return countPraise;
    }

    public String getCountShare() {
        return countShare;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public int getCloseShare() {
        return closeShare;
    }
    // TODO objectFromData(String)
}
