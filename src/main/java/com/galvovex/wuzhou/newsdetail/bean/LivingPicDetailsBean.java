package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * LivingPicDetailsBean, as the server's JSON sends it.
 */
public class LivingPicDetailsBean implements Serializable {
    public String picLinkUrl;
    public String pic;
}
