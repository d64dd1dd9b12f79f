/*
 * Holds one advertisement's data as a plain Serializable record of public fields, with no methods,
 * which callers read and write directly.
 */
package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * AdvBean, as the server's JSON sends it.
 */
public class AdvBean implements Serializable {
    public int isShowTitle;
    public String title;
    public String adSubscript;
    public String imgUrl;
    public int adLinkType;
    public String contentUrl;
    public String sharePic;
    public int adArticleType;
    public int articleLinkID;
    public int articleID;
}
