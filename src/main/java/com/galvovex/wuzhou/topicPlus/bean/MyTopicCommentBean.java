package com.galvovex.wuzhou.topicPlus.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * MyTopicCommentBean, as the server's JSON sends it.
 */
public class MyTopicCommentBean implements Serializable {

    /**
     * Parses a JSON array of MyTopicCommentBean; an empty list when the text is not one.
     */
    public static ArrayList<MyTopicCommentBean> arrayBeanFromData(String str) {
        try {
            ArrayList<MyTopicCommentBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<MyTopicCommentBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<MyTopicCommentBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<MyTopicCommentBean>();
        }
    }
}
