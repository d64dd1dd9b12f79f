package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;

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
    }
}
