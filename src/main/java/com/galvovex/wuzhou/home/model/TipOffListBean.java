package com.galvovex.wuzhou.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * TipOffListBean, as the server's JSON sends it.
 */
public class TipOffListBean implements Serializable {
    private List<TipOffList> list;

    public List<TipOffList> getList() {
        return list;
    }

    /** One entry of TipOffListBean's TipOffList list, as the server sends it. */
    public static class TipOffList implements Serializable {
        @SerializedName("fileID")
        private int id;
        /** The tip-off's title, as the sender typed it. */
        public String topic;
        /** The sender's name and the time it was sent. */
        public String userName;
        public String createTime;
        public boolean emptyData;
        public String emptyDataHint;

        public int getId() {
            return id;
        }
    }
}
