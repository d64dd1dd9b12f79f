package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * FolSubscribeBean, as the server's JSON sends it.
 */
public class FolSubscribeBean implements Serializable {
    private List cids;
    private String type;

    public List getCids() {
        return cids;
    }

    public String getType() {
        return type;
    }
    // TODO objectFromData(String)

    /** One entry of FolSubscribeBean's CidsBean list, as the server sends it. */
    public static class CidsBean implements Serializable {
    }
}
