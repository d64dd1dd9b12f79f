package com.galvovex.wuzhou.political.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * PoliticalDetailsResponse, as the server's JSON sends it.
 */
public class PoliticalDetailsResponse implements Serializable {
    private String createTime;
    private String title;
    private int currentStatus;

    public String getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /** One entry of PoliticalDetailsResponse's AttachmentBean list, as the server sends it. */
    public static class AttachmentBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        /**
         * Parses a JSON array of attachments; an empty list when the text is not one.
         */
        public static ArrayList<AttachmentBean> PoliticalAttachFromData(String str) {
            try {
                ArrayList<AttachmentBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AttachmentBean>>() {
                }.getType());
                return list != null ? list : new ArrayList<AttachmentBean>();
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<AttachmentBean>();
            }
        }
    }
}
