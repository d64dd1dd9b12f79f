package com.galvovex.wuzhou.subscribe.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * MoreSubscribeBean, as the server's JSON sends it.
 */
public class MoreSubscribeBean implements Serializable {
    private boolean success;
    private List sortSubCols;
    private List subCols;

    public boolean isSuccess() {
        return success;
    }

    public List getSortSubCols() {
        return sortSubCols;
    }

    public List getSubCols() {
        return subCols;
    }

    /**
     * Parses one MoreSubscribeBean from the server's JSON; null when the text is not one.
     */
    public static MoreSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, MoreSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
