package com.galvovex.wuzhou.subscribe.bean;

import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;

/**
 * FolSubscribeBean, as the server's JSON sends it.
 */
public class FolSubscribeBean implements Serializable {
    private List<CidsBean> cids;
    private String type;

    public List<CidsBean> getCids() {
        return cids;
    }

    public String getType() {
        return type;
    }

    /**
     * Parses one FolSubscribeBean from the server's JSON; null when the text is not one.
     */
    public static FolSubscribeBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, FolSubscribeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of FolSubscribeBean's CidsBean list, as the server sends it. */
    public static class CidsBean implements Serializable {
        private boolean success;
        private String cid;
        private String msg;

        public boolean isSuccess() {
            return success;
        }

        public String getCid() {
            return cid;
        }

        public String getMsg() {
            return msg;
        }
    }
}
