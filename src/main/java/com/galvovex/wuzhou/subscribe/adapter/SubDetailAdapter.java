/*
 * Shows a subscription's articles in a RecyclerView, where each item is a string-to-string map.
 * The constructor reads list settings from the app config and the column, builds placeholder
 * drawables once, and splits the source items by the column offset. getItemViewType turns a list
 * position into an item index, shifted by the offset and an optional column-header row, and
 * resolveViewType picks a numeric type from articleType and bigPic. onCreateViewHolder inflates a
 * layout per type, and onBindViewHolder uses itemAt to fill it with text, images, reminders and
 * click listeners. Tapping a big row's video cover releases the current player, builds a new one
 * with setupPlayer and loads it with playVideo; playerView and bigHolder hold that player and row
 * until releasePlayer clears both. Player callbacks report play state through reportPlayEvent, and
 * row taps open detail screens by article type.
 */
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
import com.bumptech.glide.Glide;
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
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.TextView;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.ReturnHomeMonitor;
import cn.talrolor.city.AudioContentManager;
import com.aliplayer.model.view.control.ControlView;
import com.aliplayer.model.widget.AliyunScreenMode;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseActivity;
import java.text.SimpleDateFormat;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DateUtils;
import com.aliplayer.model.interfaces.ViewAction;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import java.util.Date;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.BindView;
import butterknife.ButterKnife;
import cn.talrolor.city.ActivityLauncher;
import androidx.annotation.NonNull;
import cn.talrolor.city.ReminderScheduler;
import cn.talrolor.city.ToastUtils;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.common.reminder.ReminderBean;
import com.galvovex.wuzhou.common.reminder.ReminderDbHelper;
import com.galvovex.wuzhou.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.subscribe.ui.SubNewsVerticalList;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.TypefaceButton;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.NewHeaderView;
import com.galvovex.wuzhou.widget.RoundImageView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding;

/**
 * Item maps carry the keys that drive both a row's type and its content: articleType, bigPic,
 * title, pic1, videoUrl, fileID and the start and end time keys. The adapter holds one inline
 * player at a time in playerView, with its row in bigHolder.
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
    /**
     * Subscription columns that bindColumns draws in the header row. When this list is non-empty
     * and hasColumnHeader is set, getItemViewType and itemAt shift every later position by the
     * header row.
     */
    public ArrayList<NewColumn> columns;
    /**
     * Passed to the news and image detail screens when a row of those types is opened.
     */
    public int selectedIndex = 0;
    /**
     * Number of leading items treated as column items. splitItems copies that many into
     * columnItems, and getItemViewType and itemAt add it back when they map list positions to item
     * indexes.
     */
    public int columnOffset;
    /**
     * Playback tracker shared by the player callbacks and reportPlayEvent. It keeps progress, seek
     * position, total duration and article id for the current video, and releasePlayer resets it
     * through onRelease.
     */
    public AdapterHelper helper;
    /**
     * getAccount reads the stored login JSON from here.
     */
    public AppPrefs preferences = AppPrefs.getInstance(ReaderApplication.applicationContext);
    List<AudioArticleBean> audioArticles = new ArrayList<>();
    private String lastUrl = "";
    private String columnIdParam = "&columnId=";
    /**
     * When set, the click listener sends this as the column key instead of the column's full node
     * name.
     */
    private String cacheKey;
    /**
     * Position of the last tapped row; NewsItemClickListener sets it and getPosition returns it.
     */
    private int clickedPosition = 0;
    /**
     * NewsItemClickListener stores this into each opened item under the logourl key.
     */
    private String sectionKey = "";
    private Column column;
    /**
     * The bigPic value of the most recent item that resolveViewType read with one. Because it is a
     * field, an item without bigPic is typed with the value the previous item left here.
     */
    private int bigPicStyle;
    private String columnName;
    private boolean isLoadingMore;
    /**
     * The inline player. setupPlayer creates it; releasePlayer sets it to null, and so does the
     * prepared callback when the screen is gone.
     */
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
    /**
     * Visibility of read counts, live read counts and publish time, fixed in the constructor from
     * theme, column and config settings. bindText applies showReadCount and showPublishTime to
     * each row.
     */
    private boolean showReadCount = true;
    private boolean showLiveReadCount = true;
    private boolean showPublishTime = true;
    /**
     * Column count from the showCols entry of the column keyword JSON; it stays 4 when that entry
     * is absent.
     */
    private int galleryColumnCount = 4;
    private String imageLoadMode = "1";
    /**
     * resolveViewType sets this the first time it returns the column-header type 16.
     * getItemViewType and itemAt read it to decide whether a header row shifts positions. No code
     * in the class sets it back to false.
     */
    private boolean hasColumnHeader = false;
    private int placeholderResId;
    private int lastClickPosition;
    int bindFlag = 1;
    /**
     * Set when the column keyword JSON has hideReadCount equal to 1. It hides both read counts
     * only in the constructor branch taken without ThemeData.
     */
    private boolean autoPlayEnabled = false;
    private boolean leftImageLayout = true;
    /**
     * Horizontal space in dp taken off the screen width before the width is split into three
     * thumbnails.
     */
    private int tagPaddingDp = 35;
    private Context context;
    private Activity activity;
    /**
     * All items in list order. This is the caller's list itself, not a copy, so getItemCount and
     * itemAt see whatever the list holds at call time.
     */
    private ArrayList<HashMap<String, String>> allItems = new ArrayList<>();
    /**
     * Filled by splitItems: the first columnOffset items go to columnItems and the rest to
     * listExtra.
     */
    private ArrayList<HashMap<String, String>> columnItems = new ArrayList<>();
    private ArrayList<HashMap<String, String>> listExtra = new ArrayList<>();
    private HashMap<String, String> extraData;
    /**
     * True when the configured tag color differs from the theme color; applyTextTheme then uses
     * customColor instead of the theme color.
     */
    private boolean isThemeTagColor;
    /**
     * OSS image-processing query suffixes for single thumbnails and three-image rows, each chosen
     * from the configured aspect ratio. The Alt variants leave out the webp format step.
     */
    private String imageSuffixWebp;
    private String imageUrlSuffixAlt;
    private String threeImageSuffixWebp;
    private String threeImageUrlSuffixAlt;
    /**
     * Placeholders built once in the constructor, each from a cached themed bitmap when one exists
     * and otherwise from a bundled drawable. loadImage and selectDrawable reuse them for every
     * row.
     */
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
    private int tagLength;
    private int customColor;
    private ThemeData themeData;
    /**
     * Screen width in pixels, and the three-image thumbnail size derived from it in the
     * constructor.
     */
    private int screenWidth;
    private float threeImageRatio;
    private int imageWidth;
    private int imageHeight;
    private int centerPlayGravity;
    private View headerView = null;
    private View footerView = null;
    private int themeColor;
    private int dataVersion;
    /**
     * The row that holds the inline player. setupPlayer sets it and releasePlayer clears it;
     * setPlayerView and getPlayingPosition depend on it.
     */
    private ViewHolderBig bigHolder;

    /**
     * context must be an Activity, because it is cast for the player and for launching screens.
     * column must not be null, since its keyword and display settings are read at once. source
     * becomes allItems and columnIndex becomes columnOffset.
     */
    public SubDetailAdapter(Context context, String columnName, ArrayList<HashMap<String, String>> source, int columnIndex,
                            Column column, String sectionKey) {
        // The application context is cast to ThemeData, so the application object must be a
        // ThemeData.
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
        // -1 means no row has been clicked; getLastClickPosition returns this value.
        this.lastClickPosition = -1;
        // The type fields are final, so Java requires them to be assigned in the constructor; each
        // gets 0.
        this.active_typeCode = 0;
        this.typeNomal = 0;
        this.typeImageNomal = 0;
        this.typeBig = 0;
        this.typeActive = 0;
        this.typeAd = 0;
        this.typeSubColumn = 0;
        this.typeSmallVideo = 0;
        this.typeSubNewsRanking = 0;
        this.typeSubMarkRanking = 0;
        this.typeCountDown = 0;
        // Every config read in this constructor goes through ReaderApplication.getInstace(), which
        // must be initialised before the adapter is built.
        this.centerPlayGravity = ReaderApplication.getInstace().configBean.FenceSetting.video_icon_position;
        this.activity = (Activity) context;
        this.context = context;
        this.columnName = columnName;
        // commonAdapter has no field initializer, so this branch always creates one.
        if (commonAdapter == null) {
            commonAdapter = new AdapterCommon(context);
        }
        tagLength = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_length;
        // Color.parseColor throws IllegalArgumentException on a color string it cannot parse,
        // which would abort construction.
        isThemeTagColor = !ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        customColor = Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.news_list_tag_color);
        this.allItems = source;
        this.columnOffset = columnIndex;
        this.column = column;
        this.sectionKey = sectionKey;
        // A live item's start time, the time that its reminder is set for.
        this.liveStartKey = liveStartTimeKey;
        // The start and end times of a live, an activity, a vote and a question.
        this.livingEndKey = liveEndTimeKey;
        this.activeFieldKey = activityStartTimeLabel;
        this.activeEndKey = activityEndTimeLabel;
        this.firstImageKey = voteStartTimeLabel;
        this.voteEndKey = voteEndTimeLabel;
        this.askFieldKey = askStartTimeLabel;
        this.askEndKey = askEndTimeLabel;
        // helper has no field initializer, so each adapter gets its own AdapterHelper.
        if (this.helper == null) {
            this.helper = new AdapterHelper();
        }

        // The column keyword is optional JSON. An empty keyword skips parsing, and any parse error
        // is swallowed, leaving the defaults.
        String keyword = column.keyword;
        if (!StringUtils.isEmpty(keyword)) {
            try {
                JSONObject jSONObject = new JSONObject(keyword);
                if (jSONObject.has("showCols")) {
                    this.galleryColumnCount = jSONObject.getInt("showCols");
                }
                // getInt throws when hideReadCount is missing, and the catch then ends parsing
                // with showCols already applied. For {"showCols":3}, galleryColumnCount becomes 3
                // and autoPlayEnabled stays false.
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

        // Runs after columnOffset is assigned, because splitItems divides the items by that
        // offset.
        splitItems(source);
        String isShowReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount;
        String isShowLiveReadCount = ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount;
        // The hide-all theme flag wins first. Next, a column showColRead of "1" hides both counts.
        // Otherwise each config value hides its count only when it is exactly "0". With
        // isShowReadCount "0" and isShowLiveReadCount empty, read counts are hidden and live read
        // counts are shown.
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
            // Reached only without ThemeData. Here a hideReadCount of 1, through autoPlayEnabled,
            // also hides both counts.
            if (StringUtils.isEmpty(isShowReadCount) || !isShowReadCount.equals("0")) {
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

        // Uses the same order as the read counts: the hide-all flag, then a column showColPubTime
        // of "1", then the config value, where only "0" hides the time.
        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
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

        // The ratio is matched as exact text. "1.3334" gives a 240x180 crop, "1.7778" a 240x135
        // crop, and any other value, such as "1.333", falls back to 240x180. A null ratio throws
        // at this equals call.
        String imgRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        if (imgRatio.equals("1.3334")) {
            this.imageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.imageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.placeholderResId = R.drawable.holder_43;
            // The cached themed bitmap is used only when ThemeData names a placeholder image and
            // the cached file exists; otherwise the bundled drawable is used.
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

        // The same cached-or-bundled choice is made for each remaining cached bitmap name, one
        // drawable field per name.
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
        // These three always come from bundled resources, with no themed override.
        this.placeholderBig21 = context.getResources().getDrawable(R.drawable.holder_big_21);
        this.placeholderBig41 = context.getResources().getDrawable(R.drawable.holder_big_41);
        this.activeIcon = context.getResources().getDrawable(R.drawable.holder_pure_color);

        this.screenWidth = StatusBarUtils.getScreenWidth(context);
        Logger.e(TAG, "SubDetailAdapter-displayWith-" + this.screenWidth);
        // Float.valueOf throws NumberFormatException if the configured ratio is not numeric. The
        // same text is matched again below to choose the three-image suffixes.
        this.threeImageRatio = Float.valueOf(ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio);

        String threeImgRatio = ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // Exact text match again. "1.7778" uses defaultDrawable as the loading image, and every
        // other value uses placeholder43.
        if (threeImgRatio.equals("1.3334")) {
            this.threeImageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.threeImageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.loadingDrawable = this.placeholder43;
        } else if (threeImgRatio.equals("1.7778")) {
            this.threeImageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1/format,webp";
            this.threeImageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_135,limit_0/auto-orient,1";
            this.loadingDrawable = this.defaultDrawable;
        } else {
            this.threeImageSuffixWebp = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1/format,webp";
            this.threeImageUrlSuffixAlt = "?x-oss-process=image/resize,m_fill,w_240,h_180,limit_0/auto-orient,1";
            this.loadingDrawable = this.placeholder43;
        }

        // The screen width, less the padding, is split into three equal thumbnails, and the height
        // follows the ratio. At 1080 px and density 3, 35dp is 105 px, so the width is (1080 -
        // 105) / 3 = 325 and the height is 325 / 1.3334, cut to 243.
        this.imageWidth = (this.screenWidth - DensityUtils.dip2px(context, this.tagPaddingDp)) / 3;
        this.imageHeight = (int) (this.imageWidth / this.threeImageRatio);
        Logger.e(TAG, "SubDetailAdapter-0-displayWith-" + this.imageWidth + "，listThreeImageHeightPx：" + this.imageHeight);

        // themeGray 1 uses the grey resource, 0 parses ThemeData's theme color, and any other
        // value uses the overall config color. setupPlayer passes this color to the player and the
        // seek bar.
        if (this.themeData.themeGray == 1) {
            this.themeColor = context.getResources().getColor(R.color.one_key_grey);
        } else if (this.themeData.themeGray == 0) {
            this.themeColor = Color.parseColor(this.themeData.themeColor);
        } else {
            this.themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
    }

    /**
     * Returns null when the map is null, has no recSubs entry, or holds text that is not a JSON
     * array. The array is re-serialised before bean parsing, so only valid array text reaches the
     * parser.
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
     * Returns null when the map is null, has no rankPhaseInfor entry, or that text is not a JSON
     * object.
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
    /**
     * Item map keys for the activity, vote and ask start times, set in the constructor.
     * resolveViewType, computeLivingStatus and the click listener look values up with them.
     */
    private String activeFieldKey;
    private String secondaryKey;
    private String firstImageKey;
    private String askFieldKey;
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Replaces the row's cover with a new player view and wires every callback to this holder and
     * to the given title, time, article id and column. It sets no source; the caller loads one
     * next with playVideo. It overwrites playerView and bigHolder without stopping an earlier
     * player, so onBindViewHolder calls releasePlayer before it.
     */
    private void setupPlayer(SubDetailAdapter.ViewHolderBig holder,String title,String time,String articleId,String column) {
        // Recorded first, so releasePlayer and getPlayingPosition can find this row from the
        // moment setup begins.
        bigHolder=holder;
        holder.video_top_layout.setVisibility(View.GONE);
        holder.player_layout.setVisibility(View.VISIBLE);
        playerView = new AliyunVodPlayerView(context, this.activity, this.themeColor, themeData.themeGray == 1, "");
        // A recycled holder may still contain an earlier player view, so the layout is emptied
        // before the new player is added.
        if (holder.player_layout.getChildCount() > 0) {
            holder.player_layout.removeAllViews();
        }
        holder.player_layout.addView(this.playerView);
        if (holder.player_layout.getVisibility()!=View.VISIBLE){
            holder.player_layout.setVisibility(View.VISIBLE);
        }
        holder.video_top_layout.setVisibility(View.GONE);
        if (holder.player_layout.getChildCount() <= 0 && holder.player_layout.getChildAt(0) == null) {
            return;
        }

        // 配置播放器
        this.playerView.setLoop(false);
        // 屏幕常亮
        this.playerView.setKeepScreenOn(true);

        // 开启缓存
        String configDir = DeviceUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext()) + "/video_save_cache";
        this.playerView.setCacheConfig(true, configDir, 3600, 300);

        // 设置视频填充模式
        this.playerView.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);

        this.playerView.setAutoPlay(false);
        // 禁用手势操作
        this.playerView.setOpenGesture(false);

        // Only the control bar may show. The title bar stays hidden, although its title text is
        // still set.
        if (this.playerView.getmControlView() != null) {
            this.playerView.getmControlView().setTitleBarCanShow(false);
            this.playerView.getmControlView().setControlBarCanShow(true);
            this.playerView.getmControlView().setTitleTxt(title);
        }
        // In grey mode the seek bar gets the grey progress drawable; otherwise its progress tint
        // follows themeColor.
        if (themeData.themeGray == 1) {
            holder.bottom_progress_bar2.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
        } else {
            holder.bottom_progress_bar2.setProgressTintList(ColorStateList.valueOf(themeColor));
        }
        // The end of buffering is reported as MediaBuffered; the start of buffering reports
        // nothing.
        this.playerView.setAliyunLoadingBegin(new AliyunVodPlayerView.OnLoadingListener() {
            @Override
            public void onLoadingBegin() {
            }

            @Override
            public void onLoadingEnd() {
                reportPlayEvent("MediaBuffered", time, title, articleId, column);
            }
        });

        this.playerView.setOnPlayListener(new AliyunVodPlayerView.OnPlayListener() {

            @Override
            public void pause() {
                reportPlayEvent("pause", time, title, articleId, column);
            }

            // Starting the video first stops the app's audio playback and notification, so audio
            // and video do not play together, and then reports play.
            @Override
            public void start() {
                AudioNotificationManager.release(false,false);
                AudioContentManager.release(false,false);
                AudioPlayerManager.stopPlaying(false);
                reportPlayEvent("play", time, title, articleId, column);
            }
        });
        this.playerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                Logger.d("小窗视频", "===onPrepared==");
                //页面销毁时，避免进去的回调
                if (DeviceUtils.supportsDestroyedCheck() && SubDetailAdapter.this.activity.isDestroyed() || SubDetailAdapter.this.playerView == null) {
                    reportPlayEvent("play", time, title, articleId, column);

                    // On API levels above 25 the rendering view is hidden before the player is
                    // destroyed.
                    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) && SubDetailAdapter.this.playerView != null && (SubDetailAdapter.this.playerView.getPlayerView() != null)) {
                        SubDetailAdapter.this.playerView.getPlayerView().setVisibility(View.GONE);
                    }
                    if (SubDetailAdapter.this.playerView != null) {
                        SubDetailAdapter.this.playerView.onDestroy();
                    }
                    SubDetailAdapter.this.playerView = null;
                } else {
                    if ((SubDetailAdapter.this.playerView.getPlayerView() != null) && (SubDetailAdapter.this.playerView.getVisibility() != View.VISIBLE)) {
                        SubDetailAdapter.this.playerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        this.playerView.setOnSeekStartListener(new AliyunVodPlayerView.OnSeekListener() {
             @Override
              public void onSeekStart(int position) {
                 Logger.d("视频统计埋点", "触发的拖动条onSeekStart：" +position);

              }

            @Override
            public void onSeekEnd(int position) {
                // Both branches record the player's current position with the true flag. The seek
                // target then goes into helper.seekPosition, which reportPlayEvent sets back to 0
                // when playback ends.
                long mCurrentPosition = playerView.currentPosition;
                Logger.d("视频统计埋点", "触发的拖动条onSeekEnd：" +position + "  mCurrentPosition:"+ mCurrentPosition);

                if(helper!=null){
                    if(helper.seekPosition==0){
                        helper.recordProgress((int)mCurrentPosition,true);
                    }else{
                        helper.recordProgress((int) mCurrentPosition, true);
                    }
                    helper.seekPosition=position;
                }

            }
        });

        this.playerView.setOnFirstFrameStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                // Once the first frame renders, the media duration becomes the seek bar's maximum,
                // so the positions from onPositionChanged map onto the bar.
                if (SubDetailAdapter.this.playerView.getCurrentMediaInfo() != null) {
                    int intValue = SubDetailAdapter.this.playerView.getCurrentMediaInfo().getDuration();
                    holder.bottom_progress_bar2.setMax(intValue);
                    reportPlayEvent("play", time, title, articleId, column);
                }
            }
        });
        this.playerView.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });

        this.playerView.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // A return-home timer starts only when the config enables it, using the configured
                // time and a 1000 ms step.
                if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome){
                    ReturnHomeMonitor.isMonitoring = true;
                    ReturnHomeMonitor.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).startTimer();
                }
                reportPlayEvent("ended", time, title, articleId, column);
                Logger.i("小窗视频", "onCompletion=====播放结束");

                // On completion the row returns to its cover, with the same visibility as in
                // releasePlayer, but the player is kept and not released.
                holder.small_player_layout.setVisibility(View.VISIBLE);
                holder.player_layout.setVisibility(View.GONE);
                holder.video_top_layout.setVisibility(View.VISIBLE);
                holder.bottom_progress_bar2.setVisibility(View.GONE);

            }
        });

        // 设置播放失败要处理的事件
        this.playerView.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo info) {
                Logger.d("小窗视频", "error:" + info.getCode() + "; msg :" + info.getMsg());
                reportPlayEvent("error", time, title, articleId, column);
            }
        });

        //设置屏幕亮度设置回调
        this.playerView.setOnScreenBrightness(new AliyunVodPlayerView.OnScreenBrightnessListener() {
            @Override
            public void onScreenBrightness(int progress) {
                if (SubDetailAdapter.this.activity instanceof BaseActivity) {
                    ((BaseActivity) SubDetailAdapter.this.activity).setWindowBrightness(progress);
                }
                if (SubDetailAdapter.this.playerView != null) {
                    SubDetailAdapter.this.playerView.setScreenBrightness(progress);
                }
            }
        });

        this.playerView.setOnVolumeListener(new AliyunVodPlayerView.OnVolumeListener() {
            @Override
            public void onVolumeChanged(float volumnPercent) {
                // The listener gives a percentage and the player takes a fraction, so 50 becomes
                // 0.5.
                SubDetailAdapter.this.playerView.setCurrentVolume(volumnPercent / 100);
            }
        });

        this.playerView.setShowOrHideNetAlertListener(new AliyunVodPlayerView.OnNetAlertListener() {
            @Override
            public void onNetAlertShow() {
            }

            @Override
            public void onNetAlertHide() {
                // When the network alert hides, the cover is hidden so the player shows.
                holder.video_top_layout.setVisibility(View.GONE);

            }
        });

        // 视频信息监听
        this.playerView.setOnPlayerInfoListener(new AliyunVodPlayerView.OnPlayerInfoListener() {
            @Override
            public void onPositionChanged(long currentPosition) {
                int progress = (int) currentPosition;
                // Positions past the media duration are ignored. While the user drags (inSeek),
                // the bar still moves but the helper is not updated; onSeekEnd records the
                // position once the drag ends.
                if (progress > SubDetailAdapter.this.playerView.getMediaInfo().getDuration()) {
                    return;
                }
                holder.bottom_progress_bar2.setProgress(progress);
                if (!playerView.inSeek) {
                    helper.recordProgress(progress, false);
                    helper.updatePosition(progress);
                }
            }
        });

        if (this.playerView != null && this.playerView.getmControlView() != null) {
            this.playerView.getmControlView().setOnControlHideShowListener(new ControlView.OnControlHideShowListener() {
                @Override
                public void onHideShow(boolean visible) {
                    // While the cover is showing, the bar is left alone. Otherwise it shows when
                    // the controls hide and hides when they show, so only one progress display is
                    // visible at a time.
                    if (holder.video_top_layout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    holder.bottom_progress_bar2.setVisibility(visible ? View.GONE : View.VISIBLE);
                }
            });
            this.playerView.getmControlView().setOnBackClickListener(new ControlView.OnBackClickListener() {
                @Override
                public void onClick() {
                    // In full screen, back returns to small mode; in small mode the click changes
                    // nothing.
                    if (SubDetailAdapter.this.playerView.getScreenMode() == AliyunScreenMode.Full) {
                        SubDetailAdapter.this.playerView.changeScreenMode(AliyunScreenMode.Small, false);
                        return;
                    }
                    SubDetailAdapter.this.playerView.getScreenMode();
                    AliyunScreenMode mode = AliyunScreenMode.Small;
                }
            });
            this.playerView.setOnScreenModeChangeListener(new AliyunVodPlayerView.OnScreenModeChangeListener() {
                @Override
                public void onScreenModeChange(AliyunScreenMode mode) {
                    // Only the switch into full screen is reported.
                    if (mode == AliyunScreenMode.Full) {
                        reportPlayEvent("fullscreen", time, title, articleId, column);
                    }

                }

            });
        }
    }
    /**
     * With offset 0 nothing is copied: listExtra becomes the source list itself and columnItems
     * stays as it is. Otherwise the first min(offset, size) items go to columnItems and the rest
     * to listExtra. With offset 2 and five items, items 0 and 1 are column items and 2 to 4 are
     * extras; with offset 10 and three items, all three are column items.
     */
    private void splitItems(ArrayList<HashMap<String, String>> items) {
        if (this.columnOffset == 0) {
            this.listExtra = items;
            return;
        }
        int size = Math.min(this.columnOffset, items.size());
        this.columnItems.clear();
        this.listExtra.clear();

        for(int i = 0; i < items.size(); ++i) {
            HashMap<String, String> map = items.get(i);
            if (i <= size - 1) {
                this.columnItems.add(map);
            } else {
                this.listExtra.add(map);
            }
        }

    }

    /**
     * Sends one media-play tracking event for the current player, and does nothing while no player
     * exists. Any exception is printed and the event dropped, for example a non-numeric article id
     * or a publish time not in yyyy-MM-dd HH:mm:ss form.
     */
    private void reportPlayEvent(String status,String publishTime,String title,String articleId,String column) {
        try {
            if (getPlayerView()!=null) {
                MediaInfo mediaInfo = getPlayerView().getCurrentMediaInfo();
                int mCurrentDuration = 0;
                if (mediaInfo != null) {
                    mCurrentDuration = mediaInfo.getDuration();
                }
                String location = "";
                // An empty article id is sent as 0.
                if (StringUtils.isEmpty(articleId)) {
                    articleId = "0";
                }

                helper.setArticleId(Integer.valueOf(articleId));

                // The first play, pause or end that finds a zero total duration stores the media
                // duration. An end also resets seekPosition for the next play.
                if (helper != null && ("play".equals(status) || "pause".equals(status) || "ended".equals(status))) {
                    if (helper.totalDuration == 0) {
                        helper.totalDuration = mCurrentDuration;
                    }
                    //播发结束时
                    if ("ended".equals(status)) {
                        helper.seekPosition = 0;
                    }
                }

                if (getPlayerView().playSource != null) {
                    location = getPlayerView().playSource.getUri();
                }
                // The format is the text after the last dot of the source URI, so a/b/clip.m3u8
                // gives m3u8. With no source the URI stays empty, and splitting it yields one
                // empty part, so the format sent is empty rather than mp4.
                String format = "mp4";
                String[] formatArray = location.split("\\." );
                if (formatArray.length > 0) {
                    format = formatArray[formatArray.length - 1];
                }
                String publishTimestamp = "";
                if (!StringUtils.isEmpty(publishTime)) {
                    // The publish time is sent as epoch milliseconds, written as text.
                    publishTimestamp = publishTimestamp + (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(publishTime).getTime() + "");
                }
                // Position and duration are sent in whole seconds, rounded down: 12345 ms becomes
                // 12.
                TrackingManager.getInstance().trackMediaPlay("video", title, articleId, location, format, column, publishTimestamp, status, ("" + (int) Math.floor(getPlayerView().currentPosition * 0.001)),("" + (int) Math.floor(mCurrentDuration * 0.001)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors a label by theme. Grey mode uses grey. Normal mode uses the configured tag color when
     * it differs from the theme color, else the theme color. Any other themeGray value leaves the
     * color unchanged.
     */
    private void applyTextTheme(TextView view) {
        if (this.themeData.themeGray == 1) {
            view.setTextColor(this.context.getResources().getColor(R.color.one_key_grey));
        } else if (this.themeData.themeGray == 0) {
            int color = this.isThemeTagColor ? this.customColor : Color.parseColor(this.themeData.themeColor);
            view.setTextColor(color);
        }
    }

    /**
     * Turns the view into a pill-shaped outline button, with a 0.5dp stroke and a 30dp corner
     * radius. Stroke and text use grey or the theme color, and the view is made visible.
     */
    private void applyButtonStyle(TextView view) {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setStroke(DensityUtils.dp2px(this.context, 0.5F), this.themeData.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(this.themeData.themeColor));
        gradient.setCornerRadius(DensityUtils.dp2px(this.context, 30.0F));
        view.setBackgroundDrawable(gradient);
        int color = this.themeData.themeGray == 1 ? this.context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(this.themeData.themeColor);
        view.setTextColor(color);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the view type of the item at an item index. With columns present and
     * includeOffsetHeader true, it returns 16 for the header at index 0 when there is no offset,
     * or at index 1 when there is one, and records this in hasColumnHeader. Otherwise articleType
     * and bigPicStyle choose the type, an activity start time forces 7, and 99 means no item was
     * found.
     */
    private int resolveViewType(int position, boolean includeOffsetHeader) {

            HashMap<String, String> map = null;

            if (position != 0) {
                if (this.columnOffset == 0) {
                    // With no offset the index is read directly, so it must lie within the list.
                    map = this.allItems.get(position);
                    if (this.columns != null && this.columns.size() > 0) {
                        if (includeOffsetHeader) {
                            if (position == 0) {
                                this.hasColumnHeader = true;
                                return 16;
                            }
                        }
                    }
                } else {

                    // With an offset, an index equal to the list size reads the last item, and a
                    // larger index yields no item and so type 99. With five items, index 5 reads
                    // item 4 and index 6 gives 99.
                    if (this.allItems.size() >= position) {
                        if (this.allItems.size() == position){
                            if (this.allItems.size() >= position - 1 ) {
                                map = this.allItems.get(position-1);
                            } else  map = this.allItems.get(position);
                        } else map = this.allItems.get(position);
                        if (this.columns != null && this.columns.size() > 0) {
                            if (position == 1) {
                                if (includeOffsetHeader) {
                                    this.hasColumnHeader = true;
                                    return 16;
                                }
                            }
                        }
                    } else {
                        map = null;
                    }
                }
            } else {
                map = this.allItems.get(position);
                if (this.columns != null && this.columns.size() > 0 && this.columnOffset == 0 && includeOffsetHeader) {
                    if (position == 0) {
                        this.hasColumnHeader = true;
                        return 16;
                    }
                }
            }

            int defaultType = 99;
            if (map != null) {
                String articleType = JsonUtils.getString(map, "articleType");

                // When present, bigPic must be an integer, or Integer.parseInt throws. When
                // absent, bigPicStyle keeps the value an earlier item set.
                if ( !StringUtils.isBlank(JsonUtils.getString(map, "bigPic"))) {
                    this.bigPicStyle = Integer.parseInt(JsonUtils.getString(map, "bigPic"));
                }

                // Every switch branch overwrites this. 13 survives only for articleType "4" when
                // bigPicStyle is above 0 and both the vote and ask start times are empty.
                defaultType = 13;

                // Each articleType has a plain type and a big-picture type used when bigPicStyle
                // is above 0: 0 and unknown types give 1 or 9, 1 gives 2 or 10, 2 gives 3 or 11, 3
                // gives 4 or 12, 6 gives 6 or 14, 7 gives 7 or 15, and 21 gives 29 or 30. 8 gives
                // 8, 110 gives 31, 111 gives 32, 112 gives 27 and 113 gives 28 in every case.
                switch(articleType) {
                    case "4":
                        // For articleType 4, a bigPicStyle of 0 or less gives 5, and a vote or ask
                        // start time then overrides that with 7.
                        if (bigPicStyle <= 0) {
                            defaultType = 5;
                        }

                        String firstImageValue = JsonUtils.getString(map, this.firstImageKey);
                        String askValue = JsonUtils.getString(map, this.askFieldKey);
                        // && binds tighter than ||, so a non-empty vote or ask start time
                        // alone gives type 7. The text "null" is treated as empty.
                        if (firstImageValue != null && !firstImageValue.equalsIgnoreCase("null") && firstImageValue.length() > 0 || askValue != null && !askValue.equalsIgnoreCase("null") && askValue.length() > 0) {
                            defaultType = 7;
                            break;
                        }
                        break;
                    case "8":
                        defaultType = 8;
                        break;
                    case "7":
                        defaultType = 7;
                        if (bigPicStyle > 0) {
                            defaultType = 15;
                        }
                        break;
                    case "6":
                        defaultType = 6;
                        if (bigPicStyle > 0) {
                            defaultType = 14;
                        }
                        break;
                    case "5":
                        defaultType = 1;
                        if (bigPicStyle > 0) {
                            defaultType = 9;
                        }
                        break;
                    case "3":
                        defaultType = 4;
                        if (bigPicStyle > 0) {
                            defaultType = 12;
                        }
                        break;
                    case "2":
                        defaultType = 3;
                        if (bigPicStyle > 0) {
                            defaultType = 11;
                        }

                        break;
                    case "1":
                        defaultType = 2;
                        if (bigPicStyle > 0) {
                            defaultType = 10;
                        }
                        break;
                    case "0":
                        defaultType = 1;
                        if (bigPicStyle > 0) {
                            defaultType = 9;
                        }
                        break;
                    case "111":
                        defaultType = 32;
                        break;
                    case "110":
                        defaultType = 31;
                        break;
                    case "112":
                        defaultType = 27;
                        break;
                    case "113":
                        defaultType = 28;
                        break;
                    case "21":
                        defaultType = 29;
                        if (bigPicStyle > 0) {
                            defaultType = 30;
                        }
                        break;
                    default:
                        defaultType = 1;

                        if (bigPicStyle > 0) {
                            defaultType = 9;
                        }
                        break;

                }
            }

            if (map != null) {
                String activeValue = JsonUtils.getString(map, this.activeFieldKey);
                // A non-empty activity start time, other than the text "null", makes the row type
                // 7 whatever articleType chose; an ad of type 8 with one becomes 7.
                if (activeValue != null && !activeValue.equalsIgnoreCase("null") && activeValue.length() > 0) {
                    defaultType = 7;
                }
            }

            return defaultType;
    }
    private final int active_typeCode;

    private String liveStartKey;
    private String livingEndKey;//直播结束时间的key
    private String activeEndKey;//活动结束时间的key
    private String voteEndKey;//投票结束时间的key
    private String askEndKey;

    private HashMap<String, String> extraParams;

    /**
     * Stores the item that was opened last; getSelectedData returns it.
     */
    public void setExtraParams(HashMap params) {
        extraParams = params;
    }

    public void setClickedPosition(int position) {clickedPosition = position;}


    /**
     * Decides from an item's start and end times whether a live, activity, vote or ask item is
     * upcoming, running or over, using the key pair that livingType selects. The result holds
     * livingStatus 0, 1 or 2. For 0 and 1 it also holds showTime, the text
     * DateUtils.compressDataTime gives for the gap to the start or to the end.
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> map, String livingType) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        String startTimeStr = "";
        String endTimeStr = "";
        if ("living".equalsIgnoreCase(livingType)) {
            startTimeStr = map.get(liveStartKey);
            endTimeStr = map.get(livingEndKey);
        } else if ("active".equalsIgnoreCase(livingType)) {
            startTimeStr = map.get(activeFieldKey);
            endTimeStr = map.get(activeEndKey);
        } else if ("vote".equalsIgnoreCase(livingType)) {
            startTimeStr = map.get(firstImageKey);
            endTimeStr = map.get(voteEndKey);
        } else if ("ask".equals(livingType)) {
            startTimeStr = map.get(askFieldKey);
            endTimeStr = map.get(askEndKey);
        }
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) {
            //空数据不处理
            return hashMap;
        }
        Logger.e("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr + ",endTimeStr:" + endTimeStr);
        //字符串直接比较--》变成时间对比
        String time = DateUtils.now(); // 获取当前时间
        // The current time is taken as text and parsed again at minute precision, so it compares
        // on the same footing as the item times.
        Date new_date = DateUtils.parseDate(time, "yyyy-MM-dd HH:mm");
        //需要正常的时间格式
        Date startDt = DateUtils.parseDate(startTimeStr, "yyyy-MM-dd HH:mm");
        Date endDt = DateUtils.parseDate(endTimeStr, "yyyy-MM-dd HH:mm");
        if (startDt == null || endDt == null) {
            //空数据不处理
            return hashMap;
        }
        //比较时间
        if (endDt.after(startDt)) {
            //结束时间在开始时间之后才判断
            if (new_date.before(startDt)) {
                String showTime = DateUtils.compressDataTime(null, new_date, startDt);
                hashMap.put("livingStatus", "0");
                hashMap.put("showTime", showTime);
                Logger.e("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
            } else if (new_date.after(startDt) && new_date.before(endDt)) {
                String showTime = DateUtils.compressDataTime(null, new_date, endDt);
                hashMap.put("livingStatus", "1");
                hashMap.put("showTime", showTime);
            } else if (new_date.after(endDt)) {
                DateUtils.compressDataTime(null, new_date, endDt);
                hashMap.put("livingStatus", "2");
            } else {
                hashMap.put("livingStatus", "");
            }
        } else {
            // When the end is not after the start, identical time texts count as ended, and an end
            // before the start returns an empty map.
            if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                DateUtils.compressDataTime(null, new_date, endDt);
                hashMap.put("livingStatus", "2");
            }
        }
        return hashMap;
    }

    /**
     * Picks the status badge for typeCode 6, 2, 3 or 20 with status 0, 1 or 2; any other pair
     * falls back to the activity-ended icon. In the older-version style the bitmap is enlarged by
     * 15dp in width and 5dp in height, which is 45 and 15 pixels at density 3.
     */
    public Drawable getStatusIcon(int typeCode, int livingType) {
        Resources resources = context.getResources();
        int iconRes = R.drawable.activites_end_icon;
        int res = 0;
        if (typeCode == 6) {
            //直播
            if (livingType == 0) {
                //状态0待定
                res = R.drawable.living_not_begin_icon;
            } else if (livingType == 1) {
                //状态1进行中
                res = R.drawable.living_icon;
            } else if (livingType == 2) {
                //状态2结束
                res = R.drawable.living_end_icon;
            }
        } else if (typeCode == 2) {
            //状态：0待定  1正在提问中  2结束
            if (livingType == 0) {
                res = R.drawable.ask_not_begin_icon;
            } else if (livingType == 1) {
                res = R.drawable.ask_ing_icon;
            } else if (livingType == 2) {
                res = R.drawable.ask_end_icon;
            }
        } else if (typeCode == 3) {
            //状态：0待定  1进行中  2结束
            if (livingType == 0) {
                res = R.drawable.vote_not_begin_icon;
            } else if (livingType == 1) {
                res = R.drawable.voteing_icon;
            } else if (livingType == 2) {
                res = R.drawable.vote_end_icon;
            }
        } else if (typeCode == 20) {
            if (livingType == 0) {
                //状态0待定
                res = R.drawable.activites_not_begin_icon;
            } else if (livingType == 1) {
                //状态1进行中
                res = R.drawable.activites_icon;
            } else if (livingType == 2) {
                //状态2结束
                res = R.drawable.activites_end_icon;
            }
        }
        if (res != 0) {
            iconRes = res;
        }
        Drawable drawable = resources.getDrawable(iconRes);
        int iconWidth = drawable.getIntrinsicWidth();
        int iconHeight = drawable.getIntrinsicHeight();
        if (ReaderApplication.getInstace().olderVersion)//针对低版本的处理
        {
            //图片的缩放操作
            Bitmap newDetailBitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
            Bitmap bigBitmap = Bitmap.createScaledBitmap(newDetailBitmap,
                    iconWidth + DensityUtils.dip2px(context, 15.0F),
                    iconHeight + DensityUtils.dip2px(context, 5.0F), true);
            return new BitmapDrawable(resources, bigBitmap);
        } else {
            return drawable;
        }
    }

    @Override
    public int getItemCount() {
        // One row for each item in allItems; the header and offset shifts in getItemViewType add
        // no rows.
        return allItems == null ? 0 : allItems.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so a row's id changes whenever items move.
        return position;
    }

    /**
     * Maps a list position to the item index that resolveViewType types. Position 0 is typed only
     * when there is no offset; with an offset it stays type 0, which onCreateViewHolder turns into
     * an empty view. The mapping depends on hasColumnHeader, which resolveViewType sets, so the
     * header's position must be typed before later positions can be shifted by it.
     */
    @Override
    public int getItemViewType(int position) {
        int i = 0;
        if (position == 0) {
            if (columnOffset == 0) {
                i = resolveViewType(position, true);
            }
        } else {
            // With an offset and a header, position 1 keeps index 1 and becomes the header. With
            // offset 1, position 2 is typed as item 1 without the header check. Later positions
            // skip the two leading rows and add the offset, so with offset 3, position 4 maps to
            // item 5.
            if (columnOffset > 0 && hasColumnHeader) {
                if (columns != null && columns.size() > 0) {
                    if (columnOffset == 1 && position == 2) {
                        return resolveViewType(1, false);
                    }
                    if (position >= 2) {
                        //排除第一个
                        position -= 2;
                        position += columnOffset;
                    }
                }
            }

            // With no offset and a header, each later row shows the item one before it: position 3
            // is item 2.
            if (columnOffset == 0 && hasColumnHeader) {
                if (columns != null && columns.size() > 0) {
                    if (position > 0) {
                        return resolveViewType(position - 1, false);
                    }
                }
            }

            // With an offset but no columns, one leading row is skipped and the offset added: with
            // offset 2, position 1 maps to item 2.
            if ((columns == null || columns.size() <= 0) && columnOffset != 0 && columnOffset > 0) {
                position -= 1;
                position += columnOffset;
            }
            i = resolveViewType(position, true);
        }

        return i;
    }


    /**
     * Returns null when the map is null, has no recArticles entry, or that text is not a JSON
     * array.
     */
    private List<AudioArticleBean> parseRecArticles(HashMap<String, String> map){
        List<AudioArticleBean> audioArticleBeanList1 = null;
        if ((map != null) && map.containsKey("recArticles")) {
            String recArticles = map.get("recArticles");
            try {
                JSONArray recArticlesJson = new JSONArray(recArticles);
                audioArticleBeanList1 = AudioArticleBean.arrayBeanFromData(recArticlesJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return audioArticleBeanList1;
    }


    /**
     * Loads postUrl into the given player as a new URL source with the given title. It first hides
     * the rendering view and the controls, but only when both exist. If the player has a config,
     * it sets a network timeout of 30000, five retries and the app's user agent.
     */
    public void playVideo(AliyunVodPlayerView videoView, String postUrl, String title) {
        if (videoView == null){
            return;
        }
        if (videoView.getPlayerView() != null){
            if (videoView.getmControlView() != null){
                videoView.getPlayerView().setVisibility(View.GONE);
                videoView.getmControlView().hide(ViewAction.HideType.Normal);
            }
        }
        UrlSource urlSource2 = new UrlSource();
        urlSource2.setUri(postUrl);
        PlayerConfig mPlayConfig = videoView.getPlayerConfig();
        if (mPlayConfig != null){
            mPlayConfig.mNetworkTimeout = 30000;
            mPlayConfig.mNetworkRetryCount = 5;
            mPlayConfig.mUserAgent = CookieUtils.getUserAgent();
            videoView.setPlayerConfig(mPlayConfig);
        }
        urlSource2.setTitle(title);
        videoView.setPlaySource(urlSource2,false);
    }

    /**
     * Returns the playing row to its cover, releases and drops the player, resets the helper and
     * forgets the row. It does nothing when no row holds a player. It runs before each new inline
     * play and from stopVideo.
     */
    public void releasePlayer(){
        if (bigHolder != null){
            bigHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigHolder.player_layout.setVisibility(View.GONE);
            bigHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigHolder.video_top_layout.setVisibility(View.VISIBLE);
            if (playerView != null){
                // On API levels above 25 the rendering view is hidden before release, as in the
                // prepared callback.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                    if (playerView.getPlayerView() != null){
                        playerView.getPlayerView().setVisibility(View.GONE);
                    }
                }
                playerView.release();
                playerView = null;
                if (helper != null) {
                    helper.onRelease();
                }
            }
            bigHolder = null;
        }
    }

    private String sectionTitle;
    private boolean hiddenTag;

    private String extraName;

    List<AudioArticleBean> audioList = new ArrayList<>();

    private final int typeNomal;
    private final int typeImageNomal;
    private final int typeBig;
    private final int typeActive;
    private final int typeAd;
    private final int typeSubColumn;
    private final int typeSmallVideo;
    private final int typeSubNewsRanking;
    private final int typeSubMarkRanking;
    private final int typeCountDown;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // olderVersion selects the _older variant of every layout except the column header's.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        // Types follow resolveViewType: text rows are 1, 3, 4, 5, 6 and 29; single image is 2; big
        // image is 9 to 14 and 30; countdown is 31; rankings are 28 and 27; the active layouts are
        // 15 and 7; ad is 8; the column header is 16. Types 0, 32 and 99 fall through to an empty
        // view.
        switch (viewType) {
            //无图
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29:
                View nomalView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                return new ViewHolderNomal(nomalView);
            //单图
            case 2:
                View imageNomalView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                return new ViewHolderImageNomal(imageNomalView);
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 30:
                View bigView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                return new ViewHolderBig(bigView);
            case 31:
                View countDownView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                return new ViewHolderCountDown(countDownView);
            case 28:
                //新排行榜列表父容器
                View newsRankingView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                return new ViewHolderSubNewsRanking(newsRankingView);
            case 27:
                View subMarkRankingView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                return new ViewHolderSubMarkRanking(subMarkRankingView);
            case 15:
                View subActiveView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                // Types 15 and 7 reuse ViewHolderBig with other layouts. ButterKnife's required
                // bindings throw if a layout lacks one of the holder's ids, so these layouts must
                // contain them all.
                return new ViewHolderBig(subActiveView);
            case 7:
                View activeView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                return new ViewHolderBig(activeView);
            case 8://广告
                View adView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                return new ViewHolderAd(adView);
            case 16://栏目列表
                View columnView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSubColumn(columnView);
            default:
                // A bare View row, which onBindViewHolder leaves empty because it matches no
                // holder class.
                return new RecyclerView.ViewHolder(new View(context)) {
                };
        }
    }


    /**
     * Fills a row from its item: title, source, time, counts and pictures, and opens the article on
     * a tap. A big row with a video starts its player in place when its cover is tapped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header row shows the column names and no item.
        if (holder instanceof ViewHolderSubColumn) {
            bindColumns(((ViewHolderSubColumn) holder).layoutGallery);
            return;
        }
        final HashMap<String, String> map = itemAt(position);
        // A null item leaves the row as onCreateViewHolder made it.
        if (map == null) {
            return;
        }
        final String title = JsonUtils.getString(map, "title");
        if (holder instanceof ViewHolderNomal) {
            ViewHolderNomal nomal = (ViewHolderNomal) holder;
            bindText(nomal.tvNewsItemTitle, nomal.tvNewsItemCopyright, nomal.tvNewsItemPublishTime,
                    nomal.tvCommentCount, nomal.tvReadCount, map);
            holder.itemView.setOnClickListener(new NewsItemClickListener(nomal.tvNewsItemTitle, map, position));
            bindReminder(nomal.tvNewsLivingReminder, map);
        } else if (holder instanceof ViewHolderImageNomal) {
            ViewHolderImageNomal image = (ViewHolderImageNomal) holder;
            bindText(image.tvNewsItemTitle, image.tvNewsItemCopyright, image.tvNewsItemPublishTime,
                    image.tvCommentCount, image.tvReadCount, map);
            // Single-image rows show placeholder43 while pic1 loads, and also when pic1 is
            // missing.
            loadImage(image.saImgNewsImageRou1, JsonUtils.getString(map, "pic1"), placeholder43);
            holder.itemView.setOnClickListener(new NewsItemClickListener(image.tvNewsItemTitle, map, position));
        } else if (holder instanceof ViewHolderBig) {
            final ViewHolderBig big = (ViewHolderBig) holder;
            bindText(big.tvNewsItemTitle, big.tvNewsItemCopyright, big.tvNewsItemPublishTime,
                    big.tvCommentCount, big.tvReadCount, map);
            loadImage(big.imgNewsItemBigImageRou, JsonUtils.getString(map, "pic1"), placeholderBig21);
            holder.itemView.setOnClickListener(new NewsItemClickListener(big.tvNewsItemTitle, map, position));
            bindReminder(big.tvNewsLivingReminder, map);
            final String videoUrl = JsonUtils.getString(map, "videoUrl");
            // Only rows that have both a videoUrl and a cover layout get the tap. Other big rows
            // clear it, because a recycled holder could still carry an earlier row's listener.
            if (big.small_player_layout != null && !StringUtils.isEmpty(videoUrl)) {
                big.small_player_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order matters: the old player is released, a new one is built on
                        // this row, its source is loaded, and then play is reported with the
                        // item's fileID as the article id.
                        releasePlayer();
                        String time = JsonUtils.getString(map, "publishTime");
                        setupPlayer(big, title, time, JsonUtils.getString(map, "fileID"), columnName);
                        playVideo(playerView, videoUrl, title);
                        reportPlayEvent("play", time, title, JsonUtils.getString(map, "fileID"), columnName);
                    }
                });
            } else if (big.small_player_layout != null) {
                big.small_player_layout.setOnClickListener(null);
                big.small_player_layout.setClickable(false);
            }
        } else if (holder instanceof ViewHolderAd) {
            ViewHolderAd ad = (ViewHolderAd) holder;
            ad.tvNewsItemTitle.setText(title);
            loadImage(ad.imgNewsItemImage, JsonUtils.getString(map, "pic1"), defaultAdDrawable);
            holder.itemView.setOnClickListener(new NewsItemClickListener(ad.tvNewsItemTitle, map, position));
        } else if (holder instanceof ViewHolderCountDown) {
            ((ViewHolderCountDown) holder).countDownTextLeft.setText(title);
        } else if (holder instanceof ViewHolderSubNewsRanking) {
            ((ViewHolderSubNewsRanking) holder).title.setText(title);
        }
    }

    /**
     * A live that has not started offers a reminder of its start, which a tap sets or cancels;
     * other rows show no reminder.
     */
    private void bindReminder(TextView reminder, HashMap<String, String> map) {
        // Only articleType 6 with a start time in yyyy-MM-dd HH:mm form later than now offers a
        // reminder; a missing or unparsable time hides it.
        Date start = "6".equals(JsonUtils.getString(map, "articleType")) ? DateUtils.parseDate(map.get(liveStartKey), "yyyy-MM-dd HH:mm") : null;
        boolean offered = start != null && start.after(new Date());
        reminder.setVisibility(offered ? View.VISIBLE : View.GONE);
        if (offered) {
            // fileID must be numeric, or Integer.valueOf throws. The label shows whether a
            // reminder already exists for that id.
            reminder.setText(ReminderScheduler.isReminderSet(context, Integer.valueOf(map.get("fileID")))
                    ? R.string.special_alert_start : R.string.special_add_alert);
            reminder.setOnClickListener(new ReminderClickListener(reminder, map));
        }
    }

    /**
     * The item that a list position shows, found the way getItemViewType maps positions, or null.
     */
    private HashMap<String, String> itemAt(int position) {
        // With no header and offset 2, position 3 maps to item 4, and with a header and no offset,
        // position 3 maps to item 2.
        boolean hasColumns = columns != null && columns.size() > 0;
        if (position != 0) {
            if (columnOffset > 0 && hasColumnHeader && hasColumns) {
                if (columnOffset == 1 && position == 2) {
                    position = 1;
                } else if (position >= 2) {
                    position = position - 2 + columnOffset;
                }
            } else if (columnOffset == 0 && hasColumnHeader && hasColumns) {
                position -= 1;
            } else if (!hasColumns && columnOffset > 0) {
                position = position - 1 + columnOffset;
            }
        }
        // A negative index or one past the size gives null. An index equal to the size reads the
        // last item, matching resolveViewType.
        if (allItems == null || position < 0 || position > allItems.size() || allItems.isEmpty()) {
            return null;
        }
        return allItems.get(Math.min(position, allItems.size() - 1));
    }

    /**
     * Only the title view is required, and each other view is filled when present. Publish time
     * and read count also follow the constructor's visibility flags; the comment count keeps the
     * visibility its layout gives it.
     */
    private void bindText(TextView titleView, TextView sourceView, TextView timeView, TextView commentView,
                          TextView readView, HashMap<String, String> map) {
        titleView.setText(JsonUtils.getString(map, "title"));
        if (sourceView != null) {
            sourceView.setText(JsonUtils.getString(map, "source"));
        }
        if (timeView != null) {
            timeView.setText(JsonUtils.getString(map, "publishTime"));
            timeView.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        }
        if (commentView != null) {
            commentView.setText(JsonUtils.getString(map, "countDiscuss"));
        }
        if (readView != null) {
            readView.setText(JsonUtils.getString(map, "countClick"));
            readView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null view is skipped. An empty url shows the placeholder at once; otherwise Glide shows it
     * while loading and again if loading fails.
     */
    private void loadImage(ImageView view, String url, Drawable placeholder) {
        if (view == null) {
            return;
        }
        if (StringUtils.isEmpty(url)) {
            view.setImageDrawable(placeholder);
        } else {
            Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
        }
    }

    /** Shows the subscription's columns as a row of names; a tap opens the column. */
    private void bindColumns(LinearLayout gallery) {
        // Cleared first because a recycled header row still holds the previous column names.
        gallery.removeAllViews();
        if (columns == null) {
            return;
        }
        for (final NewColumn newColumn : columns) {
            TextView name = new TextView(context);
            name.setText(newColumn.columnName);
            // Each name gets 10dp of side padding and opens its own column when tapped.
            name.setPadding(DensityUtils.dp2px(context, 10f), 0, DensityUtils.dp2px(context, 10f), 0);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.startColumn(activity, context, newColumn);
                }
            });
            gallery.addView(name);
        }
    }

    /**
     * Returns the same field as getVideoPlayer; it is null while no video plays.
     */
    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    /** The player of the row that plays, as the subscription screens name it. */
    public AliyunVodPlayerView getVideoPlayer() {
        return playerView;
    }

    /** The list position of the row that holds the player, or -1 while none plays. */
    public int getPlayingPosition() {
        // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row's
        // position is unknown, so -1 covers that case as well.
        return bigHolder == null ? -1 : bigHolder.getAdapterPosition();
    }

    /** Stops the video and puts its row back into the thumbnail state. */
    public void stopVideo() {
        releasePlayer();
    }

    /** Hands a player back from full screen to the row that holds it. */
    public void restorePlayerView(AliyunVodPlayerView playerView) {
        if (bigHolder != null) {
            setPlayerView(playerView);
        }
    }

    /**
     * A null player is ignored. A non-null one replaces the current player and is placed in the
     * playing row, so bigHolder must be set; restorePlayerView checks that before calling here.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            this.playerView = playerView;
            bigHolder.player_layout.removeAllViews();
            bigHolder.player_layout.addView(this.playerView);
        }
    }


    public Account getAccount() {

        // Parses the stored login JSON into an Account; returns null when the value is absent or
        // blank.
        String userJson = preferences.getString("login");
        Account account = null;
        if (userJson != null && !userJson.trim().equals("")) {
            account = Account.objectFromData(userJson);
        }
        return account;
    }

    public HashMap<String, String> getSelectedData() {
        return extraParams;
    }

    //记录位置
    public int getPosition() {
        return clickedPosition;
    }

    public int getLastClickPosition() {
        return lastClickPosition;
    }

    /**
     * A non-zero proportion always gives activeIcon. Otherwise the code picks the placeholder: 2
     * gives defaultAdDrawable, 3 placeholder11, 4 placeholder32, and 1 or any other code
     * defaultDrawable. For example, (0, 3) gives placeholder11 and (0, 7) gives defaultDrawable.
     */
    public Drawable selectDrawable(float proportion, int adImageCode) {
        Drawable drawable = defaultDrawable;
        if (proportion != 0) {
            drawable = activeIcon;
        } else if (adImageCode == 2) {
            drawable = defaultAdDrawable;
        } else if (adImageCode == 1) {
            drawable = defaultDrawable;
        } else if (adImageCode == 3) {
            drawable = placeholder11;
        } else if (adImageCode == 4) {
            drawable = placeholder32;
        }
        return drawable;
    }

    /**
     * Switches the start reminder of one live item on or off and updates its label.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> data;
        Date alarmTime;

        public ReminderClickListener(TextView textView, HashMap<String, String> data) {
            this.textView = textView;
            this.data = data;
            // The alarm time is parsed once, when the listener is built, from the field named by
            // liveStartKey in "yyyy-MM-dd HH:mm" format. It is not re-read on click.
            alarmTime = DateUtils.parseDate(data.get(liveStartKey), "yyyy-MM-dd HH:mm");
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ReminderBean mData = new ReminderBean();
            // fileID and linkID must be numeric, or Integer.valueOf throws.
            mData.setFileId(Integer.valueOf(data.get("fileID")));
            mData.setLinkID(Integer.valueOf(data.get("linkID")));
            mData.setTitle(data.get("title"));
            mData.setAlarm(alarmTime.getTime());
            if (!ReminderScheduler.isReminderSet(context, Integer.valueOf(data.get("fileID")))) {
                // The alarm fires two minutes before the start, so a start at 20:00 gives 19:58. A
                // reminder is both scheduled and saved to the database, and cancelling removes it
                // from both.
                ReminderScheduler.addReminder(context, mData, alarmTime.getTime() - 2 * 60 * 1000);
                ReminderDbHelper.getInstance().saveReminder(mData);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                ToastUtils.showShort(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getInstance().deleteReminder(mData);
                ReminderScheduler.cancelReminder(context, mData);
                textView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                ToastUtils.showShort(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Opens the screen for a tapped item according to its articleType, and records the item and
     * its position as the current selection.
     */
    public class NewsItemClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> data;
        int position;


        public NewsItemClickListener(TextView textView, HashMap<String, String> data, int position) {
            this.textView = textView;
            this.data = data;
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            setExtraParams(data);
            setClickedPosition(position);
            // Sets a static flag on NewsViewPagerFragment, which every list shares.
            NewsViewPagerFragment.sScrolling = true;
            String type = JsonUtils.getString(data, "articleType");
            if (textView != null) {
                // The title turns dark grey to mark the item as opened.
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String questionStartTime = data.get(askFieldKey);
            if (type != null) {
                String columnKey;
                // The column key is cacheKey when set, else the column's full node name, else
                // empty. It is written into the item and sent with the tracking event.
                if (!StringUtils.isEmpty(cacheKey)) {
                    columnKey = cacheKey;
                } else {
                    if (!StringUtils.isEmpty(column.getFullNodeName())) {
                        columnKey = column.getFullNodeName();
                    } else {
                        columnKey = "";
                    }
                }
                // These puts change the item map itself, so the extra keys stay on that item in
                // allItems.
                data.put("columnFullColumn", columnKey);
                data.put("logourl", sectionKey);
                if (!StringUtils.isBlank(columnName)) {
                    data.put("isUserSubscribe", columnName);
                }
                // This check must come before the later type "4" branch. That branch is reached
                // only when the question start time is missing, empty or the text "null".
                if (type.equalsIgnoreCase("4") && questionStartTime != null && !"null".equalsIgnoreCase(questionStartTime) && questionStartTime.length() > 0) {
                    ActivityLauncher.openAskDetail(context, data);
                } else if ("22".equalsIgnoreCase(type)) {
                    Intent audio_start_it = new Intent(context, AudioDialogActivity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putBoolean("isLinkInto", true);
                    // Audio items use originColumnID when present, else columnID. fileID must be
                    // numeric for playingID.
                    if (data.containsKey("originColumnID")) {
                        mbundle.putString("columnID", "" + data.get("originColumnID"));
                    } else {
                        mbundle.putString("columnID", "" + data.get("columnID"));
                    }
                    mbundle.putInt("playingID", Integer.parseInt(data.get("fileID")));
                    mbundle.putBoolean("showLoading", true);
                    audio_start_it.putExtras(mbundle);
                    context.startActivity(audio_start_it);
                } else if (type.equalsIgnoreCase("0")) {
                    ActivityLauncher.openNewsDetail(context, data, selectedIndex);
                } else if (type.equalsIgnoreCase("2")) {
                    ActivityLauncher.openVideoDetail(context, data, column);
                } else if (type.equalsIgnoreCase("1")) {
                    ActivityLauncher.openImageDetail(context, data, selectedIndex);
                } else if (type.equals("20")) {
                    // The activity id falls back to linkID and the list type to 0 when empty.
                    // activeListType must be numeric.
                    String activeID = data.get("activityFileID");
                    if (StringUtils.isEmpty(activeID)) {
                        activeID = data.get("linkID");
                    }
                    String activeListType = data.get("activeListType");
                    String activeFileID = data.get("fileID");
                    if (StringUtils.isEmpty(activeListType)) {
                        activeListType = "0";
                    }

                    ActivityLauncher.openActivityDetail(context, activeFileID, Integer.valueOf(activeListType), activeID, "0", columnKey, data.get("sharePic"), column);

                } else if (type.equalsIgnoreCase("3")) {
                    ActivityLauncher.openSpecialDetail(context, data);
                } else if (type.equalsIgnoreCase("4")) {
                    // Type 4 reaches this branch only without a question start time, and it opens
                    // as a link.
                    ActivityLauncher.openLinkDetail(context, data, type, column);
                } else if (type.equalsIgnoreCase("6")) {
                    ActivityLauncher.openLiveDetail(context, data, column);
                } else if (type.equals("7")) {
                    ActivityLauncher.openNewsDetail(context, data, selectedIndex);
                } else if (type.equals("8")) { //广告
                    // adLinkType 1 opens contentUrl; an empty contentUrl opens nothing. URLs with
                    // the marker checked below go to CreditActivity, with the user's uid appended
                    // when logged in, which requires the activity to be a BaseActivity.
                    int adLinkType = JsonUtils.getInt(data, "adLinkType");
                    //外链
                    if (adLinkType == 1) {
                        if (!StringUtils.isEmpty(data.get("contentUrl"))) {
                            //兑吧页面处理
                            if (data.get("contentUrl").toLowerCase().contains("duiba")) {
                                Account account = ((BaseActivity) activity).getAccountInfo();
                                String url = data.get("contentUrl");
                                if (account != null) {
                                    url += ("&uid=" + account.getUid());
                                }
                                Intent intent = new Intent(context, CreditActivity.class);
                                intent.putExtra("url", url);
                                context.startActivity(intent);
                            } else { //普通外链
                                ActivityLauncher.openLinkDetail(context, data, type, column);
                            }
                        }
                    } else if (adLinkType == 2) { //详情页
                        // adLinkType 2 opens an article screen. id uses articleLinkID for types 6
                        // and 3, aid uses it for type 20, and both use articleID otherwise. For
                        // type 6 with link 11 and article 22, id is 11 and aid is 22.
                        int mType = JsonUtils.getInt(data, "adArticleType");
                        int linkId = JsonUtils.getInt(data, "articleLinkID");
                        int articleId = JsonUtils.getInt(data, "articleID");
                        String title = JsonUtils.getString(data, "title");
                        String linkUrl = JsonUtils.getString(data, "contentUrl");
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("id", mType == 6 || mType == 3 ? linkId : articleId);
                        mBundle.putInt("aid", mType == 20 ? linkId : articleId);
                        mBundle.putString("ti", title);
                        mBundle.putInt("ty", mType);
                        mBundle.putString("link", linkUrl);
                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(mBundle);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                } else if (type.equals("21")) {
                    ActivityLauncher.openArticleType21(context, data, column);
                }
                Logger.e("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + data);
                // Tracking runs for every non-null type, including types that open nothing.
                TrackingManager.getInstance().trackNoop(columnKey, JsonUtils.getString(data, "fileID"));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Holder for the header row; bindColumns fills its gallery with column names.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Ad row holder. onBindViewHolder fills only tvNewsItemTitle and imgNewsItemImage, but every
     * bound id must exist in the ad layouts.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;
        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;

        public ViewHolderAd(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Countdown row holder; onBindViewHolder sets only countDownTextLeft.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countDown_img)
        ImageView countDownImg;

        public ViewHolderCountDown(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * News-ranking row holder; onBindViewHolder sets only its title.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;


        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 订阅头部搜索栏
     */
    private static class HeaderHolder {
        NewHeaderView headerView;
    }


    /**
     * 订阅号排行
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;
        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubMarkRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 日常模式
     */
    class ViewHolderNomal extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.item_bottom)
        RelativeLayout itemBottom;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.news_list_nomal_par_lay)
        LinearLayout layNewsNomalContext;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_living_reminder_right)
        TextView tvNewsLivingReminderRight;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.img_comment_ico)
        ImageView imgCommentIco;
        @BindView(R.id.readCount_ico)
        ImageView readCountIco;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.view_nomal_line)
        View view_nomal_line;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.bottom_stick_top1)
        TextView bottom_stick_top1;
        @BindView(R.id.bottom_stick_top2)
        TextView bottom_stick_top2;
        @BindView(R.id.center_play_layout)
        LinearLayout center_play_layout;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.top_blank_view)
        View top_blank_view;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;

        ViewStub viewStub;
        @BindView(R.id.include_news_list_item_include_nomal)
        View includeNewsListItemIncludeNomal;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        View includeNewsListItemIncludeNomalThreeImages;

        @BindView(R.id.img_news_item_tag_1)
        ImageView imgNewsItemTag1;
        @BindView(R.id.tv_news_item_tag_1)
        TextView tvNewsItemTag1;
        @BindView(R.id.tv_comment_count_1)
        TextView tvCommentCount1;
        @BindView(R.id.tv_read_count_1)
        TextView tvReadCount1;
        @BindView(R.id.tv_news_item_copyright_1)
        TextView tvNewsItemCopyright1;
        @BindView(R.id.tv_news_item_publish_time_1)
        TextView tvNewsItemPublishTime1;
        @BindView(R.id.tv_news_item_title_1)
        TextView tvNewsItemTitle1;
        @BindView(R.id.three_imgs_title)
        TypefaceTextViewNoPadding three_imgs_title;

        @BindView(R.id.img_news_item_tag_11)
        ImageView imgNewsItemTag11;
        @BindView(R.id.tv_news_item_tag_11)
        TextView tvNewsItemTag11;
        @BindView(R.id.tv_comment_count_11)
        TextView tvCommentCount11;
        @BindView(R.id.tv_read_count_11)
        TextView tv_read_count_11;
        @BindView(R.id.tv_news_item_copyright_11)
        TextView tvNewsItemCopyright11;
        @BindView(R.id.tv_news_item_publish_time_11)
        TextView tvNewsItemPublishTime11;
        @BindView(R.id.center_play_layout2)
        LinearLayout center_play_layout2;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;



        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout flNewsListNomalLeftImage;

        @BindView(R.id.ll_videoplayer)
        LinearLayout ll_videoplayer;
        @BindView(R.id.tv_news_item_publish_time_left)
        TextView tv_news_item_publish_time_left;
        @BindView(R.id.tv_news_item_type_left)
        TextView tv_news_item_type_left;
        @BindView(R.id.sub_top_old_layout)
        LinearLayout sub_top_old_layout;

        @BindView(R.id.newstyle_bottom_layout)
        LinearLayout newstyle_bottom_layout;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;

        public ViewHolderNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * 大图模式
     */
    class ViewHolderBig extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsBigTitle;
        @BindView(R.id.item_sub_home_big_context_lay)
        LinearLayout layNewsItemBigLay;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.rfl_news_item_big_image)
        RatioFrameLayout rflNewsItemBigImage;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_comment_count_ico)
        ImageView imgCommentCountIco;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_news_item_big_riv_image)
        ImageView imgNewsItemBigImageRou;
        @BindView(R.id.img_news_item_tag)
        ImageView imgNewsItemTag;
        @BindView(R.id.img_read_count_ico)
        ImageView imgReadCountIco;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.news_item_big_top_view)
        View view_nomal_line;
        ViewStub viewStub;
        @BindView(R.id.bottom_progress_bar2)
        SeekBar bottom_progress_bar2;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.controller_stop_play2)
        ImageButton controller_stop_play2;
        @BindView(R.id.news_list_big_par_lay)
        LinearLayout news_list_big_par_lay;
        @BindView(R.id.tv_news_item_living_time)
        TextView tvNewsItemLivingTime;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.news_item_big_top_view2)
        View news_item_big_top_view2;
        @BindView(R.id.bottom_shape)
        ImageView bottom_shape;
        @BindView(R.id.player_layout)
        RelativeLayout player_layout;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        @BindView(R.id.right_bottom_time)
        TypefaceTextView right_bottom_time;
        @BindView(R.id.bottom_tag_layout)
        RelativeLayout bottom_tag_layout;
        @BindView(R.id.img_news_item_time_icon)
        ImageView imgNewsItemTimeIcon;
        @BindView(R.id.old_style_images_layout)
        FrameLayout old_style_images_layout;
        @BindView(R.id.video_top_layout)
        RelativeLayout video_top_layout;
        @BindView(R.id.news_style_angle)
        TypefaceTextView news_style_angle;
        @BindView(R.id.tv_news_living_reminder)
        TextView tvNewsLivingReminder;
        @BindView(R.id.tv_news_item_type)
        ImageView tvNewsItemType;
        @BindView(R.id.tv_news_item_type_left)
        TypefaceTextViewInCircle tv_news_item_type_left;
        @BindView(R.id.tv_news_item_living_time_angle)
        TypefaceTextViewInCircle tv_news_item_living_time_angle;
        @BindView(R.id.tv_news_item_type_angle)
        TypefaceTextViewInCircle tv_news_item_type_angle;
        @BindView(R.id.small_player_layout)
        RelativeLayout small_player_layout;
        @BindView(R.id.hide_title_View)
        View hide_title_View;
        @BindView(R.id.videoplayer_title)
        TextView videoplayer_title;

        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;

        public ViewHolderBig(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * 图集模式
     */

    class ViewHolderImageNomal extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.item_sub_title_lay)
        LinearLayout layNewsNomalTitle;
        @BindView(R.id.news_list_nomal_img_par_lay)
        LinearLayout news_list_nomal_img_par_lay;
        @BindView(R.id.news_list_nomal_img_view)
        View news_list_nomal_img_view;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tvNewsItemPublishTime;
        @BindView(R.id.tv_news_item_copyright)
        TextView tvNewsItemCopyright;
        @BindView(R.id.tv_comment_count)
        TextView tvCommentCount;
        @BindView(R.id.img_read_count)
        ImageView imgReadCount;
        @BindView(R.id.tv_read_count)
        TextView tvReadCount;
        @BindView(R.id.tv_news_item_tag)
        TextView tvNewsItemTag;
        @BindView(R.id.img_comment_count)
        ImageView imgCommentCount;
        @BindView(R.id.img_time_ico)
        ImageView imgTimeIco;

        @BindView(R.id.imagelist_count)
        TextView imagelistCount;

        @BindView(R.id.old_style_images_layout)
        LinearLayout old_style_images_layout;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsImageRou1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsImageRou2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsImageRou3;
        @BindView(R.id.bottom_stick_top)
        TextView bottom_stick_top;
        @BindView(R.id.image_station)
        LinearLayout imageStation;
        @BindView(R.id.title_bottom_splite_view)
        View title_bottom_splite_view;
        ViewStub viewStub;
        RoundImageView roundImage1;
        RoundImageView roundImage2;
        RoundImageView roundImage3;


        public ViewHolderImageNomal(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }
}
