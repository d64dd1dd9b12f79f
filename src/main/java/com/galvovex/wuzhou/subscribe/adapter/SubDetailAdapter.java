package com.galvovex.wuzhou.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.AdapterHelper;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.FileUtils2;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.bean.RecSubColumn;
import com.galvovex.wuzhou.widget.AdapterCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter for a subscription column's item list. It reads list display rules from the
 * global config, the theme and the column's keyword JSON once, at construction.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SubDetailAdapter";
    private final int itemPaddingRes = 19;
    private final int itemMarginRes = 0;
    private final int itemBottomPadding = 1;
    private final int typeThreeImage = 2;
    private final int bigImageSpacing = 3;
    private final int smallImageSpacing = 4;
    private final int listRowSpacing = 5;
    private final int cardCornerRadius = 6;
    private final int cardStrokeWidth = 7;
    private final int liveStatusIconSize = 8;
    private final int labelColorRes = 16;
    private final int rankingIconSize = 9;
    private final int typeRank = 10;
    private final int countDownSize = 11;
    private final int countDownTextSize = 12;
    private final int countDownMargin = 13;
    private final int tagMaxLength = 14;
    private final int summarySizeRes = 15;
    private final int dateSizeRes = 27;
    private final int adRatioCode = 28;
    private final int typeEmpty = 29;
    private final int adImageCode = 30;
    private final int bigPicRes = 31;
    private final int activeTypeCode = 32;
    private final int subTitleCode = 33;
    public ArrayList<NewColumn> columns;
    public int selectedIndex = 0;
    public int columnOffset;
    public AdapterHelper helper;
    public AppPrefs clickCallback = AppPrefs.getInstance(ReaderApplication.applicationContext);
    List<AudioArticleBean> audioArticles = new ArrayList<>();
    private String lastUrl = "";
    private String columnIdParam = "&columnId=";
    private String cacheKey;
    private int columnCount = 0;
    private String sectionKey = "";
    private Column column;
    private int bigPicStyle;
    private String columnName;
    private boolean isLoadingMore;
    private AliyunVodPlayerView playerView;
    // 各类开始/结束时间的字段名与提示文字
    private String liveStartTimeKey = "\u76f4\u64ad\u5f00\u59cb\u65f6\u95f4";
    private String liveStartTimeHint = "\u76f4\u64ad\u5f00\u59cb\u65f6\u95f4";
    private String liveEndTimeKey = "\u76f4\u64ad\u7ed3\u675f\u65f6\u95f4";
    private String liveEndTimeHint = "\u76f4\u64ad\u7ed3\u675f\u65f6\u95f4";
    private String activityStartTimeLabel = "\u6d3b\u52a8\u5f00\u59cb\u65f6\u95f4";
    private String activityEndTimeLabel = "\u6d3b\u52a8\u7ed3\u675f\u65f6\u95f4";
    private String voteStartTimeLabel = "\u6295\u7968\u5f00\u59cb\u65f6\u95f4";
    private String voteEndTimeLabel = "\u6295\u7968\u7ed3\u675f\u65f6\u95f4";
    private String askStartTimeLabel = "\u63d0\u95ee\u5f00\u59cb\u65f6\u95f4";
    private String askEndTimeLabel = "\u63d0\u95ee\u7ed3\u675f\u65f6\u95f4";
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    private int galleryColumnCount = 4;
    private String imageLoadMode = "1";
    private boolean hasColumnHeader = false;
    private int placeholderResId;
    private int lastClickPosition;
    int bindFlag = 1;
    private boolean autoPlayEnabled = false;
    private boolean leftImageLayout = true;
    private int tagPaddingDp = 35;
    private Context context;
    private Activity activity;
    private ArrayList<HashMap<String, String>> allItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> columnItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> listExtra = new ArrayList<>();
    private HashMap<String, String> extraData;
    private boolean isThemeTagColor;
    private String imageSuffixWebp;
    private String imageUrlSuffixAlt;
    private String imageSuffixWebp2;
    private String imageUrlSuffixAlt2;
    private Drawable holderDrawable;
    private Drawable placeholder32;
    private Drawable placeholder11;
    private Drawable defaultDrawable;
    private Drawable defaultAdDrawable;
    private Drawable placeholder43;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    private Drawable loadingDrawable;
    private Drawable activeIcon;
    private AdapterCommon commonAdapter;
    private int tagMaxLength2;
    private int customColor;
    private ThemeData themeData;
    private int screenWidth;
    private float threeImageRatio;
    private int imageWidth;
    private int imageHeight;
    private int centerPlayGravity;
    private View headerView = null;
    private View footerView = null;
    private int themeColor;
    private int dataVersion;
    private ViewHolderBig bigHolder;

    /**
     * The constructor resolves every display flag, placeholder drawable and image size up front,
     * so later config changes do not reach an existing adapter.
     */
    public SubDetailAdapter(Context context, String columnName, ArrayList<HashMap<String, String>> source, int columnIndex,
                            Column column, String sectionKey) {
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
        this.lastClickPosition = -1;
        this.centerPlayGravity = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.context = context;
        this.columnName = columnName;
        if (commonAdapter == null) {
            commonAdapter = new AdapterCommon(context);
        }
        tagMaxLength2 = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        isThemeTagColor = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        // Color.parseColor throws IllegalArgumentException if the configured tag color string is
        // malformed.
        customColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        this.allItems = source;
        this.columnOffset = columnIndex;
        this.column = column;
        this.sectionKey = sectionKey;
        if (this.helper == null) {
            this.helper = new AdapterHelper();
        }

        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            // "showCols" replaces the default of 4 gallery columns only when the key is present.
            try {
                JSONObject jSONObject = new JSONObject(keyword);
                if (jSONObject.has("showCols")) {
                    this.galleryColumnCount = jSONObject.getInt("showCols");
                }
                // getInt throws if "hideReadCount" is missing. The catch then drops it silently,
                // but a "showCols" value read above is kept. autoPlayEnabled only changes the
                // read-count flags in the branch where themeData is null.
                int hideReadCountFlag = jSONObject.getInt("hideReadCount");
                if (1 == hideReadCountFlag) {
                    this.autoPlayEnabled = true;
                }
            } catch (Exception e) {
            }
        }
        try {
            this.dataVersion = 1;
        } catch (Exception e) {
        }

        splitItems(source);
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // Precedence for read counts: a global hide-all switch wins, then a column whose
        // showColRead is "1" hides them, then a config value of exactly "0" hides them. A missing
        // or empty config value shows them.
        if (this.themeData != null && this.themeData.isHideAllReadCount) {
            this.showReadCount = false;
            this.showLiveReadCount = false;
        } else if (this.themeData != null && !this.themeData.isHideAllReadCount) {
            if (column.showColRead != null && column.showColRead.equals("1")) {
                this.showReadCount = false;
                this.showLiveReadCount = false;
            } else {
                if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                    this.showReadCount = true;
                } else {
                    this.showReadCount = false;
                }

                if (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) {
                    this.showLiveReadCount = true;
                } else {
                    this.showLiveReadCount = false;
                }
            }
        } else {
            if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
                // With no theme data, read counts are also hidden whenever the column keyword
                // enabled autoPlayEnabled.
                this.showReadCount = !this.autoPlayEnabled;
            } else {
                this.showReadCount = false;
            }

            if (StringUtils.isEmpty(isShowLiveReadCount) || !isShowLiveReadCount.equals("0")) {
                this.showLiveReadCount = !this.autoPlayEnabled;
            } else {
                this.showLiveReadCount = false;
            }
        }

        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // Publish time follows the same precedence as read counts: global hide, then a column flag
        // of "1", then a config "0". Empty config shows it.
        if (this.themeData != null && this.themeData.isHideAllPublishDate) {
            this.showPublishTime = false;
        } else if (this.themeData != null && !this.themeData.isHideAllPublishDate) {
            if (column.showColPubTime != null && column.showColPubTime.equals("1")) {
                this.showPublishTime = false;
            } else if (StringUtils.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0")) {
                this.showPublishTime = true;
            } else {
                this.showPublishTime = false;
            }
        } else {
            if (StringUtils.isEmpty(isShowPublishTime) || !isShowPublishTime.equals("0")) {
                this.showPublishTime = true;
            } else {
                this.showPublishTime = false;
            }
        }

        String imgRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // Ratios are matched as exact strings: "1.3334" is 4:3 and "1.7778" is 16:9. Any other
        // value falls back to the 4:3 sizes. Each branch builds two OSS resize suffixes of the
        // same size, one of which also converts to webp.
        if (imgRatio.equals("1.3334")) {
            this.imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_43;
            // A themed placeholder is loaded from the image cache only when the theme names a
            // placeholder image and the cached file for this ratio exists. Otherwise the bundled
            // resource is used.
            if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md43" + ".png").exists()) {
                this.holderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md43" + ".png"));
            } else {
                this.holderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (imgRatio.equals("1.7778")) {
            this.imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_big_169;
            if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md169" + ".png").exists()) {
                this.holderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md169" + ".png"));
            } else {
                this.holderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            this.imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_43;
            if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md43" + ".png").exists()) {
                this.holderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md43" + ".png"));
            } else {
                this.holderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }

        // 左图
        this.leftImageLayout = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");

        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md32" + ".png").exists()) {
            this.placeholder32 = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md32" + ".png"));
        } else {
            this.placeholder32 = context.getResources().getDrawable(R.drawable.holder_32);
        }
        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md11" + ".png").exists()) {
            this.placeholder11 = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md11" + ".png"));
        } else {
            this.placeholder11 = context.getResources().getDrawable(R.drawable.holder_11);
        }
        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md169" + ".png").exists()) {
            this.defaultDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md169" + ".png"));
        } else {
            this.defaultDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md31" + ".png").exists()) {
            this.defaultAdDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md31" + ".png"));
        } else {
            this.defaultAdDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }

        if (this.themeData != null && !StringUtils.isEmpty(this.themeData.placeholderImg) && new File(FileUtils2.imageCacheDir + "/bitmap_md43" + ".png").exists()) {
            this.placeholder43 = new BitmapDrawable(BitmapUtils.loadBitmap(FileUtils2.imageCacheDir + "/bitmap_md43" + ".png"));
        } else {
            this.placeholder43 = context.getResources().getDrawable(R.drawable.holder_43);
        }
        // The 2:1, 4:1 and solid-color placeholders always come from bundled resources and have no
        // themed override.
        this.placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);
        this.placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);
        this.activeIcon = context.getResources().getDrawable(R.drawable.holder_pure_color);

        this.screenWidth = StatusBarUtils.getScreenWidth(context);
        Logger.e(TAG, "SubDetailAdapter-displayWith-" + this.screenWidth);
        // Float.valueOf throws NumberFormatException on a non-numeric ratio string, and nothing
        // here catches it.
        this.threeImageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

        // The ratio is compared here as exact text, while the height above uses its parsed float
        // value. Any string other than "1.3334" or "1.7778" gets 4:3 URL suffixes, but its height
        // still follows its own ratio.
        String threeImgRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (threeImgRatio.equals("1.3334")) {
            this.imageSuffixWebp2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            // loadingDrawable reuses placeholder43 or defaultDrawable, so those two must be
            // assigned above before this block runs.
            this.loadingDrawable = this.placeholder43;
        } else if (threeImgRatio.equals("1.7778")) {
            this.imageSuffixWebp2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt2 = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.loadingDrawable = this.defaultDrawable;
        } else {
            this.imageSuffixWebp2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt2 = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.loadingDrawable = this.placeholder43;
        }

        this.imageWidth = (this.screenWidth - DensityUtils.dip2px(context, this.tagPaddingDp)) / 3;
        // Each of the three thumbnails gets an equal share of the screen width minus 35 dp, and
        // its height follows the configured ratio. For example, a 1080 px screen at density 3
        // loses 105 px, giving (1080 - 105) / 3 = 325 px wide and 325 / 1.3334 = 243 px high after
        // truncation.
        this.imageHeight = (int) (this.imageWidth / this.threeImageRatio);
        Logger.e(TAG, "SubDetailAdapter-0-displayWith-" + this.imageWidth + "，listThreeImageHeightPx：" + this.imageHeight);

        // Gray mode (1) overrides every color. Mode 0 takes the theme's own color string, and any
        // other value takes the global configured theme color. parseColor throws on a malformed
        // string.
        if (this.themeData.themeGray == 1) {
            this.themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (this.themeData.themeGray == 0) {
            this.themeColor = Color.parseColor(this.themeData.themeColor);
        } else {
            this.themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
    }

    /**
     * Returns null when the map is null, lacks "recSubs", or holds text that is not a JSON array.
     * Callers must handle null as well as an empty list. Parsing through JSONArray first rejects a
     * JSON object before the bean parser sees it.
     */
    private List<AudioArticleBean> parseRecSubs(HashMap<String, String> map) {
        List<AudioArticleBean> audioBeans;
        if (map != null && map.containsKey("recSubs")) {
            try {
                //得到json的数组格式数据
                JSONArray jsonArray = new JSONArray(map.get("recSubs"));
                audioBeans = AudioArticleBean.arrayRecSubsBeanFromData(jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return audioBeans;
    }

    /**
     * Returns null when the map is null, lacks "rankPhaseInfor", or holds text that is not a JSON
     * object. The round trip through JSONObject checks the shape before bean parsing.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap<String, String> map) {
        RecSubColumn.RecSubsPhaseInfoBean rankPhaseInforBeans;
        if (map != null && map.containsKey("rankPhaseInfor")) {
            try {
                JSONObject jsonObject = new JSONObject(map.get("rankPhaseInfor"));
                rankPhaseInforBeans = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return rankPhaseInforBeans;
    }

}
