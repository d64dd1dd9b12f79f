/*
 * Read-only model of one page of a topic's discussions, plus a config string. Each entry carries
 * counts, author name, time, text, topic id and lists of attachment URLs. Getters hand back the
 * stored lists and objects directly, so a field missing from the data leaves its getter returning
 * null and its counts at zero.
 */
package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TopicDetailDiscussListResponse, as the server's JSON sends it.
 */
public class TopicDetailDiscussListResponse implements Serializable {
    private List<ListEntity> list;
    private String config;

    public List<ListEntity> getList() {
        return list;
    }

    public String getConfig() {
        return config;
    }

    /** One entry of TopicDetailDiscussListResponse's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
        /**
         * TopicPlusColumnDetailRvFragment turns these entries back into JSON with Gson and then
         * into string maps keyed by field name. It reads discussID and content as map keys there,
         * so renaming these fields breaks that list.
         */
        private int discussID;
        public int praiseCount;
        public int commentCount;
        /** The author's name and the time it was written. */
        public String userName;
        public String createTime;
        private String content;
        private String topicID;
        /**
         * Null when the entry carries no attachments, so a caller must check it before reading the
         * three lists.
         */
        private AttUrlsEntity attUrls;

        public int getDiscussID() {
            return discussID;
        }

        public void setDiscussID(int discussID) {
            this.discussID = discussID;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getTopicID() {
            return topicID;
        }

        public AttUrlsEntity getAttUrls() {
            return attUrls;
        }

        /** The discussion's attachments: pictures, videos and the videos' cover pictures. */
        public static class AttUrlsEntity implements Serializable {
            private List<UrlEntity> pics;
            private List<UrlEntity> videos;
            private List<UrlEntity> videoPics;

            public List<UrlEntity> getPics() {
                return pics;
            }

            public List<UrlEntity> getVideos() {
                return videos;
            }

            public List<UrlEntity> getVideoPics() {
                return videoPics;
            }

            /** One attached file, by its address. */
            public static class UrlEntity implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
