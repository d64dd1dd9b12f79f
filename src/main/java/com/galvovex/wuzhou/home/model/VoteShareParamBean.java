package com.galvovex.wuzhou.home.model;

import com.google.gson.Gson;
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

    /**
     * Parses one VoteShareParamBean from the server's JSON; null when the text is not one.
     */
    public static VoteShareParamBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, VoteShareParamBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
