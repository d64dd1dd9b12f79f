package com.galvovex.wuzhou.pay;

import java.io.Serializable;
import java.util.List;

/**
 * PayCommentBean, as the server's JSON sends it.
 */
public class PayCommentBean implements Serializable {
    private boolean success;
    private List<ListBean> list;

    /** One entry of PayCommentBean's ListBean list, as the server sends it. */
    public static class ListBean implements Serializable {
        public String title;
        public String payTime;
        public int fileID;
        public int columnID;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }
}
