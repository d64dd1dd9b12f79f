package com.galvovex.wuzhou.political.model;

import java.io.Serializable;

/**
 * PoliticalStatResponse, as the server's JSON sends it.
 */
public class PoliticalStatResponse implements Serializable {
    private String countPraise;
    private String countDiscuss;
    private String countShareClick;
    private String isPraise;
    private String isCollect;

    public String getCountPraise() {
        return countPraise;
    }

    public String getCountDiscuss() {
        return countDiscuss;
    }

    public String getCountShareClick() {
        return countShareClick;
    }

    public String getIsPraise() {
        return isPraise;
    }

    public String getIsCollect() {
        return isCollect;
    }
}
