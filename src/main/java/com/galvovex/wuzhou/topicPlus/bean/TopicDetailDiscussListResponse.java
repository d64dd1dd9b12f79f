package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * TopicDetailDiscussListResponse, as the server's JSON sends it.
 */
public class TopicDetailDiscussListResponse implements Serializable {
    private List<ColumenAdvBean.ListBean> list;
    private String config;

    public List<ColumenAdvBean.ListBean> getList() {
        return list;
    }

    public String getConfig() {
        return config;
    }

    /** One entry of TopicDetailDiscussListResponse's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
    }
}
