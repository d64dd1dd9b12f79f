package com.galvovex.wuzhou.newsdetail.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * NewsDetailResponse, as the server's JSON sends it.
 */
public class NewsDetailResponse implements Serializable {
    public String 音频标题;
    public String 音频文件;
    public int columnID;
    public String editorVersion;
    public String fileId;
    public String title;
    public String attAbstract;
    public String version;
    public String countPraise;
    private String related;
    public String columnName;
    public String praiseAmount;
    public String praiseDescription;
    public String 活动开始时间;
    public String 活动结束时间;
    public List<ImagesBean> images;
    public int discussClosed;
    public int shareClosed;
    public int thumbsClosed;
    public String content;

    public String getRelated() {
        return related;
    }

    /**
     * Parses one NewsDetailResponse from the server's JSON; null when the text is not one.
     */
    public static NewsDetailResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, NewsDetailResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of NewsDetailResponse's WidgetsBean list, as the server sends it. */
    public static class WidgetsBean implements Serializable {

        /** One entry of WidgetsBean's ArrayBean list, as the server sends it. */
        public static class ArrayBean implements Serializable {
        }
    }

    /** One entry of NewsDetailResponse's ImagesBean list, as the server sends it. */
    public static class ImagesBean implements Serializable {
        public String imageUrl;
        public String ref;
        public String summary;

        /** One entry of ImagesBean's ImagearrayBean list, as the server sends it. */
        public static class ImagearrayBean implements Serializable {
            public String imageUrl;
            public String ref;
            public String summary;

            /** An empty entry, its fields set one by one. */
            public ImagearrayBean() {
            }

            /**
             * An image of the article: its reference and caption, its address, and its place (from 1).
             */
            public ImagearrayBean(String ref, String summary, String title, String localPath, String imageUrl, int index) {
                this.ref = ref;
                this.summary = summary;
                this.imageUrl = imageUrl;
            }
        }
    }
}
