package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * A way to share from the share sheet (a platform, copying the link, the poster): its icon and name, and what it shares.
 */
public class ShareRouteBean implements Serializable {
    private String shareRouteTitle;
    private int shareRouteImg;
    private String pic1;
    private String url;
    private String title;

    public String getShareRouteTitle() {
        return shareRouteTitle;
    }

    public int getShareRouteImg() {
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

    public ShareRouteBean(int shareRouteImg, String shareRouteTitle, String pic1, String url, String title) {
        this.shareRouteImg = shareRouteImg;
        this.shareRouteTitle = shareRouteTitle;
        this.pic1 = pic1;
        this.url = url;
        this.title = title;
    }
}
