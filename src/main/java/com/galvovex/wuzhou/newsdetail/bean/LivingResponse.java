package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * LivingResponse, as the server's JSON sends it.
 */
public class LivingResponse implements Serializable {

    /** One entry of LivingResponse's MainEntity list, as the server sends it. */
    public static class MainEntity implements Serializable {
        private AttachmentsEntity attachments;
        private int userType;
        private String userName;
        private String publishTime;
        private String content;
        public String faceUrl;

        public AttachmentsEntity getAttachments() {
            return attachments;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserName() {
            return userName;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getContent() {
            return content;
        }

        /** One entry of MainEntity's AttachmentsEntity list, as the server sends it. */
        public static class AttachmentsEntity implements Serializable {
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
}
