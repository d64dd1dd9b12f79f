package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import com.google.gson.Gson;

/**
 * DetailSubscribeBean, as the server's JSON sends it.
 */
public class DetailSubscribeBean implements Serializable {
    private boolean success;
    private SubcolumnBean subcolumn;


    public boolean isSuccess() {
        return success;
    }

    public SubcolumnBean getSubcolumn() {
        return subcolumn;
    }

    /**
     * Parses one DetailSubscribeBean from the server's JSON; null when the text is not one.
     */
    public static DetailSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, DetailSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The subscribed column's header, as the server sends it. */
    public static class SubcolumnBean implements Serializable {
        public int columnID;
        public String columnName;
        public String columnStyle;
        public String channelType;
        public int colSubCount;
        public String description;
        public String fullColumn;
        public String imgUrl;
        public String imgBigUrl;
        public boolean isSubscribed;
        public String keyword;
        public String linkUrl;
        public String showColRead;
        public String showColPubTime;
        public int topCount;

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
