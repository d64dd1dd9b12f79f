package com.galvovex.wuzhou.memberCenter.beans;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * ValidateCodeResponse, as the server's JSON sends it.
 */
public class ValidateCodeResponse implements Serializable {
    public boolean success;
    public String msg;

    /**
     * Parses one ValidateCodeResponse from the server's JSON; null when the text is not one.
     */
    public static ValidateCodeResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ValidateCodeResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
