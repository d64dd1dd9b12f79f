package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * SearchSubscribeBean, as the server's JSON sends it.
 */
public class SearchSubscribeBean implements Serializable {
    public boolean success;
    public List subCols;
    public String msg;
    // TODO objectFromData(String)

    /** One entry of SearchSubscribeBean's SubColsBean list, as the server sends it. */
    public static class SubColsBean implements Serializable {
    }
}
