package com.galvovex.wuzhou.socialHub.bean;

import java.io.Serializable;

/**
 * SocialNoticeBean, as the server's JSON sends it.
 */
public class SocialNoticeBean implements Serializable {
    public boolean saveFlag;
    public String title;
    public String content;

    /** One entry of SocialNoticeBean's TitleBean list, as the server sends it. */
    public static class TitleBean implements Serializable {
    }

    /** One entry of SocialNoticeBean's ContentBean list, as the server sends it. */
    public static class ContentBean implements Serializable {
    }
}
