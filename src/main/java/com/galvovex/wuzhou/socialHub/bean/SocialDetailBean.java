package com.galvovex.wuzhou.socialHub.bean;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SocialDetailBean, as the server's JSON sends it.
 */
public class SocialDetailBean implements Serializable {
    public String info;
    public ArrayList<com.galvovex.wuzhou.audio.bean.AudioArticleBean> relArticle;
    public List noticeList;
    // TODO objectFromData(String) objectFromData2(String)

    /** One entry of SocialDetailBean's infoBean list, as the server sends it. */
    public static class infoBean implements Serializable {
    }

    /** One entry of SocialDetailBean's AudioArticleBean list, as the server sends it. */
    public static class AudioArticleBean implements Serializable {
    }
}
