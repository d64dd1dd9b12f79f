package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import com.google.gson.Gson;
import java.util.List;

/**
 * RecSubscribeBean, as the server's JSON sends it.
 */
public class RecSubscribeBean implements Serializable {
    private boolean success;
    private String msg;
    private List<RecSubColsBean> recSubCols;


    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    /**
     * Parses one RecSubscribeBean from the server's JSON; null when the text is not one.
     */
    public static RecSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, RecSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of RecSubscribeBean's RecSubColsBean list, as the server sends it. */
    public static class RecSubColsBean implements Serializable {
        public int columnID;
        public String imgUrl;
        public String columnName;
        public boolean isSubscribed;
        public String description;
        public String columnStyle;

        public boolean isIsSubscribed() {
            return isSubscribed;
        }
    }
}
