package com.galvovex.wuzhou.newsdetail.model;

import java.io.Serializable;

/**
 * AudioDurationEvent, as the server's JSON sends it.
 */
public class AudioDurationEvent implements Serializable {
    public int flag;
    public boolean isCurPlaying;
    public String duration;
    // TODO objectToString(AudioDurationEvent)
}
