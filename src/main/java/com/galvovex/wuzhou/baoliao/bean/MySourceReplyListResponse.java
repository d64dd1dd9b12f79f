/*
 * A serializable holder for one reply-list entry of a member's tip-off, as the server's JSON
 * delivers it: an id, a classify number, a topic, a body and a nested set of attachment lists.
 * Nothing here sets the fields, so they start null and each getter answers null for anything the
 * JSON left out. Both classes implement Serializable, so an entry can travel in an Intent or
 * Bundle.
 */
package com.galvovex.wuzhou.baoliao.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * MySourceReplyListResponse, as the server's JSON sends it.
 */
public class MySourceReplyListResponse implements Serializable {
    private String id;
    /**
     * An Integer rather than an int, so a missing value reads as null; unboxing that null into an
     * int throws.
     */
    private Integer classifyID;
    private AttachmentsBean attachments;
    private String content;
    private String topic;

    public String getId() {
        return id;
    }

    public Integer getClassifyID() {
        return classifyID;
    }

    public AttachmentsBean getAttachments() {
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
        /**
         * Each list stays null when the reply has no such key, so callers must check before
         * iterating.
         */
        private ArrayList<String> pics;
        private ArrayList<String> videos;
        private ArrayList<String> videoPics;

        public ArrayList<String> getPics() {
            return pics;
        }

        public ArrayList<String> getVideos() {
            return videos;
        }

        public ArrayList<String> getVideoPics() {
            return videoPics;
        }
    }
}
