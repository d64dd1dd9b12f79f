package com.galvovex.wuzhou.activites.bean;

import com.google.gson.Gson;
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

    /**
     * Parses one ActivitesSataBean from the server's JSON; null when the text is not one.
     */
    public static ActivitesSataBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ActivitesSataBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
