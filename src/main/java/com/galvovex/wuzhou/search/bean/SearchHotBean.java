package com.galvovex.wuzhou.search.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SearchHotBean, as the server's JSON sends it.
 */
public class SearchHotBean implements Serializable {
    private List<TopicListBean> topicList;
    private List<WordListBean> wordList;

    public List<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public List<WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordListBean> wordList) {
        this.wordList = wordList;
    }

    /**
     * Parses the hot search words; an empty list when the text is not a JSON array of them.
     */
    public static List<WordListBean> jsonObjDataWordList(String str) {
        try {
            List<WordListBean> list = new Gson().fromJson(str, new TypeToken<List<WordListBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<WordListBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<WordListBean>();
        }
    }

    /**
     * Parses the hot topics; an empty list when the text is not a JSON array of them.
     */
    public static List<TopicListBean> jsonObjDataTopicList(String str) {
        try {
            List<TopicListBean> list = new Gson().fromJson(str, new TypeToken<List<TopicListBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<TopicListBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<TopicListBean>();
        }
    }

    /** One entry of SearchHotBean's TopicListBean list, as the server sends it. */
    public static class TopicListBean implements Serializable {
        public String title;
    }

    /** One entry of SearchHotBean's WordListBean list, as the server sends it. */
    public static class WordListBean implements Serializable {
    }
}
