package com.galvovex.wuzhou;

import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.mob.MobApplication;

/**
 * The application's theme and display state: the server's theme settings (colours, gray mode,
 * placeholders, what lists hide), dark mode and whether images load on this network. Screens read
 * it through the application object.
 */
public class ThemeData extends MobApplication {
    public ConfigResponse configresponse;
    /**
     * The theme part of the server's configuration, as last applied.
     */
    public ConfigResponse configResponse;
    public String themeColor;
    public String darkThemeColor;
    public volatile boolean isDarkMode = false;
    /**
     * 是否是一键灰色模式
     */
    public boolean isOneKeyGray = false;
    /**
     * 1 turns the whole app gray.
     */
    public int themeGray;
    public String themTopBg;
    public String themeTopLogo;
    public String placeholderImg;
    public String placeVoice;
    public String placeVideo;
    public boolean isHideAllReadCount;
    public boolean isHideAllPublishDate;
    public boolean isHideArticleSource;
    public String interestLabelCheck;
    /**
     * "1" closes comments everywhere.
     */
    public String closeDiscuss;
    public String rememberAppShareLocation;
    /**
     * "1" offers the dark mode switch.
     */
    public String darkSwitch;
    /**
     * "0" hides the older-reader mode switch.
     */
    public String elderMode;
    /**
     * Whether images load: on Wi-Fi, or on any network unless the user saves mobile data.
     */
    public boolean isWiFi = true;
}
