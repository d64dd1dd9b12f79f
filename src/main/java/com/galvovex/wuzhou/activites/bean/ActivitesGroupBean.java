package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * ActivitesGroupBean, as the server's JSON sends it.
 */
public class ActivitesGroupBean implements Serializable {
    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
    // TODO arrayListFromData(String)
}
