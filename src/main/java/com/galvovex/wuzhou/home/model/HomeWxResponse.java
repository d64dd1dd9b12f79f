package com.galvovex.wuzhou.home.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * HomeWxResponse, as the server's JSON sends it.
 */
public class HomeWxResponse implements Serializable {
    private boolean success;
    private ArrayList<HomeWxResponse.WxListEntity> wxList;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<HomeWxResponse.WxListEntity> getWxList() {
        return wxList;
    }

    /** One entry of HomeWxResponse's WxListEntity list, as the server sends it. */
    public static class WxListEntity implements Serializable {
        private int wxMsgID;
        private String wxMsgImg;
        private int wxMsgPos;

        public int getWxMsgID() {
            return wxMsgID;
        }

        public String getWxMsgImg() {
            return wxMsgImg;
        }

        public int getWxMsgPos() {
            return wxMsgPos;
        }
    }
}
