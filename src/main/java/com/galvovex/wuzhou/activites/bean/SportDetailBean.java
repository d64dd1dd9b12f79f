package com.galvovex.wuzhou.activites.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * SportDetailBean, as the server's JSON sends it.
 */
public class SportDetailBean implements Serializable {
    private String title;
    private String content;

    /**
     * Parses one SportDetailBean from the server's JSON; null when the text is not one.
     */
    public static SportDetailBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SportDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
