package com.galvovex.wuzhou.subscribe.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * SearchSubscribeBean, as the server's JSON sends it.
 */
public class SearchSubscribeBean implements Serializable {
    public boolean success;
    public List<SubColsBean> subCols;
    public String msg;

    /**
     * Parses one SearchSubscribeBean from the server's JSON; null when the text is not one.
     */
    public static SearchSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SearchSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of SearchSubscribeBean's SubColsBean list, as the server sends it. */
    public static class SubColsBean implements Serializable {
        public String isUserSubscribe;
        public String userID;
        public String columnID;
        public String imgUrl;
        public String columnName;
        public String description;
        public boolean isSubscribed;
        public String columnStyle;

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
