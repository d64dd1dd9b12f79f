package com.galvovex.wuzhou.socialHub.bean;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SocialDetailBean, as the server's JSON sends it.
 */
public class SocialDetailBean implements Serializable {
    public infoBean info;
    public ArrayList<com.galvovex.wuzhou.audio.bean.AudioArticleBean> relArticle;
    public List<NoticeListBean> noticeList;

    /**
     * Parses one SocialDetailBean from the server's JSON; null when the text is not one.
     */
    public static SocialDetailBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, SocialDetailBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the post itself (the reply's "info" object); null when the text is not one.
     */
    public static infoBean infoFromData(String str) {
        try {
            return new Gson().fromJson(str, infoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of SocialDetailBean's infoBean list, as the server sends it. */
    public static class infoBean implements Serializable {
        public String isFollow;
        public String description;
        public String title;
        public String countHot;
        public String createModuleName;
        public String imageUrl;
        public UserInfoBean userInfo;
        public String ipAddress;
        public String ip;
        public String circleAvatar;
        public String showType;
        public int listStyle;
        public String fileID;

        /** One entry of infoBean's UserInfoBean list, as the server sends it. */
        public static class UserInfoBean implements Serializable {
            public String avatar;
            public String uid;
            public String nickName;
            public String userTpye;
        }
    }

    /** One entry of SocialDetailBean's AudioArticleBean list, as the server sends it. */
    public static class AudioArticleBean implements Serializable {
    }

    /** One entry of SocialDetailBean's NoticeListBean list, as the server sends it. */
    public static class NoticeListBean implements Serializable {
        public String title;
        public String noticeID;
    }
}
