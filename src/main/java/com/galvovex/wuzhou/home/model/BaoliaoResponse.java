package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * BaoliaoResponse, as the server's JSON sends it.
 */
public class BaoliaoResponse implements Serializable {
    public boolean success;
    public String msg;
    // TODO objectFromData(String)
}
