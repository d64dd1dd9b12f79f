/*
 * Praise, comment and share counts of a question, with whether the member has praised or collected
 * it.
 */
package com.galvovex.wuzhou.political.model;

import java.io.Serializable;

/**
 * PoliticalStatResponse, as the server's JSON sends it.
 */
public class PoliticalStatResponse implements Serializable {
    private int countPraise;
    private int countDiscuss;
    private int countShareClick;
    /**
     * Sent as a number, not a boolean, and the getter hands it on unchanged.
     */
    private int isPraise;
    private int isCollect;

    public int getCountPraise() {
        return countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public int getCountShareClick() {
        return countShareClick;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsCollect() {
        return isCollect;
    }
}
