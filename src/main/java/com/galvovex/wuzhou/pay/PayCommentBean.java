package com.galvovex.wuzhou.pay;

import java.io.Serializable;

/**
 * PayCommentBean, as the server's JSON sends it.
 */
public class PayCommentBean implements Serializable {

    /** One entry of PayCommentBean's ListBean list, as the server sends it. */
    public static class ListBean implements Serializable {
    }
}
