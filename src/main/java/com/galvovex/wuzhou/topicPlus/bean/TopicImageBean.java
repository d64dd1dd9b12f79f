package com.galvovex.wuzhou.topicPlus.bean;

import java.io.Serializable;

/**
 * TopicImageBean, as the server's JSON sends it.
 */
public class TopicImageBean implements Serializable {
    private int imageWidth;
    private int imageHeight;

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
