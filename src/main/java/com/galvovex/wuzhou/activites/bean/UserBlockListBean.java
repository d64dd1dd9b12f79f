package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * UserBlockListBean, as the server's JSON sends it.
 */
public class UserBlockListBean implements Serializable {
    private String blockUid;

    public String getBlockUid() {
        return blockUid;
    }
}
