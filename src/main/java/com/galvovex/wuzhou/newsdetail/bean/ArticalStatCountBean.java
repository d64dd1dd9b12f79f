/*
 * Carries an article's counts and flags from the server's JSON, readable only through getters.
 * objectFromData builds one with Gson and returns null when parsing throws.
 */
package com.galvovex.wuzhou.newsdetail.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * ArticalStatCountBean, as the server's JSON sends it.
 */
public class ArticalStatCountBean implements Serializable {
    /**
     * An int field keeps 0 when its key is absent from the JSON, so a missing flag reads the same
     * as 0.
     */
    private int isPraise;
    private int countDiscuss;
    private int countPraise;
    private int countShare;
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

    public int getCountShare() {
        return countShare;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public int getCloseShare() {
        return closeShare;
    }

    /**
     * Parses one ArticalStatCountBean from the server's JSON; null when the text is not one.
     */
    public static ArticalStatCountBean objectFromData(String str) {
        // Gson throws on malformed text; the exception is caught and null is returned, so callers
        // must check for null.
        try {
            return new Gson().fromJson(str, ArticalStatCountBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
