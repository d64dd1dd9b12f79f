package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TopicDetailDiscussListResponse, as the server's JSON sends it.
 */
public class TopicDetailDiscussListResponse implements Serializable {
    private String list;
    private String config;

    public String getList() {
        return list;
    }

    public String getConfig() {
        return config;
    }

    /** One entry of TopicDetailDiscussListResponse's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
        private int discussID;
        public int praiseCount;
        public int commentCount;
        private String content;
        private String topicID;
        private String attUrls;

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

        public String getAttUrls() {
            return attUrls;
        }

        /** One entry of ListEntity's AttUrlsEntity list, as the server sends it. */
        public static class AttUrlsEntity implements Serializable {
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
