package com.galvovex.wuzhou.activites.bean;

import java.io.Serializable;

/**
 * UserBlockListBean, as the server's JSON sends it.
 */
public class UserBlockListBean implements Serializable {
    private String blockUid;
    private String nickName;

    public String getBlockUid() {
        return blockUid;
    }

    public String getNickName() {
        return nickName;
    }
}
