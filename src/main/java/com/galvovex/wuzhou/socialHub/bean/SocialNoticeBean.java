package com.galvovex.wuzhou.socialHub.bean;

import java.io.Serializable;

/**
 * SocialNoticeBean, as the server's JSON sends it.
 */
public class SocialNoticeBean implements Serializable {
    public boolean saveFlag;
    public String title;
    public String content;
}
