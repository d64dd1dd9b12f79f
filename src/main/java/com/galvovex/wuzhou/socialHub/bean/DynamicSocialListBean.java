package com.galvovex.wuzhou.socialHub.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * DynamicSocialListBean, as the server's JSON sends it.
 */
public class DynamicSocialListBean implements Serializable {
    @SerializedName("fileID")
    public int id;
    public String isPraise;
    public String content;
    public String status;
    public UserInfoBean userInfo;
    public AttachementsBean attachements;
    public String attachmentType;
    public boolean isHeaderView;
    public String title;
    public String createTime;
    public int countPraise;
    public int countDiscuss;
    public String categoryName;
    public String areaName;
    public String takePhotoTime;
    public String takePhotoPosition;
    public String gpsPosition;

    /** One entry of DynamicSocialListBean's UserInfoBean list, as the server sends it. */
    public static class UserInfoBean implements Serializable {
        public String nickName;
        public String uid;
        public String relateType;
        public String faceUrl;
    }

    /** One entry of DynamicSocialListBean's AttachementsBean list, as the server sends it. */
    public static class AttachementsBean implements Serializable {
        public List<ImagesBean> images;
        public VideoInfoBean videoInfo;

        /** One entry of AttachementsBean's VideoInfoBean list, as the server sends it. */
        public static class VideoInfoBean implements Serializable {
            public String cover;
        }

        /** One entry of AttachementsBean's ImagesBean list, as the server sends it. */
        public static class ImagesBean implements Serializable {
            public String url;
        }
    }
}
