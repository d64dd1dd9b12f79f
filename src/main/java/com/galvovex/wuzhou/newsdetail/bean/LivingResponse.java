package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * LivingResponse, as the server's JSON sends it.
 */
public class LivingResponse implements Serializable {

    /** One entry of LivingResponse's MainEntity list, as the server sends it. */
    public static class MainEntity implements Serializable {
    }
}
