package com.galvovex.wuzhou.askbarPlus.bean;

import java.io.Serializable;

/**
 * AskBarPlusMainInfoResponse, as the server's JSON sends it.
 */
public class AskBarPlusMainInfoResponse implements Serializable {
    private String model;

    public String getModel() {
        return model;
    }
}
