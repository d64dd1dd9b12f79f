/*
 * Holds one topic discussion as plain strings: the topic and discussion ids, the text, the
 * author's uid, a publish status, and the video and cover-picture entries. Each field has a setter
 * except discussID, which can only be set through the public field.
 */
package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;

/**
 * TopicBean, as the server's JSON sends it.
 */
public class TopicBean implements Serializable {
    public String topicID;
    public String discussID;
    public String discussContent;
    public String uid;
    public String publishstatus;
    public String videoPics;
    public String videos;

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public void setDiscussContent(String discussContent) {
        this.discussContent = discussContent;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public void setVideoPics(String videoPics) {
        this.videoPics = videoPics;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }
}
