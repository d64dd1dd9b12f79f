package com.galvovex.wuzhou.baoliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * MySourceReplyListResponse, as the server's JSON sends it.
 */
public class MySourceReplyListResponse implements Serializable {
    private String id;
    private String classifyID;
    private String attachments;
    private String content;
    private String topic;

    public String getId() {
        return id;
    }

    public String getClassifyID() {
        return classifyID;
    }

    public String getAttachments() {
        return attachments;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    /** One entry of MySourceReplyListResponse's AttachmentsBean list, as the server sends it. */
    public static class AttachmentsBean implements Serializable {
        private List<String> pics;
        private List<String> videos;
        private List<String> videoPics;

        public List<String> getPics() {
            return pics;
        }

        public List<String> getVideos() {
            return videos;
        }

        public List<String> getVideoPics() {
            return videoPics;
        }
    }
}
