package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ShareRouteBean, as the server's JSON sends it.
 */
public class ShareRouteBean implements Serializable {
    private String shareRouteTitle;
    private String shareRouteImg;
    private String pic1;
    private String url;
    private String title;

    public String getShareRouteTitle() {
        return shareRouteTitle;
    }

    public String getShareRouteImg() {
        return shareRouteImg;
    }

    public String getPic1() {
        return pic1;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
