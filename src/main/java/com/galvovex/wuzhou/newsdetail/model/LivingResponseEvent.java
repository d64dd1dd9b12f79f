package com.galvovex.wuzhou.newsdetail.model;

import java.io.Serializable;

/**
 * LivingResponseEvent, as the server's JSON sends it.
 */
public class LivingResponseEvent implements Serializable {
    public int flag;
}
