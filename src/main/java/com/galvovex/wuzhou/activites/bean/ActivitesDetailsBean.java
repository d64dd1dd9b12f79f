package com.galvovex.wuzhou.activites.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * ActivitesDetailsBean, as the server's JSON sends it.
 */
public class ActivitesDetailsBean implements Serializable {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Parses one ActivitesDetailsBean from the server's JSON; null when the text is not one.
     */
    public static ActivitesDetailsBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ActivitesDetailsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The activity itself: its texts, pictures, switches and sign-up state. */
    public static class InfoBean implements Serializable {
        private int activeListType;
        private String activeAdress;
        private String title;
        private String activeContent;
        private String sharePic;
        private String pic1;
        private int activeIsEnter;
        private String activeSponsorOrBus;
        private int activeDiscussClosed;
        private int fileID;
        private int activeType;
        private int activeIntegral;
        private int activeShareClosed;
        private int activeTumbsClosed;
        private int isSignUp;
        private String endTime;

        public int getActiveListType() {
            return activeListType;
        }

        public String getActiveAdress() {
            return activeAdress;
        }

        public String getTitle() {
            return title;
        }

        public String getActiveContent() {
            return activeContent;
        }

        public String getSharePic() {
            return sharePic;
        }

        public String getPic1() {
            return pic1;
        }

        public int getActiveIsEnter() {
            return activeIsEnter;
        }

        public String getActiveSponsorOrBus() {
            return activeSponsorOrBus;
        }

        public int getActiveDiscussClosed() {
            return activeDiscussClosed;
        }

        public int getFileID() {
            return fileID;
        }

        public int getActiveType() {
            return activeType;
        }

        public int getActiveIntegral() {
            return activeIntegral;
        }

        public int getActiveShareClosed() {
            return activeShareClosed;
        }

        public int getActiveTumbsClosed() {
            return activeTumbsClosed;
        }

        /** 1 when the member has signed up for the activity. */
        public int getIsSignUp() {
            return isSignUp;
        }

        /** When the activity ends, "yyyy-MM-dd HH:mm:ss". */
        public String getEndTime() {
            return endTime;
        }
    }
}
