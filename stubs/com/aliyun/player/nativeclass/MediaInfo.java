package com.aliyun.player.nativeclass;

/** Stand-in for the Aliyun player's MediaInfo: what is known of the prepared source. */
public class MediaInfo {

    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    /** Length in milliseconds. */
    public int getDuration() {
        return duration;
    }
}
