/*
 * A horizontally scrolling strip of small-video cards, built as a LinearLayout: it inflates one
 * shared special-item layout and adds one 140 by 240 dp card per article, loading each cover with
 * Glide. The constructor stores its arguments, then initViews looks up the views, works out the
 * theme color and fills the strip, bindHeaderClicks sets the title and the "more" listeners, and
 * initStrokeDrawable builds the grey-mode outline. Tapping a card, or one of the four numbered
 * slots, goes through openVideoPlayer, which hands the whole article list and the tapped position
 * to the list player. refreshData swaps in new extras and articles and rebuilds the cards. The
 * ViewCallback scroll methods turn the host's vertical scroll into horizontal strip movement, but
 * only when showStyle is "4".
 */
package com.galvovex.wuzhou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ArticleConverter;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MvpView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.SubColumnPresenter;
import cn.talrolor.city.ViewCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.NewSpecialColumnActivity;
import com.galvovex.wuzhou.smallVideo.SmallVideoActivity;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.videoPlayer.bean.VideoDetailResponse;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 小视频推荐横向滑动列表
 */
public class SmallVideoRecHorizotalList extends LinearLayout implements MvpView, View.OnClickListener, ViewCallback {
    /**
     * Preferences wrapper from the application context; getAccountInfo reads the "login" JSON
     * string from it.
     */
    private AppPrefs cacheManager = AppPrefs.getInstance(ReaderApplication.applicationContext);
    /**
     * Stays null until subColFollow creates it.
     */
    private SubColumnPresenter presenter = null;
    private TextView titleTv;
    private TextView titleTv2;
    private TypefaceTextView titleTv2_2;
    private TextView moreTv, moreTv2;
    private LinearLayout titleTypeLayout, styleParentLayout, contextLayout, click1Layout, style2ParentLayout;
    private RelativeLayout moreLayout, more2Layout, click2Layout, click3Layout, more2_2Layout;
    private ImageView tagImage;

    private SlideHorizontalScrollView slideScrollView;
    private RoundImageView img1, img4, img4Right;
    private TypefaceTextView moreTvNew, title1, title4, title2, title3, time1, time2, time3, time4, abs1, abs2, abs3, abs4, see1, see2, see3, see4, living4Time;
    private TypefaceTextView livingTime1;
    private EllipsisTextView livingTag4;
    private RatioFrameLayout ratioLayout, ratioLayoutRight;
    private TypefaceTextView livingTag1, subType2_2, style2RightInto;

    private Context context;
    private Column column;
    private String blockTitle, style, subTitle, tagText;
    private String categoryName;
    private String titleType;

    private int pageNo = 1;

    private List<AudioArticleBean> articles, specialArticles;
    /**
     * The application cast to ThemeData: themeGray chooses between grey and the theme color, and
     * isWiFi decides whether covers are loaded from the network at all.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    View rootView;
    private HashMap<String, String> extras;

    private LinearLayout click4Layout;
    /**
     * Read only by openVideoPlayer, which recolors the entry at the tapped position when the list
     * is not empty.
     */
    List<TextView> textViews = new ArrayList<>();
    private View topSplitLine, bottomSplitLine, subView2_2;
    private RecyclerView style2Recycler, style3Recycler;
    private String extraT;
    private String extraV;

    private LinearLayout homeLayout;

    private RelativeLayout leagueLayout;
    private RecyclerView leagueRecycler;
    private TypefaceTextViewInCircle itemTitle;
    private TypefaceTextViewInCircle itemTypeLeft;
    private TypefaceTextViewInCircle copyright;
    private TypefaceTextViewInCircle readCount;
    private TypefaceTextViewInCircle publishTime;
    private TypefaceTextViewInCircle livingTime;
    private RoundImageView bigImage;
    private LinearLayout bigContextLayout;
    private TypefaceTextViewInCircle itemTag;

    private ImageView icon1, icon4, playIcon1, playIcon4, playIcon4Right;

    private boolean flagW;
    private boolean flagQ;
    private boolean flagX;
    private int sizeY;
    /**
     * Copied from the "subShowStyle" extra in the constructor; the scroll callbacks act only when
     * it equals "4" (case-insensitive).
     */
    private String showStyle;//展示样式


    /**
     * The fields must all be set before initViews runs, because initViews reads tagText, articles
     * and extras and ends by building the cards.
     */
    public SmallVideoRecHorizotalList(Context context, Column column, String blockTitle, String style, String subTitle, List<AudioArticleBean> articles, int pageNo,
                                      List<AudioArticleBean> specialArticles, boolean flagQ, String tagText, String categoryName,
                                      String extraT, HashMap<String, String> extras, String extraV, boolean flagW, boolean flagX, int sizeY) {
        super(context);
        this.context = context;
        this.column = column;
        this.blockTitle = blockTitle;
        this.style = style;
        this.subTitle = subTitle;

        this.articles = articles;
        this.pageNo = pageNo;
        this.specialArticles = specialArticles;
        this.flagQ = flagQ;
        this.tagText = tagText;
        this.categoryName = categoryName;

        this.extraT = extraT;
        this.extras = extras;
        this.extraV = extraV;

        this.flagW = flagW;
        this.flagX = flagX;
        this.sizeY = sizeY;
        // With non-null extras, showStyle takes the "subShowStyle" value, or "3" when that value
        // is empty; for example {"subShowStyle":"4"} gives "4" and {} gives "3". With null extras
        // showStyle stays null, so every scroll callback returns at once.
        if (extras != null && StringUtils.isEmpty(showStyle = extras.get("subShowStyle"))) showStyle = "3";
        // initViews has to come first, since bindHeaderClicks sets text and listeners on views
        // that initViews looks up.
        initViews();
        bindHeaderClicks();

        // This call runs last and replaces themeColor with the application's dialogColor. The tag
        // backgrounds drawn in initViews therefore keep the earlier theme color, while later reads
        // of the field see the dialog color.
        initStrokeDrawable();
    }

    /**
     * A rounded shape with a 1 px outline; bindLiveStatus uses it as the status tag background in
     * grey mode.
     */
    private GradientDrawable strokeDrawable;
    /**
     * Set twice: first in initViews from the grey, theme or config color, then overwritten in
     * initStrokeDrawable.
     */
    private int themeColor;

    /**
     * Inflates the shared layout, looks up every view field, colors the header tags and sets the
     * visibility of the "more" controls. It fills the strip only when there are articles.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        {
            // Inflated without a parent; the root gets its layout params when addView below
            // attaches it to this LinearLayout.
            rootView = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);
            homeLayout = (LinearLayout) rootView.findViewById(R.id.item_special_home_zong);
            titleTv = (TextView) rootView.findViewById(R.id.item_special_title_tv);
            titleTv2 = (TextView) rootView.findViewById(R.id.item_special_title_tv2);

            contextLayout = (LinearLayout) rootView.findViewById(R.id.news_special_context_lay);
            moreLayout = (RelativeLayout) rootView
                    .findViewById(R.id.rl_news_item_single_special_more);
            more2Layout = (RelativeLayout) rootView
                    .findViewById(R.id.rl_news_item_single_special_more2);

            moreTv = (TextView) rootView.findViewById(R.id.news_sub_item_more_tv);
            moreTv2 = (TextView) rootView.findViewById(R.id.news_sub_item_more_tv2);
            TextView subType1 = (TextView) rootView.findViewById(R.id.news_list_item_single_sub_type);
            TextView subType2 = (TextView) rootView.findViewById(R.id.news_list_item_single_sub_type2);

            View subView1 = rootView.findViewById(R.id.news_list_item_single_sub_view);
            View subView2 = rootView.findViewById(R.id.news_list_item_single_sub_view2);

            titleTypeLayout = (LinearLayout) rootView.findViewById(R.id.titleTypeLayout);
            styleParentLayout = (LinearLayout) rootView.findViewById(R.id.new_style_parent_layout);

            slideScrollView = rootView.findViewById(R.id.horizontal_scrollview);

            img1 = (RoundImageView) rootView.findViewById(R.id.story_tpye_1_img);
            title1 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_tv);
            abs1 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_abs);
            see1 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_see);
            time1 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_time);

            title2 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_tv);
            abs2 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_abs);
            see2 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_see);
            time2 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_2_time);

            title3 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_tv);
            abs3 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_abs);
            see3 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_see);
            time3 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_3_time);

            img4 = (RoundImageView) rootView.findViewById(R.id.story_tpye_4_img);
            img4Right = rootView.findViewById(R.id.story_tpye_4_img_right);
            title4 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_tv);
            abs4 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_abs);
            see4 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_see);
            time4 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_time);

            livingTag1 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_living_tag);
            livingTag4 = (EllipsisTextView) rootView.findViewById(R.id.story_tpye_4_living_tag);
            livingTime1 = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_1_living_time);
            living4Time = (TypefaceTextView) rootView.findViewById(R.id.story_tpye_4_living_time);

            click1Layout = (LinearLayout) rootView.findViewById(R.id.story_type1_click);
            click2Layout = (RelativeLayout) rootView.findViewById(R.id.story_type2_click);
            click3Layout = (RelativeLayout) rootView.findViewById(R.id.story_type3_click);
            click4Layout = (LinearLayout) rootView.findViewById(R.id.story_type4_click);

            icon1 = (ImageView) rootView.findViewById(R.id.story_tpye_1_icon);
            playIcon1 = (ImageView) rootView.findViewById(R.id.story_tpye_1_playicon);
            playIcon4 = (ImageView) rootView.findViewById(R.id.story_tpye_4_playicon);
            playIcon4Right = (ImageView) rootView.findViewById(R.id.story_tpye_4_playicon_right);
            icon4 = (ImageView) rootView.findViewById(R.id.story_tpye_4_icon);
            icon4 = (ImageView) rootView.findViewById(R.id.story_tpye_4_icon);

            ratioLayout = (RatioFrameLayout) rootView.findViewById(R.id.ratio2_layout);
            ratioLayoutRight = (RatioFrameLayout) rootView.findViewById(R.id.ratio2_layout_right);
            // All four numbered click areas go to onClick, which maps them to article positions 0
            // to 3.
            click1Layout.setOnClickListener(this);
            click2Layout.setOnClickListener(this);
            click3Layout.setOnClickListener(this);
            click4Layout.setOnClickListener(this);

            moreTvNew = (TypefaceTextView) rootView.findViewById(R.id.news_sub_item_more_tv_new);

            style2ParentLayout = (LinearLayout) rootView.findViewById(R.id.new_style2_parent_layout);
            style2RightInto = (TypefaceTextView) rootView.findViewById(R.id.news_style2_right_into);
            subType2_2 = (TypefaceTextView) rootView.findViewById(R.id.news_list_item_single_sub_type2_2);

            subView2_2 = rootView.findViewById(R.id.news_list_item_single_sub_view2_2);
            titleTv2_2 = (TypefaceTextView) rootView.findViewById(R.id.item_special_title_tv2_2);
            style2Recycler = (RecyclerView) rootView.findViewById(R.id.new_style2_recyclerview);
            bottomSplitLine = (View) rootView.findViewById(R.id.bottom_splite_line);
            topSplitLine = (View) rootView.findViewById(R.id.top_splite_line);
            more2_2Layout = (RelativeLayout) rootView.findViewById(R.id.rl_news_item_single_special_more2_2);

            style3Recycler = rootView.findViewById(R.id.new_style3_recy_layout);

            {
                leagueLayout = (RelativeLayout) rootView.findViewById(R.id.league_parent_layout);
                leagueRecycler = (RecyclerView) rootView.findViewById(R.id.league_reyclerview);

                itemTitle = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_title);
                itemTypeLeft = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_type_left);

                copyright = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_copyright);
                readCount = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_read_count);
                publishTime = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_publish_time);
                livingTime = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_living_time);
                bigImage = (RoundImageView) rootView.findViewById(R.id.img_news_item_big_riv_image);
                tagImage = (ImageView) rootView.findViewById(R.id.img_news_item_tag);

                bigContextLayout = (LinearLayout) rootView.findViewById(R.id.item_sub_home_big_context_lay);
                itemTag = (TypefaceTextViewInCircle) rootView.findViewById(R.id.tv_news_item_tag);

            }

            style2RightInto.setOnClickListener(this);
            // themeGray 1 uses the grey resource, 0 parses themeData.themeColor, and any other
            // value parses the configured overall theme color. Color.parseColor throws
            // IllegalArgumentException if the string is not a color it understands.
            if (themeData.themeGray == 1) {
                themeColor = getResources().getColor(R.color.one_key_grey);
            } else if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }

            // A non-empty tagText shows the three text labels with the tag on a rounded
            // theme-colored background and hides the plain bars. An empty or null tagText does the
            // reverse and fills the bars with themeColor.
            if (tagText != null && !tagText.equals("")) {
                subType1.setVisibility(View.VISIBLE);
                subType2.setVisibility(View.VISIBLE);

                subType2_2.setVisibility(View.VISIBLE);

                subView1.setVisibility(View.GONE);
                subView2.setVisibility(View.GONE);
                subView2_2.setVisibility(View.GONE);
                subType1.setText(tagText);
                subType2.setText(tagText);
                subType2_2.setText(tagText);
                subType1.setTextColor(context.getResources().getColor(R.color.white));
                subType2.setTextColor(context.getResources().getColor(R.color.white));
                // One drawable instance, with a 5 px corner radius, is shared as the background of
                // all three labels.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(5);
                gradientDrawable.setColor(themeColor);
                subType1.setBackgroundDrawable(gradientDrawable);
                subType2.setBackgroundDrawable(gradientDrawable);
                subType2_2.setBackgroundDrawable(gradientDrawable);
            } else {
                subView1.setVisibility(View.VISIBLE);
                subView2.setVisibility(View.VISIBLE);
                subView2_2.setVisibility(View.VISIBLE);
                subType1.setVisibility(View.GONE);
                subType2.setVisibility(View.GONE);
                subType2_2.setVisibility(View.GONE);
                subView1.setBackgroundColor(themeColor);
                subView2.setBackgroundColor(themeColor);
                subView2_2.setBackgroundColor(themeColor);
            }

            addView(rootView);

            // True only when the configured newListImageIsLeft value is exactly "0".
            imageLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");

            contextLayout.setOrientation(LinearLayout.HORIZONTAL);
            // With a null or empty list the strip stays as inflated. Otherwise extras must be
            // non-null, because containsKey is called on it.
            if (articles != null && articles.size() > 0) {

                if (extras.containsKey("titleType")) {
                    titleType = extras.get("titleType");
                }
                if (extras.containsKey("subShowMoreType")) {
                    moreType = extras.get("subShowMoreType");
                }
                if (extras.containsKey("subShowMoreCidName")) {
                    moreCidName = extras.get("subShowMoreCidName");
                }
                if (extras.containsKey("subShowMoreCid")) {
                    moreCid = extras.get("subShowMoreCid");
                }
                // The "more" entry points are shown only when subShowMoreType is "1"
                // (case-insensitive). Otherwise they become INVISIBLE, so they keep their space in
                // the layout.
                if (!StringUtils.isEmpty(moreType) && "1".equalsIgnoreCase(moreType)) {
                    style2RightInto.setVisibility(VISIBLE);
                    moreTv.setVisibility(VISIBLE);
                } else {
                    style2RightInto.setVisibility(INVISIBLE);
                    moreTv.setVisibility(INVISIBLE);
                }


                fillVideoList(rootView, contextLayout);
            }

        }
    }


    /**
     * Sets a status tag and a countdown text from a map built by buildLiveTimes; it does nothing
     * when "livingStatus" is missing or empty. The style argument picks the wording: 6 gives live
     * texts, 0 activity texts and 7 vote texts. Status 0 shows the time until the start, status 1
     * the time until the end, and status 2 hides the time. Any other value, including one that
     * does not parse, falls to the generic "living" text.
     */
    private void bindLiveStatus(HashMap<String, String> map, TypefaceTextView livingTag, TypefaceTextView livingTime, int style) {
        if (!StringUtils.isEmpty(map.get("livingStatus"))) {
            livingTag.setVisibility(View.VISIBLE);
            // The first text and background are only defaults; every branch below replaces at
            // least the background, and the text too for styles 0, 6 and 7.
            livingTag.setText(map.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            livingTag.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
            livingTag.setTextColor(context.getResources().getColor(R.color.white));
            // Stays -1 when parsing fails, which sends control to the final else branch.
            int livingStatus = -1;
            try {
                livingStatus = !StringUtils.isEmpty(map.get("livingStatus")) ? Integer.parseInt(map.get("livingStatus")) : -1;
            } catch (Exception e) {

            }
            if (livingStatus == 0) {
                if (style == 6) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_prepare));
                } else if (style == 0) {
                    // 活动
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                } else if (style == 7) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_wait_start));
                }
                // In grey mode the tag gets grey text on the outlined strokeDrawable instead of
                // the colored status background. The same pattern repeats in each status branch.
                if (themeData.themeGray == 1) {
                    livingTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTag.setBackgroundDrawable(strokeDrawable);
                } else {
                    livingTag.setBackgroundResource(R.drawable.news_item_type_pre_start);
                }
                livingTime.setVisibility(View.VISIBLE);
                livingTime.setText(map.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
            } else if (1 == (livingStatus)) {
                if (style == 6) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                } else if (style == 0) {
                    // 活动
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                } else if (style == 7) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_starting));
                }

                if (themeData.themeGray == 1) {
                    livingTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTag.setBackgroundDrawable(strokeDrawable);
                } else {
                    livingTag.setBackgroundResource(R.drawable.news_item_type_starting);
                }
                livingTime.setVisibility(View.VISIBLE);
                livingTime.setText(map.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
            } else if (2 == (livingStatus)) {
                if (style == 6) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_gone));
                } else if (style == 0) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_active_back));//活动
                } else if (style == 7) {
                    livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_vote_back));//投票
                }

                if (themeData.themeGray == 1) {
                    livingTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTag.setBackgroundDrawable(strokeDrawable);
                } else {
                    livingTag.setBackgroundResource(R.drawable.news_item_type_ending);
                }
                livingTime.setVisibility(View.GONE);
            } else {
                livingTag.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_living));
                if (themeData.themeGray == 1) {
                    livingTag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    livingTag.setBackgroundDrawable(strokeDrawable);
                } else {
                    livingTag.setTextColor(context.getResources().getColor(R.color.white));
                    livingTag.setBackgroundResource(R.drawable.news_item_type_bg_nomal);
                }

            }

            // List style 2 overrides any status coloring: the tag becomes a pill outlined in
            // themeColor with themeColor text, padded 5 dp sideways and 1.5 dp vertically.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.news_list_style == 2) {
                livingTag.setBackgroundDrawable(ShapeDrawableUtil.createRoundDrawable(30, 0, themeColor, 1));
                livingTag.setTextColor(themeColor);
                livingTag.setPadding(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 1.5f), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 1.5f));
            }
        }
    }

    /**
     * Builds the map that bindLiveStatus reads. whichStatus ("living", "active" or "vote", any
     * case) picks which pair of start and end fields on the article to use; any other value leaves
     * both empty and returns an empty map. All times are parsed as "yyyy-MM-dd HH:mm", and a pair
     * that fails to parse also gives an empty map.
     */
    private HashMap<String, String> buildLiveTimes(AudioArticleBean time, String whichStatus) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        String statusStartTime = "";
        String statusEndTime = "";

        if ("living".equalsIgnoreCase(whichStatus)) {
            statusStartTime = time.直播开始时间;
            statusEndTime = time.直播结束时间;
        } else if ("active".equalsIgnoreCase(whichStatus)) {
            statusStartTime = time.活动开始时间;
            statusEndTime = time.活动结束时间;
        } else if ("vote".equalsIgnoreCase(whichStatus)) {
            statusStartTime = time.投票开始时间;
            statusEndTime = time.投票结束时间;
        }

        // Both times must be non-empty; otherwise the map comes back empty and bindLiveStatus
        // shows nothing.
        if (!StringUtils.isEmpty(statusStartTime) && !StringUtils.isEmpty(statusEndTime)) {

            Date currentDate = DateUtils.parseDateOrNull(DateUtils.now(), "yyyy-MM-dd HH:mm");
            Date statusStartTimeDate = DateUtils.parseDateOrNull(statusStartTime, "yyyy-MM-dd HH:mm");
            Date statusEndTimeDate = DateUtils.parseDateOrNull(statusEndTime, "yyyy-MM-dd HH:mm");
            if (statusStartTimeDate != null && statusEndTimeDate != null) {
                if (statusEndTimeDate.after(statusStartTimeDate)) {
                    // Example with start 10:00 and end 12:00: at 09:00 status is "0" and showTime
                    // is the compressed gap to 10:00; at 11:00 status is "1" with the gap to
                    // 12:00; at 13:00 status is "2" with no showTime.
                    if ((currentDate).before(statusStartTimeDate)) {
                        String showlivingTime = DateUtils.compressDataTime(null, currentDate, statusStartTimeDate);
                        stringStringHashMap.put("livingStatus", "0");
                        stringStringHashMap.put("showTime", showlivingTime);
                    } else if (currentDate.after(statusStartTimeDate) && (currentDate).before(statusEndTimeDate)) {
                        String showlivingTime = DateUtils.compressDataTime(null, currentDate, statusEndTimeDate);
                        stringStringHashMap.put("livingStatus", "1");
                        stringStringHashMap.put("showTime", showlivingTime);
                    } else if ((currentDate).after(statusEndTimeDate)) {
                        String showlivingTime = DateUtils.compressDataTime(null, currentDate, statusEndTimeDate);
                        stringStringHashMap.put("livingStatus", "2");
                    } else {
                        // Reached when now equals the start or the end minute exactly, since
                        // before and after are both strict. The empty status makes bindLiveStatus
                        // skip the tag.
                        stringStringHashMap.put("livingStatus", "");
                    }
                    return stringStringHashMap;
                } else if (statusStartTime.equalsIgnoreCase(statusEndTime)) {
                    // Identical start and end strings are treated as already finished: only status
                    // "2" is stored. An end earlier than the start stores nothing.
                    String showlivingTime = DateUtils.compressDataTime(null, currentDate, statusEndTimeDate);
                    stringStringHashMap.put("livingStatus", "2");
                }
            }
        }
        return stringStringHashMap;
    }


    /**
     * 绑定头
     */
    private void bindHeaderClicks() {
        // Puts the block title, or an empty string when it is null or empty, into all three title
        // views. style must be non-null because equals is called on it. Style "5" hides the second
        // "more" text and attaches no header listeners.
        String title = !StringUtils.isEmpty(blockTitle) ? blockTitle : "";
        titleTv.setText(title);
        titleTv2.setText(title);
        titleTv2_2.setText(title);

        if (style.equals("5")) {
            moreTv2.setVisibility(View.GONE);
        } else {
            moreTv2.setVisibility(View.VISIBLE);
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickGuard drops taps that come too quickly one after another.
                    if (!ClickGuard.isFastClick()) {
                        // A missing or non-numeric subShowMoreCid counts as 0. Only a positive id
                        // opens the small-video column.
                        int recMoreCid = 0;
                        try {
                            recMoreCid = Integer.parseInt(extras.get("subShowMoreCid"));
                        } catch (NumberFormatException e) {
                        }
                        // For example a "subShowMoreCid" of "12" opens the small-video column 12,
                        // while "0", "-3", "abc" or a missing key opens nothing.
                        if (recMoreCid > 0) {
                            Intent intent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundle = new Bundle();
                            // The column is built from the id alone; the displayed name comes from
                            // the separate "recName" extra.
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(recMoreCid));
                            bundle.putString("columnName", extras.get("recName"));

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // Opens the special column for the first special article. It passes its file id and
            // sub-article display rule, and, under the size check, its column name, column id and
            // image url.
            more2Layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!ClickGuard.isFastClick()) {

                        Intent intent = new Intent(context, NewSpecialColumnActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("fileID", "" + specialArticles.get(0).getFileID());
                        bundle.putInt("specialSubArticlsDisplayRule",
                                specialArticles.get(0).specialSubArticlsDisplayRule);
                        if (specialArticles.size() > 0) {
                            bundle.putString("specialTitle", specialArticles.get(0).getColumnName());
                            bundle.putString("linkID", "" + specialArticles.get(0).getColumnID());
                            bundle.putString("titleImageUrl", specialArticles.get(0).getImgUrl());
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Rounded 8 px shape with a 1 px stroke in the application's dialogColor. It also overwrites
     * the shared themeColor field with that color.
     */
    private void initStrokeDrawable() {
        strokeDrawable = new GradientDrawable();
        strokeDrawable.setCornerRadius(8);
        themeColor = ReaderApplication.getInstace().dialogColor;
        strokeDrawable.setStroke(1, themeColor);
    }

    // 加载数据到控件
    private void fillVideoList(View rootView, LinearLayout contextLayout) {
        // Switches the shared layout to strip mode: it hides the title-type and style blocks and
        // the second "more" row, and shows the scroll view and the first "more" row.
        titleTypeLayout.setVisibility(View.GONE);
        styleParentLayout.setVisibility(View.GONE);
        more2Layout.setVisibility(GONE);
        slideScrollView.setVisibility(VISIBLE);

        moreLayout.setVisibility(VISIBLE);
        // Turns off slide interception on the custom scroll view.
        slideScrollView.setInterceptSlide(false);
        // Clears earlier cards so that a call from refreshData rebuilds the strip instead of
        // appending to it.
        contextLayout.removeAllViews();

            // Each article gets its own freshly inflated card, added to the strip before its views
            // are looked up.
            for (int index = 0; index < articles.size(); index++) {
                View layout = View.inflate(context, R.layout.small_video_rec, null);
                contextLayout.addView(layout);
                final ImageView img = (ImageView) layout.findViewById(R.id.small_video_img);
                CardView cardView = layout.findViewById(R.id.headed_newcardView);
                TextView titleView = (TextView) layout.findViewById(R.id.small_video_item_name_title);
                ImageView emptyImage = layout.findViewById(R.id.iv_empty_pic);

                View itemLay = layout.findViewById(R.id.itemLay);
                // In dark mode the empty-picture image is hidden. Otherwise its background must be
                // a GradientDrawable, since it is cast, and it is given the configured list corner
                // radius, the same value used for the card below.
                if (ReaderApplication.getInstace().isDarkMode) {
                    emptyImage.setVisibility(View.GONE);
                } else {
                    GradientDrawable drawable = (GradientDrawable) emptyImage.getBackground();
                    drawable.setCornerRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
                }
                cardView.setRadius(DensityUtils.dip2px(context, ReaderApplication.getInstace().configBean.NewsListSetting.news_list_round_size));
                // A final copy of the loop index, so each card's listener opens its own position.
                final int position = index;
                itemLay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVideoPlayer(position, null);
                    }
                });
                // Every card is a fixed 140 by 240 dp, whatever the cover's shape.
                ViewGroup.LayoutParams params = itemLay.getLayoutParams();
                params.width = DensityUtils.dip2px(context, 140);
                params.height = DensityUtils.dip2px(context, 240);
                itemLay.setLayoutParams(params);

                //自定义一个左右间距
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemLay.getLayoutParams();
                // The margin rules leave the outer edges and the gaps between cards spaced. With
                // three articles, card 0 gets left and right margins and cards 1 and 2 get only a
                // right margin. A single article gets only a left margin.
                int siteMargin = (int) getResources().getDimension(R.dimen.articleLeftRightMargin);
                if (articles.size() == 1) {
                    layoutParams.setMargins(siteMargin, 0, 0, 0);
                } else if (articles.size() == index + 1) {
                    layoutParams.setMargins(0, 0, siteMargin, 0);
                } else {
                    if (index == 0) {
                        layoutParams.setMargins(siteMargin, 0, siteMargin, 0);
                    } else {
                        layoutParams.setMargins(0, 0, siteMargin, 0);
                    }
                }
                itemLay.setLayoutParams(layoutParams);

                AudioArticleBean data = articles.get(index);
                titleView.setText(data.getTitle());
                // Off Wi-Fi no network load happens; every card shows the 9:16 placeholder.
                if (!themeData.isWiFi) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_916));
                } else {
                    // The cover url is pic1, or, when pic1 is blank, the image url of the first
                    // attached video.
                    List<VideoDetailResponse.VideoEntity> videoEntities = data.getVideos();
                    String url = data.getPic1();
                    if (StringUtils.isBlank(url) && videoEntities != null && videoEntities.size() > 0) {
                        url = videoEntities.get(0).getImageUrl();
                    }
                    final String loadUrl = url;
                    // The first load goes into a SimpleTarget only to learn the image's
                    // proportions; the same url is then loaded again straight into the view with
                    // the fitting scale type.
                    Glide.with(context).load(url)
                            .centerCrop()
                            .dontAnimate()
                            .placeholder(R.drawable.holder_big_916)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    img.setBackgroundColor(Color.BLACK);
                                    // The bitmap is used only for its width and height.
                                    Bitmap bit = BitmapUtils.drawableToBitmap(resource);
                                    img.setImageDrawable(resource);
                                    float width = DensityUtils.dip2px(context, 140 );
                                    final ViewGroup.LayoutParams imgParams = img.getLayoutParams();
                                    float height = bit.getHeight() * width / bit.getWidth();
                                    // The height the image would have at the 140 dp card width
                                    // decides the fit. At 3x density (420 px), a 1280 by 720 image
                                    // gives 720 * 420 / 1280 = 236.25 px, which is under 420, so
                                    // it is centered inside on black. A 720 by 1280 image gives
                                    // about 746.7 px, so it is cropped to fill.
                                    if (height < width) {
                                        img.setVisibility(View.VISIBLE);
                                        //黑色背景 图片居中的方式
                                        Glide.with(context).load(loadUrl)
                                                .centerInside().
                                                dontAnimate()
                                                .into(img);
                                    } else {
                                        Glide.with(context).load(loadUrl)
                                                .centerCrop()
                                                .dontAnimate()
                                                .into(img);
                                    }
                                }

                                // A failed load leaves the view on a black background with
                                // whatever drawable it already had.
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    img.setBackgroundColor(Color.BLACK);
                                }

                                @Override
                                public void onLoadStarted(@Nullable Drawable placeholder) {
                                    super.onLoadStarted(placeholder);
                                    img.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_916));
                                }

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    img.setBackgroundColor(Color.BLACK);
                                }
                            });
                    // Grey mode applies GrayUtils to each cover view.
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(img);
                    }
                }
            }
    }

    /**
     * Replaces extras and articles and rebuilds the strip; both must be non-null, since both are
     * dereferenced. An empty list leaves the strip empty after fillVideoList clears it.
     */
    public void refreshData(HashMap<String, String> extras, List<AudioArticleBean> articles) {
        this.extras = extras;
        this.articles = articles;
        // Without the key, moreType keeps its previous value. Only moreTv is toggled here, unlike
        // initViews, which also toggles the right-side entry.
        if (extras.containsKey("subShowMoreType")) {
            moreType = extras.get("subShowMoreType");
        }
        if (!StringUtils.isEmpty(moreType) && "1".equalsIgnoreCase(moreType)) {
            moreTv.setVisibility(VISIBLE);
        } else {
            moreTv.setVisibility(INVISIBLE);
        }
        fillVideoList(rootView, contextLayout);
    }

    /**
     * The MvpView callbacks below have empty bodies, so presenter loading and error states change
     * nothing in this view.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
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

    /**
     * Only creates the presenter and keeps it in the field.
     */
    @Override
    public void subColFollow() {
        presenter = new SubColumnPresenter(this);
    }

    /**
     * Returns null when no "login" string is stored or it is blank. Otherwise it returns whatever
     * Account.objectFromData parses from it.
     */
    public Account getAccountInfo() {
        String accountJson = cacheManager.getString("login");
        Account account = null;
        if (accountJson != null && !accountJson.trim().equals("")) {
            account = Account.objectFromData(accountJson);
        }
        return account;
    }

    /**
     * Opens the list player at position. When no article is passed, it takes the one at that index
     * in articles, so position must be within the list; the numbered slots request 0 to 3.
     */
    private void openVideoPlayer(int position, AudioArticleBean articleBean) {
        if (articleBean == null) {
            // Recolors the title at this position to the read color, using the dark variant in
            // dark mode.
            if (textViews.size() > 0 && textViews.get(position) != null) {
                textViews.get(position).setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.dark_gray));
            }
            articleBean = articles.get(position);
        }

        articleBean.getArticleType();
        Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
        Bundle bundle = new Bundle();
        // The player receives every article in this strip, each converted to a map, and uses
        // "currentPostion" to start at the tapped one.
        ArrayList dataMapList = new ArrayList<>();
        for (int i = 0; i < articles.size(); i++) {
            dataMapList.add(ArticleConverter.toMap(articles.get(i)));
        }
        bundle.putSerializable("dataMapList", dataMapList);
        bundle.putInt("currentPostion", position);
        bundle.putBoolean("isSmallViewRecommend", true);
        bundle.putString("aid", "" + articleBean.getFileID());
        bundle.putString("columnID", "" + articleBean.getColumnID());
        Column currentColumn;
        // Without a column from the constructor, a new Column carrying only the tapped article's
        // column id is sent.
        if (column != null) {
            currentColumn = column;
        } else {
            currentColumn = new Column();
            currentColumn.setColumnId(articleBean.getColumnID());
        }
        bundle.putSerializable("currentColumn", currentColumn);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private boolean imageLeft;
    private String moreType, moreCidName, moreCid;

    /**
     * Dispatches clicks that initViews registered with this listener.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();

        // Both "more" ids post a ColumnMoreEvent on the default EventBus with the id and name read
        // from extras. Nothing happens when moreCid is empty, and Integer.valueOf throws
        // NumberFormatException if it is not a number.
        if (vid == R.id.news_style2_right_into || vid == R.id.news_sub_item_more_tv_new) {
            if (!StringUtils.isEmpty(moreCid)) {
                EventBus.getDefault().post(new EventMessages.ColumnMoreEvent(Integer.valueOf(moreCid), moreCidName));
            }
        } else {
            // Each numbered slot opens the article at its index (0 to 3); any other id falls
            // through and does nothing.
            switch (vid) {
                case R.id.story_type1_click://第 1 条
                    openVideoPlayer(0, null);
                    break;
                case R.id.story_type2_click://第 2 条
                    openVideoPlayer(1, null);
                    break;
                case R.id.story_type3_click://第 3 条
                    openVideoPlayer(2, null);
                    break;
                case R.id.story_type4_click://第 4 条
                    openVideoPlayer(3, null);
                    break;
            }
        }


    }


    /**
     * Follows the host's upward scroll by moving the strip right, using the change in the absolute
     * dy since the last callback.
     */
    @Override
    public void onScrollUp(int dy) {
        if (slideScrollView == null || !"4".equalsIgnoreCase(showStyle)) return;
        int currentDy = 0;
        // Examples: with no earlier value the strip does not move. With last 20 and dy -30 it
        // moves 30 - 20 = 10. With last 20 and dy 15 the difference is negative, so it moves the
        // full 15.
        if (lastScrollX == 0) {
            currentDy = 0;
        } else if ((Math.abs(dy) - lastScrollX) < 0) {
            currentDy = Math.abs(dy);
        } else {
            currentDy = Math.abs(dy) - lastScrollX;
        }
        Logger.debug("types_25", "上滑：" + dy + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + currentDy);
        slideScrollView.scrollBy(currentDy, 0);
        lastScrollX = Math.abs(dy);
    }

    /**
     * The absolute dy from the previous scroll callback, in either direction; 0 means no previous
     * value, and resetScroll sets it back to 0.
     */
    private int lastScrollX = 0;

    /**
     * Follows the host's downward scroll by moving the strip left.
     */
    @Override
    public void onScrollDown(int dy) {
        if (slideScrollView == null || !"4".equalsIgnoreCase(showStyle)) return;
        // Stays 1 when there is no previous value or |dy| is 10 or less, so the strip then moves
        // by one pixel.
        int currentDy = 1;
        // Examples: last 30 and dy 20 give 10, negated to -10. Last 20 and dy 30 give -10, which
        // becomes -20. The result in this branch is never positive.
        if (lastScrollX != 0 && Math.abs(dy) > 10) {
            currentDy = lastScrollX - Math.abs(dy);
            if (currentDy < 0) {
                currentDy = -lastScrollX;
            }
            if (currentDy > 0) currentDy = -currentDy;
        }
        Logger.debug("types_25", blockTitle + " 下滑：" + dy + "  lifeLastScrollX ：" + lastScrollX + "  y2:" + currentDy);
        slideScrollView.scrollBy(currentDy, 0);
        lastScrollX = Math.abs(dy);
    }

    /**
     * Clears the stored dy and smoothly scrolls the strip back to its start, only in style "4".
     */
    @Override
    public void resetScroll() {
        if (slideScrollView == null || !"4".equalsIgnoreCase(showStyle)) return;
        lastScrollX = 0;
        slideScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onScrollIdle() {
        if (slideScrollView == null) return;
        if ("4".equalsIgnoreCase(showStyle)) {

        }
    }

    /**
     * This constructor and the ones below build an empty LinearLayout. Nothing is inflated and no
     * fields are set, so slideScrollView is null and the scroll callbacks return at once.
     */
    public SmallVideoRecHorizotalList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoRecHorizotalList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmallVideoRecHorizotalList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
