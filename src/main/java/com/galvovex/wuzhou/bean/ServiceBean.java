package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ServiceBean, as the server's JSON sends it.
 */
public class ServiceBean implements Serializable {

    /** One entry of ServiceBean's ColumnsBeanX list, as the server sends it. */
    public static class ColumnsBeanX implements Serializable {
    }
}
