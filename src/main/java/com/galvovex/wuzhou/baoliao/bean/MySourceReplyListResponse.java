package com.galvovex.wuzhou.baoliao.bean;

import java.io.Serializable;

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
    }
}
