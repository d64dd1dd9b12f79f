package com.galvovex.wuzhou.tvcast.bean;

import java.io.Serializable;

/**
 * CastPlayerDataBean, as the server's JSON sends it.
 */
public class CastPlayerDataBean implements Serializable {
    private String title;
    public String pic;

    public String getTitle() {
        return title;
    }
}
