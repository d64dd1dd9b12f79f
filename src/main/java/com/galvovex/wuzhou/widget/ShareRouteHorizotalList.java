/*
 * Builds a horizontal row of share targets from a list of ShareRouteBean and routes each tap to a
 * sharing action. The two full constructors set the fields and then call initViews, which inflates
 * one item per bean with a click listener. Each tap first checks privacy consent and SDK setup,
 * then needs a non-empty title and content before switching on the route title. Platform titles go
 * to ShareHelper, copy-link writes to the clipboard, and the poster title calls generatePoster,
 * whose result returns through PosterCallback and PosterShowTask.
 */
package com.galvovex.wuzhou.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.MaidianTracker;
import androidx.annotation.Nullable;
import cn.talrolor.city.RequestManager2;
import androidx.annotation.RequiresApi;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ShareRouteBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Description: 分享横向列表
 */
public class ShareRouteHorizotalList extends LinearLayout {

    /**
     * Created by the first tracked click and reused for later ones; stays null while the tracking
     * switch is off.
     */
    MaidianTracker tracker;

    private LinearLayout homeLayout;
    private LinearLayout contentLayout;

    /**
     * One row item is inflated per entry, in list order; the click handler reads the entry by its
     * index when tapped, so the list must still hold that index then.
     */
    private List<ShareRouteBean> shareRoutes;

    /**
     * Passed through Integer.valueOf when building platform share URLs, so for those routes it
     * must be a decimal int string or the click throws NumberFormatException before anything is
     * shared.
     */
    private String newsId;
    /**
     * Used in the poster request and, when routeType is not -1, in the copied link path.
     */
    private String articleId;

    /**
     * First argument of every shareWebContent call; when no text is given the constructors build
     * it from the two share text resources around a fixed name.
     */
    private String shareText;
    private String shareTitle;
    private String shareContent;
    private ShareHelper shareManager;

    private AppPrefs appPrefs = AppPrefs.getInstance(ReaderApplication.applicationContext);
    /**
     * Any value other than 1 gives the home layout 4dp of bottom padding in initViews.
     */
    private int layoutType = 1;

    /**
     * -1 keeps the copy-link route on the bean's own URL; any other value builds a detailsvd link
     * from articleId and detailIndex. Also passed to buildShareUrl.
     */
    int routeType = -1;
    int detailIndex;
    /**
     * PosterCallback reads context, activity and parentDialog directly.
     */
    Context context;


    Activity activity;
    Dialog parentDialog;

    /**
     * The application context cast to ThemeData; supplies the gray-mode flag for icons and the app
     * share prefix and suffix used when copying links.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;


    /**
     * Optional; when null, copy-link tracking sends an empty column id and name.
     */
    public Column column;

    /**
     * Reads the "login" preference and parses it into an Account; returns null when the value is
     * absent or only whitespace.
     */
    public Account getAccountInfo() {
        String accountStr = appPrefs.getString("login");
        if (accountStr != null && !accountStr.trim().equals("")) {
            return Account.objectFromData(accountStr);
        }
        return null;
    }

    /**
     * Leaves routeType at -1 and column null, so copy-link uses each bean's URL and shareText is
     * always the resource-built default.
     */
    public ShareRouteHorizotalList(String articleId, Dialog parentDialog, Activity activity, Context context, List<ShareRouteBean> list, String shareTitle, String shareContent, String newsId) {
        super(context);
        this.articleId = articleId;
        this.parentDialog = parentDialog;
        this.activity = activity;
        this.context = context;
        this.shareRoutes = list;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.newsId = newsId;
        shareText = getResources().getString(R.string.share_left_text) + "示例资讯" + getResources().getString(R.string.share_right_text);
        // initViews reads context and shareRoutes, so it runs only after they are assigned.
        initViews();
    }

    /**
     * Like the shorter constructor but also takes routeType, detailIndex, a custom shareText and a
     * column; a shareText that StringUtils.isNull rejects falls back to the resource-built
     * default.
     */
    public ShareRouteHorizotalList(String articleId, Dialog parentDialog, Activity activity, Context context, List<ShareRouteBean> list, String shareTitle, String shareContent, String newsId, int routeType, int detailIndex, String shareText, Column column) {
        super(context);
        this.column = column;
        this.articleId = articleId;
        this.parentDialog = parentDialog;
        this.activity = activity;
        this.context = context;
        this.shareRoutes = list;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.newsId = newsId;
        this.routeType = routeType;
        this.detailIndex = detailIndex;
        if (!StringUtils.isNull(shareText)) {
            this.shareText = shareText;
        } else {
            this.shareText = getResources().getString(R.string.share_left_text) + "示例资讯" + getResources().getString(R.string.share_right_text);
        }
        initViews();
    }

    /**
     * Inflates the container, then adds one inflated item per share route into contentLayout, each
     * with title, icon and click listener. Only the two full constructors call it, so the other
     * constructors leave the view empty and shareManager null.
     */
    private void initViews() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.video_list_sihare_item, null);
        shareManager = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());

        homeLayout = (LinearLayout) contentView.findViewById(R.id.video_share_item_home_lay);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.video_share_context_lay);
        if (layoutType != 1) {
            int dp4 = DensityUtils.dip2px(context, 4.0F);
            homeLayout.setPadding(0, 0, 0, dp4);
        }
        // Dark mode paints both this view and the item row with the dark card color; otherwise the
        // layout's own background stays.
        if (ReaderApplication.getInstace().isDarkMode) {
            this.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            contentLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }

        this.addView(contentView);
        // Forces items to sit side by side regardless of the orientation in the layout file.
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);

        // A null or empty list leaves the row without items or listeners.
        if (shareRoutes != null && shareRoutes.size() > 0) {

            for (int i = 0; i < shareRoutes.size(); i++) {
                View view = View.inflate(context, R.layout.video_list_share_col_item, null);
                contentLayout.addView(view);
                CircleImageView item_iv = (CircleImageView) view.findViewById(R.id.share_col_item_iv);
                TextView item_name_tv = (TextView) view.findViewById(R.id.share_col_item_name_iv);
                LinearLayout itemLay = (LinearLayout) view.findViewById(R.id.share_col_item_lay);
                LinearLayout item_lay = view.findViewById(R.id.shape_col_item_home_lay);

                // Titles that StringUtils.isNull rejects show as empty text.
                item_name_tv.setText(!StringUtils.isNull(shareRoutes.get(i).getShareRouteTitle()) ? shareRoutes.get(i).getShareRouteTitle() : "");
                if (ReaderApplication.getInstace().isDarkMode) {
                    item_name_tv.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
                }
                // RESOURCE caches the transformed image on disk rather than the original download.
                Glide.with(context).load(shareRoutes.get(i).getShareRouteImg()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(item_iv);
                // When the theme's gray mode is 1 the icon gets a gray filter.
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGray(item_iv);
                }

                // Final copy of the loop counter for the listener; the bean is looked up by this
                // index only when tapped.
                final int index = i;
                itemLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Consent gate. Without consent and without SDK init, a BaseActivity host
                        // shows the privacy dialog and the tap ends; the listener only clears the
                        // stored dialog reference, whatever the answer. With consent but no init,
                        // the host runs initSDKMethod and checkReadPhoneStatusPermissions and the
                        // tap also ends, so the user must tap again to share. In every other case,
                        // or when the host is not a BaseActivity, the tap falls through to
                        // sharing.
                        if (!ReaderApplication.getInstace().isAgreePrivacy && !ReaderApplication.getInstace().isInitedSDK) {
                            if (activity != null) {
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).showPrivacyDialog();
                                    ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                        @Override
                                        public void onPrivacyClick(boolean isAgree) {
                                            ((BaseActivity) activity).materialPrivacyDialog = null;
                                        }
                                    });
                                    return;
                                }
                            }
                        } else if (ReaderApplication.getInstace().isAgreePrivacy && !ReaderApplication.getInstace().isInitedSDK) {
                            if (activity != null) {
                                if (activity instanceof BaseActivity) {
                                    ((BaseActivity) activity).initSDKMethod();
                                    ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                    return;
                                }
                            }
                        }
                        ShareRouteBean bean = shareRoutes.get(index);
                        Logger.debug("itemLay", "点击了谁：" + bean.getShareRouteTitle());
                        // Nothing happens unless both shareTitle and shareContent are non-empty;
                        // shareContent is only tested here and never passed on.
                        if (shareTitle != null && !shareTitle.equals("")) {
                            if (shareContent == null || shareContent.equals("")) {
                                return;
                            }
                            // Recorded for every route before the switch; the poster route then
                            // calls setShareInfo again with "11" inside generatePoster.
                            shareManager.setShareInfo(shareTitle, "" + newsId, "0", "3");
                            // A switch on a String throws NullPointerException for a null title;
                            // titles that match no case do nothing.
                            switch (bean.getShareRouteTitle()) {
                                case "QQ":
                                    // Each platform case calls shareWebContent with the same text,
                                    // title, an empty third argument, the bean's pic1 and a URL
                                    // from buildShareUrl; only the ShareSDK platform differs.
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform (QQ.NAME), newsId, column);
                                    // Tracking runs only when the MaidianSDK isOpenForce flag is
                                    // set; the payload is JSON built by concatenation, e.g. newsId
                                    // 42 gives {"news_id":"42","share_platform":"QQ"}.
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"QQ\"}");
                                    }
                                    break;
                                // QQ空间, 短信, 邮件, 微信好友, 微信朋友圈 and 新浪微博 repeat the QQ steps with
                                // their own platform constant and tracked label.
                                case "QQ空间":
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform(QZone.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"QQ空间\"}");
                                    }
                                    break;
                                case "短信":
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform(ShortMessage.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"短信\"}");
                                    }
                                    break;
                                case "邮件":
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform(Email.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"邮件\"}");
                                    }
                                    break;
                                case "微信好友":
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform(Wechat.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"微信好友\"}");
                                    }
                                    break;
                                case "微信朋友圈":
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform(WechatMoments.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"微信朋友圈\"}");
                                    }
                                    break;
                                case "新浪微博":
                                    shareManager.shareWebContent(shareText, shareTitle, "", bean.getPic1(),
                                            shareManager.buildShareUrl(Integer.valueOf(newsId), context, routeType, detailIndex),
                                            ShareSDK.getPlatform(SinaWeibo.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"新浪微博\"}");
                                    }
                                    break;
                                // generatePoster dismisses the share dialog and starts the
                                // download, then the click is tracked like the platform routes.
                                case "生成海报":
                                    generatePoster();
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (tracker == null) {
                                            tracker = new MaidianTracker();
                                        }
                                        long timestamp = System.currentTimeMillis() / 1000;
                                        tracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"生成海报\"}");
                                    }
                                    break;
                                // Copy-link writes the title and link to the clipboard instead of
                                // calling a platform.
                                case "复制链接":
                                    String linkUrl;
                                    // With routeType -1 the bean's URL is copied; otherwise it is
                                    // the server base URL plus a path, e.g. articleId "123" and
                                    // detailIndex 2 give base + "/detailsvd/123_2_wzrbs.html".
                                    if (routeType == -1) {
                                        linkUrl = bean.getUrl();
                                    } else {
                                        linkUrl = ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + articleId + "_" + detailIndex + "_wzrbs.html";
                                    }

                                    String columnId = "";
                                    String columnName = "";
                                    if (column != null) {
                                        columnId = column.getColumnId() + "";
                                        columnName = column.getColumnName();
                                    }
                                    // Reported as a successful share before the clipboard write,
                                    // with -1 and the 复制链接 label.
                                    EventTracker.getInstance().trackShareSuccess(-1, "复制链接", newsId + "", columnId, columnName, shareTitle, linkUrl);
                                    String shareContext = shareTitle;
                                    // Prefix and suffix wrap the title only when appShareSwitch is
                                    // "1" and each is non-empty; e.g. prefix "[", suffix "]" and
                                    // title "News" give "[News]". themeData.configresponse.theme
                                    // must be non-null here.
                                    ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                                    if (appShareBean != null) {
                                        if ("1".equals(appShareBean.appShareSwitch)) {
                                            if (!StringUtils.isEmpty(appShareBean.titlePrefix)) {
                                                shareContext = appShareBean.titlePrefix + shareContext;
                                            }
                                            if (!StringUtils.isEmpty(appShareBean.titleSuffix)) {
                                                shareContext = shareContext + appShareBean.titleSuffix;
                                            }
                                        }
                                    }
                                    // The link always follows on its own line: the possibly
                                    // wrapped title, a newline, then the URL.
                                    shareContext = shareContext + "\n" + linkUrl;
                                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("示例资讯", shareContext));//有关title
                                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Dismisses the parent share dialog, shows a new PosterAlertDialog, tags the share as "11",
     * builds the poster URL from the common params' sid and articleId, and asks RequestManager2 to
     * save that image. The dialog and URL go into a PosterCallback, which dismisses both dialogs
     * on failure or posts the saved path to the still-showing poster dialog on success.
     */
    private void generatePoster() {
        if (parentDialog != null) {
            // Dismissed first so only the poster dialog stays on screen.
            parentDialog.dismiss();
        }

        PosterAlertDialog pDialog = new PosterAlertDialog(context, activity, 2, articleId,"1");

        pDialog.show();
        // shareManager is only set by initViews, hence the null check.
        if (shareManager != null) {
            shareManager.setShareInfo(shareTitle, newsId + "", "0", "11");
        }
        // The "sid" entry is cast to String, so it must be a String or absent.
        Map<?, ?> params = ApiUrls.buildCommonParams();
        String posterUrl = ApiUrls.getSharePosterUrl((String) params.get("sid"), "", articleId, "1", "", "", "");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        sdf.format(new Date());
        RequestManager2.getInstance().saveImageToFile(context, posterUrl, new PosterCallback(this, pDialog, posterUrl));
    }


    /**
     * These constructors only call super: no fields are set and initViews never runs, so the row
     * has no items.
     */
    public ShareRouteHorizotalList(Context context) {
        super(context);
    }

    public ShareRouteHorizotalList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRouteHorizotalList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShareRouteHorizotalList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * On a non-null drawable, applies the gray filter when grayMode is 1 and then sets the
     * drawable; a null drawable leaves the view unchanged.
     */
    private static class ImageLoadCallback implements ImageLoader.ImageLoadCallback {
        ImageView imageView;
        int grayMode;

        public ImageLoadCallback(CircleImageView imageView, int grayMode) {
            this.imageView = imageView;
            this.grayMode = grayMode;
        }

        @Override
        public void onImageLoaded(Drawable drawable, String url) {
            if (drawable != null) {
                if (grayMode == 1) {
                    GrayUtils.applyGray(imageView);
                }
                imageView.setImageDrawable(drawable);
            }
        }
    }


}
