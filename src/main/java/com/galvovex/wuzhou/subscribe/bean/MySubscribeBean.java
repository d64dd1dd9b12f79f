package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import com.google.gson.Gson;
import java.util.List;

/**
 * MySubscribeBean, as the server's JSON sends it.
 */
public class MySubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    private List<SublistBean> sublist;


    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    /**
     * Parses one MySubscribeBean from the server's JSON; null when the text is not one.
     */
    public static MySubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MySubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of MySubscribeBean's SublistBean list, as the server sends it. */
    public static class SublistBean implements Serializable {
        public int flowID;
        public int columnID;
        public String imgUrl;
        public String columnName;
        public String isUserSubscribe;
        public boolean isSubscribed;
        public String userID;
        public String description;
        public String updateTime;
    }
}
