package com.galvovex.wuzhou.newsdetail.model;

import java.io.Serializable;

/**
 * LiveExtParamsBean, as the server's JSON sends it.
 */
public class LiveExtParamsBean implements Serializable {

    /** One entry of LiveExtParamsBean's LiveStreamArrayBean list, as the server sends it. */
    public static class LiveStreamArrayBean implements Serializable {
    }
}
