/*
 * Holds the app configuration the server sends, which Gson fills by field name into both public
 * and private fields. Nested beans hold the theme, sharing, advert and shop settings. No value is
 * checked or converted here. Many switches arrive as strings rather than booleans, so callers
 * compare the text.
 */
package com.galvovex.wuzhou.welcome.beans;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * ConfigResponse, as the server's JSON sends it.
 */
public class ConfigResponse implements Serializable {
    private XiaoeBean xiaoe;
    public ThemeBean theme;
    public String code;
    /**
     * success, code and msg carry the reply's status as sent. objectFromData does not check them,
     * so a reply that reports failure still parses into an object.
     */
    public boolean success;
    public String msg;
    private String founderBDAppID;
    private String founderBDUrl;
    public String founderNewBDStatus;
    public String founderNewBDUrl;
    private String appName;
    public String duibaMallUrl;
    /**
     * A missing key leaves this int at 0.
     */
    public int userContribute;
    public String shequHomeUrl;
    private String ucTabisShow;
    private String ucTabPosition;
    private String ucTabString;
    private String ucTabIcon;
    public String ucTabUncheckIcon;
    public String ucTabOut;
    /**
     * A missing key leaves this int at 0; it is read through its getter.
     */
    private int userSubscribeEnable;
    /** The newest Android version, its download address, what it brings, and "1" when it must be installed. */
    public String androidVersion;
    public String androidUrl;
    public String androidContent;
    public String androidForce;

    public XiaoeBean getXiaoe() {
        return xiaoe;
    }

    public String getFounderBDAppID() {
        return founderBDAppID;
    }

    public String getFounderBDUrl() {
        return founderBDUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getUcTabisShow() {
        return ucTabisShow;
    }

    public String getUcTabPosition() {
        return ucTabPosition;
    }

    public String getUcTabString() {
        return ucTabString;
    }

    public String getUcTabIcon() {
        return ucTabIcon;
    }

    public int getUserSubscribeEnable() {
        return userSubscribeEnable;
    }

    /**
     * Parses one ConfigResponse from the server's JSON; null when the text is not one.
     */
    public static ConfigResponse objectFromData(String str) {
        // Any parse failure is caught and returns null, and null or empty text also gives null, so
        // callers must check the result.
        try {
            return new Gson().fromJson(str, ConfigResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One entry of ConfigResponse's AdvEntity list, as the server sends it. */
    public static class AdvEntity implements Serializable {
        private int adLinkType;
        private String contentUrl;
        private String title;
        private int advID;
        private String imgUrl;
        private String sharePic;
        private int articleID;
        private int articleLinkID;
        private int articleType;

        public int getAdLinkType() {
            return adLinkType;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        /**
         * The only setter in AdvEntity, which lets a caller replace the link address after
         * parsing.
         */
        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getAdvID() {
            return advID;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSharePic() {
            return sharePic;
        }

        public int getArticleID() {
            return articleID;
        }

        public int getArticleLinkID() {
            return articleLinkID;
        }

        public int getArticleType() {
            return articleType;
        }
    }

    /** One entry of ConfigResponse's appShareBean list, as the server sends it. */
    public static class appShareBean implements Serializable {
        public String appShareSwitch;
        public String titlePrefix;
        public String titleSuffix;
        public String showAbstractType;
        public String summary;
        public String thumbnail;
    }

    /** One entry of ConfigResponse's ThemeBean list, as the server sends it. */
    public static class ThemeBean implements Serializable {
        public String ipSwitch;
        /**
         * The share settings arrive nested inside the theme, not at the top level.
         */
        public appShareBean appShare;
        public String themeColor;
        /**
         * An int, unlike most switches in this bean, which are strings.
         */
        public int themeGray;
        public String darkThemeColor;
        public String themTopBg;
        /**
         * These three are booleans and stay false when the JSON leaves them out.
         */
        public boolean isHideAllReadCount;
        public boolean isHideAllPublishDate;
        public boolean isHideArticleSource;
        public String placeholderImg;
        public String placeVoice;
        public String placeVideo;
        public String elderMode;
        public String interestLabelCheck;
        public String darkSwitch;
        public String closeDiscuss;
        public String rememberAppShareLocation;
        public String discussShowType;
    }

    /** The Xiaoe shop's settings, as the server sends them. */
    public static class XiaoeBean implements Serializable {
        /**
         * The field names keep the JSON's underscores because Gson matches keys to field names
         * here with no naming policy.
         */
        private String app_id;
        private String sdk_app_id;
        private String app_home_url;

        public String getApp_id() {
            return app_id;
        }

        public String getSdk_app_id() {
            return sdk_app_id;
        }

        public String getApp_home_url() {
            return app_home_url;
        }
    }
}
