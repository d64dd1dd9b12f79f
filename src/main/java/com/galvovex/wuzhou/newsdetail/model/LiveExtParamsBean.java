package com.galvovex.wuzhou.newsdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * LiveExtParamsBean, as the server's JSON sends it.
 */
public class LiveExtParamsBean implements Serializable {
    public String liveTitle;
    public List<LiveStreamArrayBean> liveStreamArray;

    /** One entry of LiveExtParamsBean's LiveStreamArrayBean list, as the server sends it. */
    public static class LiveStreamArrayBean implements Serializable {
        private int liveLineStatus;
        private String playbackUrl;
        public String liveUrl;

        public int getLiveLineStatus() {
            return liveLineStatus;
        }

        public String getPlaybackUrl() {
            return playbackUrl;
        }
    }
}
