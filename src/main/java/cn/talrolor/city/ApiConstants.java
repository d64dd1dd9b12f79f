/*
 * Holds the app's shared constants as public static fields, with no methods and no instances. The
 * groups are Aliyun OSS image-processing query suffixes for image URLs, relative interface paths,
 * detail route prefixes, storage and event keys, display titles written as Unicode escapes, and
 * plain integer codes and defaults. In the OSS suffixes, m_fill entries resize and crop to an
 * exact width and height, and m_lfit entries scale to a width. Paths ending in "?" are shaped for
 * parameters to follow directly, and prefixes ending in "=" or "/" are shaped for an id. Most
 * fields are static final literals, so javac inlines them into callers; REQUEST_LIMIT_3000 and
 * REQUEST_LIMIT_1500 are not final, so their values can change at run time.
 */
package cn.talrolor.city;

/**
 * API 相关常量类
 * 用于统一管理 HTTP 接口路径、OSS 图片后缀、功能标识等常量。
 */
public class ApiConstants {

    // ==================== 阿里云 OSS 图片处理后缀 ====================

    /** 750x600 高质量 WebP 缩略图 */
    public static final String IMAGE_750X600_Q90_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_750,h_600,limit_0/auto-orient,1/quality,q_90/format,webp";
    /** 750x600 高质量缩略图（原格式） */
    public static final String IMAGE_750X600_Q90_SUFFIX = "?x-oss-process=image/resize,m_fill,w_750,h_600,limit_0/auto-orient,1/quality,q_90";
    /** 500x167 WebP 缩略图 */
    public static final String IMAGE_500X167_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_500,h_167,limit_0/auto-orient,1/format,webp";
    /** 500x167 缩略图（原格式） */
    public static final String IMAGE_500X167_SUFFIX = "?x-oss-process=image/resize,m_fill,w_500,h_167,limit_0/auto-orient,1";
    /** 480x120 WebP 缩略图 */
    public static final String THUMB_480X120_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_120,limit_0/auto-orient,1/format,webp";
    /** 480x160 WebP 缩略图 */
    public static final String THUMB_480X160_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1/format,webp";
    /** 480x192 WebP 缩略图 */
    public static final String THUMB_480X192_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1/format,webp";
    /** 480x240 WebP 缩略图 */
    public static final String THUMB_480X240_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,1/format,webp";
    /** 480x270 WebP 缩略图 */
    public static final String THUMB_480X270_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1/format,webp";
    /** 480x320 WebP 缩略图 */
    public static final String THUMB_480X320_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1/format,webp";
    /** 480x360 WebP 缩略图 */
    public static final String THUMB_480X360_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,1/format,webp";
    /** 720x480 WebP 缩略图 */
    public static final String THUMB_720X480_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp";
    /** 720x480 WebP 缩略图（同值的第二个常量） */
    public static final String THUMB_720X480_WEBP_SUFFIX_ALT = "?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp";
    /** 720x540 WebP 缩略图 */
    public static final String THUMB_720X540_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_540,limit_0/auto-orient,1/format,webp";
    /** 480x480 WebP 缩略图 */
    public static final String THUMB_480X480_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp";
    /** 480x480 缩略图（原格式） */
    public static final String THUMB_480X480_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
    /** 480x270 缩略图（原格式） */
    public static final String THUMB_480X270_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_270,limit_0/auto-orient,1";
    /** 480x320 缩略图（原格式） */
    public static final String THUMB_480X320_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1";
    /** 480x360 缩略图（原格式） */
    public static final String THUMB_480X360_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_360,limit_0/auto-orient,1";
    /** 1024 WebP 图片 */
    public static final String IMAGE_1024_WEBP_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_1024,limit_0/auto-orient,1/format,webp";
    /** 1024 图片（原格式） */
    public static final String IMAGE_1024_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_1024,limit_0/auto-orient,1";
    /** 720 WebP 图片 */
    public static final String IMAGE_720_WEBP_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_720,limit_0/auto-orient,1/format,webp";
    /** 720 图片（原格式） */
    public static final String IMAGE_720_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_720,limit_0/auto-orient,1";
    /** 720 WebP 图片（limit_1） */
    public static final String IMAGE_720_LIMIT1_WEBP_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp";
    /** 720 图片（原格式，limit_1） */
    public static final String IMAGE_720_LIMIT1_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1";
    /** 480 WebP 图片 */
    public static final String IMAGE_480_WEBP_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,1/format,webp";
    /** 480 图片（原格式） */
    public static final String IMAGE_480_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_480,limit_0/auto-orient,1";
    /** 200 高质量 WebP 图片 */
    public static final String IMAGE_200_Q90_WEBP_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_200,limit_0/auto-orient,1/quality,q_90/format,webp";
    /** 200 高质量图片（原格式） */
    public static final String IMAGE_200_Q90_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_200,limit_0/auto-orient,1/quality,q_90";
    /** 160 图片（原格式） */
    public static final String IMAGE_160_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_160,limit_0/auto-orient,1";
    /** 160 WebP 图片 */
    public static final String IMAGE_160_WEBP_SUFFIX = "?x-oss-process=image/resize,m_lfit,w_160,limit_0/auto-orient,1/format,webp";
    /** 720x240 WebP 图片 */
    public static final String IMAGE_720X240_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp";
    /** 720x240 图片（原格式） */
    public static final String IMAGE_720X240_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1";
    /** 720x288 WebP 图片 */
    public static final String IMAGE_720X288_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_288,limit_0/auto-orient,1/format,webp";
    /** 720x288 图片（原格式） */
    public static final String IMAGE_720X288_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_288,limit_0/auto-orient,1";
    /** 720x405 图片（原格式） */
    public static final String IMAGE_720X405_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1";
    /** 720x405 WebP 图片 */
    public static final String IMAGE_720X405_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp";
    /** 400x320 高质量 WebP 图片 */
    public static final String IMAGE_400X320_Q90_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,1/quality,q_90/format,webp";
    /** 400x320 高质量图片（原格式） */
    public static final String IMAGE_400X320_Q90_SUFFIX = "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,1/quality,q_90";
    /** 150x200 高质量 WebP 图片 */
    public static final String IMAGE_150X200_Q100_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100/format,webp";
    /** 150x200 高质量图片（原格式） */
    public static final String IMAGE_150X200_SUFFIX = "?x-oss-process=image/resize,m_fill,w_150,h_200,limit_0/auto-orient,1/quality,q_100";
    /** 720X540 图片（原格式） */
    public static final String IMAGE_720X540_SUFFIX = "?x-oss-process=image/resize,m_fill,w_720,h_540,limit_0/auto-orient,1";
    /** 480X160 图片（原格式） */
    public static final String IMAGE_480X160_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1";
    /** 480X240 图片（原格式） */
    public static final String IMAGE_480X240_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,1";
    /** 480X192 图片（原格式） */
    public static final String IMAGE_480X192_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1";
    /** 480X120 图片（原格式） */
    public static final String IMAGE_480X120_SUFFIX = "?x-oss-process=image/resize,m_fill,w_480,h_120,limit_0/auto-orient,1";
    /** 160x160 WebP 图片 */
    public static final String THUMB_160X160_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp";
    /** 160x160 图片（原格式） */
    public static final String THUMB_160X160_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1";
    /** 180X60 WebP 图片 */
    public static final String THUMB_180X60_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_180,h_60,limit_0/auto-orient,1/format,webp";
    /** 180X60 图片（原格式） */
    public static final String THUMB_180X60_SUFFIX = "?x-oss-process=image/resize,m_fill,w_180,h_60,limit_0/auto-orient,1";
    /** 180X120 WebP 图片 */
    public static final String THUMB_180X120_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_180,h_120,limit_0/auto-orient,1/format,webp";
    /** 180X120 图片（原格式） */
    public static final String THUMB_180X120_SUFFIX = "?x-oss-process=image/resize,m_fill,w_180,h_120,limit_0/auto-orient,1";
    /** 200X80 样式 WebP 图片 */
    public static final String STYLE_THUMB_200X80_WEBP_SUFFIX = "?x-oss-process=style/image/resize,m_fill,w_200,h_80,limit_0/auto-orient,1/format,webp";
    /** 200X80 样式图片（原格式） */
    public static final String STYLE_THUMB_200X80_SUFFIX = "?x-oss-process=style/image/resize,m_fill,w_200,h_80,limit_0/auto-orient,1";
    /** 240X180 WebP 图片 */
    public static final String THUMB_240X180_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
    /** 240X180 图片（原格式） */
    public static final String THUMB_240X180_SUFFIX = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
    /** 240X135 WebP 图片 */
    public static final String THUMB_240X135_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
    /** 240X135 图片（原格式） */
    public static final String THUMB_240X135_SUFFIX = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
    /** 160X80 WebP 图片 */
    public static final String THUMB_160X80_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_80,limit_0/auto-orient,1/format,webp";
    /** 160X80 图片（原格式） */
    public static final String THUMB_160X80_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_80,limit_0/auto-orient,1";
    /** 160X40 WebP 图片 */
    public static final String THUMB_160X40_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_40,limit_0/auto-orient,1/format,webp";
    /** 160X40 图片（原格式） */
    public static final String THUMB_160X40_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_40,limit_0/auto-orient,1";
    /** 200X160 高质量 WebP 图片 */
    public static final String THUMB_200X160_Q100_WEBP_SUFFIX = "?x-oss-process=image/resize,m_fill,w_200,h_160,limit_0/auto-orient,1/quality,q_100/format,webp";
    /** 200X160 高质量图片（原格式） */
    public static final String THUMB_200X160_Q100_SUFFIX = "?x-oss-process=image/resize,m_fill,w_200,h_160,limit_0/auto-orient,1/quality,q_100";
    /** 样式 lg11 */
    public static final String STYLE_LG11_SUFFIX = "?x-oss-process=style/lg11";
    /** 样式 lg21 */
    public static final String STYLE_LG21_SUFFIX = "?x-oss-process=style/lg21";
    /** 样式 lg41 */
    public static final String STYLE_LG41_SUFFIX = "?x-oss-process=style/lg41";

    // ==================== 用户接口路径 ====================
    /** 用户关系列表 */
    public static final String USER_RELATION_LIST_PATH = "getUserRelationList";
    /** 用户关注/取消关注 */
    public static final String USER_FOLLOW_PATH = "userFollow";
    /** 查询用户基本信息 */
    public static final String USER_BASE_INFO_PATH = "getUserBaseInfoDy";
    /** 校验用户基本信息 */
    public static final String VERIFY_BASE_USER_INFO_PATH = "api/verifyBaseUserInfo?";
    /** 获取 App 用户信息 */
    public static final String APP_DYPNS_USER_INFO_PATH = "getAppDypnsUserInfo";

    // ==================== 分享 ====================
    /** 分享海报 */
    public static final String SHARE_POSTER_PATH = "sharePoster";
    /** 发送短信验证码 */
    public static final String SEND_SMS_VERIFY_CODE_PATH = "sendSMSVerifyCode";
    /** 检查二维码 */
    public static final String CHECK_QR_CODE_PATH = "checkQRCodeDy?";

    // ==================== 问政接口路径 ====================
    /** 提交问政 */
    public static final String SUBMIT_POLITICAL_PATH = "politics/submitPolitical";
    /** 评价问政 */
    public static final String EVALUATE_POLITICAL_PATH = "politics/evaluatePolitical";
    /** 问政列表 */
    public static final String POLITICAL_LIST_PATH = "politics/getPoliticalList";
    /** 提交问答+提问事件 */
    public static final String SUBMIT_ASK_PLUS_QUESTION_EVENT_PATH = "submitAskPlusQuestionEventDy";
    /** 问政全部栏目 */
    public static final String POLITICAL_COLUMNS_ALL_PATH = "getPoliticalColumnsAllDy";
    /** 问政目录列表 */
    public static final String CATALOG_LIST_PATH = "politics/getCatalogList";
    /** 问政栏目信息 */
    public static final String POLITICS_COLUMNS_INFO_PATH = "politics/getColumnsInfo";
    /** 问政信息搜索 */
    public static final String POLITICS_SEARCH_PATH = "politics/search";
    /** 问政详情 */
    public static final String POLITICS_INFO_PATH = "politics/getPoliticsInfo";

    // ==================== 社圈 ====================
    /** 社圈关注 */
    public static final String SOCIAL_CIRCLE_FOLLOW_PATH = "socialCircle/follow";

    // ==================== 比例值 ====================

    /** 比例 1 */
    public static final String RATIO_1 = "1";

    /** 比例 2 */
    public static final String RATIO_2 = "2";

    /** 比例 1.5 */
    public static final String RATIO_1_5 = "1.5";

    /** 比例 2.5 */
    public static final String RATIO_2_5 = "2.5";

    /** 比例 3 */
    public static final String RATIO_3 = "3";

    /** 比例 1.3334 */
    public static final String RATIO_1_3334 = "1.3334";

    /** 比例 4 */
    public static final String RATIO_4 = "4";

    /** 比例 1.25 */
    public static final String RATIO_1_25 = "1.25";

    /** 比例 1.7778 */
    public static final String RATIO_1_7778 = "1.7778";

    /** 代码 0 */
    public static final int CODE_0 = 0;

    /** 键值 {@value} */
    public static final String THRID_LINK_APP_KEY = "thrid_link_app";
    /** 签名密钥 */
    public static final String SIGN_SECRET_A = "YOUR_SIGN_SECRET_A";

    /** 搜索全部信息接口路径 */
    public static final String SEARCH_ALL_PATH = "searchAllDy";

    /** 关注栏目标题 */
    public static final String FOLLOW_TITLE = "\u5173\u6ce8";

    /** 推荐标题 */
    public static final String RECOMMEND_TITLE = "\u63a8\u8350";

    /** 本地标题 */
    public static final String LOCAL_TITLE = "\u672c\u5730";

    /** 问答+标题 */
    public static final String QA_PLUS_TITLE = "\u95ee\u7b54+";

    /** 问答标题 */
    public static final String QA_TITLE = "\u95ee\u7b54";

    /** 话题+标题 */
    public static final String TOPIC_PLUS_TITLE = "\u8bdd\u9898+";

    /** 话题详情标题 */
    public static final String TOPIC_DETAIL_TITLE = "\u8bdd\u9898\u8be6\u60c5";

    /** 问政标题 */
    public static final String ASK_GOVERNMENT_TITLE = "\u95ee\u653f";

    /** 生活标题 */
    public static final String LIFE_TITLE = "\u751f\u6d3b";

    /** 电视标题 */
    public static final String TV_TITLE = "\u7535\u89c6";

    /** 新闻标题 */
    public static final String NEWS_TITLE = "\u65b0\u95fb";

    /** 新闻图标标题 */
    public static final String NEWS_ICON_TITLE = "\u65b0\u95fbicon";

    /** 飞卡标题 */
    public static final String FLY_CARD_TITLE = "\u98de\u5361";

    /** 广播标题 */
    public static final String RADIO_TITLE = "\u5e7f\u64ad";

    /** 音频标题 */
    public static final String AUDIO_TITLE = "\u97f3\u9891";

    /** 视频标题 */
    public static final String VIDEO_TITLE = "\u89c6\u9891";

    /** 报料标题 */
    public static final String REPORT_TITLE = "\u62a5\u6599";

    /** 政情标题 */
    public static final String POLITICS_TITLE = "\u653f\u60c5";

    /** 活动标题 */
    public static final String ACTIVITY_TITLE = "\u6d3b\u52a8";

    /** 会员投稿标题 */
    public static final String MEMBER_CONTRIBUTE_TITLE = "\u4f1a\u5458\u6295\u7a3f";

    /** 外链标题 */
    public static final String EXTERNAL_LINK_TITLE = "\u5916\u94fe";

    /** 社圈标题 */
    public static final String SOCIAL_CIRCLE_TITLE = "\u793e\u5708";

    /** 服务标题 */
    public static final String SERVICE_TITLE = "\u670d\u52a1";

    /** 服务分类标题 */
    public static final String SERVICE_CATEGORY_TITLE = "\u670d\u52a1\u5206\u7c7b";

    /** 个人中心标题 */
    public static final String PERSONAL_CENTER_TITLE = "\u4e2a\u4eba\u4e2d\u5fc3";

    /** 小视频标题 */
    public static final String SHORT_VIDEO_TITLE = "\u5c0f\u89c6\u9891";

    /** 快讯公告标题 */
    public static final String FLASH_NOTICE_TITLE = "\u5feb\u8baf\u516c\u544a";

    /** 地方标题 */
    public static final String LOCAL_REGION_TITLE = "\u5730\u65b9";

    /** 置顶快讯标题 */
    public static final String PINNED_FLASH_TITLE = "\u7f6e\u9876\u5feb\u8baf";

    /** 订阅分类标题 */
    public static final String SUBSCRIBE_CATEGORY_TITLE = "\u8ba2\u9605\u5206\u7c7b";

    /** 关联订阅标题 */
    public static final String RELATED_SUBSCRIBE_TITLE = "\u5173\u8054\u8ba2\u9605";

    /** 附件路径 */
    public static final String ATTACHMENT_PATH = "getAttachment";

    /** 文章列表 */
    public static final String ARTICLES_PATH = "getArticlesDy";

    /** 报纸列表 */
    public static final String PAPERS_PATH = "getPapersDy";

    /** 定位栏目标题 */
    public static final String LOCATION_COLUMN_TITLE = "\u5b9a\u4f4d\u680f\u76ee";

    /** 跳转App标题 */
    public static final String JUMP_APP_TITLE = "\u8df3\u8f6cApp";

    /** 积分商城标题 */
    public static final String POINTS_MALL_TITLE = "\u79ef\u5206\u5546\u57ce";

    /**
     * Integer code with value 4. As a static final int set from a literal, it is a compile-time
     * constant: javac copies 4 into each class that reads it. A changed value therefore reaches
     * those callers only after they are recompiled too. CODE_4_ALT and CODE_4_ALT2 hold the same
     * 4, and TYPE_CODE_4 holds the String "4", which never equals this int under equals unless one
     * side is converted first.
     */
    public static final int CODE_4 = 4;

    /**
     * Value 5, shared with CODE_5_ALT and MAX_RETRY_5. TYPE_CODE_5 holds the String "5". To
     * compare it with this code, use Integer.parseInt on the string or String.valueOf on the int,
     * because "5".equals(5) boxes 5 to an Integer and returns false.
     */
    public static final int CODE_5 = 5;

    /**
     * Value 6, also held by CODE_6_ALT and CODE_6_ALT2. All three are constant expressions with
     * one value, so a switch can list at most one of them as a case label; the compiler rejects
     * duplicate case values.
     */
    public static final int CODE_6 = 6;

    /**
     * Value 9. No other int field in this class holds 9, so a match on this value depends on this
     * one name alone.
     */
    public static final int CODE_9 = 9;

    /**
     * Value 10, the same as DEFAULT_TEN. The two compare equal with ==, so a check written against
     * either one accepts a value taken from the other.
     */
    public static final int CODE_10 = 10;

    /**
     * Value 1, equal to DEFAULT_ONE, DEFAULT_ONE_B and DEFAULT_ONE_C. TYPE_CODE_1 is the String
     * "1", a separate type, so int and String checks for the same value need a conversion step
     * between them.
     */
    public static final int CODE_1 = 1;

    /**
     * Value 2, equal to DEFAULT_TWO and DEFAULT_TWO_B. TYPE_CODE_2 carries the same digit as a
     * String and needs conversion before any comparison with this int.
     */
    public static final int CODE_2 = 2;

    /**
     * Value 3, equal to DEFAULT_THREE and DEFAULT_THREE_B. TYPE_CODE_3 is its String counterpart
     * "3".
     */
    public static final int CODE_3 = 3;

    /**
     * Second name for 4, equal to CODE_4 and CODE_4_ALT2. Since == on ints compares only values, a
     * test against CODE_4_ALT also passes for a value taken from CODE_4; the different names do
     * not make the values distinguishable.
     */
    public static final int CODE_4_ALT = 4;

    /**
     * Second name for 5, matching CODE_5 and MAX_RETRY_5. Changing this literal alone splits it
     * from CODE_5, and callers compiled against the old value keep the inlined 5 until they are
     * rebuilt.
     */
    public static final int CODE_5_ALT = 5;

    /**
     * Second of three names for 6, alongside CODE_6 and CODE_6_ALT2. All three inline to the same
     * literal in callers.
     */
    public static final int CODE_6_ALT = 6;

    /**
     * Value 7. Counting the aliases, every integer from 1 to 10 has at least one CODE_ field in
     * this block, though the fields are not declared in numeric order.
     */
    public static final int CODE_7 = 7;

    /**
     * Value 16, declared between CODE_7 and CODE_8, so declaration order does not follow the
     * numbers. TYPE_CODE_16 holds "16" as a String.
     */
    public static final int CODE_16 = 16;

    /**
     * Value 8. Several values in this block have more than one name, so a search for a given value
     * must cover each alias, not just the first field found.
     */
    public static final int CODE_8 = 8;

    /**
     * Value 99. It sits well inside int range, as does every value in this block up to CODE_10001,
     * so none of these constants overflows when stored or compared as an int.
     */
    public static final int CODE_99 = 99;

    /**
     * Value 20, equal to DEFAULT_TWENTY. CODE_20, CODE_21 and CODE_22 form a run of three
     * consecutive values.
     */
    public static final int CODE_20 = 20;

    /**
     * Value 21, the middle of the run 20, 21, 22. A range test such as code >= CODE_20 && code <=
     * CODE_22 matches exactly these three values: 20 and 22 pass at the bounds, 21 inside, and 19
     * or 23 fail.
     */
    public static final int CODE_21 = 21;

    /**
     * Value 22, the last of the run that starts at CODE_20.
     */
    public static final int CODE_22 = 22;

    /**
     * Value 102. Together with 103 in CODE_103 and CODE_103_ALT, these are the only values in this
     * block from 100 to 599.
     */
    public static final int CODE_102 = 102;

    /**
     * Value 103, shared with CODE_103_ALT. As a compile-time constant it can serve as a switch
     * case label, but listing both names in one switch fails to compile as a duplicate label.
     */
    public static final int CODE_103 = 103;

    /**
     * Second name for 103. Any test against it also accepts a value taken from CODE_103.
     */
    public static final int CODE_103_ALT = 103;

    /**
     * Value 10001, the largest int in this block. Written out it has five digits, while every
     * other value here has at most four.
     */
    public static final int CODE_10001 = 10001;

    /**
     * Third name for 6, after CODE_6 and CODE_6_ALT. It is declared between CODE_10001 and
     * CODE_900 rather than next to its aliases, so a search for the value should not rely on the
     * fields being adjacent.
     */
    public static final int CODE_6_ALT2 = 6;

    /**
     * Value 900, the only value in this block between 661 and 1113.
     */
    public static final int CODE_900 = 900;

    /**
     * Value 660, paired with CODE_661 as two consecutive values.
     */
    public static final int CODE_660 = 660;

    /**
     * Value 661, one more than CODE_660. A test such as code == CODE_660 || code == CODE_661 is
     * equivalent here to the range 660 to 661.
     */
    public static final int CODE_661 = 661;

    /**
     * Value 1113. The next four-digit constants are 1116 to 1119, so no field here holds 1114 or
     * 1115. A range test from CODE_1113 to CODE_1119 would still admit those two numbers, while
     * checks by equality would not.
     */
    public static final int CODE_1113 = 1113;

    /**
     * Value 1116, the first of the consecutive run 1116, 1117, 1118, 1119.
     */
    public static final int CODE_1116 = 1116;

    /**
     * Value 1117, the second of the run that starts at CODE_1116.
     */
    public static final int CODE_1117 = 1117;

    /**
     * Value 1118, the third of the run that starts at CODE_1116.
     */
    public static final int CODE_1118 = 1118;

    /**
     * Value 1119, the highest of the four-digit codes and the last int declared in this block.
     */
    public static final int CODE_1119 = 1119;

    // ==================== 详情路由前缀 ====================
    /** 新闻详情前缀 */
    public static final String NEWS_DETAIL_PREFIX = "news_detail?newsid=";
    /** 电子报详情前缀 */
    public static final String EPAPER_DETAIL_PREFIX = "epaper_detail?newsid=";
    /** 外链详情前缀 */
    public static final String LINK_DETAIL_PREFIX = "link_detail?newsid=";
    /** 广告详情前缀 */
    public static final String ADV_DETAIL_PREFIX = "adv_detail?newsid=";
    /** 栏目链接详情前缀 */
    public static final String COLUMN_LINK_DETAIL_PREFIX = "columnLink_detail?newsid=";
    /** 专题详情前缀 */
    public static final String SPECIAL_DETAIL_PREFIX = "special_detail?newsid=";
    /** 直播详情前缀 */
    public static final String LIVE_DETAIL_PREFIX = "live_detail?newsid=";

    /** detailsvd 路由前缀 */
    public static final String DETAILSVD_PREFIX = "detailsvd/";
    /** 音频详情前缀 */
    public static final String AUDIO_INFO_PREFIX = "audioInfo/";
    /** 活动详情前缀 */
    public static final String ACTIVE_INFO_PREFIX = "activeInfo/";
    /** 活动订阅前缀 */
    public static final String ACTIVE_SUB_PREFIX = "activeSub/";
    /** 问答+栏目前缀 */
    public static final String ASK_PLUS_COLUMN_PREFIX = "askPlusColumn?newsid=";
    /** 举报详情前缀 */
    public static final String TIP_OFF_DETAIL_PREFIX = "tipOff_detail/";
    /** 问政详情前缀 */
    public static final String POLITICS_DETAIL_PREFIX = "politicsDetail/";
    /** 话题栏目前缀 */
    public static final String TOPIC_COLUMN_PREFIX = "topicColumn/";
    /** 报料提交前缀 */
    public static final String REPORT_SUBMIT_PREFIX = "reportSubmitInfo/";
    /** 音频列表前缀 */
    public static final String AUDIO_LIST_PREFIX = "audioList/";
    /** 新闻收藏保存前缀 */
    public static final String COLLECT_SAVE_NEWS_PREFIX = "collect_save_news_";
    /** 新闻阅读保存前缀 */
    public static final String READ_SAVE_NEWS_PREFIX = "read_save_news_";
    /** 新闻点赞保存前缀 */
    public static final String PRAISE_SAVE_NEWS_PREFIX = "prise_save_news_";
    /** 体育详情键值 */
    public static final String SPORT_DETAIL_KEY = "sport_detail";
    /** 二维码体育路由键值 */
    public static final String QRLINK_SPORT_ROUTER_KEY = "qrlink_sport_router";
    /** 体育路由详情键值 */
    public static final String SPORT_ROUTER_DETAIL_KEY = "sport_router_detail";
    /** AI 机器人路径 */
    public static final String AI_ROBOT_PATH = "/aiRobot";

    // ==================== 默认值 ====================
    public static final int DEFAULT_ZERO_A = 0;
    /**
     * Zero, like DEFAULT_ZERO_A and CODE_0. The three are interchangeable in any comparison,
     * because int equality looks only at the value.
     */
    public static final int DEFAULT_ZERO_B = 0;

    /**
     * Value 2, equal to CODE_2 and DEFAULT_TWO. It is final and set from a literal, so it is
     * inlined into callers at compile time.
     */
    public static final int DEFAULT_TWO_B = 2;

    /** 生产环境接口服务器配置文件名 */
    public static final String PRODUCE_INTERFACE_SERVER_CONFIG_FILE = "produceInterfaceServer.cfg";

    /** 本地接口服务器配置文件名 */
    public static final String LOCAL_INTERFACE_SERVER_CONFIG_FILE = "localInterfaceServer.cfg";

    /**
     * Value 3, the same as CODE_3 and DEFAULT_THREE_B, and inlined into callers like them.
     */
    public static final int DEFAULT_THREE = 3;
    /**
     * Unlike its neighbours, this int is not final. It is an ordinary public static field that
     * holds 3000 after class initialization, and any class may assign it later. Readers load the
     * current value at run time instead of an inlined literal. It cannot be used as a switch case
     * label or an annotation value, because both need constant expressions. The field is not
     * volatile, so a write in one thread is guaranteed visible in another only through
     * synchronization or another happens-before edge.
     */
    public static int REQUEST_LIMIT_3000 = 3000;

    /** 键值 {@value} */
    public static final String VID_THRID_KEY = "VID_thrid";

    /** 直播列表路径 */
    public static final String LIVE_LIST_PATH = "getLiveListDy";
    /** 直播扩展参数路径 */
    public static final String LIVE_EXT_PARAMS_PATH = "getLiveExtParamsDy";

    /** 人民日报推荐标题 */
    public static final String PEOPLE_DAILY_RECOMMEND_TITLE = "\u4eba\u6c11\u65e5\u62a5\u63a8\u8350";

    /** 订阅列表 */
    public static final String SUB_LIST_PATH = "getSubList";
    /** 搜索订阅栏目路径 */
    public static final String SEARCH_SUB_COLUMNS_PATH = "subscribe/searchSubColumns?";
    /** 热点搜索 */
    public static final String HOT_SEARCH_PATH = "getHotSearch";

    /**
     * Third name for 4, after CODE_4 and CODE_4_ALT. It compares equal to both.
     */
    public static final int CODE_4_ALT2 = 4;

    /**
     * Another non-final public static int, starting at 1500, that any class can reassign. Its
     * initial value is half of REQUEST_LIMIT_3000's initial 3000. Once either field is assigned at
     * run time, that ratio no longer holds.
     */
    public static int REQUEST_LIMIT_1500 = 1500;

    /**
     * Value 1, equal to CODE_1 and DEFAULT_ONE_B.
     */
    public static final int DEFAULT_ONE = 1;
    /**
     * Second default of 1, equal to DEFAULT_ONE and DEFAULT_ONE_C.
     */
    public static final int DEFAULT_ONE_B = 1;
    /**
     * Value 1000, and final. Unlike REQUEST_LIMIT_1500 and REQUEST_LIMIT_3000, it is a
     * compile-time constant inlined into callers and cannot be reassigned.
     */
    public static final int REQUEST_LIMIT_1000 = 1000;

    /** 设置使用键值 */
    public static final String SETTING_USE_KEY = "setting_use";
    /** 电子报使用键值 */
    public static final String EPAPER_USE_KEY = "epaper_use";
    /** 推送打开键值 */
    public static final String PUSH_OPEN_USE_KEY = "push_open_use";

    /** 分享选项跳转 */
    public static final String OPTION_SHARE_SCHEME = "xkyvote://optionShare?";
    /** 环境检测跳转 */
    public static final String ENV_CHECK_SCHEME = "xkyvote://envcheck";
    /** 应用分享跳转 */
    public static final String APP_SHARE_SCHEME = "xkyapp://appShare?";

    /** 版面列表 */
    public static final String LAYOUTS_PATH = "getLayoutsDy";
    /** 检查登录键值 */
    public static final String CHECK_USER_LOGIN_KEY = "checkuserlogin";
    /** 检查登录跳转 */
    public static final String CHECK_USER_LOGIN_SCHEME = "xkyvote://checkuserlogin";
    /** 个推内容键值 */
    public static final String LOCAL_GETUI_CONTENT_KEY = "localGetuiContent";

    /** 内容模板ZIP */
    public static final String LOCAL_CONTENT_TEMPLATE_ZIP = "localContentTemplate.zip";
    /** 功能导航键值 */
    public static final String FUNCTION_NAV_KEY = "function_nav";
    /** 左侧功能键值 */
    public static final String LEFT_FUNCTION_KEY = "left_function";
    /** Tab 功能键值 */
    public static final String TAB_FUNCTION_KEY = "tab_function";
    /** 天气模板ZIP */
    public static final String LOCAL_WEATHER_TEMPLATE_ZIP = "localWeatherTemplate.zip";
    /** 天气模板名称 */
    public static final String LOCAL_WEATHER_TEMPLATE = "localWeatherTemplate";
    /** 广告 plist 文件名 */
    public static final String AD_PLIST_FILE = "ycwbAd.plist";

    /** 闹钟意图键值 */
    public static final String INTENT_ALARM_ACTION = "intent_alarm";
    /** 阅读器名称键值 */
    public static final String READER_NAME_KEY = "FounderReader";
    /** 用户积分记录键值 */
    public static final String USERSCORE_RECORD_KEY = "userscore_record";

    /** 客户端模板名称 */
    public static final String LOCAL_CLIENT_TEMPLATE = "localClientTemplate";
    /** 客户端模板名称（同值的第二个常量） */
    public static final String LOCAL_CLIENT_TEMPLATE_ALT = "localClientTemplate";
    /** 读报标题 */
    public static final String READ_PAPER_TITLE = "\u8bfb\u62a5";

    /** 我的积分键值 */
    public static final String MY_SCORE_KEY = "myScore";
    /** 我的积分任务键值 */
    public static final String MY_SCORE_TASK_KEY = "myScoreTask";
    /** 我的活动键值 */
    public static final String MY_ACTIVITY_KEY = "myactivity";

    /** 主页自定义栏目按钮标题 */
    public static final String HOME_CUSTOM_COLUMN_BUTTON_TITLE = "\u4e3b\u9875\u81ea\u5b9a\u4e49\u680f\u76ee\u6309\u94ae";
    /** 主页左侧滑呼出按钮标题 */
    public static final String HOME_LEFT_SLIDE_BUTTON_TITLE = "\u4e3b\u9875\u5de6\u4fa7\u6ed1\u547c\u51fa\u6309\u94ae";

    /** 我的栏目标签路径 */
    public static final String MY_COLUMN_TAGS_PATH = "getMyColumnTags";
    /** 设置我的栏目标签路径 */
    public static final String SET_MY_COLUMN_TAG_PATH = "setMyColumnTag";
    /** 签名密钥 */
    public static final String SIGN_SECRET_B = "YOUR_SIGN_SECRET_B";

    /** 投稿配置 */
    public static final String CONTRIBUTE_CONFIG_PATH = "getContributeConfig";

    /** 订阅榜单列表 */
    public static final String SUB_RANK_LIST_PATH = "subscribe/getSubRankList";

    /** 我的互动键值 */
    public static final String MY_INTERACTION_KEY = "my_interaction";

    /** 系统消息未读数 */
    public static final String APP_SYS_MSG_UNREAD_PATH = "getAppSysMsgUnRead";

    /** 提交评论 */
    public static final String SUBMIT_COMMENT_PATH = "submitCommentPro";
    /** 举报分类 */
    public static final String TIP_OFF_CLASSIFY_PATH = "getTipOffClassify";
    /** 我的评论 */
    public static final String MY_COMMENT_PATH = "getMyCommentDy";
    /** 我的评论回复 */
    public static final String MY_COMMENT_REPLY_PATH = "getMyCommentReply";
    /** 删除我的评论 */
    public static final String DEL_MY_COMMENT_PATH = "delMyCommentDy";
    /** 我的举报列表 */
    public static final String MY_TIP_OFF_PATH = "getMyTipOffsDy";

    /** 举报 */
    public static final String TIP_OFF_PATH = "tipOffDy";
    /** 修改举报 */
    public static final String MODIFY_TIP_OFF_PATH = "modiifyTipOff";
    /** 举报列表 */
    public static final String TIP_OFF_LIST_PATH = "getTipOffList";
    /**
     * Value 5, equal to CODE_5 and CODE_5_ALT. For example, a loop written as attempt <
     * MAX_RETRY_5 and starting at 0 runs attempts 0 to 4, five in all; the same loop with <= runs
     * six.
     */
    public static final int MAX_RETRY_5 = 5;
    /** 已读系统消息 */
    public static final String READ_APP_SYS_MSG_PATH = "readAppSysMsg";
    /** 提交写作 */
    public static final String COMMIT_WRITING_PATH = "commitWriting";
    /** 定位信息 */
    public static final String LOCATION_INFO_PATH = "getLocationInfo";
    /** 意见反馈 */
    public static final String FEEDBACK_PATH = "feedBack";

    /** 社圈区域列表 */
    public static final String AREA_LIST_PATH = "socialCircle/getAreaList";

    /** 系统消息列表 */
    public static final String APP_SYS_MSG_LIST_PATH = "getAppSysMsgList";
    /** 获取 App Token */
    public static final String APP_TOKEN_PATH = "getAppToken?";
    /** 获取文章 */
    public static final String ARTICLE_PATH = "getArticle";
    /** 有赞登录 */
    public static final String YOUZAN_LOGIN_PATH = "youzanLogin?";
    /** 获取文章内容 */
    public static final String ARTICLE_CONTENT_PATH = "getArticleContent";
    /** 有赞初始化 Token */
    public static final String YOUZAN_INIT_TOKEN_PATH = "youzanInitToken?";
    /** 推送历史列表 */
    public static final String PUSH_HISTORY_LIST_PATH = "getPushHistoryList";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_5 = "5";

    /** IP 定位地址键值 */
    public static final String APP_IPLBS_ADDRESS_KEY = "appIPLBSAddress";

    /** 问政统计 */
    public static final String POLITICAL_STAT_PATH = "politics/getPoliticalStatDy";
    /** 音频栏目统计事件 */
    public static final String AUDIO_COLUMN_STAT_PATH = "audio/columnStatEvent";
    /** 系统消息信息 */
    public static final String APP_SYS_MSG_INFO_PATH = "getAppSysMsgInfo";
    /** 移除互动状态 */
    public static final String REMOVE_INTERACTION_STATUS_PATH = "removeInteractionStatusDy";

    /** 类型编码 {@value} */
    public static final String TYPE_CODE_1 = "1";
    /** 举报消息 */
    public static final String TIP_OFF_MSG_PATH = "getTipOffMsgDy";
    /** 积分商城路径 */
    public static final String MALL_PATH = "getMall";

    /** 栏目列表路径 */
    public static final String COLUMNS_PATH = "getColumnsDy";

    /** 类型编码 {@value} */
    public static final String TYPE_CODE_16 = "16";
    /** 获取栏目 */
    public static final String COLUMN_PATH = "getColumnDy";
    /** 子栏目列表 */
    public static final String SUB_COLUMNS_PATH = "getSubColumnsDy";
    /**
     * The path "getSunColumnsDy" differs from SUB_COLUMNS_PATH ("getSubColumnsDy") only by an n in
     * place of a b. The two constants name different endpoint strings and are not interchangeable.
     * It has no trailing "?", unlike paths such as MY_SUBSCRIBE_PATH, so any query string needs
     * its own separator.
     */
    public static final String SUN_COLUMNS_PATH = "getSunColumnsDy";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_3 = "3";

    /** 全部栏目标签 */
    public static final String ALL_COLUMN_TAG_PATH = "getAllColumnTag";
    /** 推荐订阅榜单列表 */
    public static final String REC_SUB_RANK_LIST_PATH = "subscribe/getRecSubRankList";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_4 = "4";

    /** 栏目弹窗广告 */
    public static final String COLUMN_WINDOW_ADV_PATH = "getColumnWindowAdv";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_11 = "11";

    /** 栏目全部广告 */
    public static final String COLUMN_ALL_ADV_PATH = "getColumnAllAdv";

    /** 社圈分类 */
    public static final String SOCIAL_CIRCLE_CATEGORY_PATH = "socialCircle/getCategory";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_916 = "916";

    /** 类型编码 {@value} */
    public static final String TYPE_CODE_31 = "31";

    /** 订阅详情 */
    public static final String SUB_DETAIL_DY_PATH = "subscribe/getSubDetailDy";
    /** 订阅子栏目 */
    public static final String SUBSCRIBE_SUB_COLUMNS_PATH = "subscribe/getSubColumnsDy";

    /** 类型编码 {@value} */
    public static final String TYPE_CODE_43 = "43";

    /** 微信订阅消息列表 */
    public static final String WX_SUB_MSG_LIST_PATH = "wxSubMsg/getWXMsgList?";
    /** 发送微信订阅消息 */
    public static final String SEND_WX_SUB_MSG_PATH = "wxSubMsg/sendWxSubMsg?";
    /** 推荐订阅栏目类型 */
    public static final String REC_SUB_COLUMNS_TYPE_PATH = "getRecSubColumnsType";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_169 = "169";
    /** 类型编码 {@value} */
    public static final String TYPE_CODE_1101 = "1101";

    /** 问答+提问列表 */
    public static final String ASK_PLUS_QUESTION_LIST_PATH = "getAskPlusQuestionListDy";
    /** 我的问答+提问列表 */
    public static final String MY_ASK_PLUS_QUESTION_LIST_PATH = "getMyAskPlusQuestionListDy";
    /** 问答+列表 */
    public static final String ASK_BAR_PLUS_LIST_PATH = "getAskBarPlusList";
    /** 问答+关注 */
    public static final String SUBMIT_ASK_BAR_PLUS_FOLLOW_PATH = "submitAskBarPlusFollow";
    /** 问答+提问详情 */
    public static final String ASK_BAR_PLUS_QUESTION_DETAIL_PATH = "getAskBarPlusQuestionDetail";
    /** 我关注的问答+ */
    public static final String MY_ASK_BAR_PLUS_FOLLOWS_PATH = "getMyAskBarPlusFollowsDy";

    /** 配置 */
    public static final String CONFIG_PATH = "getConfigDy";

    /** 注册 */
    public static final String REGISTER_PATH = "registerDy";
    /** 标签文章 */
    public static final String TAGS_ARTICLES_PATH = "getTagsArticles";

    /** 我的订阅 */
    public static final String MY_SUBSCRIBE_PATH = "subscribe/getMySubscribeDy?";

    /** SVA 列表 */
    public static final String SVA_LIST_PATH = "getSvaListDy";

    // ==================== 支付 ====================
    /** 微信支付结果 */
    public static final String WX_ORDER_RESULT_PATH = "wxPay/orderResultDy";
    /** 微信支付 */
    public static final String WX_PAY_PATH = "wxPay/payDy";
    /** 支付宝客户端支付配置 */
    public static final String ALIPAY_CLIENT_PAY_CONFIG_PATH = "aliPay/getClientPayConfigDy";
    /** 创建支付 */
    public static final String CREATE_PAYMENT_PATH = "payApi/createPayment";
    /** 文章付费用户列表 */
    public static final String ARTICLE_PAY_USER_LIST_PATH = "payApi/getArticalPayUserList?";
    /** 我的付费列表 */
    public static final String MY_PAY_LIST_PATH = "payApi/getMyPayList?";

    /**
     * Value 30000, final. It is ten times REQUEST_LIMIT_3000's initial value, and as a constant it
     * is unaffected if that field is reassigned.
     */
    public static final int REQUEST_LIMIT_30000 = 30000;

    /** 类型编码 {@value} */
    public static final String TYPE_CODE_2 = "2";

    /** 讨论 */
    public static final String DISCUSS_PATH = "discuss";

    // ==================== 埋点事件 ====================
    /** 首页栏目点击事件 */
    public static final String HOME_COLUMN_CLICK_EVENT = "home_column_click";

    /** 直播标题 */
    public static final String LIVE_TITLE = "\u76f4\u64ad";

    /** 首页自定义栏目按钮点击事件 */
    public static final String HOME_CUSTOM_COLUMN_BUTTON_CLICK_EVENT = "home_custom_column_button_click";
    /** 文章统计 */
    public static final String ARTICLE_STAT_PATH = "getArticleStatDy";
    /** 我的文章统计 */
    public static final String MY_ARTICLES_STAT_PATH = "getMyArticlesStat";

    /** 首页左侧导航按钮点击事件 */
    public static final String HOME_LEFT_NAV_CLICK_EVENT = "home_left_nav_buttion_click";
    /** 首页左侧选择点击事件 */
    public static final String HOME_LEFT_SELECT_CLICK_EVENT = "home_left_select_click";
    /** 首页 Tab 选择点击事件 */
    public static final String HOME_TAB_SELECT_CLICK_EVENT = "home_tab_select_click";
    /** 我的互动点击事件 */
    public static final String MY_INTERACTION_CLICK_EVENT = "my_interaction_click";
    /** 设置使用点击事件 */
    public static final String SETTING_USE_CLICK_EVENT = "setting_use_click";
    /** 电子报使用点击事件 */
    public static final String EPAPER_USE_CLICK_EVENT = "epaper_use_click";
    /** 推送打开点击事件 */
    public static final String PUSH_OPEN_CLICK_EVENT = "push_open_click";
    /** 推送打开点击事件（带 ID 与标题） */
    public static final String PUSH_OPEN_CLICK_ID_TITLE_EVENT = "push_open_click_id_title";

    // ==================== 话题接口 ====================
    /** 话题列表 */
    public static final String TOPIC_LIST_PATH = "topicApi/getTopicListDy";

    /** 话题信息 */
    public static final String TOPIC_INFO_PATH = "topicApi/getTopicInfoDy";

    /** 话题广告 */
    public static final String TOPIC_ADV_PATH = "topicApi/getTopicAdv";

    /** 话题关注 */
    public static final String TOPIC_FOLLOW_PATH = "topicApi/topicFollowDy";

    /** 修改讨论 */
    public static final String MODIFY_DISCUSS_PATH = "topicApi/modifyDiscussDy";

    /** 修改讨论（另一路径） */
    public static final String MODIFY_DISCUSS_ALT_PATH = "topicApi/modifyDiscuss";

    /** 讨论内容 */
    public static final String TOPIC_DISCUSS_CONTENT_PATH = "topicApi/getTopicDiscussContentDy";

    /** 讨论列表 */
    public static final String DISCUSS_LIST_PATH = "topicApi/getDiscussListDy";

    /** 发布讨论 */
    public static final String INSERT_DISCUSS_PATH = "topicApi/insertDiscussDy";

    /** 讨论点赞 */
    public static final String DISCUSS_PRAISE_PATH = "topicApi/discussPraiseDy";

    /** 我的讨论评论列表 */
    public static final String MY_DISCUSS_COMMENTS_PATH = "topicApi/getMyDiscussCommentsList";

    /** 我的讨论列表 */
    public static final String MY_DISCUSS_LIST_PATH = "topicApi/getMyDiscussListDy";

    /** 我的讨论评论点赞列表 */
    public static final String MY_DISCUSS_PRAISE_LIST_PATH = "topicApi/getMyDiscussCommentPraiseList";

    /** 我的关注列表 */
    public static final String MY_FOLLOW_LIST_PATH = "topicApi/getMyFollowListDy";

    /** 我关注标签的文章 */
    public static final String MY_FOLLOW_TAG_ARTICLES_PATH = "getMyFollowTagArticles";

    /** 推荐订阅栏目 */
    public static final String REC_SUB_COLUMNS_PATH = "subscribe/getRecSubColumns?";

    // ==================== 音频与问答+ ====================
    /** 音频 */
    public static final String AUDIOS_PATH = "audio/getAudios";

    /** 添加问答+提问 */
    public static final String ADD_ASK_BAR_PLUS_QUESTION_PATH = "addAskBarPlusQuestionDy";

    /** 音频列表 */
    public static final String AUDIO_LIST_PATH = "audio/getAudoList";

    /** 订阅栏目关注 */
    public static final String SUB_COL_FOLLOW_PATH = "subscribe/subColFollowDy";

    /** 问答+详情 */
    public static final String ASK_BAR_PLUS_DETAIL_PATH = "getAskBarPlusDetailDy";

    /** OSS 访问 Token 信息 */
    public static final String GET_OSS_ACCESS_TOKEN_INFO_PATH = "getOssAccessTokenInfoDy";

    /** OSS 文章 */
    public static final String OSS_ARTICLE_PATH = "getOSSArticle";

    /** SVA 专业列表 */
    public static final String SVA_PRO_LIST_PATH = "getSvaProListDy";

    /** 积分事件 */
    public static final String SCORE_EVENT_PATH = "scoreEventPro";

    /** 事件 */
    public static final String EVENT_PATH = "eventPro";

    // ==================== 用户投稿 ====================
    /** 用户投稿统计 */
    public static final String USER_CONTRIBUTE_STAT_PATH = "getUserContributeStat";

    /** 投稿文章信息 */
    public static final String CONTRIBUTE_ARTICLE_INFO_PATH = "getContributeArticleInfo";

    /** 提交投稿文章 */
    public static final String SUBMIT_CONTRIBUTE_ARTICLE_PATH = "submitContributeArticle";

    /** 投稿文章 */
    public static final String CONTRIBUTE_ARTICLE_PATH = "getContributeArticle";

    // ==================== 社圈接口 ====================
    /** 推荐圈子 */
    public static final String RECOMMEND_CIRCLE_PATH = "socialCircle/getRecommendCircle";

    /** 删除社圈 */
    public static final String DELETE_SOCIAL_CIRCLE_PATH = "socialCircle/deleteSocialCircle";

    /** 创建帖子 */
    public static final String CREATE_SOCIAL_POST_PATH = "socialCircle/creatSocialPost";

    /** 删除帖子 */
    public static final String DELETE_SOCIAL_CIRCLE_POST_PATH = "socialCircle/deleteSocialCirclePost";

    /** 创建社圈 */
    public static final String CREATE_SOCIAL_CIRCLE_PATH = "socialCircle/creatSocialCircle";

    /** 操作用户投稿 */
    public static final String OPERATE_USER_CONTRIBUTE_PATH = "operateUserContribute";

    /** 删除用户投稿 */
    public static final String DELETE_USER_CONTRIBUTE_PATH = "deleteUserContribute";

    /** 社圈通知信息 */
    public static final String SOCIAL_CIRCLE_NOTICE_INFO_PATH = "socialCircle/getSocialCircleNoticeInfo";
    /** 社圈通知列表 */
    public static final String SOCIAL_CIRCLE_NOTICE_LIST_PATH = "socialCircle/getSocialCircleNoticeList";
    /** 操作社圈通知 */
    public static final String OPERATE_SOCIAL_CIRCLE_NOTICE_PATH = "socialCircle/operateSocialCircleNotice";
    /** 社圈帖子列表 */
    public static final String POST_LIST_PATH = "socialCircle/getPostList";
    /** 帖子信息 */
    public static final String POST_INFO_PATH = "socialCircle/getPostInfo";
    /** 社圈列表 */
    public static final String SOCIAL_CIRCLE_LIST_PATH = "socialCircle/getSocialCircleList";
    /** 圈子设置 */
    public static final String CIRCLE_SETTING_PATH = "socialCircle/getCircleSetting";
    /** 社圈信息 */
    public static final String SOCIAL_INFO_PATH = "socialCircle/getSocialInfo";

    // ==================== 账号 ====================
    /** 修改用户信息 */
    public static final String MODIFY_USER_INFO_PATH = "modifyUserInfoDy";

    /** 绑定第三方账号 */
    public static final String USER_BIND_OTHER_PATH = "userBindOther";

    /** 用户投稿文章列表 */
    public static final String USER_CONTRIBUTE_ARTICLE_LIST_PATH = "getUserContributeArticleList";

    /** 登录 */
    public static final String LOGIN_PATH = "loginDy";
    /** 第三方登录 */
    public static final String LOGIN_BY_OTHER_PATH = "loginByOtherDy";
    /** 第三方登录（新） */
    public static final String LOGIN_BY_OTHER_NEW_PATH = "loginByOtherNewDy";
    /** 退出登录 */
    public static final String LOGOUT_PATH = "logout";
    /** 忘记密码 */
    public static final String FORGET_PASSWORD_PATH = "forgetPasswordDy";
    /** 邀请码 */
    public static final String INVITE_CODE_PATH = "invitecodeDy";
    /** 激活邀请 */
    public static final String ACTIVATE_INVITE_PATH = "activateInviteDy";
    /** 用户屏蔽 */
    public static final String USER_BLOCK_PATH = "userBlock";
    /** 用户屏蔽列表 */
    public static final String USER_BLOCK_LIST_PATH = "getUserBlockList";

    /** 热门评论 */
    public static final String HOT_COMMENTS_PATH = "getHotCommentsDy";

    /** 电子报文章统计 */
    public static final String PAPER_ARTICLE_STAT_PATH = "getPaperArticleStat";

    // ==================== 活动 ====================
    /** 活动收藏列表 */
    public static final String COLLECT_LIST_PATH = "activity/getCollectList";
    /** 活动分组 */
    public static final String ACTIVITY_GROUP_PATH = "activity/getGroup";
    /** 活动信息 */
    public static final String ACTIVE_INFO_PATH = "activity/getActiveInfo";
    /** 活动统计 */
    public static final String ACTIVE_STAT_PATH = "activity/getActiveSata";
    /** 取消活动 */
    public static final String CANCEL_ACTIVE_PATH = "activity/cancleActive";
    /** 活动列表 */
    public static final String ACTIVE_LIST_PATH = "activity/getActiveList";
    /** 体育信息 */
    public static final String SPORT_INFO_PATH = "getSportInfo";
    /** 我的优惠券 */
    public static final String MY_COUPON_PATH = "wenjuan/myCoupon";

    // ==================== 记者 ====================
    /** 记者文章列表 */
    public static final String USER_REPORT_ARTICLE_LIST_PATH = "userReport/getUserReportArticleList";
    /** 记者列表 */
    public static final String USER_REPORT_LIST_PATH = "userReport/getUserReportList";
    /** 记者信息 */
    public static final String USER_REPORTER_INFO_PATH = "userReport/getUserReporterInfo";

    // ==================== 回复类型 ====================
    /** 评论回复 */
    public static final String COMMENT_REPLY_PATH = "commentReply";
    /** 问答+回复 */
    public static final String ASK_PLUS_REPLY_PATH = "askPlusReply";
    /** 活动回复 */
    public static final String ACTIVITY_REPLY_PATH = "activityReply";
    /** 优惠券回复 */
    public static final String COUPON_REPLY_PATH = "couponReply";
    /** 举报回复 */
    public static final String TIP_OFF_REPLY_PATH = "tipOffReply";
    /** 问政回复 */
    public static final String POLITICS_REPLY_PATH = "politicsReply";
    /** 话题+回复 */
    public static final String TOPIC_PLUS_REPLY_PATH = "topicPlusReply";

    /** 关注记者 */
    public static final String USER_REPORTER_FOLLOW_PATH = "userReport/userReporterFollow";

    /** 订阅详情（带 subID） */
    public static final String SUB_DETAIL_PATH = "subDetail?subID=";

    /** 订阅榜单期数列表 */
    public static final String SUB_RANK_PHASE_LIST_PATH = "subscribe/getSubRankPhaseList";

    /** 我的提问键值 */
    public static final String MY_ASK_KEY = "my_ask";

    /** 订阅榜单详情 */
    public static final String SUB_RANK_DETAIL_PATH = "subscribe/subRankDetail";

    /** 我的问答+键值 */
    public static final String MY_ASK_PLUS_KEY = "myAskPlus";

    /** 上传客户端信息 */
    public static final String CLIENT_INFO_UPLOAD_PATH = "analysis/api/upload/client/info";

    // ==================== 小鹅通 ====================
    /** 小鹅通登录 */
    public static final String XIAOE_LOGIN_PATH = "xiaoe/xiaoeLogin";
    /** 小鹅通退出登录 */
    public static final String XIAOE_LOGOUT_PATH = "xiaoe/xiaoeLogout";

    /** 专栏标题 */
    public static final String COLUMN_TITLE = "\u4e13\u680f";

    /** 书架标题 */
    public static final String BOOKSHELF_TITLE = "\u4e66\u67b6";

    /**
     * Another name for 1, alongside CODE_1, DEFAULT_ONE and DEFAULT_ONE_B.
     */
    public static final int DEFAULT_ONE_C = 1;
    /**
     * Value 2, equal to CODE_2 and DEFAULT_TWO_B.
     */
    public static final int DEFAULT_TWO = 2;
    /**
     * Value 3, equal to CODE_3 and DEFAULT_THREE.
     */
    public static final int DEFAULT_THREE_B = 3;
    /**
     * Value 10, equal to CODE_10. Because both are constants, a switch may use only one of them as
     * a case label.
     */
    public static final int DEFAULT_TEN = 10;
    /**
     * Value 20, equal to CODE_20. All five defaults in this group are final literals, so they are
     * inlined into callers at compile time, and changing one takes effect only where callers are
     * recompiled.
     */
    public static final int DEFAULT_TWENTY = 20;

    /** 评论列表 */
    public static final String COMMENTS_PATH = "getCommentsDy";

    /** 订阅标题 */
    public static final String SUBSCRIBE_TITLE = "\u8ba2\u9605";

    /** 发布样式名称（含三图） */
    public static final String[] PUBLISH_STYLE_TITLES = {"\u6807\u51c6\u56fe\u6587", "\u5927\u56fe\u53d1\u5e03",
            "\u4e09\u5f20\u6807\u9898\u56fe"};
    /** 发布样式名称（不含三图） */
    public static final String[] PUBLISH_STYLE_TITLES_SHORT = {"\u6807\u51c6\u56fe\u6587", "\u5927\u56fe\u53d1\u5e03"};

    /** 稿件标题图样式：单图、大图（视频稿件只有这两种）；下标即 titleImageType */
    public static final String[] TITLE_GROUPS_TWO = {"单图", "大图"};
    /** 稿件标题图样式：单图、大图、三图；下标即 titleImageType */
    public static final String[] TITLE_GROUPS_THREE = {"单图", "大图", "三图"};
}
