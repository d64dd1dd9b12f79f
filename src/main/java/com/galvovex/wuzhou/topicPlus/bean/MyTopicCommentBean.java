package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;

/**
 * MyTopicCommentBean, as the server's JSON sends it.
 */
public class MyTopicCommentBean implements Serializable {
    // TODO arrayConfigBeanFromData(String)
}
