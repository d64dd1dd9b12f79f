/*
 * Read-only holder of the server's reply to an event: whether it succeeded, its message and the
 * praise count, exposed only through getters.
 */
package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * EventResponse, as the server's JSON sends it.
 */
public class EventResponse implements Serializable {
    private int countPraise;
    private boolean success;
    private String msg;

    public int getCountPraise() {
        return countPraise;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
