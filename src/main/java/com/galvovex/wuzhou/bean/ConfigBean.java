package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * ConfigBean, as the server's JSON sends it.
 */
public class ConfigBean implements Serializable {
    public OverallSettingBean OverallSetting;
    public String app_name_en;
    public String postSid;
    public thirdParamBean thirdParam;
    public ListFunctionSettingBean ListFunctionSetting;
    public DetailsSettingBean DetailsSetting;
    public TopOldSettingBean TopOldSetting;
    public TopNewSettingBean TopNewSetting;
    public NewsListSettingBean NewsListSetting;
    public BannerSettingBean BannerSetting;
    public ShareSettingBean ShareSetting;
    public UserCenterSettingBean UserCenterSetting;
    public EpaperSettingBean EpaperSetting;
    public EngineerSettingBean EngineerSetting;
    public LeakSettingBean LeakSetting;
    public FenceSettingBean FenceSetting;
    // TODO objectFromData(String) createConfigBean()

    /** One entry of ConfigBean's TopOldSettingBean list, as the server sends it. */
    public static class TopOldSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's UserCenterSettingBean list, as the server sends it. */
    public static class UserCenterSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's OverallSettingBean list, as the server sends it. */
    public static class OverallSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's OthersSDKBean list, as the server sends it. */
    public static class OthersSDKBean implements Serializable {
    }

    /** One entry of ConfigBean's XunfeiSDKBean list, as the server sends it. */
    public static class XunfeiSDKBean implements Serializable {
    }

    /** One entry of ConfigBean's thirdParamBean list, as the server sends it. */
    public static class thirdParamBean implements Serializable {
    }

    /** One entry of ConfigBean's ListFunctionSettingBean list, as the server sends it. */
    public static class ListFunctionSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's DetailsSettingBean list, as the server sends it. */
    public static class DetailsSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's TopNewSettingBean list, as the server sends it. */
    public static class TopNewSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's NewsListSettingBean list, as the server sends it. */
    public static class NewsListSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's BannerSettingBean list, as the server sends it. */
    public static class BannerSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's ShareSettingBean list, as the server sends it. */
    public static class ShareSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's EpaperSettingBean list, as the server sends it. */
    public static class EpaperSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's EngineerSettingBean list, as the server sends it. */
    public static class EngineerSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's LeakSettingBean list, as the server sends it. */
    public static class LeakSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's FenceSettingBean list, as the server sends it. */
    public static class FenceSettingBean implements Serializable {
    }

    /** One entry of ConfigBean's MaidianSDKBean list, as the server sends it. */
    public static class MaidianSDKBean implements Serializable {
    }

    /** One entry of ConfigBean's wechatBean list, as the server sends it. */
    public static class wechatBean implements Serializable {
    }

    /** One entry of ConfigBean's weiboBean list, as the server sends it. */
    public static class weiboBean implements Serializable {
    }

    /** One entry of ConfigBean's QQBean list, as the server sends it. */
    public static class QQBean implements Serializable {
    }

    /** One entry of ConfigBean's ManaSDKBean list, as the server sends it. */
    public static class ManaSDKBean implements Serializable {
    }
}
