package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * QRCodeBean, as the server's JSON sends it.
 */
public class QRCodeBean implements Serializable {

    /** One entry of QRCodeBean's ListBean list, as the server sends it. */
    public static class ListBean implements Serializable {
        public String title;
        public String url;
    }
}
