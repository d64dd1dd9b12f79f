/*
 * Builds one recommendation block for a news list from a list of articles and a map of extra
 * parameters. The constructor stores its arguments, reads subShowStyle and subRecNameIsShow, then
 * runs initDrawables, initViews and bindTitles in that order. initViews inflates a shared layout
 * and hands off to one setup method chosen by titleType. That method fills a horizontal strip, a
 * fixed four-slot card, RecyclerViews with adapters, or a paged list with a change button. Taps on
 * the fixed slots and strip items go through openArticle, which starts a detail screen chosen by
 * article type, while the host list drives onScrollDown, onScrollUp and resetScroll, which share
 * lastScrollX to move the strip when subShowStyle is "4". Several setup paths remove items from
 * articleList, and that list is the instance the caller passed in.
 */
package com.galvovex.wuzhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ArticleConverter;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.HorizontalNewsAdapter;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import androidx.annotation.RequiresApi;
import cn.talrolor.city.MvpView;
import cn.talrolor.city.NewsBannerAdapter;
import androidx.annotation.Nullable;
import cn.talrolor.city.ReadStatusUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.SubColumnPresenter;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ViewCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.activites.ui.ActivitesDetailsActivity;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.ImageViewActivity;
import com.galvovex.wuzhou.newsdetail.LinkAndAdvDetailService;
import com.galvovex.wuzhou.newsdetail.LivingListItemDetailActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.newsdetail.NewSpecialColumnActivity;
import com.galvovex.wuzhou.newsdetail.bean.SeeLiving;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.subscribe.adapter.SubAdapter;
import com.galvovex.wuzhou.subscribe.bean.SubAdapterParamsBean;
import com.galvovex.wuzhou.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * One recommendation block in a news list. Its layout is chosen in initViews from extraParams
 * "titleType", and taps are routed to a detail screen per article type. It also receives slide
 * callbacks that scroll its horizontal strip when subShowStyle is "4".
 */
public class SingleSpecialHorizotalList extends LinearLayout implements MvpView, View.OnClickListener, ViewCallback {
    /**
     * Used to inflate views, read resources and start every detail Activity; only the full
     * constructor sets it.
     */
    private Context context;
    /**
     * title fills every title view in bindTitles; displayType "5" hides the "more" text and leaves
     * both header more layouts without click listeners.
     */
    private String title, displayType, sourceName;
    /**
     * Items to display, in order. Positions passed to openArticle index into this list, so any
     * removal done by a setup method shifts what a later position refers to.
     */
    private List<AudioArticleBean> articleList;
    /**
     * Read only by getAccountInfo, which looks up the stored "login" string.
     */
    private AppPrefs appPrefs = AppPrefs.getInstance(ReaderApplication.applicationContext);
    /**
     * Created in subColFollow with this view as its MvpView.
     */
    private SubColumnPresenter subColumnPresenter = null;
    /**
     * Forwarded to SubAdapter through SubAdapterParamsBean when the paged list of titleType "14"
     * is built.
     */
    private int listStyle = 1;
    /**
     * Only the first element is read, by the header "more" listeners, to open the special column
     * screen with its file ID, column ID, column name and image.
     */
    private List<AudioArticleBean> specialArticles;
    /**
     * Forwarded to OnlyNewsAdapter in the vertical list built for titleType "10" and "13".
     */
    private boolean showAdapterFlag;
    /**
     * When non-empty, initViews shows it as a filled label in dialogColor; when null or empty, a
     * colored line is shown in its place.
     */
    private String subTypeLabel;
    /**
     * Both values are copied into the Bundle when a type 6 article is opened.
     */
    private String liveStartTime, liveEndTime;//提供所属专栏的直播时间段
    /**
     * Source of titleType, subShowStyle, subRecNameIsShow, the more-target keys, recName,
     * columnID, imgUrl and fileID. initViews reads it without a null check whenever articleList
     * has items, so callers pass a map in that case.
     */
    private HashMap<String, String> extraParams;
    /**
     * Key looked up in extraParams when a type 7 article is opened; a non-empty value that is not
     * "null" adds isactive = 1 to the Bundle.
     */
    private String activeKey;
    /**
     * Control whether read-count and publish-time views are shown in every layout; they are also
     * forwarded to the detail screen and adapters.
     */
    private boolean showReadCount, showPublishTime;
    private int displayIndex;
    private Column column;
    /**
     * Defaults to "3" when blank; "5" swaps the strip for a GlobalRecBannerView grid, and "4"
     * makes the slide callbacks move the strip.
     */
    private String subShowStyle;
    /**
     * True only when subRecNameIsShow is exactly "0"; a missing key keeps the header visible. When
     * true, the "more" entry moves from the header to a bottom bar.
     */
    private boolean hideRecName;
    /**
     * Accent color from the application, set in initDrawables and again in initViews; it colors
     * labels, lines, outlines and the change-button icon.
     */
    private int dialogColor;
    /**
     * The application context cast to ThemeData; supplies themeGray (1 means gray theme),
     * themeColor and isWiFi, which several binders check before loading images.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Title views of the strip items built by setupStyle5Views, added in loop order so index i
     * belongs to articleList position i; openArticle recolors the tapped one.
     */
    List<TextView> typeTextViews = new ArrayList<>();
    /**
     * Created lazily by the first openArticle branch that logs a page-click event.
     */
    MaidianTracker analytics;

    private TextView titleView, titleView2, moreTextView, moreTextView2;
    private LinearLayout homeLayout, contextLayout, bottomMoreLayout, bottomMoreLayout2, topMorePadding, topMorePadding2;
    private RelativeLayout moreLayout, moreLayout3;
    private LinearLayout titleTypeLayout, newStyleParentLayout;
    private SlideHorizontalScrollView horizontalScrollView;
    /**
     * True when the config value newListImageIsLeft is "0"; selects the left or right image, ratio
     * layout and play icon for slot 4 of the fixed card.
     */
    private boolean imageOnLeft;

    private RoundImageView type1Image, type4Image, type4RightImage;
    private TypefaceTextView type1TitleView, type1AbstractView, type1SeeView, type1TimeView, type1LivingTagView, type1LivingTimeView,
            type2TitleView, type2AbstractView, type2SeeView, type2TimeView,
            type3TitleView, type3AbstractView, type3SeeView, type3TimeView,
            type4TitleView, type4AbstractView, type4SeeView, type4TimeView, type4LivingTimeView;
    private EllipsisTextView type4LivingTagView;
    private LinearLayout type1ClickLayout, type4ClickLayout;
    private RelativeLayout type2ClickLayout, type3ClickLayout;
    private ImageView type1IconView, type1PlayIcon, type4IconView, type4PlayIcon, type4RightPlayIcon;
    private RatioFrameLayout ratioLayout, ratioRightLayout;
    /**
     * Rounded outline in dialogColor, used as the status tag background when the gray theme is on.
     */
    private GradientDrawable roundStrokeDrawable;
    private TypefaceTextView newMoreTextView;

    private MarqueeViewCustom marqueeTitleView;
    private LinearLayout style2ParentLayout;
    private TypefaceTextView style2EnterView, style2SubTypeView, plainTitleView;
    private View style2SubLineView;
    private RecyclerView style2Recycler, style3Recycler;
    private View bottomSplitLine, topSplitLine;
    private RelativeLayout moreLayout2;
    private String titleType, subShowMoreType, subShowMoreCidName, subShowMoreCid;

    private RelativeLayout leagueParentLayout;
    private RecyclerView leagueRecycler;
    private TypefaceTextViewInCircle articleTitleView, tagView, typeLeftView, copyrightView, readCountView, publishTimeView, livingTimeView;
    private ImageView typeIconView, tagIconView;
    private LinearLayout bigContentLayout;
    private RoundImageView bigImage;
    private AdapterCommon commonAdapter;

    /**
     * Absolute diff from the previous slide callback; 0 means no callback since construction or
     * resetScroll, and both scroll methods treat that case specially.
     */
    private int lastScrollX = 0;

    // ========== 全局推荐板块滚动模式相关 ==========
    private TextView globalRecTagView, globalRecTitleView;
    /**
     * Container shown only for titleType "14"; initViews hides it by default.
     */
    private RelativeLayout globalRecChangeLayout;
    private LinearLayout globalRecTopLayout, changeLayout, specialBottomLayout;
    private MyListView specialListView;
    /**
     * Every article of the paged list converted to a map; stays null until setupStyle14Views runs,
     * and setCurrentNeedShowBatchList reads it without a null check.
     */
    private ArrayList<HashMap<String, String>> batchSourceList = null;
    /**
     * The page currently shown. The same instance is given to SubAdapter, so the adapter always
     * reads whatever the last page filled in.
     */
    private ArrayList<HashMap<String, String>> batchShowList = new ArrayList<HashMap<String, String>>();
    /**
     * Index in batchSourceList where the next page starts; it wraps back to 0 at the end of the
     * source list.
     */
    private int batchCursor = 0;
    private int batchSize = 3;//每批显示的条数
    /**
     * Built on the first page and reused for later pages, which only swap the data and notify.
     */
    private SubAdapter subAdapter;

    /**
     * Builds the whole view immediately. initViews reads subShowStyle and hideRecName set just
     * below, and bindTitles needs the views and the titleType that initViews reads, so the three
     * calls must stay in this order.
     */
    public SingleSpecialHorizotalList(Context context, String title, String displayType, String sourceName, List<AudioArticleBean> articleList, int listStyle, List<AudioArticleBean> specialArticles, boolean showAdapterFlag, String subTypeLabel, String liveStartTime, String liveEndTime, HashMap<String, String> extraParams, String activeKey, boolean showReadCount, boolean showPublishTime, int displayIndex, Column column) {
        super(context);

        this.context = context;
        this.title = title;
        this.displayType = displayType;
        this.sourceName = sourceName;
        this.articleList = articleList;
        this.listStyle = listStyle;
        this.specialArticles = specialArticles;
        this.showAdapterFlag = showAdapterFlag;
        this.subTypeLabel = subTypeLabel;
        this.liveStartTime = liveStartTime;
        this.liveEndTime = liveEndTime;
        this.extraParams = extraParams;
        this.activeKey = activeKey;
        this.showReadCount = showReadCount;
        this.showPublishTime = showPublishTime;
        this.displayIndex = displayIndex;
        this.column = column;
        // With a null map, subShowStyle stays null and hideRecName stays false, so the slide
        // callbacks do nothing and the header "more" entry stays in place.
        if (extraParams != null) {
            subShowStyle = extraParams.get("subShowStyle");
            if (StringUtils.isBlank(subShowStyle))
                subShowStyle = "3";
            hideRecName = "0".equals(extraParams.get("subRecNameIsShow"));
        }
        // Runs first so roundStrokeDrawable exists before any status tag is bound during
        // initViews.
        initDrawables();
        initViews();
        // Runs after initViews because it writes into views found there and checks titleType,
        // which is only set during initViews.
        bindTitles();
    }

    /**
     * Opens the detail screen for one article. The banner grid passes -1 with the bean; the fixed
     * card and strip pass a position with null, and the article is then taken from articleList. A
     * click is recorded with EventTracker, then the article type picks the target Activity and
     * Bundle. Most branches drop repeated taps through ClickGuard.isFastClick, but types 20, 22,
     * 21, type 2 under the new-video flag, and the default branch do not. Page-click events are
     * logged only when the config flag isOpenForce is on.
     */
    private void openArticle(int pos, AudioArticleBean article) {
        AudioArticleBean articleBean;
        if (article != null) {
            articleBean = article;
        } else {
            // Colors the tapped strip title with the read color before navigating. The list is
            // only filled by setupStyle5Views, so the size check skips this step for the other
            // layouts.
            if (typeTextViews.size() > 0 && typeTextViews.get(pos) != null) {
                typeTextViews.get(pos).setTextColor(context.getResources().getColor((ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.dark_gray)));
            }
            articleBean = articleList.get(pos);
        }
        EventTracker.getInstance().trackArticleClick("" + articleBean.getColumnID(), "" + column.getColumnId(), column.getColumnName(), articleBean.getTitle());
        // Type 6 opens the live detail screen with a SeeLiving built from the article's file ID,
        // link ID and title.
        if (articleBean.getArticleType() == 6) {
            SeeLiving seeLiving = new SeeLiving();
            seeLiving.fileId = String.valueOf(articleBean.getFileID());
            seeLiving.linkID = String.valueOf(articleBean.getLinkID());
            seeLiving.title = articleBean.getTitle();

            // The guard comes after the SeeLiving is built but before any Activity starts, so a
            // repeated tap returns without opening anything or logging.
            if (ClickGuard.isFastClick()) {
                return;
            }
            Intent i = new Intent(context, LivingListItemDetailActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("seeLiving", seeLiving);
            b.putInt("column_id", articleBean.getColumnID());
            b.putSerializable("liveStartTime", liveStartTime);
            b.putSerializable("liveEndTime", liveEndTime);
            // The click count is sent as the join count for the live screen.
            b.putSerializable("liveJoinCount", articleBean.getCountClick());
            b.putString("share_pic", articleBean.getSharePic());
            i.putExtras(b);
            context.startActivity(i);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analytics == null)
                    analytics = new MaidianTracker();
                analytics.track("news_page_click", "{\"news_id\":\"" + seeLiving.fileId + "\",\"category_column_source\":\"直播\",\"section_source\":\"新闻图文列表栏\"}");
            }
        } else if (articleBean.getArticleType() == 20) {
            Intent intent = new Intent(context, ActivitesDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("activites_sharePic", articleBean.sharePic);
            int fileID = articleBean.fileID;
            int linkID = articleBean.linkID;
            bundle.putString("activites_fileid", (linkID == 0 ? fileID : linkID) + "");
            bundle.putString("article_fileid", fileID + "");
            bundle.putString("activites_ismine", "0");
            bundle.putString("activites_columnName", articleBean.title);
            bundle.putInt("activites_activeListType", 0);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (articleBean.getArticleType() == 1) {
            if (!ClickGuard.isFastClick()) {
                Intent i = new Intent();
                Bundle b = new Bundle();
                b.putSerializable("Column", column);
                b.putInt("news_id", articleBean.getFileID());
                b.putString("news_title", articleBean.getTitle());
                b.putString("news_abstract", articleBean.getAbstractX());
                b.putInt("countComment", articleBean.getCountDiscuss());
                b.putInt("countPraise", articleBean.getCountPraise());
                b.putInt("discussClosed", articleBean.getDiscussClosed());
                b.putInt("column_id", articleBean.getColumnID());
                b.putString("share_pic", articleBean.getSharePic());
                i.putExtras(b);
                i.setClass(context, ImageViewActivity.class);
                context.startActivity(i);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analytics == null)
                        analytics = new MaidianTracker();
                    analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"组图\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleBean.getArticleType() == 2 && ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("countPraise", articleBean.getCountPraise());
            bundle.putInt("countComment", articleBean.getCountDiscuss());
            Logger.info("dealItemClick", articleBean.getCountDiscuss() + "");

            bundle.putInt("news_id", articleBean.getFileID());
            bundle.putString("news_title", articleBean.getTitle());
            bundle.putString("news_abstract", articleBean.getAbstractX());
            bundle.putSerializable("Column", column);
            String pic = articleBean.getPic1();
            String sharePic = articleBean.getSharePic();
            bundle.putString("leftImageUrl", pic);
            bundle.putString("share_pic", sharePic);
            bundle.putString("column_url", articleBean.getContentUrl());
            bundle.putInt("discussClosed", articleBean.getDiscussClosed());
            bundle.putInt("column_id", articleBean.getColumnID());
            // The detail screen receives the type as the string "2", and the read-count flag as
            // the text "true" or "false".
            bundle.putString("article_type", String.valueOf(2));
            bundle.putString("isShowReadCount", showReadCount + "");
            intent.putExtras(bundle);
            intent.setClass(context, VideoDetailsActivity.class);
            context.startActivity(intent);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analytics == null)
                    analytics = new MaidianTracker();
                analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"视频\",\"section_source\":\"新闻图文列表栏\"}");
            }
        } else if (articleBean.getArticleType() == 3) {
            if (!ClickGuard.isFastClick()) {
                Intent intent = new Intent(context, NewSpecialColumnActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("Column", column);
                b.putString("specialTitle", articleBean.getTitle());
                b.putString("abstract", articleBean.getAbstractX());
                b.putString("linkID", articleBean.getLinkID() + "");
                b.putString("fileID", articleBean.getFileID() + "");
                b.putInt("specialSubArticlsDisplayRule", articleBean.specialSubArticlsDisplayRule);
                b.putInt("column_id", articleBean.getColumnID());
                b.putString("titleImageUrl", articleBean.getPic1());
                b.putString("share_pic", articleBean.getSharePic());
                intent.putExtras(b);
                context.startActivity(intent);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analytics == null)
                        analytics = new MaidianTracker();
                    analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"专题\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleBean.getArticleType() == 7) {
            if (!ClickGuard.isFastClick()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                bundle.putInt("countPraise", articleBean.getCountPraise());
                bundle.putInt("countComment", articleBean.getCountDiscuss());
                Logger.info("dealItemClick", articleBean.getCountDiscuss() + "");

                bundle.putInt("news_id", articleBean.getFileID());
                bundle.putString("news_title", articleBean.getTitle());
                bundle.putString("news_abstract", articleBean.getAbstractX());
                String pic = articleBean.getPic1();
                String sharePic = articleBean.getSharePic();
                // 若文章自身无配图，使用 extraParams 中的 imgUrl
                if (pic == null || "null".equalsIgnoreCase(pic) || "".equalsIgnoreCase(pic)) {
                    pic = JsonUtils.getString(extraParams, "imgUrl");
                }
                bundle.putString("leftImageUrl", pic);
                bundle.putString("share_pic", sharePic);
                bundle.putString("column_url", articleBean.getContentUrl());
                bundle.putInt("discussClosed", articleBean.getDiscussClosed());
                bundle.putInt("column_id", articleBean.getColumnID());
                bundle.putString("article_version", articleBean.getVersion() + "");
                bundle.putString("article_audiourl", JsonUtils.getString(extraParams, "音频文件"));
                // activeKey names the key to look up, so the same code checks whichever parameter
                // the caller chose; the marker is set only for a non-empty value that is not
                // "null".
                String activeID = JsonUtils.getString(extraParams, activeKey);
                if (activeID != null && !"null".equalsIgnoreCase(activeID) && activeID.length() > 0) {
                    bundle.putInt("isactive", 1);
                }
                intent.putExtras(bundle);
                intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                context.startActivity(intent);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (analytics == null)
                        analytics = new MaidianTracker();
                    analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
                }
            }
        } else if (articleBean.getArticleType() == 22) {
            Intent intent = new Intent(context, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            HashMap<String, String> audio_item = JsonUtils.beanToMap(articleBean);
            if (audio_item.containsKey("originColumnID")) {
                bundle.putString("columnID", "" + audio_item.get("originColumnID"));
            } else {
                bundle.putString("columnID", "" + audio_item.get("columnID"));
            }
            bundle.putInt("playingID", Integer.parseInt(audio_item.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (articleBean.getArticleType() == 4) {
            if (!ClickGuard.isFastClick()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", column);
                Logger.debug("zzz", "dfjdakf:" + articleBean.getTitle());
                bundle.putString("news_title", articleBean.getTitle());
                bundle.putString("news_abstract", articleBean.getAbstractX());
                bundle.putString("article_type", "" + articleBean.getArticleType());
                bundle.putInt("countPraise", articleBean.getCountPraise());
                bundle.putInt("countComment", articleBean.getCountDiscuss());
                if (4 == articleBean.getArticleType()) {
                    bundle.putInt("news_id", articleBean.getFileID());
                    bundle.putString("newsLink", articleBean.getContentUrl());
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (analytics == null)
                            analytics = new MaidianTracker();
                        analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"链接\",\"section_source\":\"新闻图文列表栏\"}");
                    }
                } else {  //广告
                    bundle.putInt("news_id", JsonUtils.getInt(extraParams, "advID"));
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (analytics == null)
                            analytics = new MaidianTracker();
                        analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"广告\",\"section_source\":\"新闻图文列表栏\"}");
                    }
                }
                String pic = articleBean.getPic1();
                String sharePic = articleBean.getSharePic();
                // 若文章自身无配图，使用 extraParams 中的 imgUrl
                if (pic == null || "null".equalsIgnoreCase(pic) || "".equalsIgnoreCase(pic)) {
                    pic = JsonUtils.getString(extraParams, "imgUrl");
                }
                bundle.putString("leftImageUrl", pic);
                bundle.putString("share_pic", sharePic);
                bundle.putInt("discussClosed", articleBean.getDiscussClosed());
                // The column ID goes into the Bundle only when extraParams carries a columnID key,
                // although the value itself comes from the article.
                if (extraParams.containsKey("columnID"))
                    bundle.putInt("column_id", articleBean.getColumnID());

                intent.putExtras(bundle);
                // Order matters: a points-mall URL is handed to openMaileJifenUrl, then
                // openSchemeUrl gets a chance. If neither handles it, a URL containing "duiba"
                // goes to CreditActivity, any other non-empty URL goes to the link detail screen,
                // and a null or empty URL only shows a toast.
                String url = articleBean.getContentUrl();
                if (StringUtils.isMaileJifenUrl(url)) {
                    final String jifenUrl = url;
                    StringUtils.openMaileJifenUrl(url, context, true, new ResultCallback<String>() {
                        @Override
                        public void onFail(String error) {

                        }

                        // Before the mall page opens, this records the pending URL on the
                        // application and, when no user is logged in, flags that the load came
                        // from a login, so the app can resume it later.
                        @Override
                        public void onStart() {
                            if (!AppFlags.isLogin) {
                                ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
                            }
                            ReaderApplication.getInstace().preparLoadMaileJifenUrl = jifenUrl;
                        }

                        @Override
                        public void onSuccess(String value) {
                        }
                    });
                } else if (!StringUtils.openSchemeUrl(url, context, true)) {
                    // Appends the user ID only when an account is available; for example "…?a=1"
                    // becomes "…?a=1&uid=5" for uid 5, otherwise the URL is sent unchanged.
                    if (url != null && url.toLowerCase() != null && url.contains("duiba")) {
                        Account account = ReaderApplication.getInstace().getAccountInfo();
                        if (account != null) {
                            url += "&uid=" + account.getUid();
                        }
                        intent.putExtra("url", url);
                        Logger.info("duiba url", url);

                        intent.setClass(context, CreditActivity.class);
                        context.startActivity(intent);
                    } else if (url != null && !url.equals("")) {
                        intent.setClass(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.show("暂无信息");
                    }
                }
            }
        } else if (articleBean.getArticleType() == 21) {
            Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<HashMap<String, String>> dataMapList = new ArrayList<>();
            HashMap<String, String> item = ArticleConverter.toMap(articleBean);
            dataMapList.add(item);
            bundle.putSerializable("dataMapList", dataMapList);
            bundle.putInt("currentPostion", 0);
            bundle.putString("aid", articleBean.getFileID() + "");
            bundle.putString("columnID", articleBean.getColumnID() + "");
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Column", column);
            bundle.putInt("countPraise", articleBean.getCountPraise());
            bundle.putInt("countComment", articleBean.getCountDiscuss());
            Logger.info("dealItemClick", articleBean.getCountDiscuss() + "");

            bundle.putInt("news_id", articleBean.getFileID());
            bundle.putString("news_title", articleBean.getTitle());
            bundle.putString("news_abstract", articleBean.getAbstractX());
            String pic = articleBean.getPic1();
            String sharePic = articleBean.getSharePic();
            bundle.putString("leftImageUrl", pic);
            bundle.putString("share_pic", sharePic);
            bundle.putString("column_url", articleBean.getContentUrl());
            bundle.putInt("discussClosed", articleBean.getDiscussClosed());
            bundle.putInt("column_id", articleBean.getColumnID());
            intent.putExtras(bundle);
            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
            context.startActivity(intent);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analytics == null)
                    analytics = new MaidianTracker();
                analytics.track("news_page_click", "{\"news_id\":\"" + articleBean.getFileID() + "\",\"category_column_source\":\"图文\",\"section_source\":\"新闻图文列表栏\"}");
            }
        }
    }

    /**
     * Formats a publish time for display and returns null or empty input unchanged. With the unify
     * flag on, a string that contains "T" and ends with "Z" is treated as ISO and goes through
     * formatIsoWithPattern; any other string goes through formatDateWith, both using the
     * configured pattern. With the flag off, the relative-date format is used.
     */
    private String formatTime(String time) {
        boolean unifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        if (time != null && !time.equals("")) {
            if (unifyPublishTimeFormat) {
                if (time.contains("T") && time.endsWith("Z")) {
                    time = DateUtils.formatIsoWithPattern(time, unifyPatternFormat);
                } else {
                    time = DateUtils.formatDateWith(time, unifyPatternFormat);
                }
            } else {
                time = DateUtils.formatRelativeDate(time);
            }
        }
        return time;
    }


    /**
     * Builds a status map for a live, activity or vote item from its start and end fields, parsed
     * as "yyyy-MM-dd HH:mm". livingStatus is "0" before the start, with showTime as the time left
     * until the start; "1" between start and end, with the time left until the end; and "2" after
     * the end. For example, start 10:00, end 12:00 and now 11:00 give "1". An unknown type, a
     * blank time or an unparseable date returns an empty map.
     */
    private HashMap<String, String> buildLivingStatus(AudioArticleBean articleBean, String type) {
        //1.封装直播，投票，活动状态
        HashMap<String, String> item = new HashMap<>();
        String startTime = "", endTime = "";
        if ("living".equalsIgnoreCase(type)) {//直播
            startTime = articleBean.直播开始时间;
            endTime = articleBean.直播结束时间;
        } else if ("active".equalsIgnoreCase(type)) {//活动
            startTime = articleBean.活动开始时间;
            endTime = articleBean.活动结束时间;
        } else if ("vote".equalsIgnoreCase(type)) {//投票
            startTime = articleBean.投票开始时间;
            endTime = articleBean.投票结束时间;
        }
        // Both times must be present; if either is blank, no keys are added and callers treat the
        // item as having no status.
        if (!StringUtils.isBlank(startTime) && !StringUtils.isBlank(endTime)) {
            Date now = DateUtils.parseDateOrNull(DateUtils.now(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.parseDateOrNull(startTime, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.parseDateOrNull(endTime, "yyyy-MM-dd HH:mm");
            if (startDate != null && endDate != null) {
                // When now equals the start or end minute exactly, none of the strict comparisons
                // match and the status is set to "".
                if (endDate.after(startDate)) {
                    if (now.before(startDate)) {
                        String showTime = DateUtils.compressDataTime(null, now, startDate);
                        item.put("livingStatus", "0");
                        item.put("showTime", showTime);
                    } else if (now.after(startDate) && now.before(endDate)) {
                        String showTime = DateUtils.compressDataTime(null, now, endDate);
                        item.put("livingStatus", "1");
                        item.put("showTime", showTime);

                    } else if (now.after(endDate)) {
                        DateUtils.compressDataTime(null, now, endDate);
                        item.put("livingStatus", "2");
                    } else {
                        item.put("livingStatus", "");
                    }
                } else if (startTime.equalsIgnoreCase(endTime)) {
                    DateUtils.compressDataTime(null, now, endDate);
                    item.put("livingStatus", "2");
                }
            }
        }

        return item;
    }


    /**
     * Fills the header titles and wires the header "more" entries. A blank title shows as "".
     */
    private void bindTitles() {
        titleView.setText(StringUtils.isBlank(title) ? "" : title);
        titleView2.setText(StringUtils.isBlank(title) ? "" : title);
        globalRecTitleView.setText(StringUtils.isBlank(title) ? "" : title);
        // marqueeTitleView is only found in initViews under this same config flag, so it is only
        // touched inside this branch. With titleType "8" and a title longer than 5 characters,
        // such as an 11-character title, the marquee replaces the plain title.
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (!StringUtils.isBlank(titleType) && "8".equalsIgnoreCase(titleType) && title.length() > 5) {
                marqueeTitleView.setVisibility(View.VISIBLE);
                plainTitleView.setVisibility(View.GONE);
                marqueeTitleView.setText(StringUtils.isBlank(title) ? "" : title);
                marqueeTitleView.setTextColor(Color.parseColor("#333333"));
                marqueeTitleView.setScrollType(3);
                marqueeTitleView.setSpeedType(4);
            } else {
                plainTitleView.setText(StringUtils.isBlank(title) ? "" : title);
                plainTitleView.setVisibility(View.VISIBLE);
                marqueeTitleView.setVisibility(View.GONE);
            }
        } else {
            plainTitleView.setText(StringUtils.isBlank(title) ? "" : title);
        }
        // displayType must be non-null. The value "5" hides both "more" texts and attaches no
        // listeners, so the bottom bars that forward to these layouts then do nothing.
        if (displayType.equals("5")) {
            moreTextView.setVisibility(View.GONE);
            moreTextView2.setVisibility(View.GONE);

        } else {
            moreTextView.setVisibility(View.VISIBLE);
            moreTextView2.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // Opens the special column of the first special article. It sends that
                    // article's column name as the title and its column ID as linkID, and it also
                    // records the click.
                    if (!ClickGuard.isFastClick() && specialArticles.size() > 0) {
                        EventTracker.getInstance().trackArticleClick("" + specialArticles.get(0).getColumnID(), "" + column.getColumnId(), column.getColumnName(), specialArticles.get(0).getColumnName());
                        Intent intent = new Intent(context, NewSpecialColumnActivity.class);
                        Bundle b = new Bundle();
                        b.putString("fileID", "" + specialArticles.get(0).getFileID());
                        b.putInt("specialSubArticlsDisplayRule", specialArticles.get(0).specialSubArticlsDisplayRule);
                        b.putString("specialTitle", specialArticles.get(0).getColumnName());
                        b.putString("linkID", "" + specialArticles.get(0).getColumnID());
                        b.putString("titleImageUrl", specialArticles.get(0).getImgUrl());
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Listener for the header of the fixed four-slot card; the bottom bar of that layout
            // forwards its taps here through performClick.
            moreLayout3.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    if (!ClickGuard.isFastClick()) {
                        Intent intent = new Intent(context, NewSpecialColumnActivity.class);
                        Bundle b = new Bundle();
                        b.putString("fileID", "" + specialArticles.get(0).getFileID());
                        b.putInt("specialSubArticlsDisplayRule", specialArticles.get(0).specialSubArticlsDisplayRule);
                        if (specialArticles.size() > 0) {
                            b.putString("specialTitle", specialArticles.get(0).getColumnName());
                            b.putString("linkID", "" + specialArticles.get(0).getColumnID());
                            b.putString("titleImageUrl", specialArticles.get(0).getImgUrl());
                        }
                        intent.putExtras(b);
                        context.startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
        // Any other value, or a missing articleType, leaves both "more" texts as set above.
        if (extraParams == null) {
            return;
        }
        String articleType = extraParams.get("articleType");

        // articleType "24" hides only the first "more" text; moreTextView2 keeps its visibility.
        if (articleType != null && "24".equals(articleType)) {
            moreTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up titleType "14": the strip is hidden, and a paged list with a "change" button is
     * shown under a top banner. The bottom split line is made 0.3dp tall.
     */
    private void setupStyle14Views() {
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        globalRecChangeLayout.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = bottomSplitLine.getLayoutParams();
        lp.height = DensityUtils.dp2px(context, 0.3f);
        bottomSplitLine.setLayoutParams(lp);
        Drawable drawable = getResources().getDrawable(R.drawable.huanyihuan);
        // Under the gray theme the change-button icon is fully desaturated; otherwise it is tinted
        // with dialogColor using SRC_IN, so only its shape keeps the accent color.
        if (themeData.themeGray == 1) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            drawable.setColorFilter(new ColorMatrixColorFilter(cm));
        } else {
            drawable.setColorFilter(new PorterDuffColorFilter(dialogColor, PorterDuff.Mode.SRC_IN));
        }
        globalRecTopLayout.setBackground(drawable);
        // 底部列表
        if (articleList.size() > 0) {
            specialBottomLayout.setVisibility(View.VISIBLE);
            ArrayList<HashMap<String, String>> subRecList = new ArrayList<>();
            for (int i = 0; i < articleList.size(); i++) {
                subRecList.add(JsonUtils.beanToMap(articleList.get(i)));
            }
            batchSourceList = subRecList;
            setCurrentNeedShowBatchList(false);
            changeLayout.setVisibility(articleList.size() > batchSize ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Creates the gray-theme tag outline, with an 8px corner radius and a 1px stroke in the
     * application's dialogColor.
     */
    private void initDrawables() {
        roundStrokeDrawable = new GradientDrawable();
        roundStrokeDrawable.setCornerRadius(8);
        dialogColor = ReaderApplication.getInstace().dialogColor;
        roundStrokeDrawable.setStroke(1, dialogColor);
    }

    /**
     * Sets up titleType "2", "3" and "4". With subShowStyle "5" a two-row GlobalRecBannerView grid
     * is used; otherwise one item view per article is inflated into the strip.
     */
    private void setupStyle234Views(View rootView, LinearLayout layoutCon) {
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout3.setVisibility(View.GONE);
        moreLayout.setVisibility(View.VISIBLE);
        bottomMoreLayout.setVisibility(View.GONE);
        topMorePadding.setVisibility(View.GONE);
        if ("5".equalsIgnoreCase(subShowStyle)) {
            // Lets the strip intercept slides while the grid is shown; the item-view path below
            // turns this off.
            horizontalScrollView.setInterceptSlide(true);
            // Number of columns for two rows, rounded up; for example 5 articles give 3 columns
            // and 4 give 2.
            int col = articleList.size() % 2 == 0 ? articleList.size() / 2 : articleList.size() / 2 + 1;
            GlobalRecBannerView view = new GlobalRecBannerView(this, "2", context, articleList, 2, col);
            view.setData(articleList);
            layoutCon.addView(view);
            view.setOnItemClick(new GlobalRecBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(AudioArticleBean articleBean) {
                    openArticle(-1, articleBean);
                }
            });
        } else {
            horizontalScrollView.setInterceptSlide(false);
            for (int i = 0; i < articleList.size(); i++) {
                final AudioArticleBean articleBean = articleList.get(i);
                View myView = View.inflate(context, R.layout.news_list_special_col_item_new, null);
                layoutCon.addView(myView);
                ImageView specialIvItemIcon = (ImageView) myView.findViewById(R.id.special_col_item_iv);
                TypefaceTextView specialTvItemInfo = (TypefaceTextView) myView.findViewById(R.id.special_col_item_bottom_tv);
                LinearLayout itemLay = (LinearLayout) myView.findViewById(R.id.special_col_item_lay);
                ImageView specialAudio = (ImageView) myView.findViewById(R.id.center_icon);

                LinearLayout plainTextLayout = (LinearLayout) myView.findViewById(R.id.plain_text_layout);
                TypefaceTextViewNoPadding specialTvItemTitle = (TypefaceTextViewNoPadding) myView.findViewById(R.id.special_col_item_plain_tv);
                TypefaceTextView specialTvItemTime = (TypefaceTextView) myView.findViewById(R.id.special_col_item_plain_time);
                TypefaceTextView specialTvItemRead = (TypefaceTextView) myView.findViewById(R.id.special_col_item_plain_see);
                // Only the last item gets a right margin, so the strip ends with the same inset as
                // the list edge.
                if (i == articleList.size() - 1) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemLay.getLayoutParams();
                    lp.rightMargin = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
                }
                // bindPlainItem decides, from titleType, whether the image, the caption or the
                // plain text box is shown for this item.
                bindPlainItem(articleList.get(i), specialAudio, specialIvItemIcon, specialTvItemInfo, specialTvItemTitle, specialTvItemRead, specialTvItemTime, plainTextLayout);
                if (ReaderApplication.getInstace().isDarkMode) {
                    plainTextLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_border_bg_dark));
                }


                // With exactly two items, each takes half the screen width minus 31dp; for example
                // 1080px at density 3 gives (1080 − 93) × 0.5 = 493px.
                if (articleList.size() == 2) {
                    int itemWith = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 31)) * 0.5);
                    ViewGroup.LayoutParams lp = itemLay.getLayoutParams();
                    lp.width = itemWith;
                    itemLay.setLayoutParams(lp);
                }

                // The position is captured per item so each tap opens its own article;
                // typeTextViews is not filled in this path, so openArticle does not recolor a
                // title here.
                final int position = i;
                itemLay.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        openArticle(position, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

    }

    /**
     * Sets up the default horizontal strip, also used for titleType "5" when the article count is
     * not 4 and when no titleType matches.
     */
    private void setupStyle5Views(View rootView, LinearLayout layoutCon) {
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout3.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.VISIBLE);
        // The bottom bar calls moreLayout.performClick. bindTitles attaches that listener after
        // this method returns, and performClick reads it at tap time, so the order works.
        if (hideRecName) {
            moreLayout.setVisibility(View.GONE);
            bottomMoreLayout.setVisibility(View.VISIBLE);
            topMorePadding.setVisibility(View.VISIBLE);
            bottomMoreLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    moreLayout.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            moreLayout.setVisibility(View.VISIBLE);
            bottomMoreLayout.setVisibility(View.GONE);
            topMorePadding.setVisibility(View.GONE);
        }
        if ("5".equalsIgnoreCase(subShowStyle)) {
            horizontalScrollView.setInterceptSlide(true);
            // Same column count as the two-row grid in setupStyle234Views, but the grid is given
            // "1" instead of "2".
            int col = articleList.size() % 2 == 0 ? articleList.size() / 2 : articleList.size() / 2 + 1;
            GlobalRecBannerView view = new GlobalRecBannerView(this, "1", context, articleList, 2, col);
            view.setData(articleList);
            layoutCon.addView(view);
            view.setOnItemClick(new GlobalRecBannerView.OnItemClickListener() {
                @Override
                public void onItemClick(AudioArticleBean articleBean) {
                    openArticle(-1, articleBean);
                }
            });
        } else {
            horizontalScrollView.setInterceptSlide(false);
            for (int i = 0; i < articleList.size(); i++) {
                View myView = View.inflate(context, R.layout.news_list_special_col_item, null);
                layoutCon.addView(myView);
                ImageView specialIvItemIcon = (ImageView) myView.findViewById(R.id.special_col_item_iv);
                TextView specialTvItemTitle = (TextView) myView.findViewById(R.id.special_col_item_name_title);
                TextView specialTvItemTime = (TextView) myView.findViewById(R.id.special_col_item_des_time);
                TextView specialTvItemRead = (TextView) myView.findViewById(R.id.special_col_item_des_readnum);
                LinearLayout itemLay = (LinearLayout) myView.findViewById(R.id.special_col_item_lay);
                LinearLayout itemHomeLay = (LinearLayout) myView.findViewById(R.id.special_col_item_home_lay);
                ImageView specialAudio = (ImageView) myView.findViewById(R.id.center_icon);

                if (ReaderApplication.getInstace().isDarkMode) {
                    itemLay.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }

                // With exactly two items, each is sized to half the screen minus 31dp, the same
                // rule as the other strip.
                if (articleList.size() == 2) {
                    int itemWith = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 31)) * 0.5);
                    ViewGroup.LayoutParams lp = itemLay.getLayoutParams();
                    lp.width = itemWith;
                    itemLay.setLayoutParams(lp);
                }

                final int position = i;
                itemLay.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        openArticle(position, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // Only the last item gets end padding. Earlier items are reset to zero, so a
                // reused view cannot keep a stale padding.
                if (articleList.size() == i + 1) {
                    itemHomeLay.setPadding(0, 0, (int) getResources().getDimension(R.dimen.articleLeftRightMargin), 0);
                } else {
                    itemHomeLay.setPadding(0, 0, 0, 0);
                }

                // Added in loop order, so typeTextViews index i is the title of articleList
                // position i, as openArticle expects.
                typeTextViews.add(specialTvItemTitle);
                bindNormalItem(articleList.get(i), specialAudio, specialTvItemTitle, specialTvItemTime, specialTvItemRead, specialIvItemIcon);
            }
        }

    }

    /**
     * Inflates the shared layout, finds every view, and wires this class as the click listener for
     * the four fixed slots, the enter text and the change button. Nothing more is built when
     * articleList is null or empty, so only the header shows.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);
        homeLayout = (LinearLayout) rootView.findViewById(R.id.item_special_home_zong);
        titleView = (TextView) rootView.findViewById(R.id.item_special_title_tv);
        titleView2 = (TextView) rootView.findViewById(R.id.item_special_title_tv2);
        contextLayout = (LinearLayout) rootView.findViewById(R.id.news_special_context_lay);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more);
        bottomMoreLayout = (LinearLayout) rootView.findViewById(R.id.special_bottom_more_layout);
        bottomMoreLayout2 = (LinearLayout) rootView.findViewById(R.id.special_bottom_more_layout2);
        topMorePadding = (LinearLayout) rootView.findViewById(R.id.special_top_more_padding);
        moreLayout3 = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more2);
        moreTextView = (TextView) rootView.findViewById(R.id.news_sub_item_more_tv);
        moreTextView2 = (TextView) rootView.findViewById(R.id.news_sub_item_more_tv2);


        TextView subTypeView = (TextView) rootView.findViewById(R.id.news_list_item_single_sub_type);
        TextView subTypeView2 = (TextView) rootView.findViewById(R.id.news_list_item_single_sub_type2);
        View subLineView = rootView.findViewById(R.id.news_list_item_single_sub_view);
        View subLineView2 = rootView.findViewById(R.id.news_list_item_single_sub_view2);
        titleTypeLayout = (LinearLayout) rootView.findViewById(R.id.titleTypeLayout);
        newStyleParentLayout = (LinearLayout) rootView.findViewById(R.id.new_style_parent_layout);
        horizontalScrollView = (SlideHorizontalScrollView) rootView.findViewById(R.id.horizontal_scrollview);
        type1Image = (RoundImageView) rootView.findViewById(R.id.story_tpye_1_img);
        type1TitleView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_tv);
        type1AbstractView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_abs);
        type1SeeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_see);
        type1TimeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_time);
        type2TitleView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_tv);
        type2AbstractView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_abs);
        type2SeeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_see);
        type2TimeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_time);
        type3TitleView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_tv);
        type3AbstractView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_abs);
        type3SeeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_see);
        type3TimeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_time);
        type4Image = (RoundImageView) rootView.findViewById(R.id.story_tpye_4_img);
        type4RightImage = (RoundImageView) rootView.findViewById(R.id.story_tpye_4_img_right);
        type4TitleView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_tv);
        type4AbstractView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_abs);
        type4SeeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_see);
        type4TimeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_time);

        type1LivingTagView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_living_tag);
        type4LivingTagView = (EllipsisTextView) rootView.findViewById(R.id.story_tpye_4_living_tag);
        type1LivingTimeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_living_time);
        type4LivingTimeView = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_living_time);
        type1ClickLayout = (LinearLayout) rootView.findViewById(R.id.story_type1_click);
        type2ClickLayout = (RelativeLayout) rootView.findViewById(R.id.story_type2_click);
        type3ClickLayout = (RelativeLayout) rootView.findViewById(R.id.story_type3_click);
        type4ClickLayout = (LinearLayout) rootView.findViewById(R.id.story_type4_click);
        type1IconView = (ImageView) rootView.findViewById(R.id.story_tpye_1_icon);
        type1PlayIcon = (ImageView) rootView.findViewById(R.id.story_tpye_1_playicon);
        type4PlayIcon = (ImageView) rootView.findViewById(R.id.story_tpye_4_playicon);
        type4RightPlayIcon = (ImageView) rootView.findViewById(R.id.story_tpye_4_playicon_right);
        type4IconView = (ImageView) rootView.findViewById(R.id.story_tpye_4_icon);
        type4IconView = (ImageView) rootView.findViewById(R.id.story_tpye_4_icon);
        ratioLayout = (RatioFrameLayout) rootView.findViewById(R.id.ratio2_layout);
        ratioRightLayout = (RatioFrameLayout) rootView.findViewById(R.id.ratio2_layout_right);
        // All four slot layouts route to onClick, which maps them to positions 0 to 3.
        type1ClickLayout.setOnClickListener(this);
        type2ClickLayout.setOnClickListener(this);
        type3ClickLayout.setOnClickListener(this);
        type4ClickLayout.setOnClickListener(this);
        newMoreTextView = (TypefaceTextView) rootView.findViewById(R.id.news_sub_item_more_tv_new);
        // The marquee title is only looked up when the config flag is on; otherwise the field
        // stays null.
        if (ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            marqueeTitleView = (MarqueeViewCustom) rootView.findViewById(R.id.item_special_title_tv2_2_marquee);
        }
        style2ParentLayout = (LinearLayout) rootView.findViewById(R.id.new_style2_parent_layout);
        style2EnterView = (TypefaceTextView) rootView.findViewById(R.id.news_style2_right_into);
        style2SubTypeView = (TypefaceTextView) rootView.findViewById(R.id.news_list_item_single_sub_type2_2);
        style2SubLineView = rootView.findViewById(R.id.news_list_item_single_sub_view2_2);
        plainTitleView = (TypefaceTextView) rootView.findViewById(R.id.item_special_title_tv2_2);
        style2Recycler = (RecyclerView) rootView.findViewById(R.id.new_style2_recyclerview);
        bottomSplitLine = rootView.findViewById(R.id.bottom_splite_line);
        topMorePadding2 = (LinearLayout) rootView.findViewById(R.id.special_top_more_padding2);
        topSplitLine = rootView.findViewById(R.id.top_splite_line);
        moreLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more2_2);
        style3Recycler = (RecyclerView) rootView.findViewById(R.id.new_style3_recy_layout);
        leagueParentLayout = (RelativeLayout) rootView.findViewById(R.id.league_parent_layout);
        leagueRecycler = (RecyclerView) rootView.findViewById(R.id.league_reyclerview);
        articleTitleView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_title);
        typeLeftView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_type_left);
        copyrightView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_copyright);
        readCountView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_read_count);
        publishTimeView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_publish_time);
        typeIconView = (ImageView) rootView.findViewById(R.id.tv_news_item_type);
        livingTimeView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_living_time);
        bigImage = (RoundImageView) rootView.findViewById(R.id.img_news_item_big_riv_image);
        tagIconView = (ImageView) rootView.findViewById(R.id.img_news_item_tag);
        bigContentLayout = (LinearLayout) rootView.findViewById(R.id.item_sub_home_big_context_lay);
        tagView = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_tag);
        style2EnterView.setOnClickListener(this);

        globalRecTagView = (TextView) rootView.findViewById(R.id.globalRecChangeTag);
        globalRecTitleView = (TextView) rootView.findViewById(R.id.globalRecChangeTitle);
        globalRecChangeLayout = (RelativeLayout) rootView.findViewById(R.id.globalRecChangeLayout);
        globalRecTopLayout = (LinearLayout) rootView.findViewById(R.id.globalRecTopLayout);
        changeLayout = (LinearLayout) rootView.findViewById(R.id.changeLayout);
        specialBottomLayout = (LinearLayout) rootView.findViewById(R.id.specialBottomLayout);
        specialListView = (MyListView) rootView.findViewById(R.id.specialListView);
        changeLayout.setOnClickListener(this);
        globalRecChangeLayout.setVisibility(View.GONE);
        dialogColor = ReaderApplication.getInstace().dialogColor;
        // A non-empty label replaces the three accent lines with filled labels; one rounded
        // drawable in dialogColor is shared by all three label views.
        if (subTypeLabel != null && !subTypeLabel.equals("")) {
            subTypeView.setVisibility(View.VISIBLE);
            subTypeView2.setVisibility(View.VISIBLE);
            style2SubTypeView.setVisibility(View.VISIBLE);
            subLineView.setVisibility(View.GONE);
            subLineView2.setVisibility(View.GONE);
            style2SubLineView.setVisibility(View.GONE);
            subTypeView.setText(subTypeLabel);
            subTypeView2.setText(subTypeLabel);
            style2SubTypeView.setText(subTypeLabel);

            globalRecTagView.setText(subTypeLabel);

            subTypeView.setTextColor(context.getResources().getColor(R.color.white));
            subTypeView2.setTextColor(context.getResources().getColor(R.color.white));

            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(5f);
            drawable.setColor(dialogColor);
            subTypeView.setBackgroundDrawable(drawable);
            subTypeView2.setBackgroundDrawable(drawable);
            style2SubTypeView.setBackgroundDrawable(drawable);
        } else {
            // Without a label, the lines and the global tag background are filled with
            // dialogColor.
            subLineView.setVisibility(View.VISIBLE);
            subLineView2.setVisibility(View.VISIBLE);
            style2SubLineView.setVisibility(View.VISIBLE);
            subTypeView.setVisibility(View.GONE);
            subTypeView2.setVisibility(View.GONE);
            style2SubTypeView.setVisibility(View.GONE);
            subLineView.setBackgroundColor(dialogColor);
            subLineView2.setBackgroundColor(dialogColor);
            style2SubLineView.setBackgroundColor(dialogColor);

            globalRecTagView.setBackgroundColor(dialogColor);
        }
        addView(rootView);
        // Read before any setup method runs, because setupStyle6Views uses it to pick the slot-4
        // image side.
        imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        LinearLayout layoutCon = contextLayout;
        layoutCon.setOrientation(LinearLayout.HORIZONTAL);
        if (articleList != null && articleList.size() > 0) {
            // Each more-target key is copied only when present, so missing keys leave the fields
            // null and the checks below treat them as blank.
            boolean containsTitleType = extraParams.containsKey("titleType");
            if (containsTitleType) {
                titleType = extraParams.get("titleType");
            }
            if (extraParams.containsKey("subShowMoreType")) {
                subShowMoreType = extraParams.get("subShowMoreType");
            }
            if (extraParams.containsKey("subShowMoreCidName")) {
                subShowMoreCidName = extraParams.get("subShowMoreCidName");
            }
            if (extraParams.containsKey("subShowMoreCid")) {
                subShowMoreCid = extraParams.get("subShowMoreCid");
            }
            // The enter text is shown only when subShowMoreType is "1". INVISIBLE rather than GONE
            // keeps its space in the row.
            if (!StringUtils.isBlank(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
                style2EnterView.setVisibility(View.VISIBLE);
            } else {
                style2EnterView.setVisibility(View.INVISIBLE);
            }
            bottomMoreLayout2.setVisibility(View.GONE);
            boolean tongYeTp = false;
            // titleType "13" shares the vertical-list setup of "10", with the flag passed along.
            if (containsTitleType && "13".equalsIgnoreCase(titleType)) {
                tongYeTp = true;
            }
            // "5" with exactly 4 items, or any "6", goes to the fixed card; "5" with another count
            // goes to the strip. For example "5" with 3 items gives the strip and "6" with 3 items
            // gives the card, which then stops after slot 3.
            if (containsTitleType && ("5".equalsIgnoreCase(titleType) || "6".equalsIgnoreCase(titleType))) {
                if (articleList != null && (articleList.size() != 4 && !"6".equalsIgnoreCase(titleType))) {
                    setupStyle5Views(rootView, layoutCon);
                } else {
                    setupStyle6Views();
                }
            } else if (containsTitleType && "2".equalsIgnoreCase(titleType) || containsTitleType && "3".equalsIgnoreCase(titleType) || containsTitleType && "4".equalsIgnoreCase(titleType)) {
                setupStyle234Views(rootView, layoutCon);
            } else if (containsTitleType && "7".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(2);
            } else if (containsTitleType && "8".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(3);
            } else if (containsTitleType && "9".equalsIgnoreCase(titleType)) {
                setNewStyle23Views(4);
            } else if (containsTitleType && "10".equalsIgnoreCase(titleType) || tongYeTp) {
                setNewStyleTongYeViews(tongYeTp);
            } else if (containsTitleType && "11".equalsIgnoreCase(titleType)) {
                setupStyle11Views();
            } else if (containsTitleType && "14".equalsIgnoreCase(titleType)) {
                setupStyle14Views();
            } else {
                setupStyle5Views(rootView, layoutCon);
            }
        }
    }


    /**
     * Compares the measured pixel width of the slot-4 live time text with the width left inside
     * this view's padding. Before layout getWidth is 0, so any non-empty text counts as
     * overflowing.
     */
    private boolean isLivingTextOverflow() {
        float textWidth = type4LivingTimeView.getPaint().measureText(type4LivingTimeView.getText().toString());
        int availableWidth = getAvailableWidth();
        return textWidth > availableWidth;
    }

    /**
     * Shows a status tag and a time text from a buildLivingStatus map, and does nothing when
     * livingStatus is blank. Callers pass type 6 for live items, 7 for votes and 0 for activities;
     * the type only picks the tag wording.
     */
    private void bindLivingStatus(HashMap<String, String> item, TypefaceTextView livingTagView, TypefaceTextView livingTimeView, int type) {

        if (!StringUtils.isBlank(item.get("livingStatus"))) {
            livingTagView.setVisibility(View.VISIBLE);
            // Placeholder text and style; statuses 0, 1 and 2 replace the text, and the last
            // branch replaces it for any other value.
            livingTagView.setText(item.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            livingTagView.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
            livingTagView.setTextColor(context.getResources().getColor(R.color.white));
            // Stays -1 when the status cannot be parsed, which leads to the generic living text in
            // the final branch.
            int livingStatus = -1;
            if (!StringUtils.isBlank(item.get("livingStatus"))) {
                try {
                    livingStatus = Integer.parseInt(item.get("livingStatus"));
                } catch (Exception exc) {

                }
            }
            if (livingStatus == 0) {
                if (type == 6) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                } else if (type == 0) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                } else if (type == 7) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                }
                if (themeData.themeGray == 1) {
                    livingTagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTagView.setBackgroundDrawable(roundStrokeDrawable);
                } else {
                    livingTagView.setBackgroundResource(R.drawable.news_item_type_pre_start);
                }
                // Not started: the time text shows the time left until the start, followed by the
                // start suffix.
                livingTimeView.setVisibility(View.VISIBLE);
                livingTimeView.setText(item.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            } else if (1 == livingStatus) {
                if (type == 6) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                } else if (type == 0) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                } else if (type == 7) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                }
                if (themeData.themeGray == 1) {
                    livingTagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTagView.setBackgroundDrawable(roundStrokeDrawable);
                } else {
                    livingTagView.setBackgroundResource(R.drawable.news_item_type_starting);
                }
                // In progress: the same showTime is followed by the end suffix, because it now
                // counts down to the end.
                livingTimeView.setVisibility(View.VISIBLE);
                livingTimeView.setText(item.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));

            } else if (2 == livingStatus) {
                if (type == 6) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                } else if (type == 0) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));
                } else if (type == 7) {
                    livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));
                }
                if (themeData.themeGray == 1) {
                    livingTagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTagView.setBackgroundDrawable(roundStrokeDrawable);
                } else {
                    livingTagView.setBackgroundResource(R.drawable.news_item_type_ending);
                }
                // Ended: no countdown is left, so only the tag remains.
                livingTimeView.setVisibility(View.GONE);

            } else {
                livingTagView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                if (themeData.themeGray == 1) {
                    livingTagView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTagView.setBackgroundDrawable(roundStrokeDrawable);
                } else {
                    livingTagView.setTextColor(context.getResources().getColor(R.color.white));
                    livingTagView.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                }
            }
            // List style 2 overrides every background chosen above with a 30-radius outline and
            // text in dialogColor, whatever the status or theme.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                livingTagView.setBackgroundDrawable(ShapeDrawableUtil.createStrokeDrawable(30, 0, dialogColor, 1));
                livingTagView.setTextColor(dialogColor);
                livingTagView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 1.5f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 1.5f));
            }
        }
    }

    /**
     * Sets up titleType "11": the first article becomes a large card, and the remaining articles
     * go into a horizontal RecyclerView. Removing the first element changes the caller's list as
     * well; for example 5 articles give one card and a strip of 4.
     */
    private void setupStyle11Views() {
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout3.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        bottomSplitLine.setVisibility(View.VISIBLE);
        topSplitLine.setVisibility(View.GONE);
        style3Recycler.setVisibility(View.GONE);
        style2Recycler.setVisibility(View.GONE);
        moreLayout2.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        style2Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        style2EnterView.setText("进入");
        style2EnterView.setCompoundDrawables(null, null, null, null);
        if (articleList.size() > 0) {
            style2ParentLayout.setVisibility(View.VISIBLE);
            style2ParentLayout.setPadding(0, 0, 0, 0);
            leagueParentLayout.setVisibility(View.VISIBLE);
            GradientDrawable drawable = new GradientDrawable();

            drawable.setCornerRadius(45);
            if (themeData.themeGray == 1) {
                drawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey)); // 边框宽度和颜色
            } else if (themeData.themeGray == 0 && !StringUtils.isBlank(themeData.themeColor)) {
                drawable.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
            } else {
                drawable.setStroke(1, dialogColor); // 边框宽度和颜色
            }

            // The first article is kept in a local before removal, because the click listener
            // below captures it.
            AudioArticleBean articleBean = articleList.get(0);

            articleList.remove(0);
            String realPublishTime = articleBean.getRealPublishTime();
            String publishTime = articleBean.getPublishTime();
            String articleType = "" + articleBean.getArticleType();

            articleTitleView.setText(StringUtils.formatTitle(articleBean.getTitle(), context));
            if (commonAdapter == null) {
                commonAdapter = new AdapterCommon(context);
            }
            commonAdapter.applyFontSize(
                    articleTitleView);
            commonAdapter.applyFontStyle(articleTitleView);
            if (articleType != null && articleType.equals("6")) {
                readCountView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            } else {
                readCountView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
            }
            if ("6".equals(articleType)) {
                readCountView.setText(articleBean.getCountClick() + "人参与");
            } else {
                readCountView.setText(articleBean.getCountClick() + "阅读");
            }

            // Special items (type "3") show the real publish time when it is present; all others
            // use the publish time, and a blank value leaves the view's text as it was.
            if (articleType.equals("3") && !StringUtils.isBlank(realPublishTime)) {
                publishTimeView.setText(formatTime(realPublishTime));
            } else {
                if (!StringUtils.isBlank(publishTime)) {
                    publishTimeView.setText(formatTime(publishTime));
                }
            }
            publishTimeView.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

            if (!StringUtils.isBlank(articleBean.getTag())) {
                tagView.setVisibility(View.VISIBLE);
                String tag = articleBean.getTag();
                // Tags are cut to six characters; for example a 13-character tag keeps its first
                // 6.
                if (tag.length() > 6) {
                    tag = tag.substring(0, 6);
                }
                tagView.setText(tag);
            } else {
                tagView.setVisibility(View.GONE);
            }

            copyrightView.setVisibility(View.GONE);
            livingTimeView.setVisibility(View.GONE);
            // A special item shows a text label instead of an icon. The label color comes from the
            // gray theme, then the theme color, then the configured theme_color with a fixed
            // drawable.
            if (articleType.equals("3")) {
                typeIconView.setVisibility(View.GONE);
                typeLeftView.setVisibility(View.VISIBLE);
                GradientDrawable drawable1 = new GradientDrawable();

                drawable1.setCornerRadius(45);
                dialogColor = ReaderApplication.getInstace().dialogColor;
                drawable1.setStroke(1, dialogColor); // 边框宽度和颜色
                if (themeData.themeGray == 1) {
                    typeLeftView.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    typeLeftView.setBackgroundDrawable(drawable1);
                } else if (themeData.themeGray == 0 && !StringUtils.isBlank(themeData.themeColor)) {
                    typeLeftView.setTextColor(Color.parseColor(themeData.themeColor));
                    typeLeftView.setBackgroundDrawable(drawable1);
                } else {
                    typeLeftView.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
                    typeLeftView.setBackgroundResource(R.drawable.sub_item_type_zt);
                }
                typeLeftView.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
            } else {
                // A live item shows an icon for its status: not started, in progress, or ended,
                // with the countdown hidden once ended. The publish time is hidden for live items.
                if (articleType.equals("6")) {
                    HashMap<String, String> livingItem = buildLivingStatus(articleBean, "living");
                    if (!StringUtils.isBlank(livingItem.get("livingStatus"))) {
                        livingTimeView.setVisibility(View.VISIBLE);
                        livingTimeView.setText(livingItem.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        if ("0".equals(livingItem.get("livingStatus"))) {
                            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.living_not_begin_icon));
                        } else if ("1".equals(livingItem.get("livingStatus"))) {
                            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.living_icon));
                            livingTimeView.setText(livingItem.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        } else if ("2".equals(livingItem.get("livingStatus"))) {
                            typeIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.living_end_icon));
                            livingTimeView.setVisibility(View.GONE);
                        }
                    }
                    typeIconView.setVisibility(View.VISIBLE);
                    publishTimeView.setVisibility(View.GONE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(typeIconView);
                    }
                } else {
                    typeIconView.setVisibility(View.GONE);
                }
            }
            bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bigImage.setAdjustViewBounds(true);
            // A placeholder is used when both image fields are blank. recommendedPic wins over
            // pic1 when present, and without WiFi the placeholder is shown instead of loading.
            if (StringUtils.isBlank(articleBean.getPic1()) && StringUtils.isEmpty(articleBean.recommendedPic)) {
                bigImage.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
            } else {
                String picUrl = articleBean.getPic1();
                //图片
                if (!StringUtils.isEmpty(articleBean
                        .recommendedPic)) {
                    picUrl = articleBean
                            .recommendedPic;
                }

                if (!themeData.isWiFi) {
                    bigImage.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
                } else {
                    Glide.with(context)
                            .load(picUrl)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(getResources().getDrawable(R.drawable.holder_31))
                            .error(getResources().getDrawable(R.drawable.holder_31))
                            .into(bigImage);
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(bigImage);
                    }
                }
            }

            // The tag icon shows for video items. An audio file forces it visible with the voice
            // image; otherwise only the video image is set and visibility stays as decided here.
            if (articleType.equals("2")) {
                tagIconView.setVisibility(View.VISIBLE);
            } else {
                tagIconView.setVisibility(View.GONE);
            }
            String volce = articleBean.音频文件;
            if (volce != null && volce.length() > 0) {
                tagIconView.setVisibility(View.VISIBLE);
                tagIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_voice));
                tagIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tagIconView.setAdjustViewBounds(true);
            } else {
                tagIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_sub_video));
                tagIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                tagIconView.setAdjustViewBounds(true);
            }
            // The read state is looked up with the fileID from extraParams, not with the first
            // article's own file ID.
            if (ReadStatusUtils.isRead(context, JsonUtils.getInt(extraParams, "fileID"))) {
                articleTitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                articleTitleView.setTextColor(context.getResources().getColor(!ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal : R.color.new_list_text_color_nomal_dark));
            }
            if (!StringUtils.isBlank(articleType)) {
                if (articleType.equals("3")) {
                    if (ReadStatusUtils.isRead(context, JsonUtils.getInt(extraParams, "fileID"))) {
                        articleTitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        articleTitleView.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                }
            }
            tagView.setTextColor(context.getResources().getColor(R.color.sub_item_tag));
            // On tap the title turns to the read color, the article becomes a map tagged with
            // recName as columnFullColumn, and the target is picked by type. A type "4" item with
            // a question start time opens question detail; "22" opens the audio dialog; "0" and
            // "7" open news detail; the others use the matching ActivityLauncher method.
            // extraParams columnID must parse as an integer for the news and image paths.
            bigContentLayout.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    articleTitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    HashMap<String, String> item = JsonUtils.beanToMap(articleBean);
                    item.put("columnFullColumn", extraParams.get("recName"));
                    EventTracker.getInstance().trackArticleClick("" + extraParams.get("columnID"), "", "", extraParams.get("recName"));
                    String itemArticleType = JsonUtils.getString(item, "articleType");
                    String askStartTime = item.get("提问开始时间");
                    if (itemArticleType.equalsIgnoreCase("4") && (askStartTime != null && !"null".equalsIgnoreCase(askStartTime) && askStartTime.length() > 0)) {
                        ActivityLauncher.openQuestionDetail(context, item);
                    } else if ("22".equalsIgnoreCase(itemArticleType)) {
                        Intent intent = new Intent(context, AudioDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLinkInto", true);
                        if (item.containsKey("originColumnID")) {
                            bundle.putString("columnID", "" + item.get("originColumnID"));
                        } else {
                            bundle.putString("columnID", "" + item.get("columnID"));
                        }
                        bundle.putInt("playingID", Integer.parseInt(item.get("fileID")));
                        bundle.putBoolean("showLoading", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (itemArticleType.equalsIgnoreCase("0")) {
                        ActivityLauncher.openNewsDetail(context, item, Integer.valueOf(extraParams.get("columnID")), column);
                    } else if (articleType.equalsIgnoreCase("2")) {
                        ActivityLauncher.openVideoDetail(context, item, column);
                    } else if (articleType.equalsIgnoreCase("21")) {
                        ActivityLauncher.openSmallVideo(context, item, column);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        ActivityLauncher.openImageDetail(context, item, Integer.valueOf(extraParams.get("columnID")), column);
                    } else if (articleType.equalsIgnoreCase("3")) {
                        //专题稿件
                        ActivityLauncher.openSpecialDetail(context, item, column);

                    } else if (articleType.equalsIgnoreCase("4")) {
                        //链接
                        ActivityLauncher.openLinkDetail(context, item, articleType, column);

                    } else if (articleType.equalsIgnoreCase("6")) {
                        ActivityLauncher.openLivingDetail(context, item, column);
                    } else if (articleType.equals("7")) {
                        ActivityLauncher.openNewsDetail(context, item, Integer.valueOf(extraParams.get("columnID")), column);
                    } else if (articleType.equals("8")) {
                        ActivityLauncher.openLinkDetail(context, item, articleType, column);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            if (ReadStatusUtils.isRead(context, JsonUtils.getInt(extraParams, "fileID"))) {
                articleTitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            } else {
                // 标题
                articleTitleView.setTextColor(context.getResources().getColor(!ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal : R.color.new_list_text_color_nomal_dark));
            }
            // The strip uses the list left after removing the first article; with only one article
            // it is hidden.
            if (articleList.size() > 0) {
                HorizontalNewsAdapter adapter = new HorizontalNewsAdapter(4, extraParams.get("recName"), Integer.valueOf(extraParams.get("columnID")), context, articleList, column);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                leagueRecycler.setLayoutManager(manager);
                leagueRecycler.setAdapter(adapter);
                leagueRecycler.setVisibility(View.VISIBLE);
            } else {
                leagueRecycler.setVisibility(View.GONE);
            }


        } else {
            leagueParentLayout.setVisibility(View.GONE);
            style2ParentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the fixed four-slot card: slot 1 is a large image with a status tag, slots 2 and 3
     * are side-by-side titles, and slot 4 is image plus text. Indices 0 to 2 are read
     * unconditionally. With fewer than 4 articles the method returns after slot 3, so slot 4 and
     * the read-state colors are left untouched.
     */
    private void setupStyle6Views() {
        style2ParentLayout.setVisibility(View.GONE);
        titleTypeLayout.setVisibility(View.VISIBLE);
        newStyleParentLayout.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);


        bottomSplitLine.setVisibility(View.GONE);
        // hideRecName moves the "more" entry from the top header to a bottom bar and shows a
        // spacer in its place.
        moreLayout3.setVisibility(hideRecName ? View.GONE : View.VISIBLE);
        topMorePadding2.setVisibility(hideRecName ? View.VISIBLE : View.GONE);
        bottomMoreLayout2.setVisibility(hideRecName ? View.VISIBLE : View.GONE);
        // The bottom bar reuses the header listener through performClick, so both entries open the
        // same screen.
        bottomMoreLayout2.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                moreLayout3.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (ReaderApplication.getInstace().isDarkMode) {
            moreLayout3.setBackground(context.getResources().getDrawable(R.drawable.white_top_radius_bg_dark));
            type4ClickLayout.setBackground(context.getResources().getDrawable(hideRecName ? R.drawable.selector_news_bg_dark : R.drawable.selector_news_bottom_radius_bg_dark));
            bottomSplitLine.setVisibility(View.VISIBLE);
            newStyleParentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            bottomMoreLayout2.setBackground(context.getResources().getDrawable(R.drawable.white_bottom_radius_bg_dark));
        } else {
            type4ClickLayout.setBackground(context.getResources().getDrawable(hideRecName ? R.drawable.selector_news_bg : R.drawable.selector_news_bottom_radius_bg));
            newStyleParentLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_ededed));
            bottomMoreLayout2.setBackground(context.getResources().getDrawable(R.drawable.white_bottom_radius_bg));
        }
        // The extra "more" text appears only for titleType "6" with subShowMoreType "1"; a tap
        // posts the column-more event in onClick.
        if ("6".equalsIgnoreCase(titleType) && !StringUtils.isBlank(subShowMoreType) && "1".equalsIgnoreCase(subShowMoreType)) {
            newMoreTextView.setVisibility(View.VISIBLE);
            newMoreTextView.setOnClickListener(this);
        } else {
            newMoreTextView.setVisibility(View.GONE);
        }
        AudioArticleBean articleBean = this.articleList.get(0);
        // Status priority for slot 1: a type 6 item with both live times, then vote times, then
        // activity times. An item without any complete pair gets no tag.
        if (articleBean.getArticleType() == 6 && !StringUtils.isBlank(articleBean.直播开始时间) && !StringUtils.isBlank(articleBean.直播结束时间)) {
            HashMap<String, String> livingItem = buildLivingStatus(articleBean, "living");
            bindLivingStatus(livingItem, type1LivingTagView, type1LivingTimeView, 6);
        } else if (!StringUtils.isBlank(articleBean.投票开始时间) && !StringUtils.isBlank(articleBean.投票结束时间)) {
            HashMap<String, String> livingItem = buildLivingStatus(articleBean, "vote");
            bindLivingStatus(livingItem, type1LivingTagView, type1LivingTimeView, 7);
        } else if (!StringUtils.isBlank(articleBean.活动开始时间) && !StringUtils.isBlank(articleBean.活动结束时间)) {
            HashMap<String, String> livingItem = buildLivingStatus(articleBean, "active");
            bindLivingStatus(livingItem, type1LivingTagView, type1LivingTimeView, 0);
        }
        if (!themeData.isWiFi) {
            type1Image.setImageDrawable(getResources().getDrawable(R.drawable.holder_31));
        } else {
            Glide.with(context).load(!StringUtils.isEmpty(articleBean.recommendedPic) ? articleBean.recommendedPic : articleBean.getPic1()).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_31).into(type1Image);
        }
        type1TitleView.setText(StringUtils.formatTitle(articleBean.getTitle(), context));
        type1TimeView.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        type1TimeView.setText(formatTime(articleBean.getPublishTime()));
        type1SeeView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (articleBean.getArticleType() == 6) {
            type1SeeView.setText(articleBean.getCountClick() + "人参与");
        } else {
            type1SeeView.setText(articleBean.getCountClick() + "阅读");
        }
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(type1Image);
            GrayUtils.setGray(type1IconView);
        } else {
            // themeColor must be a color string parseColor accepts whenever the gray theme is off.
            type1IconView.setColorFilter(Color.parseColor(themeData.themeColor));
        }
        if (articleBean.getArticleType() == 2) {
            type1IconView.setVisibility(View.VISIBLE);
            type1PlayIcon.setVisibility(View.VISIBLE);
        } else {
            type1IconView.setVisibility(View.GONE);
            type1PlayIcon.setVisibility(View.GONE);
        }
        articleBean = this.articleList.get(1);
        type2TitleView.setText(StringUtils.formatTitle(articleBean.getTitle(), context));
        type2TimeView.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        type2TimeView.setText(formatTime(articleBean.getPublishTime()));
        type2SeeView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (articleBean.getArticleType() == 6) {
            type2SeeView.setText(articleBean.getCountClick() + "人参与");
        } else {
            type2SeeView.setText(articleBean.getCountClick() + "阅读");
        }
        articleBean = this.articleList.get(2);
        type3TitleView.setText(StringUtils.formatTitle(articleBean.getTitle(), context));
        // Runs once before the next draw to give slots 2 and 3 the same line count. For example,
        // if slot 2 wraps to 2 lines and slot 3 to 1, both are set to 2 lines and slot 3, the one
        // that had fewer, gets 2dp of bottom padding. Returning false skips that frame so the new
        // line counts apply before anything is drawn.
        type3TitleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int lineCount1 = type2TitleView.getLineCount();
                int lineCount2 = type3TitleView.getLineCount();
                if (lineCount1 != lineCount2) {
                    // 不在同一高度
                    if (lineCount1 > lineCount2) {
                        type2TitleView.setLines(lineCount1);
                        type3TitleView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 2));
                    } else {
                        type2TitleView.setLines(lineCount2);
                        type3TitleView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 0));
                    }
                    if (lineCount1 > lineCount2) {
                        type3TitleView.setLines(lineCount1);
                        type2TitleView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 0));
                    } else {
                        type3TitleView.setLines(lineCount2);
                        type2TitleView.setPadding(0, 0, 0, DensityUtils.dp2px(context, 2));
                    }
                }
                type3TitleView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
        type3TimeView.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        type3TimeView.setText(formatTime(articleBean.getPublishTime()));
        type3SeeView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (articleBean.getArticleType() == 6) {
            type3SeeView.setText(articleBean.getCountClick() + "人参与");
        } else {
            type3SeeView.setText(articleBean.getCountClick() + "阅读");
        }
        // Slot 4 and the title read colors below need a fourth article.
        if (this.articleList != null && this.articleList.size() < 4) {
            return;
        }

        articleBean = this.articleList.get(3);
        if (articleBean.getArticleType() == 6 && !StringUtils.isBlank(articleBean.直播开始时间) && !StringUtils.isBlank(articleBean.直播结束时间)) {
            HashMap<String, String> livingItem = buildLivingStatus(articleBean, "living");
            bindLivingStatus(livingItem, type4LivingTagView, type4LivingTimeView, 6);
        } else if (!StringUtils.isBlank(articleBean.投票开始时间) && !StringUtils.isBlank(articleBean.投票结束时间)) {
            HashMap<String, String> livingItem = buildLivingStatus(articleBean, "vote");
            bindLivingStatus(livingItem, type4LivingTagView, type4LivingTimeView, 7);
        } else if (!StringUtils.isBlank(articleBean.活动开始时间) && !StringUtils.isBlank(articleBean.活动结束时间)) {
            HashMap<String, String> livingItem = buildLivingStatus(articleBean, "active");
            bindLivingStatus(livingItem, type4LivingTagView, type4LivingTimeView, 0);
        }
        type4TitleView.setText(StringUtils.formatTitle(articleBean.getTitle(), context));
        type4TimeView.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        type4TimeView.setText(formatTime(articleBean.getPublishTime()));
        // When the slot-4 status tag is ellipsized, the publish time is hidden to leave room; it
        // shows again only if the tag fits and showPublishTime is on.
        type4LivingTagView.setOnEllipsisListener(new EllipsisTextView.OnEllipsisListener() {
            @Override
            public void onEllipsis(boolean isEllipsis, int length) {

                type4TimeView.setVisibility(!isEllipsis && showPublishTime ? View.VISIBLE : View.GONE);
            }
        });
        type4SeeView.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (articleBean.getArticleType() == 6) {
            type4SeeView.setText(articleBean.getCountClick() + "人参与");
        } else {
            type4SeeView.setText(articleBean.getCountClick() + "阅读");
        }

        // Only the image on the side chosen by imageOnLeft is loaded or given the placeholder; the
        // other side is left as inflated.
        if (!themeData.isWiFi) {
            if (imageOnLeft) {
                type4Image.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            } else {
                type4RightImage.setImageDrawable(getResources().getDrawable(R.drawable.holder_43));
            }
        } else {
            Glide.with(context).load(!StringUtils.isEmpty(articleBean.recommendedPic) ? articleBean.recommendedPic : articleBean.getPic1()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_43).into(imageOnLeft ? type4Image : type4RightImage);
        }
        // With no image at all, the ratio frame on the chosen side is hidden, so the text takes
        // the full width.
        if (StringUtils.isBlank(articleBean.getPic1()) && StringUtils.isBlank(articleBean.recommendedPic)) {
            if (imageOnLeft) {
                ratioLayout.setVisibility(View.GONE);
            } else {
                ratioRightLayout.setVisibility(View.GONE);
            }
        } else {
            if (imageOnLeft) {
                ratioLayout.setVisibility(View.VISIBLE);
            } else {
                ratioRightLayout.setVisibility(View.VISIBLE);
            }
        }
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(imageOnLeft ? type4Image : type4RightImage);
            GrayUtils.setGray(type4IconView);
        } else {
            type4IconView.setColorFilter(Color.parseColor(themeData.themeColor));
        }
        // A video shows both the type icon and a play icon over the image on the chosen side.
        if (articleBean.getArticleType() == 2) {
            type4IconView.setVisibility(View.VISIBLE);
            if (imageOnLeft) {
                type4PlayIcon.setVisibility(View.VISIBLE);
            } else {
                type4RightPlayIcon.setVisibility(View.VISIBLE);
            }
        } else {
            type4IconView.setVisibility(View.GONE);
            if (imageOnLeft) {
                type4PlayIcon.setVisibility(View.GONE);
            } else {
                type4RightPlayIcon.setVisibility(View.GONE);
            }
        }
        // 标题
        if (ReadStatusUtils.isRead(context, this.articleList.get(0).getFileID())) {
            type1TitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            type1TitleView.setTextColor(context.getResources().getColor(!ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal : R.color.new_list_text_color_nomal_dark));
        }
        if (ReadStatusUtils.isRead(context, this.articleList.get(1).getFileID())) {
            type2TitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            type2TitleView.setTextColor(context.getResources().getColor(!ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal : R.color.new_list_text_color_nomal_dark));
        }
        if (ReadStatusUtils.isRead(context, this.articleList.get(2).getFileID())) {
            type3TitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            type3TitleView.setTextColor(context.getResources().getColor(!ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal : R.color.new_list_text_color_nomal_dark));
        }
        if (ReadStatusUtils.isRead(context, this.articleList.get(3).getFileID())) {
            type4TitleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            type4TitleView.setTextColor(context.getResources().getColor(!ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal : R.color.new_list_text_color_nomal_dark));
        }
    }

    /**
     * Gives a text view a 0.5dp outline with 3dp corners, uses the same color for the text, and
     * shows the view. The color is grey under the gray theme, else themeColor. It returns early
     * when context is null.
     */
    private void applyOutlineStyle(TextView view) {
        if (context == null) return;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(DensityUtils.dp2px(context, 0.5f), themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        drawable.setCornerRadius(DensityUtils.dp2px(context, 3));
        view.setBackgroundDrawable(drawable);
        view.setTextColor(themeData.themeGray == 1 ? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor(themeData.themeColor));
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Width inside this view's horizontal padding; it is 0 or negative before layout.
     */
    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }


    /**
     * Fills batchShowList with the next page of batchSize items, wrapping around the source list.
     * With 7 items and size 3, the pages are 0 to 2, 3 to 5, then item 6 alone. Since 7 > 3 and
     * the page is short, the cursor resets and the recursive call adds items 0 and 1 to the same
     * page, giving 6, 0, 1 with the cursor at 2.
     */
    private void setCurrentNeedShowBatchList(boolean isResetCursor) {
        // The recursive call passes true so the short page is topped up instead of cleared.
        if (!isResetCursor) batchShowList.clear();
        if (batchSourceList.size() > batchCursor) {
            for (int i = batchCursor; i < batchSourceList.size(); i++) {
                batchShowList.add(batchSourceList.get(i));
                if (batchShowList.size() == batchSize) {
                    batchCursor = i + 1;
                    // Reaching the exact end, as with 6 items and size 3, restarts the next page
                    // at 0 without a wrapped page.
                    if (batchCursor == batchSourceList.size()) {
                        batchCursor = 0;
                    }
                    break;
                }
            }
            // Only a source longer than one page wraps; a source of batchSize or fewer shows all
            // of its items once.
            if (batchSourceList.size() > batchSize && batchShowList.size() < batchSize) {
                batchCursor = 0;
                setCurrentNeedShowBatchList(true);
                return;
            }
            // The adapter keeps the batchShowList instance, so later pages refill that same list
            // and then notify.
            if (subAdapter == null) {
                SubAdapterParamsBean paramBean = new SubAdapterParamsBean();
                paramBean.mContext = context;
                paramBean.dataList = batchShowList;
                paramBean.column = column;
                paramBean.listStyle = listStyle;
                paramBean.showLabels = true;
                paramBean.fromGlobalRecChildList = true;
                subAdapter = new SubAdapter(paramBean);
                specialListView.setAdapter(subAdapter);
            } else {
                subAdapter.setDataList(batchShowList);
                subAdapter.notifyDataSetChanged();
            }
        } else {
            // Reached only when the cursor is not below the source size, such as an empty source
            // list; all items are appended without touching the adapter.
            batchShowList.addAll(batchSourceList);
        }
    }


    /**
     * Sets up titleType "7", "8" and "9" as styles 2, 3 and 4. Style 4 is flush, with no outer
     * padding and flat backgrounds. Styles 2 and 3 get 13/12dp padding and rounded top and bottom
     * backgrounds. Style 3 adds a banner RecyclerView above the strip.
     */
    private void setNewStyle23Views(int style) {
        titleTypeLayout.setVisibility(View.GONE);
        leagueParentLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout3.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);

        // The bottom split line shows for style 4 or in dark mode, with a 12dp top margin.
        if (style == 4 || ReaderApplication.getInstace().isDarkMode) {
            bottomSplitLine.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LayoutParams) bottomSplitLine.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(context, 12);
            bottomSplitLine.setLayoutParams(layoutParams);
        } else {
            bottomSplitLine.setVisibility(View.GONE);
        }

        topSplitLine.setVisibility(View.GONE);
        style2ParentLayout.setVisibility(View.VISIBLE);
        style2ParentLayout.setPadding(style == 4 ? 0 : DensityUtils.dp2px(context, 13), style == 4 ? 0 : DensityUtils.dp2px(context, 12), style == 4 ? 0 : DensityUtils.dp2px(context, 13), style == 4 ? 0 : DensityUtils.dp2px(context, 12));
        // The strip always has 13dp left padding. Right padding is dropped only for style 4, and
        // the 13dp bottom padding applies only to styles 2 and 3.
        style2Recycler.setPadding(DensityUtils.dp2px(context, 13), 0, style == 4 ? 0 : DensityUtils.dp2px(context, 13), style == 2 || style == 3 ? DensityUtils.dp2px(context, 13) : 0);
        if (style == 4) {
            moreLayout2.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
            style2Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        } else {
            moreLayout2.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.white_top_radius_bg_dark : R.drawable.white_top_radius_bg));
            // mutate gives this view its own copy of the drawable state, so later changes do not
            // reach other views using the same resource.
            style2Recycler.setBackground(context.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.white_bottom_radius_bg_dark : R.drawable.white_bottom_radius_bg).mutate());
        }
        // Styles 2 and 3 show the enter text with a right arrow sized to its intrinsic bounds;
        // style 4 shows the text alone.
        if (style == 2 || style == 3) {
            style2EnterView.setText("进入");
            Drawable nav_up = context.getResources().getDrawable(R.drawable.right_back_small);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            style2EnterView.setCompoundDrawables(null, null, nav_up, null);
        } else {
            style2EnterView.setText("进入");
            style2EnterView.setCompoundDrawables(null, null, null, null);
        }
        // Style 3 puts at most the first 5 articles in the banner. Only when more than 5 exist are
        // those 5 removed from articleList and the rest placed in the strip below; for example 8
        // articles give a banner of 5 and a strip of 3.
        if (style == 3) {
            style3Recycler.setVisibility(View.VISIBLE);
            List<AudioArticleBean> bannerList = new ArrayList<>();
            int maxCount = articleList.size() > 5 ? 5 : articleList.size();
            for (int i = 0; i < maxCount; i++) {
                bannerList.add(articleList.get(i));
            }
            NewsBannerAdapter bannerAdapter = new NewsBannerAdapter(context, extraParams.get("recName"), Integer.valueOf(extraParams.get("columnID")), bannerList, column);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            style3Recycler.setLayoutManager(manager);
            style3Recycler.setAdapter(bannerAdapter);

            if (articleList.size() > 5) {
                style2Recycler.setVisibility(View.VISIBLE);
                for (int i = 0; i < 5; i++) {
                    articleList.remove(0);
                }
                HorizontalNewsAdapter adapter = new HorizontalNewsAdapter(style, extraParams.get("recName"), Integer.valueOf(extraParams.get("columnID")), context, articleList, column);
                LinearLayoutManager manager1 = new LinearLayoutManager(context);
                manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                style2Recycler.setLayoutManager(manager1);
                style2Recycler.setAdapter(adapter);
                style3Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
            } else {
                style2Recycler.setVisibility(View.GONE);
                // With no strip below, the banner takes the rounded bottom background itself. A
                // mutated copy is used so the stroke and fill color change only here.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.white_bottom_radius_bg).mutate();
                int color = ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE;
                drawable.setStroke(DensityUtils.dp2px(context, 1), color); // 边框宽度和颜色
                drawable.setColor(color);
                style3Recycler.setBackground(drawable);
            }
        } else {
            // Styles 2 and 4 show every article in a single horizontal strip and no banner.
            style3Recycler.setVisibility(View.GONE);
            style2Recycler.setVisibility(View.VISIBLE);
            style3Recycler.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE);
            HorizontalNewsAdapter adapter = new HorizontalNewsAdapter(style, extraParams.get("recName"), Integer.valueOf(extraParams.get("columnID")), context, articleList, column);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            style2Recycler.setLayoutManager(manager);
            style2Recycler.setAdapter(adapter);
        }
    }

    /**
     * Sets up titleType "10" and "13" as a vertical OnlyNewsAdapter list with flat backgrounds.
     */
    private void setNewStyleTongYeViews(boolean tongYeTp) {
        titleTypeLayout.setVisibility(View.GONE);
        newStyleParentLayout.setVisibility(View.GONE);
        moreLayout3.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        horizontalScrollView.setVisibility(View.GONE);
        bottomSplitLine.setVisibility(View.VISIBLE);
        topSplitLine.setVisibility(View.VISIBLE);
        style3Recycler.setVisibility(View.GONE);
        leagueParentLayout.setVisibility(View.GONE);
        style2ParentLayout.setVisibility(View.VISIBLE);

        // For "13", the list header is hidden, the "more" entry is placed by hideRecName, and the
        // header is given a fixed 35dp height when shown.
        if (tongYeTp) {
            moreLayout2.setVisibility(View.GONE);
            if (articleList != null && articleList.size() > 2) {
                // subList returns a view of the first two items backed by the caller's list; for
                // example 5 articles show only the first 2.
                articleList = articleList.subList(0, 2);
            }
            if (hideRecName) {
                moreLayout.setVisibility(View.GONE);
                topMorePadding.setVisibility(View.GONE);
                bottomMoreLayout.setVisibility(View.VISIBLE);
                // The bottom bar forwards to moreLayout, whose listener bindTitles attaches after
                // initViews returns.
                bottomMoreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreLayout.performClick();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                bottomMoreLayout.setVisibility(View.GONE);
                topMorePadding.setVisibility(View.GONE);
                moreLayout.setVisibility(View.VISIBLE);
                style2EnterView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = moreLayout.getLayoutParams();
                params.height = DensityUtils.dp2px(context, 35);
                moreLayout.setLayoutParams(params);
            }
            topSplitLine.setVisibility(View.GONE);
        }
        style2ParentLayout.setPadding(0, 0, 0, 0);
        style2Recycler.setPadding(0, 0, 0, 0);
        moreLayout2.setBackgroundColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        style2Recycler.setBackground(null);
        style2EnterView.setText("查看更多");
        style2EnterView.setCompoundDrawables(null, null, null, null);

        OnlyNewsAdapter adapter = new OnlyNewsAdapter(context, extraParams.get("recName"), Integer.valueOf(extraParams.get("columnID")), articleList, column);
        adapter.setShowAdapterFlag(showAdapterFlag);
        adapter.setShowPublishTime(showPublishTime);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        style2Recycler.setLayoutManager(manager);
        style2Recycler.setAdapter(adapter);


    }


    /**
     * Binds one strip item. The center icon shows play for a video without audio, stays hidden for
     * items with no audio that are not type 22, and shows the audio icon otherwise. The title uses
     * the read color when this file ID was read, and the image loads only on WiFi, preferring
     * recommendedPic.
     */
    public void bindNormalItem(final AudioArticleBean item, ImageView centerIcon, TextView specialTvItemTitle, TextView specialTvItemTime, TextView specialTvItemRead, final ImageView itemImage) {
        if (2 == item.getArticleType() && StringUtils.isBlank(item.音频文件)) {
            // 如果视频,需要显示播放按钮
            centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_play_start));
            centerIcon.setVisibility(VISIBLE);
        } else if (StringUtils.isBlank(item.音频文件) && item.getArticleType() != 22) {

            centerIcon.setVisibility(INVISIBLE);
        } else {
            centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.audio_new_icon));
            centerIcon.setVisibility(VISIBLE);
        }
        specialTvItemTitle.setText(StringUtils.formatTitle(item.getTitle(), context));
        if (ReadStatusUtils.isRead(context, item.getFileID())) {
            specialTvItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
        } else {
            specialTvItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }
        String time = item.getPublishTime();
        int countClick = item.getCountClick();
        Logger.debug("zzz", "点击数：" + countClick);
        specialTvItemTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        specialTvItemTime.setText(formatTime(time));


        specialTvItemRead.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        // Live items (type 6) show the participant suffix; every other type shows the read suffix.
        if (item.getArticleType() == 6) {
            specialTvItemRead.setText(countClick + "人参与");
        } else {
            specialTvItemRead.setText(countClick + "阅读");
        }
        // 新闻图标
        if (!themeData.isWiFi) {
            itemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
        } else {
            Glide.with(context).load(!StringUtils.isEmpty(item.recommendedPic) ? item.recommendedPic : item.getPic1()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_big_169).into(itemImage);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(itemImage);
            }
        }

    }

    /**
     * Binds one item for titleType "2", "3" or "4" and expects titleType to be non-null. The view
     * passed as specialTvItemTitle is the caption under the image, and specialTvItemContent is the
     * text-only title; both get the article title. "2" shows image and caption, "3" shows only the
     * text box, and "4" shows only the image.
     */
    public void bindPlainItem(final AudioArticleBean item, ImageView centerIcon, final ImageView itemImage, TextView specialTvItemTitle, TextView specialTvItemContent, TextView specialTvItemRead, TextView specialTvItemTime, LinearLayout plainTextLayout) {
        // titleType "3" never shows the play or audio icon, since that layout has no image.
        if (!"3".equalsIgnoreCase(titleType)) {
            if (2 == item.getArticleType() && StringUtils.isBlank(item.音频文件)) {
                // 如果视频,需要显示播放按钮
                centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.video_play_start));
                centerIcon.setVisibility(VISIBLE);
            } else if (StringUtils.isBlank(item.音频文件)) {
                centerIcon.setVisibility(INVISIBLE);
            } else {
                centerIcon.setImageDrawable(getResources().getDrawable(R.drawable.audio_new_icon));
                centerIcon.setVisibility(VISIBLE);
            }
        } else {
            centerIcon.setVisibility(INVISIBLE);
        }

        specialTvItemTitle.setText(item.getTitle());
        specialTvItemContent.setText(item.getTitle());

        specialTvItemRead.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
        if (item.getArticleType() == 6) {
            specialTvItemRead.setText(item.getCountClick() + "人参与");
        } else {
            specialTvItemRead.setText(item.getCountClick() + "阅读");
        }
        specialTvItemTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
        specialTvItemTime.setText(formatTime(item.getPublishTime()));

        // 新闻图标
        if (!themeData.isWiFi) {
            itemImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
        } else {
            Glide.with(context).load(!StringUtils.isEmpty(item.recommendedPic) ? item.recommendedPic : item.getPic1()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.holder_big_169).into(itemImage);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(itemImage);
            }
        }
        if (titleType.equalsIgnoreCase("2")) {
            itemImage.setVisibility(View.VISIBLE);
            specialTvItemTitle.setVisibility(View.VISIBLE);
            plainTextLayout.setVisibility(View.GONE);
        } else {
            if (titleType.equalsIgnoreCase("3")) {
                itemImage.setVisibility(View.GONE);
                specialTvItemTitle.setVisibility(View.GONE);
                plainTextLayout.setVisibility(View.VISIBLE);
                if (ReaderApplication.getInstace().isDarkMode) {
                    plainTextLayout.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_round_dark));
                }
            } else {
                if (titleType.equalsIgnoreCase("4")) {
                    specialTvItemTitle.setVisibility(View.GONE);
                    plainTextLayout.setVisibility(View.GONE);
                    itemImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * This view shows no loading or error state, so the MvpView callbacks are empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onScrollIdle() {
        if (horizontalScrollView != null) {
            if ("4".equalsIgnoreCase(subShowStyle)) {

            }
        }

    }

    /**
     * Moves the strip opposite to the downward slide, and only when subShowStyle is "4". After a
     * reset the step is +1px. Otherwise, when the last distance is non-zero and this one exceeds
     * 10px, the step is minus the gap, capped at minus the last distance. For example last 30 and
     * diff 20 give −10, while last 20 and diff 35 give −20.
     */
    @Override
    public void onScrollDown(int diffX) {
        if (horizontalScrollView != null) {
            if ("4".equalsIgnoreCase(subShowStyle)) {
                int currentDx = 1;
                if (lastScrollX != 0 && Math.abs(diffX) > 10) {
                    currentDx = lastScrollX - Math.abs(diffX);
                    if (currentDx < 0)
                        currentDx = -lastScrollX;
                    if (currentDx > 0) currentDx = -currentDx;
                }
                Logger.info("types_25", title + " 下滑：" + diffX + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + currentDx);

                horizontalScrollView.scrollBy(currentDx, 0);
                // Stored as an absolute value and shared with onScrollUp, so alternating
                // directions compare against the most recent distance from either method.
                lastScrollX = Math.abs(diffX);
            }
        }
    }


    /**
     * Mirror of onScrollDown, but the step is never negative. Example: last 20, diff 35 gives 15.
     * Last 40, diff 25 gives 25, the raw distance. A first event after a reset (lastScrollX 0)
     * does not move the strip.
     */
    @Override
    public void onScrollUp(int diffX) {
        if (horizontalScrollView != null) {
            if ("4".equalsIgnoreCase(subShowStyle)) {
                int currentDx = 0;
                if (lastScrollX == 0) {
                    currentDx = 0;
                } else if (Math.abs(diffX) - lastScrollX < 0) {
                    currentDx = Math.abs(diffX);
                } else {
                    currentDx = Math.abs(diffX) - lastScrollX;

                }


                Logger.info("types_25", "上滑：" + diffX + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + currentDx);

                horizontalScrollView.scrollBy(currentDx, 0);
                // Same shared state as onScrollDown; resetScroll sets it back to 0.
                lastScrollX = Math.abs(diffX);
            }
        }
    }

    /**
     * Zeroes the shared distance, so the next up step is 0 and the next down step is 1px, and
     * animates the strip back to its start.
     */
    @Override
    public void resetScroll() {
        if (horizontalScrollView != null) {
            if ("4".equalsIgnoreCase(subShowStyle)) {
                lastScrollX = 0;
                horizontalScrollView.smoothScrollTo(0, 0);
            }
        }
    }


    /**
     * Parses the stored "login" string into an Account and returns null when it is missing or
     * blank.
     */
    public Account getAccountInfo() {
        String loginStr = appPrefs.getString("login");
        if (loginStr != null && !loginStr.trim().equals("")) {
            return Account.objectFromData(loginStr);
        }
        return null;
    }

    /**
     * The four slot IDs map to articleList positions 0 to 3. Both enter views post a column-more
     * event carrying subShowMoreCid as an integer and its name, but only when the ID is non-blank.
     * The change button shows the next page, and every click is then passed to the auto-track
     * helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.story_type1_click:

                openArticle(0, null);
                break;
            case R.id.story_type2_click:
                openArticle(1, null);
                break;
            case R.id.story_type3_click:
                openArticle(2, null);
                break;
            case R.id.story_type4_click:
                openArticle(3, null);
                break;

            case R.id.news_style2_right_into:
            case R.id.news_sub_item_more_tv_new:
                if (!StringUtils.isBlank(subShowMoreCid))
                    EventBus.getDefault().post(new EventMessages.ColumnMoreEvent(Integer.valueOf(subShowMoreCid), subShowMoreCidName));
                break;
            case R.id.changeLayout:
                setCurrentNeedShowBatchList(false);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Replaces any earlier presenter with a new one bound to this view.
     */
    @Override
    public void subColFollow() {
        subColumnPresenter = new SubColumnPresenter(this);
    }

    /**
     * Only calls super. No fields are set and no layout is built, so these constructors leave the
     * block empty.
     */
    public SingleSpecialHorizotalList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleSpecialHorizotalList(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SingleSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


}
