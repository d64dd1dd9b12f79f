package com.galvovex.wuzhou.audio.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The result of loading the audio articles: the article, and whether the reply held one.
 */
public class AudioArticleParentBean implements Serializable {
    public AudioArticleBean article;
    public boolean hasData;

    public AudioArticleParentBean(AudioArticleBean article, boolean hasData) {
        this.article = article;
        this.hasData = hasData;
    }

    /**
     * Parses the article of an audio reply; null when the text is not one.
     */
    public static AudioArticleBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AudioArticleBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
