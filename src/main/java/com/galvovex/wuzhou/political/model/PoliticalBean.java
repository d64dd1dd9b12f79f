package com.galvovex.wuzhou.political.model;

import java.io.Serializable;

/**
 * PoliticalBean, as the server's JSON sends it.
 */
public class PoliticalBean implements Serializable {

    /** One entry of PoliticalBean's PoliticalListchildBean list, as the server sends it. */
    public static class PoliticalListchildBean implements Serializable {
    }
}
