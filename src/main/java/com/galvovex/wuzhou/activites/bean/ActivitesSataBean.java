package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * ActivitesSataBean, as the server's JSON sends it.
 */
public class ActivitesSataBean implements Serializable {
    private String countPraise;
    private String countDiscuss;
    private String isCollect;
    private String isPraise;

    public String getCountPraise() {
        return countPraise;
    }

    public String getCountDiscuss() {
        return countDiscuss;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public String getIsPraise() {
        return isPraise;
    }
    // TODO objectFromData(String)
}
