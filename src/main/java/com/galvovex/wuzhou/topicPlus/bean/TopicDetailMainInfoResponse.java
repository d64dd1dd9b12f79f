/*
 * Model of a topic's main page: follow state and interest count, share image, title, description,
 * cover image, end time, and a config object holding the topic's wording. Only interestCount has a
 * setter, so the count can be changed on the held object while every other field stays as loaded.
 */
package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;

/**
 * TopicDetailMainInfoResponse, as the server's JSON sends it.
 */
public class TopicDetailMainInfoResponse implements Serializable {
    /**
     * Here config is an object, unlike TopicDetailDiscussListResponse, where it is a plain string;
     * it is null when absent from the data.
     */
    private ConfigEntity config;
    /**
     * isFollow and isShowAllTopics are int flags rather than booleans, so callers compare them
     * with numbers; both are 0 when the data leaves them out.
     */
    private int isFollow;
    private int interestCount;
    private String shareImg;
    private int isShowAllTopics;
    private String title;
    private String description;
    private String imgUrl;
    private String endTime;

    public ConfigEntity getConfig() {
        return config;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public void setInterestCount(int interestCount) {
        this.interestCount = interestCount;
    }

    public String getShareImg() {
        return shareImg;
    }

    public int getIsShowAllTopics() {
        return isShowAllTopics;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The topic's own wording: the follow button texts and the publish page's prompts.
     */
    public static class ConfigEntity implements Serializable {
        private String attention;
        private String hasAttention;
        private String talkAbout;
        private String hintWord;
        private String description;

        public String getAttention() {
            return attention;
        }

        public String getHasAttention() {
            return hasAttention;
        }

        public String getTalkAbout() {
            return talkAbout;
        }

        public String getHintWord() {
            return hintWord;
        }

        public String getDescription() {
            return description;
        }
    }
}
