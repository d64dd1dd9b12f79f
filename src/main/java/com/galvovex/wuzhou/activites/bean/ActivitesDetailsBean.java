package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * ActivitesDetailsBean, as the server's JSON sends it.
 */
public class ActivitesDetailsBean implements Serializable {
    private String info;

    public String getInfo() {
        return info;
    }
    // TODO objectFromData(String)

    /** One entry of ActivitesDetailsBean's InfoBean list, as the server sends it. */
    public static class InfoBean implements Serializable {
    }
}
