package com.galvovex.wuzhou.audio.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * AudioArticleParentBean, as the server's JSON sends it.
 */
public class AudioArticleParentBean implements Serializable {

    /**
     * Parses one AudioArticleParentBean from the server's JSON; null when the text is not one.
     */
    public static AudioArticleParentBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, AudioArticleParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
