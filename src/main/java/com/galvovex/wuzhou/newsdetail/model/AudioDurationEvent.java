package com.galvovex.wuzhou.newsdetail.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * AudioDurationEvent, as the server's JSON sends it.
 */
public class AudioDurationEvent implements Serializable {
    public int flag;
    public boolean isCurPlaying;
    public String duration;

    /**
     * The event as JSON, for the page's audio script.
     */
    public static String objectToString(AudioDurationEvent event) {
        return new Gson().toJson(event);
    }
}
