package com.galvovex.wuzhou.videoPlayer.bean;

import java.io.Serializable;

/**
 * VideoDetailResponse, as the server's JSON sends it.
 */
public class VideoDetailResponse implements Serializable {

    /** One entry of VideoDetailResponse's VideoEntity list, as the server sends it. */
    public static class VideoEntity implements Serializable {
    }

    /** One entry of VideoDetailResponse's RelatedEntity list, as the server sends it. */
    public static class RelatedEntity implements Serializable {
    }
}
