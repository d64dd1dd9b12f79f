package com.galvovex.wuzhou.search.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * SearchHotBean, as the server's JSON sends it.
 */
public class SearchHotBean implements Serializable {
    private ArrayList<TopicListBean> topicList;
    private ArrayList<WordListBean> wordList;

    public ArrayList<TopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(ArrayList<TopicListBean> topicList) {
        this.topicList = topicList;
    }

    public ArrayList<WordListBean> getWordList() {
        return wordList;
    }

    public void setWordList(ArrayList<WordListBean> wordList) {
        this.wordList = wordList;
    }
    // TODO jsonObjDataWordList(String) jsonObjDataTopicList(String)

    /** One entry of SearchHotBean's TopicListBean list, as the server sends it. */
    public static class TopicListBean implements Serializable {
    }

    /** One entry of SearchHotBean's WordListBean list, as the server sends it. */
    public static class WordListBean implements Serializable {
    }
}
