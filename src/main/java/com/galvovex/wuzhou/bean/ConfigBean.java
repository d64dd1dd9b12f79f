package com.galvovex.wuzhou.bean;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * The app's configuration: every settings group of the screens (overall, top bar, lists, details, sharing, member centre, e-paper ...), as its JSON gives it.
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

    /**
     * Parses the app's configuration; null when the text is not one.
     */
    public static ConfigBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, ConfigBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A configuration with every settings group present and empty, for when none could be read.
     */
    public static ConfigBean createConfigBean() {
        ConfigBean bean = new ConfigBean();
        fillGroups(bean);
        return bean;
    }

    /**
     * Gives each field that holds a settings group (a class nested in ConfigBean) a new group, and
     * so on inside it.
     */
    private static void fillGroups(Object group) {
        for (java.lang.reflect.Field field : group.getClass().getFields()) {
            Class<?> type = field.getType();
            if (!type.getName().startsWith(ConfigBean.class.getName() + "$")) {
                continue;
            }
            try {
                Object child = type.getDeclaredConstructor().newInstance();
                field.set(group, child);
                fillGroups(child);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** One entry of ConfigBean's TopOldSettingBean list, as the server sends it. */
    public static class TopOldSettingBean implements Serializable {
        public String toolbar_bg;
        public TopOldSettingListBean TopOldSettingList;
        public boolean isShowLogoThemeColor;
        public String toolsbar_header_theme_color;
        public String toolbar_news_bg;
        public String toolbar_news_bg2;
        public String toolbar_news_nomal_font_bg2;
        public boolean tab_search_left;
        public String toolbar_news_nomal_font_bg1;
        public String toolbar_news_selected_font_bg1;
        public String toolbar_news_selected_font_bg2;
        public boolean logo_right_btn;
        public int logo_right_icon_switch_to_function;
        public int search_to_scan_state;
        public int logo_right_btn_type;
        public String toolbar_font_bg;
        public String logo_right_btn_color;

        /** One entry of TopOldSettingBean's TopOldSettingListBean list, as the server sends it. */
        public static class TopOldSettingListBean implements Serializable {
            public String isShowToolsBarHeader;
            public String isShowSearchIcon;
            public String home_nomal_toolbar_search;
        }
    }

    /** One entry of ConfigBean's UserCenterSettingBean list, as the server sends it. */
    public static class UserCenterSettingBean implements Serializable {
        public Home_user_top_tabBean home_user_top_tab;
        public Horizontal_tabBean horizontal_tab;
        public boolean is_need_login_into_app;
        public boolean isMustBingPhone;
        public UserLeftSettingBean UserLeftSetting;
        public boolean isSingleLogin;
        public int user_center_list_icon_size;
        public boolean isShowFacebook;
        public boolean isShowQQLogin;
        public boolean isShowWeiXinLogin;
        public boolean isShowWeiBoLogin;
        public boolean regist_app_normal_name;
        public boolean close_my_integral;
        public String leftUITextColor;
        public String leftUIBg;
        public String custom_jifen_link_url;

        /** One entry of UserCenterSettingBean's HorizontalTabItemBean list, as the server sends it. */
        public static class HorizontalTabItemBean implements Serializable {
            public int order;
            public String icon;
            public String function;
            public int drawableIcon;
            public String name;
            public String des;
        }

        /** One entry of UserCenterSettingBean's UserLeftSettingBean list, as the server sends it. */
        public static class UserLeftSettingBean implements Serializable {
            public String interaction_my_collect;
            public String interactionmy_my_comment;
            public String interaction_my_topic_plus;
            public String interaction_my_ask;
            public String interaction_my_duihuanquan;
            public String interaction_my_pay;
            public String navigation_left_zhanneixin;
            public Home_left_nameBean home_left_name;
            public String navigation_left_block;
            public String navigation_left_active;
            public String navigation_left_baoliao;
            public String navigation_left_qrc_scan;
            public String navigation_left_jubao;
            public String navigation_left_wodejifen;
            public String navigation_left_jifen;
            public String youZanLeftName;
            public String navigation_left_comment;
            public String navigation_left_collect;
            public String navigation_left_search;
            public String navigation_left_pager;
            public String navigation_left_setting;
            public String navigation_left_about;
            public String navigation_left_yaoqing;
            public String interaction_my_soical;
            public String interaction_my_msg;

            /** One entry of UserLeftSettingBean's Home_left_nameBean list, as the server sends it. */
            public static class Home_left_nameBean implements Serializable {
                public String home_left_wodequnzu;
                public String home_left_zhanneixin;
                public String home_left_jifenshangcheng;
                public String home_left_youzanshangcheng;
                public String home_left_active;
                public String home_left_zhuanjifen;
                public String home_left_comment;
                public String home_left_collect;
                public String home_left_search;
                public String home_left_paper;
                public String home_left_baoliao;
                public String home_left_setting;
                public String home_left_qrscan;
                public String home_left_about;
                public String home_left_yaoqing;
                public String home_left_jubao;
                public String home_left_block;
                public String home_left_creation;
            }
        }

        /** The member centre's top tabs: each a "name,function,show,order" entry. */
        public static class Home_user_top_tabBean implements Serializable {
            public String msg;
            public String collect;
            public String comment;
            public String tougao;
            public String push;
            public String activites;
            public String huati;
            public String wenda;
            public String wenzheng;
            public String download;
            public String social;
            public String creation;
        }

        /** The member centre's three horizontal tab slots. */
        public static class Horizontal_tabBean implements Serializable {
            public HorizontalTabItemBean jifen;
            public HorizontalTabItemBean duihuanquan;
            public HorizontalTabItemBean custom1;
        }
    }

    /** One entry of ConfigBean's OverallSettingBean list, as the server sends it. */
    public static class OverallSettingBean implements Serializable {
        public String font_name;
        public OthersSDKBean OthersSDK;
        public XunfeiSDKBean XunfeiSDK;
        public MaidianSDKBean MaidianSDK;
        public String theme_color;
        public boolean open_location_permission;
        public String isAllTextBold;
        public boolean isAuthorityDenied;
        public Integer founder_upload_type;
        public ManaSDKBean ManaSDK;
        public boolean openDarkModeSwitch;
        public String theme_color_dark;
        public String scoreMallUnit;
        public ArSDKBean ArSDK;
        public boolean istest;
        public boolean isShowPoliticalListArticle;
        /** The privacy dialog's title and text at the first start. */
        public String privateTitle;
        public String privateText;

        /** One entry of OverallSettingBean's ArSDKBean list, as the server sends it. */
        public static class ArSDKBean implements Serializable {
            public boolean use_ar;
        }
    }

    /** One entry of ConfigBean's OthersSDKBean list, as the server sends it. */
    public static class OthersSDKBean implements Serializable {
        public boolean youzan_sdk_init_switch;
        public String youzanClientId;
        /** The Youzan mall's address, which the mall screen opens when its caller names none. */
        public String youzanMallUrl;
    }

    /** One entry of ConfigBean's XunfeiSDKBean list, as the server sends it. */
    public static class XunfeiSDKBean implements Serializable {
        public String isShowSpeechTSS;
        public String xunfeiAppID;
    }

    /** One entry of ConfigBean's thirdParamBean list, as the server sends it. */
    public static class thirdParamBean implements Serializable {
        public wechatBean wechat;
        public weiboBean weibo;
        public QQBean qq;
    }

    /** One entry of ConfigBean's ListFunctionSettingBean list, as the server sends it. */
    public static class ListFunctionSettingBean implements Serializable {
        public String HomeLocationButtonName;
        public boolean isAutoCheckLocationColumn;
        public String LocalLocationButtonName;
        public boolean isOpenIntentActivity;
    }

    /** One entry of ConfigBean's DetailsSettingBean list, as the server sends it. */
    public static class DetailsSettingBean implements Serializable {
        public String isShowSpeechTSS;
        public int selectStyle;
        public boolean isOpenNotLoggedInCommitComment;
        public int upload_video_max_minute;
        public boolean isUseNewOriginalVideDetails;
        public boolean isOpenCommitMinLimit;
        public int openCommitMinLimitSize;
        public boolean isOpenCommitDictation;
        public boolean smallVideoAuto;
        public int Subscribe_style;
        public boolean news_details_hide_all_like_button;
        public String isShowDiscussCount;
        public String special_top_img;
        public boolean isShowNewsPoster;
        public DetailTopSettingBean DetailTopSetting;
        public boolean news_details_show_share_count;
        public boolean imageview_show_artwork;
        public String baoliao_activity_title;
        public int baoliao_input_text_length;
        public String baoliao_input_font_length;
        public boolean isOpenPageScanQrCode;
        public boolean news_details_publish_dialog_goto_comment_list;
        public boolean news_details_every_add_count;
        public boolean news_details_show_publish_dialog;
        public boolean news_details_show_publish_button;

        /** One entry of DetailsSettingBean's DetailTopSettingBean list, as the server sends it. */
        public static class DetailTopSettingBean implements Serializable {
            public boolean detailToolbarTopping;
            public boolean isChangeImageColor;
            public boolean isChangeLogoImageColor;
            public String imgColor;
            public String detailToolbarColor;
            public boolean isOpenToolbarColr;
            public boolean isShowImageView;
        }
    }

    /** One entry of ConfigBean's TopNewSettingBean list, as the server sends it. */
    public static class TopNewSettingBean implements Serializable {
        public float toolbar_home_news_colomn_text_size;
        public int bottom_scale_size;
        public String toolbar_bottom_line_color;
        public int tl_indicator_style;
        public String toolbar_news_indicator_bg;
        public int top_style_type;
        public int bottom_user_center_style;
        public String logo_toolbar_home_news_one_column_ishow;
        public boolean follow_banner_change;
        public String top_reg_img_bg_color;
        public int bottom_icon_width_height;
        public int bottom_icon_width_height2;
        public String toolbar_status_color;
        public int news_tab_style;
        public int news_head_icon_style;
        public String UserOrTab;
        public int right_icon_padding;
        public String logo_right_btn_type2_url;
        public boolean toolbar_status_color_switch;
    }

    /** One entry of ConfigBean's NewsListSettingBean list, as the server sends it. */
    public static class NewsListSettingBean implements Serializable {
        public String listThreeArticalImageShowNormalRatio;
        public String isShowPullSearchBar;
        public int news_list_tag_length;
        public String news_list_tag_color;
        public String isShowReadCount;
        public String isShowLiveReadCount;
        public String isShowPublishTime;
        public String leftImageShowNormalRatio;
        public String newListImageIsLeft;
        public int comment_list_style;
        public int news_list_style;
        public float news_list_round_size;
        public boolean isUnifyPublishTimeFormat;
        public String unifyPatternFormat;
        public boolean isShowVideoDetailWechatmoments;
        public boolean isShowVideoDetailWechat;
        public boolean isShowVideoDetailQQ;
        public boolean isShowVideoDetailSina;
        public String isShowVideoAdv;
    }

    /** One entry of ConfigBean's BannerSettingBean list, as the server sends it. */
    public static class BannerSettingBean implements Serializable {
        public int header_round_size;
    }

    /** One entry of ConfigBean's ShareSettingBean list, as the server sends it. */
    public static class ShareSettingBean implements Serializable {
        public boolean isShowWxMinProgram;
        public String news_share_channel;
        public String isShareImageOnlyAppIcon;
        public boolean isShareImageUseNewShareIcon;
        public int share_integral_scene;
        public String link_share_content;
        public int share_abs_content_priority;
        public boolean link_right_share_btn;
        public boolean webview_title_type;
    }

    /** One entry of ConfigBean's EpaperSettingBean list, as the server sends it. */
    public static class EpaperSettingBean implements Serializable {
        public String isBottomEpaperVerticalLoad;
        public int epaper_style;
        public boolean epaper_details_hide_share_button;
        public int epaper_news_indicator_style;
        public String digitalNaviSelectedFontColor;
        public String digitalNaviUnSelectedFontColor;
        public String epaper_news_indicator_bg;
        public boolean epaper_left_history_right_share;
        public int epaper_left_history_right_share_padding;
        public int epaper_title_bg_style;
        public String epaper_title_bg_color;
        public String isSearchPaper;
    }

    /** One entry of ConfigBean's EngineerSettingBean list, as the server sends it. */
    public static class EngineerSettingBean implements Serializable {
        public String app_token_version;
        public boolean addWebviewRefererHeader;
        public String appVersion;
        public String version;
        public String app_source;
    }

    /** One entry of ConfigBean's LeakSettingBean list, as the server sends it. */
    public static class LeakSettingBean implements Serializable {
        public boolean openPreventDetector;
        public boolean openPhoneKeywordRandom;
        public boolean openPasswordKeywordRandom;
    }

    /** One entry of ConfigBean's FenceSettingBean list, as the server sends it. */
    public static class FenceSettingBean implements Serializable {
        public String share_sdk_qq_id;
        public String share_sdk_qq_key;
        public boolean open_xiaoetong_sdk;
        public boolean open_guangxiyun_maidian;
        public String guangxiyun_maidian_server_address;
        public String guangxiyun_maidian_key;
        public String guangxiyun_maidian_channel;
        public boolean openCrash;
        public int font_size_normal_size;
        public boolean copyLinkCarryTitle;
        public JrnshSettingBean jrnshSetting;
        public boolean isScroll;
        public boolean auto_select_index0_page;
        public int video_icon_position;
        public boolean isOpeanMonitorReturnHome;
        public long MonitorReturnHomePageTime;
        public boolean open_single_phone;
        public String verify_base_user_sid;
        public boolean showGeTuiClientID;
        public int small_video_list_radius;
        public boolean open_remuneration;
        public boolean isOpen3DFanzhuan;
        public boolean closeVideoCompress;
        public boolean creation_new_style;
        public boolean detail_bottom_large_comment_count;

        /** One entry of FenceSettingBean's JrnshSettingBean list, as the server sends it. */
        public static class JrnshSettingBean implements Serializable {
            public boolean open_jrnsh_config;
        }
    }

    /** One entry of ConfigBean's MaidianSDKBean list, as the server sends it. */
    public static class MaidianSDKBean implements Serializable {
        public boolean news_analytics_upload_immediately;
        public boolean use_news_analytics;
        public boolean getui_gs_point;
        public boolean isOpenForce;
        public boolean fc_tracker_sdk_init_switch;
        public String fc_areaId;
        public String news_analytics_organization_id;
    }

    /** One entry of ConfigBean's wechatBean list, as the server sends it. */
    public static class wechatBean implements Serializable {
        public String appId;
        public String appSecret;
        public String callbackUri;
        public String miniProgramId;
    }

    /** One entry of ConfigBean's weiboBean list, as the server sends it. */
    public static class weiboBean implements Serializable {
        public String appKey;
        public String appSecret;
        public String callbackUri;
    }

    /** One entry of ConfigBean's QQBean list, as the server sends it. */
    public static class QQBean implements Serializable {
        public String appId;
        public String appKey;
    }

    /** One entry of ConfigBean's ManaSDKBean list, as the server sends it. */
    public static class ManaSDKBean implements Serializable {
        public boolean mana_init_switch_flag;
        public String mana_recommend_key;
        public String mana_appkey;
    }
}
