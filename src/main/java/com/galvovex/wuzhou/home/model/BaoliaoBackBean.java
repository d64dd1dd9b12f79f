/*
 * Holds one tip-off's state as plain fields: its text, its image and video lists, the media type,
 * topic, sender's name and phone, and the chosen reporter. No method does more than store or
 * return a field, and every field type is Serializable, so the whole bean can be serialized with
 * its lists and reporter.
 */
package com.galvovex.wuzhou.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * BaoliaoBackBean, as the server's JSON sends it.
 */
public class BaoliaoBackBean implements Serializable {
    /**
     * The image and video lists are public and have setters but no getters, so readers take the
     * fields directly.
     */
    public ArrayList<String> mImageList;
    public ArrayList<String> mVideoList;
    private String baoliaoContent;
    private ArrayList<String> inselectImgDataList;
    private ArrayList<String> inselectVideoDataList;
    private String mediaType;
    private String topic;
    private String name;
    private String phone;
    /**
     * Public with no accessor; it stays null until some code assigns it.
     */
    public BaoLiaoReporterBean selectReporter;

    /**
     * The setters keep the list passed in, not a copy, so later changes to that list show up in
     * this bean.
     */
    public void setmImageList(ArrayList<String> mImageList) {
        this.mImageList = mImageList;
    }

    public void setmVideoList(ArrayList<String> mVideoList) {
        this.mVideoList = mVideoList;
    }

    public String getBaoliaoContent() {
        return baoliaoContent;
    }

    public void setBaoliaoContent(String baoliaoContent) {
        this.baoliaoContent = baoliaoContent;
    }

    public ArrayList<String> getInselectImgDataList() {
        return inselectImgDataList;
    }

    public void setInselectImgDataList(ArrayList<String> inselectImgDataList) {
        this.inselectImgDataList = inselectImgDataList;
    }

    public ArrayList<String> getInselectVideoDataList() {
        return inselectVideoDataList;
    }

    public void setInselectVideoDataList(ArrayList<String> inselectVideoDataList) {
        this.inselectVideoDataList = inselectVideoDataList;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
