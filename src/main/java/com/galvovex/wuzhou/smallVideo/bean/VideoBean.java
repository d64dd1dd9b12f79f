/*
 * Holds one video attachment's summary, image URL, video URL and attType, and parses a JSON array
 * string into a list of them with Gson, which fills the private fields by name without the
 * setters.
 */
package com.galvovex.wuzhou.smallVideo.bean;


import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class VideoBean implements Serializable {
    private String summary;
    private String imageUrl;
    private String videoUrl;
    private int attType;

    /**
     * The anonymous TypeToken keeps the element type for Gson, so the result is an ArrayList of
     * VideoBean.
     */
    public static List<VideoBean> arrayVideoBeanFromData(String str){

        Type listType = new TypeToken<ArrayList<VideoBean>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getAttType() {
        return attType;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }
}
