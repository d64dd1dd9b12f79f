package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * AdvBean, as the server's JSON sends it.
 */
public class AdvBean implements Serializable {
    public int isShowTitle;
    public TitleBean title;
    public String adSubscript;
    public ImgUrlBean imgUrl;
    public int adLinkType;
    public String contentUrl;
    public String sharePic;
    public int adArticleType;
    public int articleLinkID;
    public int articleID;

    /** One entry of AdvBean's TitleBean list, as the server sends it. */
    public static class TitleBean implements Serializable {
    }

    /** One entry of AdvBean's ImgUrlBean list, as the server sends it. */
    public static class ImgUrlBean implements Serializable {
    }
}
