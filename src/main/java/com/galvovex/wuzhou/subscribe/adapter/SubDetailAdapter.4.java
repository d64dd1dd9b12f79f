package com.galvovex.wuzhou.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.NonNull;
import cn.talrolor.city.ReminderScheduler;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a subscription detail list. It maps numeric view types to holders and opens the
 * matching detail screen when an item is clicked, based on the item's "articleType".
 */
public class SubDetailAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private Context context;

    private ArrayList<HashMap<String, String>> columnItems;
    private ArrayList<HashMap<String, String>> listExtra;
    private String askFieldKey;
    private String cacheKey;
    private String sectionKey;

    private String sectionTitle;

    private boolean isThemeTagColor;

    private Drawable activeIcon;
    private Drawable defaultDrawable;
    private Drawable defaultAdDrawable;
    private Drawable placeholder11;
    private Drawable placeholder32;
    private boolean hiddenTag;

    int bindFlag;

    private int lastClickPosition;

    private String columnName;

    private String extraName;
    private String listName;

    public AppPrefs clickCallback;
    public int columnOffset;
    public int selectedIndex;

    private Column column;

    private int columnCount;

    private HashMap<String, String> extraParams;

    private ViewHolderBig bigHolder;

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
    private final int typeRank;
    private final int typeEmpty;
    private final int adRatioCode;
    private final int tagMaxLength;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout below except the column list has an "_older" variant, chosen by the
        // application-wide olderVersion flag.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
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
                return new ViewHolderBig(subActiveView);
            case 7:
                View activeView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                return new ViewHolderBig(activeView);
            case 8://广告
                View adView = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                return new ViewHolderAd(adView);
            case 16://栏目列表
                // The column list uses the same layout whether or not olderVersion is set.
                View columnView = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                return new ViewHolderSubColumn(columnView);
            default:
                return null;
        }
    }


    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    private AliyunVodPlayerView playerView;

    /**
     * A null player is ignored, and the current player and container are left untouched.
     */
    public void setPlayerView(AliyunVodPlayerView playerView) {
        if (playerView != null) {
            this.playerView = playerView;
            // Clears the container first, so it only ever holds the one player just set. bigHolder
            // must already refer to a bound holder, or this line throws.
            bigHolder.player_layout.removeAllViews();
            bigHolder.player_layout.addView(this.playerView);
        }
    }


    public Account getAccount() {

        // Reads the stored "login" JSON. Returns null when it is missing, empty or only
        // whitespace.
        String userJson = clickCallback.getString("login");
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
        // Returns the position recorded by the last item click in NewsItemClickListener.
        return columnCount;
    }

    public int getMode() {
        return lastClickPosition;
    }

    /**
     * Picks a placeholder image. A nonzero proportion always wins over adImageCode. Codes 1 to 4
     * pick specific drawables, and any other code falls back to defaultDrawable.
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
     * Toggles a start reminder for one item. The reminder is keyed by its "fileID", and the button
     * text and a toast show the new state.
     */
    public class ReminderClickListener implements View.OnClickListener {
        TextView textView;
        HashMap<String, String> data;
        Date alarmTime;

        public ReminderClickListener(TextView textView, HashMap<String, String> data) {
            this.textView = textView;
            this.data = data;
            // The alarm time is parsed once, when the listener is built, from the field named by
            // listName in "yyyy-MM-dd HH:mm" format. It is not re-read on click.
            alarmTime = DateUtils.stringToDate(data.get(listName), "yyyy-MM-dd HH:mm");
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ReminderBean mData = new ReminderBean();
            // "fileID" and "linkID" must be numeric strings, because Integer.valueOf throws on
            // anything else.
            mData.setFileId(Integer.valueOf(data.get("fileID")));
            mData.setLinkID(Integer.valueOf(data.get("linkID")));
            mData.setTitle(data.get("title"));
            mData.setAlarm(alarmTime.getTime());
            // Whether a reminder is already scheduled for this fileID decides between adding and
            // cancelling. A second click undoes the first.
            if (!ReminderScheduler.isReminderSet(context, Integer.valueOf(data.get("fileID")))) {
                // Fires 2 minutes early: 2 * 60 * 1000 = 120000 ms before the alarm time. An item
                // set for 20:00 alerts at 19:58.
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
     * Opens the screen for one list item according to its "articleType". It also records the
     * clicked item and position so they can be read back through getSelectedData and getPosition.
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
            // The selection is recorded before any navigation, so it is kept even when no branch
            // below matches.
            setExtraParams(data);
            setColumnCount(position);
            NewsViewPagerFragment.sScrolling = true;
            String type = JsonUtils.getString(data, "articleType");
            if (textView != null) {
                // Greys the title to mark the item as opened. A null textView skips only this
                // step.
                textView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String newspaperArticleID = data.get(askFieldKey);
            // With no "articleType" nothing is opened and nothing is tracked. Only the click
            // analytics below still run.
            if (type != null) {
                String columnKey;
                // The column key comes from cacheKey when it is set, otherwise from the column's
                // full node name, otherwise "".
                if (!StringUtils.isEmpty(cacheKey)) {
                    columnKey = cacheKey;
                } else {
                    if (!StringUtils.isEmpty(column.getFullNodeName())) {
                        columnKey = column.getFullNodeName();
                    } else {
                        columnKey = "";
                    }
                }
                // These keys are written into the item's own map, so they stay in the adapter's
                // data after the click.
                data.put("columnFullColumn", columnKey);
                data.put("logourl", sectionKey);
                if (!StringUtils.isBlank(columnName)) {
                    data.put("isUserSubscribe", columnName);
                }
                // This check must come before the later type "4" branch. That branch is reached
                // only when the newspaper article ID is missing, empty or the text "null".
                if (type.equalsIgnoreCase("4") && newspaperArticleID != null && !"null".equalsIgnoreCase(newspaperArticleID) && newspaperArticleID.length() > 0) {
                    ActivityLauncher.openNewspaperArticle(context, data);
                } else if ("22".equalsIgnoreCase(type)) {
                    Intent audio_start_it = new Intent(context, AudioDialogActivity.class);
                    Bundle mbundle = new Bundle();
                    mbundle.putBoolean("isLinkInto", true);
                    // "originColumnID" takes precedence over "columnID" when both are present.
                    if (data.containsKey("originColumnID")) {
                        mbundle.putString("columnID", "" + data.get("originColumnID"));
                    } else {
                        mbundle.putString("columnID", "" + data.get("columnID"));
                    }
                    // "fileID" must parse as an int, or Integer.parseInt throws here.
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
                    String activeID = data.get("activityFileID");
                    // "activityFileID" falls back to "linkID", and an empty "activeListType"
                    // defaults to "0".
                    if (StringUtils.isEmpty(activeID)) {
                        activeID = data.get("linkID");
                    }
                    String activeListType = data.get("activeListType");
                    String activeFileID = data.get("fileID");
                    if (StringUtils.isEmpty(activeListType)) {
                        activeListType = "0";
                    }

                    // "activeListType" must be numeric, because Integer.valueOf throws otherwise.
                    ActivityLauncher.openActivityDetail(context, activeFileID, Integer.valueOf(activeListType), activeID, "0", columnKey, data.get("sharePic"), column);

                } else if (type.equalsIgnoreCase("3")) {
                    ActivityLauncher.openSpecialDetail(context, data);
                } else if (type.equalsIgnoreCase("4")) {
                    ActivityLauncher.openLinkDetail(context, data, type, column);
                } else if (type.equalsIgnoreCase("6")) {
                    ActivityLauncher.openLiveDetail(context, data, column);
                } else if (type.equals("7")) {
                    ActivityLauncher.openNewsDetail(context, data, selectedIndex);
                } else if (type.equals("8")) { //广告
                    int adLinkType = JsonUtils.getInt(data, "adLinkType");
                    //外链
                    if (adLinkType == 1) {
                        if (!StringUtils.isEmpty(data.get("contentUrl"))) {
                            //兑吧页面处理
                            if (data.get("contentUrl").toLowerCase().contains("duiba")) {
                                // This cast requires the adapter's activity to be a BaseActivity.
                                // The detail-page branch below has the same requirement.
                                Account account = ((BaseActivity) activity).getAccountInfo();
                                String url = data.get("contentUrl");
                                if (account != null) {
                                    // The user id is added only for a logged-in account. Without
                                    // one the URL is opened as stored.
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
                        int mType = JsonUtils.getInt(data, "adArticleType");
                        int linkId = JsonUtils.getInt(data, "articleLinkID");
                        int articleId = JsonUtils.getInt(data, "articleID");
                        String title = JsonUtils.getString(data, "title");
                        String linkUrl = JsonUtils.getString(data, "contentUrl");
                        Bundle mBundle = new Bundle();
                        // Types 6 and 3 use the link ID as "id", and type 20 uses it as "aid". For
                        // example, mType 6 with linkId 50 and articleId 9 gives id=50 and aid=9,
                        // while mType 20 gives id=9 and aid=50.
                        mBundle.putInt("id", mType == 6 || mType == 3 ? linkId : articleId);
                        mBundle.putInt("aid", mType == 20 ? linkId : articleId);
                        mBundle.putString("ti", title);
                        mBundle.putInt("ty", mType);
                        mBundle.putString("link", linkUrl);
                        // If no activity matches the link type, nothing is started.
                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(mBundle);
                        if (intent != null) {
                            context.startActivity(intent);
                        }
                    }
                } else if (type.equals("21")) {
                    ActivityLauncher.openArticleType21(context, data, column);
                }
                Logger.e("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + data);
                // Runs for every item with a non-null type, including types that matched no
                // branch.
                TrackingManager.getInstance().trackNoop(columnKey, JsonUtils.getString(data, "fileID"));
            }
            // Click analytics run on every click, whether or not a screen was opened.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View itemView) {
            super(itemView);
            // Binds the annotated fields, so the inflated layout must contain every bound id.
            ButterKnife.bind(this, itemView);
        }
    }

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

}
