/*
 * Model of one discussion shown in full: id, counts, topic title and image, author's face image,
 * nickname, time, IP location, text and attachments. TopicDiscussDetailFragment reads only
 * nickName, createTime and content, and runs content through Html.fromHtml before showing it.
 */
package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TopicDiscussContentResponse, as the server's JSON sends it.
 */
public class TopicDiscussContentResponse implements Serializable {
    private int discussID;
    private int praiseCount;
    private int commentCount;
    private String title;
    private String imgUrl;
    /**
     * A plain string here, not the ConfigEntity object that TopicDetailMainInfoResponse uses for
     * the same name.
     */
    private String config;
    private String faceUrl;
    private String nickName;
    private String createTime;
    private String ipLocation;
    private String content;
    /**
     * Null when the discussion has no attachments. Pictures, videos and video covers all use the
     * same entry type, which holds a single url.
     */
    private AttUrlsEntity attUrls;

    public int getDiscussID() {
        return discussID;
    }

    /**
     * discussID and praiseCount have setters, so a screen can update them on the held object;
     * commentCount has none and keeps its loaded value.
     */
    public void setDiscussID(int discussID) {
        this.discussID = discussID;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getConfig() {
        return config;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIpLocation() {
        return ipLocation;
    }

    public String getContent() {
        return content;
    }

    public AttUrlsEntity getAttUrls() {
        return attUrls;
    }

    /** The discussion's attachments: pictures, videos and the videos' cover pictures. */
    public static class AttUrlsEntity implements Serializable {
        private List<PicsEntity> pics;
        private List<PicsEntity> videos;
        private List<PicsEntity> videoPics;

        public List<PicsEntity> getPics() {
            return pics;
        }

        public List<PicsEntity> getVideos() {
            return videos;
        }

        public List<PicsEntity> getVideoPics() {
            return videoPics;
        }

        /** One entry of AttUrlsEntity's PicsEntity list, as the server sends it. */
        public static class PicsEntity implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
