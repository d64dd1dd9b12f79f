package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * BaoliaoServiceBean, as the server's JSON sends it.
 */
public class BaoliaoServiceBean implements Serializable {
    private String baoliaoPresenterIml;

    public String getBaoliaoPresenterIml() {
        return baoliaoPresenterIml;
    }
}
