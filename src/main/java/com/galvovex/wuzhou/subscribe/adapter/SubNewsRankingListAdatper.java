/*
 * Backs a ranking list of subscription-account articles held in an ArrayList of beans, inflating
 * or reusing one row per position. Each row gets a shortened column name, the title, a formatted
 * heat count, a coloured rank label on the first three rows, and images loaded through Glide.
 * Tapping the column avatar or name opens that column's home. Tapping the row runs
 * ArticleDetailClickListener, which turns the bean into a map and picks a screen from its
 * articleType. An application-wide grey-theme flag mutes colours and images, and a server config
 * flag puts the article picture on the left or right. Row views are reached through ViewHolder,
 * whose fields the binding class fills.
 */
package com.galvovex.wuzhou.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.ui.AudioDialogActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.RoundImageView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public class SubNewsRankingListAdatper extends BaseAdapter {

    /**
     * Used where an Activity is required: starting the audio dialog and casting to BaseActivity
     * for account data and link-type intents. Most other launches, inflation and Glide use
     * context.
     */
    private Activity activity;
    private Context context;
    private ArrayList<AudioArticleBean> articleList;
    public AppPrefs helper = AppPrefs.get(ReaderApplication.applicationContext);
    /**
     * The application object cast to ThemeData; themeGray == 1 switches rank colours and images to
     * grey.
     */
    private ThemeData themeData;

    public SubNewsRankingListAdatper(Activity activity, Context context, ArrayList<AudioArticleBean> articleList) {
        // Assumes the application context is a ThemeData; any other type makes this cast throw.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.activity = activity;
        this.context = context;
        this.articleList = articleList;
    }

    /**
     * Empties the held list in place, which may be the caller's own list since the constructor
     * stores the reference without copying. No change notification is sent here, so the caller
     * must refresh the view.
     */
    public void clearList() {
        if (articleList != null) {
            articleList.clear();
        }
    }

    public ArrayList<AudioArticleBean> getArticleList() {
        return articleList;
    }


    /**
     * Replaces the list reference and redraws; the list must not be null because getCount calls
     * size() on it.
     */
    public void setArticleList(ArrayList<AudioArticleBean> articleList) {
        this.articleList = articleList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the currently held list, so it modifies whatever list was last passed in and
     * needs that list to be non-null.
     */
    public void addArticles(ArrayList<AudioArticleBean> articleList) {
        this.articleList.addAll(articleList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The bean is read before the row is prepared, so an out-of-range position fails here.
        final AudioArticleBean article = articleList.get(position);

        ViewHolder holder;
        // A recycled row is reused only when it carries a holder tag; otherwise a new row is
        // inflated and tagged so later calls can reuse it.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated against parent for layout parameters but not attached, since the list
            // attaches the returned view itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.sub_news_ranking_item_layout, parent,
                    false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Column names longer than six characters are cut to their first six plus "...", e.g. an
        // eight-character name shows six characters and the dots. The column name must be non-null
        // because length() is called on it.
        String name = article.getColumnName();

        if (article.getColumnName().length() > 6) {

            name = article.getColumnName().substring(0, 6) + "...";
        }
        holder.name.setText(name);
        holder.title.setText(article.getTitle());
        // The sub degree is formatted by StringUtils.formatCount and followed by a fixed label.
        holder.hot_count.setText(StringUtils.formatCount(Float.valueOf(article.getSubDegree()).floatValue()) + "热度");

        // Only the first three positions show a rank label; e.g. position 0 gives "01/". The "0"
        // prefix suits single digits only, which holds because position is below 3. Each rank has
        // its own colour, or the shared grey colour when the grey theme is on.
        if (position < 3) {
            holder.lv_number.setText("0" + String.valueOf(position + 1) + "/");
            holder.lv_number.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.lv_number.setTextColor(themeData.themeGray== 1? context.getResources().getColor(R.color.one_key_grey) :Color.parseColor("#F45E23"));
            } else if (position == 1) {
                holder.lv_number.setTextColor(themeData.themeGray== 1? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#13B7F6"));
            } else if (position == 2) {
                holder.lv_number.setTextColor(themeData.themeGray== 1? context.getResources().getColor(R.color.one_key_grey) : Color.parseColor("#05AF61"));
            }
        }else {
            // Hidden on later rows so a recycled top-three row does not keep its label.
            holder.lv_number.setVisibility(View.GONE);
        }

        holder.header_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.left_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.right_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // In grey theme the fire icon is greyed; nothing here restores its colour otherwise.
        if(themeData.themeGray== 1){
            GrayUtils.setGray(holder.fire_icon);
        }
        // With an avatar URL, Glide loads it with a default icon as placeholder and disk-caches
        // the decoded resource; without one, the default icon is set directly so a recycled row
        // does not keep an old avatar.
        if (!StringUtils.isEmpty(article.columnImgUrl)) {

            Glide.with(this.context).load(article.columnImgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(this.context.getResources().getDrawable(R.drawable.sub_normal_icon11)).into(holder.header_img);
            if(themeData.themeGray== 1){
                GrayUtils.setGray(holder.header_img);
            }
        } else {
            holder.header_img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.sub_normal_icon11));
        }

        // The config value "0" shows only the left picture frame; any other value shows only the
        // right one. The article's first picture is loaded into whichever frame is visible.
        if ("0".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft)) {
            holder.layoutAdRatioLeft.setVisibility(View.VISIBLE);
            holder.layoutAdRatioRight.setVisibility(View.GONE);
            Glide.with(this.context).load(article.getPic1()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(this.context.getResources().getDrawable(R.drawable.holder_big_43)).into(holder.left_img);
            if(themeData.themeGray== 1){
                GrayUtils.setGray(holder.left_img);
            }
        } else {
            holder.layoutAdRatioLeft.setVisibility(View.GONE);
            holder.layoutAdRatioRight.setVisibility(View.VISIBLE);
            Glide.with(this.context).load(article.getPic1()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(this.context.getResources().getDrawable(R.drawable.holder_big_43)).into(holder.right_img);
            if (themeData.themeGray== 1){
                GrayUtils.setGray(holder.right_img);
            }
        }
        // Passed to the column-home launch so the opened screen receives this row's avatar view.
        final ViewHolder clickHolder = holder;
        // Avatar and name taps open the same column home, passing the column id as a string with
        // the name and avatar URL. ClickGuard.isFastClick suppresses rapid repeat taps, but the
        // click is tracked either way.
        holder.header_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Logger.log("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (!ClickGuard.isFastClick()) {
                    //点击打开订阅号界面
                    ActivityLauncher.openColumnHome(activity, context, "" + article.getColumnID(), article.getColumnName(), article.columnImgUrl, clickHolder.header_img, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Logger.log("ranklist", "进入该订阅号稿件所属的订阅号首页");
                if (!ClickGuard.isFastClick()) {
                    //点击打开订阅号界面
                    ActivityLauncher.openColumnHome(activity, context, "" + article.getColumnID(), article.getColumnName(), article.columnImgUrl, clickHolder.header_img, "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A new listener is made on every bind so a recycled row always opens the article it
        // currently shows.
        convertView.setOnClickListener(new ArticleDetailClickListener(article));

        return convertView;
    }

    /**
     * Opens a screen for one article. The bean is converted to a map, and the articleType string
     * in that map chooses the launcher. When the conversion yields null, a generic detail screen
     * is opened from the bean's getters.
     */
    public class ArticleDetailClickListener implements View.OnClickListener {
        AudioArticleBean article;

        public ArticleDetailClickListener(AudioArticleBean article) {
            this.article = article;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            Logger.log("ranklist", "订阅号稿件的稿件详情页");
            if (!ClickGuard.isFastClick()) {
                HashMap<String, Object> tempArticle = JsonUtils.toMap(this.article);
                if (tempArticle != null) {
                    // Adds the column name under columnFullColumn so the opened screens receive it
                    // in the map.
                    tempArticle.put("columnFullColumn", this.article.columnName);
                    // articleType must be non-null, since equalsIgnoreCase is called on it
                    // directly below.
                    String articleType = JsonUtils.getString(tempArticle, "articleType");
                    String questionStartTime = (String) tempArticle.get("提问开始时间");
                    // Type "4" opens the ask screen only when the question start time is present,
                    // non-empty and not the text "null"; other type "4" articles fall through to
                    // the link branch further down.
                    if (articleType.equalsIgnoreCase("4") && questionStartTime != null && !"null".equalsIgnoreCase(questionStartTime) && questionStartTime.length() > 0) {
                        ActivityLauncher.openAskArticle(context, tempArticle);
                    } else if ("22".equalsIgnoreCase(articleType)) {
                        Intent intent = new Intent(activity, AudioDialogActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLinkInto", true);
                        // The audio player prefers originColumnID over columnID. fileID must be a
                        // numeric string, or parseInt throws before the activity starts.
                        if (tempArticle.containsKey("originColumnID")) {
                            bundle.putString("columnID", "" + (String) tempArticle.get("originColumnID"));
                        } else {
                            bundle.putString("columnID", "" + (String) tempArticle.get("columnID"));
                        }
                        bundle.putInt("playingID", Integer.parseInt((String) tempArticle.get("fileID")));
                        bundle.putBoolean("showLoading", true);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);

                    } else if (articleType.equalsIgnoreCase("0")) {
                        ActivityLauncher.openNewsDetail(context, tempArticle, Integer.parseInt((String) tempArticle.get("fileID")), false, null, null);
                    } else if (articleType.equalsIgnoreCase("2")) {
                        ActivityLauncher.openVideoArticle(context, tempArticle, null);
                    } else if (articleType.equalsIgnoreCase("1")) {
                        // The image and ad screens need columnID as a numeric string.
                        ActivityLauncher.openImageArticle(context, tempArticle, Integer.parseInt((String) tempArticle.get("columnID")));
                    } else if (articleType.equalsIgnoreCase("3")) {
                        ActivityLauncher.openSpecialArticle(context, tempArticle);
                    } else if (articleType.equalsIgnoreCase("4")) {
                        ActivityLauncher.openLinkArticle(context, tempArticle, articleType,null);
                    } else if (articleType.equalsIgnoreCase("6")) {
                        ActivityLauncher.openLiveArticle(context, tempArticle, null);
                    } else if (articleType.equals("7")) {
                        ActivityLauncher.openAdArticle(context, tempArticle, Integer.parseInt((String) tempArticle.get("columnID")));
                    } else if (articleType.equals("8")) {
                        // Ad articles branch on adLinkType. Type 1 opens contentUrl and does
                        // nothing when it is empty. Type 2 hands a bundle to the hosting
                        // BaseActivity to build an intent. Other values do nothing.
                        int jumpType = JsonUtils.getInt(tempArticle, "adLinkType");
                        if (jumpType == 1) {
                            if (!StringUtils.isEmpty((String) tempArticle.get("contentUrl"))) {
                                // URLs containing "duiba" open the credit mall activity, with
                                // "&uid=" and the user's uid appended when an account is signed
                                // in; any other URL opens as a link article.
                                if (((String) tempArticle.get("contentUrl")).toLowerCase().contains("duiba")) {//积分商城页面附带用户 uid
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    String url = (String) tempArticle.get("contentUrl");
                                    if (account != null) {
                                        url += "&uid=" + account.getUid();
                                    }
                                    Intent i = new Intent(context, CreditActivity.class);
                                    i.putExtra("url", url);
                                    context.startActivity(i);
                                } else {
                                    ActivityLauncher.openLinkArticle(context, tempArticle, articleType,null);
                                }

                            }
                        } else if (jumpType == 2) {
                            int adArticleType = JsonUtils.getInt(tempArticle, "adArticleType");
                            int linkId = JsonUtils.getInt(tempArticle, "articleLinkID");
                            int articleId = JsonUtils.getInt(tempArticle, "articleID");
                            String title = JsonUtils.getString(tempArticle, "title");
                            String redirectUrl = JsonUtils.getString(tempArticle, "contentUrl");
                            Bundle bundle = new Bundle();
                            // id uses the link id for ad article types 6 and 3, while aid uses it
                            // only for type 20. E.g. adArticleType 6, linkId 5, articleId 9 gives
                            // id 5 and aid 9.
                            bundle.putInt("id", (adArticleType == 6 || adArticleType == 3) ? linkId : articleId);
                            bundle.putInt("aid", adArticleType == 20 ? linkId : articleId);
                            bundle.putString("ti", title);
                            bundle.putInt("ty", adArticleType);
                            bundle.putString("link", redirectUrl);
                            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                            // No activity is started when the link type resolves to no intent.
                            if (intent != null) {
                                context.startActivity(intent);
                            }
                        }
                    } else if (articleType.equals("21")) {
                        ActivityLauncher.openShortVideoArticle(context, tempArticle, null);
                    } else if (articleType.equals("16")) {
                        // fileID and columnID must be numeric.
                        ActivityLauncher.openDiscussArticle(context, JsonUtils.getString(tempArticle, "sharePic"), Integer.valueOf(JsonUtils.getString(tempArticle, "fileID")), 2, JsonUtils.getString(tempArticle, "title"), JsonUtils.getString(tempArticle, "content"), Integer.parseInt((String) tempArticle.get("columnID")), false);


                    } else if (articleType.equals("20")) {
                        // activityFileID falls back to linkID when empty, and an empty
                        // activeListType defaults to "0" so Integer.valueOf does not fail.
                        String activityFileID= (String) tempArticle.get("activityFileID");
                        if (StringUtils.isEmpty(activityFileID)){
                            activityFileID= (String) tempArticle.get("linkID");
                        }
                        String activeDiscussClosed = (String)tempArticle.get("activeDiscussClosed");
                        String activeTumbsClosed = (String)tempArticle.get("activeTumbsClosed");
                        String activeShareClosed = (String)tempArticle.get("activeShareClosed");
                        String activeIsEnter = (String)tempArticle.get("activeIsEnter");
                        String activeListType = (String)tempArticle.get("activeListType");
                        if (StringUtils.isEmpty(activeListType)){
                            activeListType="0";
                        }
                        String activeAdress = (String)tempArticle.get("activeAdress");
                        String activeluckDraw = (String)tempArticle.get("activeluckDraw");
                        String activeType = (String)tempArticle.get("activeType");
                        String sharePic = (String)tempArticle.get("sharePic");
                        String title = (String)tempArticle.get("title");
                        String articleId= (String) tempArticle.get("fileID");
                        // Only the file id, list type, activity file id, column name and share
                        // picture from the values above are passed; the fourth argument is the
                        // fixed string "0".
                        ActivityLauncher.openActivityArticle(context, articleId, Integer.valueOf(activeListType), activityFileID, "0", (String) tempArticle.get("columnName"), (String) tempArticle.get("sharePic"), null);
                    }
                } else {
                    // Fallback when the bean could not be mapped: numeric ids and the version are
                    // turned into strings by concatenation with "".
                    ActivityLauncher.openArticleDetail(context, article.getColumnName(),""+ article.getFileID(),""+ article.getColumnID(), article.getSharePic(),article.getContentUrl(), "" + article.getVersion(),false,1,false);
                }
            }

            // Runs after every tap, including those ClickGuard suppressed.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

    }

    /**
     * Package-private fields so the binding class in this package can assign them; each field name
     * and id must match what that class looks up.
     */
    static class ViewHolder {
        @BindView(R.id.lv_number)
        TypefaceTextView lv_number;
        @BindView(R.id.name)
        TypefaceTextView name;
        @BindView(R.id.header_img)
        CircleImageView header_img;
        @BindView(R.id.left_img)
        RoundImageView left_img;
        @BindView(R.id.right_img)
        RoundImageView right_img;
        @BindView(R.id.title)
        TypefaceTextViewNoPadding title;
        @BindView(R.id.hot_count)
        TypefaceTextView hot_count;
        @BindView(R.id.item_layout)
        RelativeLayout item_layout;
        @BindView(R.id.fire_icon)
        ImageView fire_icon;
        @BindView(R.id.layoutAdRatioLeft)
        RatioFrameLayout layoutAdRatioLeft;
        @BindView(R.id.layoutAdRatioRight)
        RatioFrameLayout layoutAdRatioRight;
        ViewHolder(View view) {
            // ButterKnife finds the binding class named after this nested class plus
            // "_ViewBinding" and runs its constructor, which fills every field or throws if a view
            // is missing.
            ButterKnife.bind(this, view);
        }

    }

}
