package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * ArticalStatCountBean, as the server's JSON sends it.
 */
public class ArticalStatCountBean implements Serializable {
    private int isPraise;
    private int countDiscuss;
    private int countPraise;
    private String countShare;
    private int isCollect;
    private int closeShare;

    public int getIsPraise() {
        return isPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public String getCountShare() {
        return countShare;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getCloseShare() {
        return closeShare;
    }
    // TODO objectFromData(String)
}
