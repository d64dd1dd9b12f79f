package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * VoteShareParamBean, as the server's JSON sends it.
 */
public class VoteShareParamBean implements Serializable {
    private String title;
    private String picUrl;
    private String des;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDes() {
        return des;
    }

    public String getShareUrl() {
        return shareUrl;
    }
    // TODO objectFromData(String)
}
