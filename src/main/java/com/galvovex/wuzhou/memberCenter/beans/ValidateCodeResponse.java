package com.galvovex.wuzhou.memberCenter.beans;

import java.io.Serializable;

/**
 * ValidateCodeResponse, as the server's JSON sends it.
 */
public class ValidateCodeResponse implements Serializable {
    public boolean success;
    public String msg;
    // TODO objectFromData(String)
}
