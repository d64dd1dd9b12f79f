package com.galvovex.wuzhou.socialHub.bean;

import java.io.Serializable;

/**
 * CategoryBean, as the server's JSON sends it.
 */
public class CategoryBean implements Serializable {
    public int id;
    // TODO arrayListFromData(String)
}
