package com.galvovex.wuzhou.home.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * BaoliaoResponse, as the server's JSON sends it.
 */
public class BaoliaoResponse implements Serializable {
    public boolean success;
    public String msg;

    /**
     * Parses one BaoliaoResponse from the server's JSON; null when the text is not one.
     */
    public static BaoliaoResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, BaoliaoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
