package com.galvovex.wuzhou.socialHub.bean;

import java.io.Serializable;

/**
 * DynamicSocialListBean, as the server's JSON sends it.
 */
public class DynamicSocialListBean implements Serializable {
    public int id;
    public String isPraise;
    public String content;
    public String status;
    public String userInfo;
    public String attachements;
    public String attachmentType;
    public boolean isHeaderView;
}
