package com.galvovex.wuzhou.activites.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * ActivitesDetailsBean, as the server's JSON sends it.
 */
public class ActivitesDetailsBean implements Serializable {
    private String info;

    public String getInfo() {
        return info;
    }

    /**     * Parses one ActivitesDetailsBean from the server's JSON; null when the text is not one.     */    public static ActivitesDetailsBean objectFromData(String str) {        try {            return new Gson().fromJson(str, ActivitesDetailsBean.class);        } catch (Exception e) {            e.printStackTrace();            return null;        }    }

    /** One entry of ActivitesDetailsBean's InfoBean list, as the server sends it. */
    public static class InfoBean implements Serializable {
    }
}
