package com.galvovex.wuzhou.political.model;

import java.io.Serializable;

/**
 * PoliticalDetailsResponse, as the server's JSON sends it.
 */
public class PoliticalDetailsResponse implements Serializable {
    public String AttachmentBean;
    private String createTime;
    private String title;
    private String currentStatus;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /** One entry of PoliticalDetailsResponse's AttachmentBean list, as the server sends it. */
    public static class AttachmentBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    /** One entry of PoliticalDetailsResponse's AttachmentBeanBean list, as the server sends it. */
    public static class AttachmentBeanBean implements Serializable {
        // TODO PoliticalAttachFromData(String)
    }
}
