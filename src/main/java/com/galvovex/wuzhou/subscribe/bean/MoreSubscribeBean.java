package com.galvovex.wuzhou.subscribe.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MoreSubscribeBean, as the server's JSON sends it.
 */
public class MoreSubscribeBean implements Serializable {
    private boolean success;
    private List sortSubCols;
    private List subCols;

    public boolean isSuccess() {
        return success;
    }

    public List getSortSubCols() {
        return sortSubCols;
    }

    public List getSubCols() {
        return subCols;
    }
    // TODO objectFromData(String)
}
