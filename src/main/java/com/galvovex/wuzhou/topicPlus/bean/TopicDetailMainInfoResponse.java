package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;

/**
 * TopicDetailMainInfoResponse, as the server's JSON sends it.
 */
public class TopicDetailMainInfoResponse implements Serializable {
    private String config;
    private int isFollow;
    private int interestCount;
    private String shareImg;
    private int isShowAllTopics;
    private String title;
    private String description;
    private String imgUrl;
    private String endTime;

    public String getConfig() {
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
}
