package com.galvovex.wuzhou.audio.bean;

import java.io.Serializable;

/**
 * AudioArticleParentBean, as the server's JSON sends it.
 */
public class AudioArticleParentBean implements Serializable {
    // TODO objectFromData(String)
}
