/*
 * Builds a horizontal row of share-dialog buttons from a list of ShareFunctionBean items, one icon
 * and title per item, and routes each click by its title to report, praise ("点赞"), comment or
 * collect ("收藏") actions. The class is the NewsDetailView of the ArticlePresenter it creates, so
 * loading the collect item's article stats calls back getArticleStatCount, which tints the icon
 * kept in collectImage. The fields itemMap, isPraised and isCollected are shared by all items and
 * hold the values of the last praise or collect item built. setPraise and setCollect read the
 * fileID from that itemMap.
 */
package com.galvovex.wuzhou.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.NewsDetailView;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.EventMessages;
import androidx.annotation.Nullable;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.CollectManager;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import androidx.annotation.RequiresApi;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.NewsAnalytics;
import cn.talrolor.city.PraiseManager;
import cn.talrolor.city.ArticlePresenter;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.bean.ShareFunctionBean;
import com.galvovex.wuzhou.home.ui.ReportActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;
import com.galvovex.wuzhou.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.wuzhou.view.CircleImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class ShareFunctionHorizotalList extends LinearLayout implements NewsDetailView {

    private Context context;
    private Activity activity;
    private List<ShareFunctionBean> shareFunctions;
    private LinearLayout homeLayout, contextLayout;
    private boolean isCollected, isPraised;
    private AppPrefs preferences = AppPrefs.get(ReaderApplication.applicationContext);
    private HashMap<String, String> itemMap;
    private int layoutMode = 1;
    /**
     * The application context is cast straight to ThemeData, so the application object must
     * implement it or construction throws ClassCastException. Its themeGray and themeColor choose
     * the tint in initView.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * themeColor tints praised and collected icons. playPosition stays -1 unless the position
     * constructor is used: -1 sends the comment button to the news detail page, and any other
     * value sends it to the small video player.
     */
    int themeColor, playPosition = -1;
    ArticlePresenter collectPresenter;
    CircleImageView collectImage;
    /**
     * Extras for the report screen. They keep these defaults unless setCustomReportTargetType or
     * setCustomReportColumnID is called before a report click.
     */
    private String targetType = "", columnID = "0";
    /**
     * The framework constructors skip initView, so an instance built this way or from XML shows no
     * columns and leaves the context and activity fields null.
     */
    public ShareFunctionHorizotalList(Context context) {
        super(context);

    }

    public ShareFunctionHorizotalList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareFunctionHorizotalList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareFunctionHorizotalList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The Activity starts the small video player and is handed to CreditLauncher. The list is read
     * once here to build the columns, and read again by index at click time.
     */
    public ShareFunctionHorizotalList(Activity activity, Context context, List<ShareFunctionBean> shareFunctions) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.shareFunctions = shareFunctions;
        initView();
    }
    /**
     * Same as the constructor above, but it also records the play position, which switches the
     * comment action to the small video player.
     */
    public ShareFunctionHorizotalList(Activity activity, Context context, List<ShareFunctionBean> shareFunctions,int position) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.shareFunctions = shareFunctions;
        this.playPosition=position;
        initView();
    }

    private void initView() {
        // The presenter is created before the loop because the collect item calls loadArticle on
        // it.
        collectPresenter = new ArticlePresenter(this);
        // The layout is inflated without a parent and attached through addView below, so the
        // root's XML layout params are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_sihare_item, null);
        homeLayout = (LinearLayout) view.findViewById(R.id.video_share_item_home_lay);
        contextLayout = (LinearLayout) view.findViewById(R.id.video_share_context_lay);
        // themeGray 1 picks the fixed grey. 0 parses ThemeData.themeColor. Any other value parses
        // the configured theme_color. Color.parseColor throws IllegalArgumentException on a
        // malformed colour string.
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (ReaderApplication.getInstace().isDarkMode) {
            this.setBackgroundColor(this.context.getResources().getColor(R.color.card_bg_color_dark));
            contextLayout.setBackgroundColor(this.context.getResources().getColor(R.color.card_bg_color_dark));
        }
        addView(view);
        // Columns go into contextLayout. The homeLayout local inside the loop shadows the field of
        // the same name.
        LinearLayout ll_layout = contextLayout;
        ll_layout.setOrientation(HORIZONTAL);
        // A null or empty list leaves only the inflated container, with no columns.
        if (shareFunctions != null && shareFunctions.size() > 0) {
            for (int i = 0; i < shareFunctions.size(); i++) {
                // This final copy of i is what the click listener captures.
                final int position = i;
                View colView = View.inflate(context, R.layout.video_list_share_col_item, null);
                ll_layout.addView(colView);
                final CircleImageView image = (CircleImageView) colView.findViewById(R.id.share_col_item_iv);
                TextView nameTv = (TextView) colView.findViewById(R.id.share_col_item_name_iv);
                LinearLayout itemLayout_viewgroup = (LinearLayout) colView.findViewById(R.id.share_col_item_lay);
                LinearLayout homeLayout = (LinearLayout) colView.findViewById(R.id.shape_col_item_home_lay);
                if (ReaderApplication.getInstace().isDarkMode) {
                    nameTv.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
                }
                nameTv.setText(StringUtils.isEmpty(shareFunctions.get(position).shareFunctioTitle) ? "" : shareFunctions.get(position).shareFunctioTitle);
                image.setImageResource(shareFunctions.get(i).shareFunctioImg);
                // For the praise item, the stored praise state for its fileID decides whether the
                // dialog_praise icon is tinted. The item's map also becomes the itemMap that
                // setPraise reads later.
                if (shareFunctions.get(position).shareFunctioTitle.equals("点赞")) {
                    itemMap=shareFunctions.get(position).getItemMap();
                    isPraised = PraiseManager.getInstance().isPraised(String.valueOf(itemMap.get("fileID")));
                    updatePraiseIcon(isPraised, image);
                } else {
                    image.setImageResource(shareFunctions.get(i).shareFunctioImg);
                }

                // For the collect item, the local CollectManager state is read first and the icon
                // is kept in collectImage. getArticleStatCount later redraws that icon with the
                // final state.
                if (shareFunctions.get(position).shareFunctioTitle.equals("收藏")) {
                    itemMap=shareFunctions.get(position).getItemMap();
                    String fileID=String.valueOf(itemMap.get("fileID"));
                    isCollected = CollectManager.getInstance().isCollected(fileID);
                    collectImage=image;
                    // 请求文章统计数据，结果回调 getArticleStatCount
                    collectPresenter.loadArticle(context, false, fileID, false);
                } else {
                    image.setImageResource(shareFunctions.get(i).shareFunctioImg);
                }

                itemLayout_viewgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Titles other than these four get no action beyond the click tracking
                        // below.
                        switch (shareFunctions.get(position).shareFunctioTitle) {
                            case "举报": {
                                // Each handled case dismisses the dialog held by the first bean,
                                // not the dialog of the clicked item.
                                shareFunctions.get(0).getDialog().dismiss();
                                HashMap<String,String> itemMap=shareFunctions.get(position).getItemMap();
                                String fileID=String.valueOf(itemMap.get("fileID"));
                                Intent reportIntent = new Intent();
                                Bundle reportBundle = new Bundle();
                                reportBundle.putString("target", "2");
                                reportBundle.putString("targetID", fileID);
                                reportBundle.putString("targetType", targetType);
                                reportBundle.putString("columnID", columnID);
                                reportBundle.putString("reportTitle", itemMap.get("title"));
                                reportIntent.putExtras(reportBundle);
                                reportIntent.setClass(context, ReportActivity.class);
                                context.startActivity(reportIntent);
                                break;
                            }
                            case "点赞":
                                // setPraise only acts when passed true; with false it just shows
                                // the already-praised toast. Its parameter shadows the field, so
                                // isPraised keeps the value read in initView.
                                setPraise(!isPraised, image);
                                shareFunctions.get(0).getDialog().dismiss();
                                break;
                            case "评论": {
                                if (playPosition==-1){
                                    shareFunctions.get(0).getDialog().dismiss();
                                    HashMap<String,String> itemMap=shareFunctions.get(position).getItemMap();
                                    ActivityLauncher.openNewsDetail(context,itemMap, null);
                                }else{
                                    shareFunctions.get(0).getDialog().dismiss();
                                    HashMap<String,String> itemMap=shareFunctions.get(position).getItemMap();
                                    Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);// 定义Intent
                                    Bundle bundle = new Bundle();
                                    // The player gets a one-item list with currentPostion 0, so it
                                    // opens directly on this item.
                                    ArrayList<HashMap<String, String>> dataMapList = new ArrayList<HashMap<String, String>>();
                                    dataMapList.add(itemMap);
                                    bundle.putSerializable("dataMapList", dataMapList);
                                    bundle.putInt("currentPostion", 0);
                                    bundle.putString("aid",itemMap.get("fileID"));
                                    bundle.putString("columnID",itemMap.get("columnID"));
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }
                                break;
                            }
                            case "收藏":
                                // Without a login nothing is toggled; a CreditLauncher is
                                // constructed with the activity instead. The dialog is dismissed
                                // in either case.
                                if (AppFlags.isLogin) {
                                    setCollect(!isCollected, image);
                                } else {
                                    new CreditLauncher(activity, getContext(), null);
                                }
                                shareFunctions.get(0).getDialog().dismiss();
                                break;
                        }
                       // This runs for every click, whether or not the title was handled.
                       SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });


            }
        }
    }

    /**
     * 获取个人的基本信息
     */
    public Account getAccountInfo() {
        String str = preferences.getAsString("login");
        // A missing or whitespace-only "login" preference means no stored account, and the method
        // returns null. Otherwise Account.objectFromData parses the stored value.
        if (str != null && !str.trim().equals("")) {
            return Account.objectFromData(str);
        }
        return null;
    }

    /**
     * Required by NewsDetailView. This widget ignores the article content.
     */
    @Override
    public void getArticle(HashMap<String, String> articleMap, String typeID, boolean topicType) {

    }

    @Override
    public void getArticleStatCount(ArticalStatCountBean bean, String typeID, boolean topicType) {
        // The server's collect flag (1 = collected) replaces the local state only while an account
        // is stored. Otherwise the CollectManager value from initView stays.
        if (getAccountInfo() != null) {
            isCollected = bean.getIsCollect() == 1 ? true : false;
        }

        // collectImage is set only when initView built a collect item.
        updateCollectIcon(isCollected, collectImage);
    }

    public void setCollect(boolean collect, final CircleImageView image) {
        // The flag turns true before the request with event code "6", but the icon is redrawn only
        // from the server response, and onFail leaves it unchanged. The collect tracking call
        // below runs right away, whatever the response.
        if (collect) {
            isCollected = true;
            ShareIntegralManager.getInstance().submitEvent(String.valueOf(itemMap.get("fileID")), "0", "6", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse errorEntity) {

                }

                @Override
                public void onSuccess(EventResponse upStatus) {
                    // isSuccess drives both the icon and the toast, so a refused request redraws
                    // the icon untinted.
                    boolean collectResult = upStatus.isSuccess();
                    updateCollectIcon(collectResult, image);
                    ToastUtils.show(collectResult ? getResources().getString(R.string.collect_success) : getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onStart() {

                }
            });
            TrackingManager.getInstance().trackArticleCollected(String.valueOf(itemMap.get("title")), "新闻", "", String.valueOf(itemMap.get("fileID")));
        } else {
            isCollected = false;
            // Uncollecting sends event code "7" with no callback. It updates the icon and shows
            // the toast at once, without waiting for the server.
            ShareIntegralManager.getInstance().submitEvent(String.valueOf(itemMap.get("fileID")), "0", "7", "0", null);
            updateCollectIcon(false, image);
            ToastUtils.show(getResources().getString(R.string.collect_cancle));
        }
    }

    public void setPraise(boolean isPraised, final CircleImageView image) {
        // fileID comes from the shared itemMap, which is the praise item's map set in initView.
        final String fileID = String.valueOf(itemMap.get("fileID"));
        if (isPraised) {
            ShareIntegralManager.getInstance().submitEvent("" + fileID, "0", "2", "0", new ResultCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse state) {
                }

                @Override
                public void onSuccess(EventResponse state) {
                    // The local praise record is added on any response that reaches onSuccess,
                    // even when isSuccess is false. The PraiseEvent is posted only on success.
                    PraiseManager.getInstance().addPraise(getContext(),""+fileID);
                    if (state.isSuccess()) {
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));
                        EventBus.getDefault().post(new EventMessages.PraiseEvent(true, fileID));
                    } else {
                        ToastUtils.show(getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onStart() {
                }
            });

            // The extra analytics report is sent only when the config enables use_news_analytics.
            // uid is the stored account's uid only when the user is logged in and an account
            // exists; otherwise it is "".
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                Account account = this.getAccountInfo();
                String uid = (AppFlags.isLogin && (account != null)) ? String.valueOf(account.getUid()) : "";
                // Example: fileID "123" gives the base URL followed by
                // "/news_detail?newsid=123_wzrbs".
                String pageURL = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + fileID + "_wzrbs";
                NewsAnalytics analytics = NewsAnalytics.getInstance(getContext());
                analytics.reportPraise(uid, "", "", "", fileID, StringUtils.isEmpty(pageURL) ? "" : pageURL,
                        ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                analytics.flush();
            }
        } else {
            // Passing false never removes a praise; it only shows this toast.
            ToastUtils.show(getResources().getString(R.string.had_prise));
        }
    }

    /**
     * 根据状态 高亮灰色图标（收藏）
     *
     * @param isCollected 是否收藏
     */
    public void updateCollectIcon(boolean isCollected, CircleImageView collectIconIv) {
        // The drawable is replaced on each call, then tinted with themeColor when the item is
        // collected.
        collectIconIv.setImageDrawable(context.getResources().getDrawable(R.drawable.share_wechat_cicle_icon));
        if (isCollected) {
            collectIconIv.setColorFilter(themeColor);
        }
    }

    /**
     * 根据状态 高亮灰色图标（点赞）
     *
     * @param isPraised 是否点赞
     */
    public void updatePraiseIcon(boolean isPraised, CircleImageView praiseImageView) {
        // The dialog_praise drawable is set again on each call and is tinted with themeColor only
        // when praised.
        praiseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.dialog_praise));
        if (isPraised) {
            praiseImageView.setColorFilter(themeColor);
        }
    }

    /**
     * 仅用于举报使用
     */
    public void setCustomReportColumnID(String columnID) {
        this.columnID = columnID;
    }

    /**
     * 仅用于举报使用
     */
    public void setCustomReportTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * 图片加载回调
     */
    private static class ImageLoadCallback implements ImageLoader.ImageLoadCallback {
        ImageView imageView;
        int mode;

        public ImageLoadCallback(CircleImageView imageView, int mode) {
            this.imageView = imageView;
            this.mode = mode;
        }

        @Override
        public void onImageLoaded(Drawable drawable, String imageUrl) {
            if (drawable != null) {

                // Mode 1 turns the image grey before it is shown, using a ColorMatrix with
                // saturation 0; other modes show it unchanged. A null drawable leaves the view as
                // it was.
                if (mode == 1) {
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(cm);
                    imageView.setColorFilter(grayFilter);
                }
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
