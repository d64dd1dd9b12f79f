/*
 * Gathers the app's third-party sharing into one process-wide object. It builds share links for
 * content, fills ShareSDK ShareParams for each target platform, starts the share and receives the
 * platform callbacks itself. onComplete, onError and onCancel turn each outcome into a Message and
 * post it through UIHandler back to handleMessage. handleMessage then shows a toast or
 * notification, awards share points, sends tracking events and, when a WebView has been set,
 * passes the result to its page through a JavaScript call. Instance fields such as shareUrl,
 * shareCode, contentId and the channel values carry data from the share call to the later
 * callback, so setShareInfo, setWebView and shareWebContent must run before the platform reports
 * back. Static helpers show a confirm dialog before jumping to another app or a WeChat mini
 * program, and share a mini program card through a separate listener that reports only through
 * EventBus.
 */
package cn.talrolor.city;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.NewShareAlertDialogRecyclerview;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.mob.MobSDK;
import com.mob.tools.utils.UIHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the PlatformActionListener attached in shareWebContent and shareImage, and as the
 * Handler.Callback target for every message those callbacks and showNotification post through
 * UIHandler.
 */
public class ShareHelper implements PlatformActionListener, Handler.Callback {

    /**
     * Codes for messages the class posts to itself. MSG_TEXT carries a toast string in obj.
     * MSG_AUTH carries an auth outcome in arg1 (1 success, 2 error, 3 cancel) and the platform or
     * throwable in obj. MSG_CANCEL_NOTIFY carries a NotificationManager in obj and the
     * notification id in arg1.
     */
    private static final int MSG_TEXT = 1;
    private static final int MSG_AUTH = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    public String shareTitle;
    /**
     * Passed unchanged as the first argument of every trackShareSuccess call in reportShare; it
     * stays 0 unless a caller assigns it.
     */
    public int reportStatus=0;
    /**
     * Set from reportArticleTitle in shareWebContent and sent as the article field in reportShare;
     * "" + null makes the tracked value the text "null" when it was never set.
     */
    public String articleTitle;
    /**
     * Tracking column for reportShare; a null column is reported with an empty id and an empty
     * name.
     */
    public Column column;
    /**
     * Written only by setPendingState in this class, together with extraInfo.
     */
    private boolean enabled = false;
    private String extraInfo= "";
    /**
     * Defaults used by trackArticleShare until reportShare assigns the values of the matched
     * platform, for example "wechat" and 1 for WeChat friends.
     */
    private String channelName = "other";
    private int channelType = 1;
    /**
     * Numeric channel code sent with share-point requests. Both updateShareChannel and reportShare
     * write it, so a later reportShare call overrides the value the share dialog set.
     */
    public String shareChannel;
    public String shareId;
    public String contentId;
    public String contentType;
    public String sceneType;
    /**
     * Captured only when the singleton is first built; later getInstance calls with a different
     * Context keep this one.
     */
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ShareHelper instance;
    /**
     * Link of the current share, stored by shareWebContent. reportShare, the tracking calls and
     * the JavaScript notification read it, and handleMessage sets it back to null after each
     * MSG_TEXT message.
     */
    private String shareUrl;
    /**
     * Per-platform code written by reportShare and passed to buildShareNotifyParam when the web
     * page is told the share result.
     */
    private String shareCode;
    /**
     * Summary of the last web share. shareWebContent may replace it with six spaces, and the QQ
     * and QZone branches send it as the share text.
     */
    private String shareText;

    /**
     * When set, handleMessage reports each share outcome to the page loaded in this view by
     * calling its xkyShareNotify function.
     */
    private WebView webView;

    private ShareHelper() {
    }

    /**
     * Builds the singleton and prepares ShareSDK right away, so the first getInstance call must
     * pass a usable Context.
     */
    private ShareHelper(Context context) {
        this.context = context;
        initShareSdk();
    }

    /**
     * Shows a non-cancelable confirm dialog before leaving for another installed app named
     * packageName. On confirm it checks asynchronously whether the app is installed and launches
     * it if so. Otherwise it shows a toast and, when the privacy policy has not been accepted,
     * offers the privacy dialog first.
     */
    public static void showOpenAppDialog(final Context context, final String packageName, final String appName) {
        // cancelable(false) means the back key and outside touches do nothing, so the user can
        // only close the dialog with one of its two buttons.
        final MaterialDialog dialog = (new MaterialDialog.Builder(context).customView(R.layout.goto_mini_appview, false)).cancelable(false).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
        View customView = dialog.getCustomView();
        // Nothing is shown when the layout yields no custom view, and the method then returns
        // without any feedback.
        if (customView != null) {
            TextView mMiniAppViewTitle = (TextView) customView.findViewById(R.id.mini_app_view_title);
            mMiniAppViewTitle.setText("温馨提示");
            mMiniAppViewTitle.getPaint().setFakeBoldText(true);
            TextView mMiniAppViewMessage = (TextView) customView.findViewById(R.id.mini_app_view_message);
            mMiniAppViewMessage.setText("即将离开掌上新闻\n" + "打开" + appName);
            TextView mMiniAppViewPositiveButton = (TextView) customView.findViewById(R.id.mini_app_view_positive_button);
            mMiniAppViewPositiveButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The install check answers through a callback, so the launch or the toast
                    // happens after this click handler has already returned.
                    AppInstallChecker.checkAppInstalled(context, packageName, new ShareSDKCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean installed) {
                            if (installed) {
                                // Uses the package's default launcher activity for the launch.
                                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.showShort("未安装" + appName + "，或未同意隐私政策");
                                // The installed check can fail simply because the SDKs have not
                                // been set up yet. The privacy dialog is offered only when consent
                                // is missing and the Context is a BaseActivity, so other Context
                                // types get only the toast.
                                if (!ReaderApplication.getInstace().isAgreePrivacy && context instanceof BaseActivity) {
                                    ((BaseActivity) context).showPrivacyDialog();
                                    ((BaseActivity) context).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                        @Override
                                        public void onPrivacyClick(boolean isAllowed) {
                                            ((BaseActivity) context).materialPrivacyDialog = null;
                                            if (isAllowed) {
                                                ((BaseActivity) context).initSDKMethod();
                                                ((BaseActivity) context).checkReadPhoneStatusPermissions();
                                                // After consent and SDK setup, replays the positive
                                                // button so the install check and launch run again
                                                // without a second tap from the user.
                                                mMiniAppViewPositiveButton.performClick();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                    // Dismisses the dialog right after the asynchronous check starts, not when its
                    // result arrives.
                    dialog.dismiss();
                    // Reports the click to Sensors Analytics auto-tracking, as each instrumented
                    // click handler here does at its end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView mMiniAppViewNegativeButton = (TextView) customView.findViewById(R.id.mini_app_view_negative_button);
            mMiniAppViewNegativeButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Cancelling only closes the dialog; no app is launched and no callback runs.
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            dialog.show();
        }
    }

    /**
     * The first check avoids taking the lock once the instance exists. The second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构建新闻详情页面url
     *
     * @param newsType  新闻类型
     * @param newsID    新闻id
     * @param newsUrl   音频类型时拼接在链接中的参数
     * @param activeUID 活动id，为空时使用newsID
     */
    public static String buildDetailUrl(String newsType, String newsID, String newsUrl, String activeUID,String timelinesCateid) {
        // Only type "20" reads activeUID, so substituting newsID for a blank value affects only
        // that branch.
        if(StringUtils.isBlank(activeUID)){
            activeUID = newsID;
        }

        String url;
        // For example, type "6" with newsID "12" gives base URL + "/live_detail?newsid=12_wzrbs".
        if ("6".equals(newsType)) {
            url = ServerConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + newsID + "_wzrbs";
        }
        else if("2".equals(newsType)){
            // Types "2" and "21" go through the singleton's getNewsShareUrl, so getInstance must
            // have run before. The id must also be numeric, because Integer.valueOf and parseInt
            // throw NumberFormatException on input such as "12a".
            url = instance.getNewsShareUrl(Integer.valueOf(newsID));
        }
        else if ("3".equals(newsType)) {
            // Adds the detail page style from the app config, for example
            // "...special_detail?newsid=9_wzrbs&columnStyle=2" when selectStyle is 2.
            url = ServerConfig.getInstance().getBaseUrl() + "/special_detail?newsid=" + newsID + "_wzrbs&columnStyle=" + ReaderApplication.getInstace().configBean.DetailsSetting.selectStyle;
        }  else if ("4".equals(newsType)) {
            url = ServerConfig.getInstance().getBaseUrl() + "/link_detail?newsid=" + newsID + "_wzrbs";
        } else if ("20".equals(newsType)) {
            // A page on the server's web address. For example, activeUID
            // "A9" and newsID "7" give ".../activeInfo/A9_wzrbs.html7", with newsID appended after
            // ".html" and no separator.
            url = ServerConfig.getInstance().getWebBaseUrl() + "/activeInfo/" + activeUID + "_wzrbs.html" + newsID;
        }
        else if ("21".equals(newsType)) {
            url = instance.getNewsShareUrl(Integer.parseInt(newsID));
        }
        else if ("16".equals(newsType)){//新增政务详情分享
            // uid and deviceID both come from the common request parameter map. themeColor loses
            // its first character, so "#D32F2F" becomes "D32F2F", and dark mode is sent as 1 or 0.
            String uid = ApiUrls.buildCommonParams().get("uid");
            HashMap params = ApiUrls.buildCommonParams();
            url = ServerConfig.getInstance().getWebBaseUrl() + "/politicsDetail/" + newsID + "_wzrbs.html?deviceID="
                    + (String) params.get("deviceID") + "&thirdType=1,1&themeColor="
                    + ReaderApplication.getInstace().configresponse.theme.themeColor.substring(1, ReaderApplication.getInstace().configresponse.theme.themeColor.length())
                    + "&themeGray=" + ReaderApplication.getInstace().configresponse.theme.themeGray
                    + "&themeDark=" + (ReaderApplication.getInstace().isDarkMode ? 1 : 0) + "&uid=" + uid
                    ;
        }
        else if("22".equals(newsType)){
            // The layout flag depends on the three-image ratio setting: 1 when it contains "1.3",
            // otherwise 2. For example, newsID "5", newsUrl "a" and ratio "1.33" give web base +
            // "/audioInfo/5_a_1_wzrbs.html".
            int activeURL = 1;
            if (!ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio.contains("1.3")) {
                activeURL = 2;
            }
            url = ServerConfig.getInstance().getWebBaseUrl() + "/audioInfo/" + newsID + "_" + newsUrl + "_" + activeURL + "_wzrbs.html";
        }
        else {
            // Any other type, including a null newsType, falls back to the plain news detail link
            // on the base URL.
            url = ServerConfig.getInstance().getBaseUrl()  + "/news_detail?newsid=" + newsID + "_wzrbs";
        }

        return url;
    }

    /**
     * Initialises MobSDK only after the user has accepted the privacy policy. It then fetches the
     * platform list on a background thread and turns off single sign-on for Sina Weibo.
     */
    private void initShareSdk() {
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            MobSDK.init(context.getApplicationContext());
        }
        // A one-element array lets the anonymous Thread write a value into what is otherwise an
        // effectively final local.
        final Platform[][] mPlatformList = {null};
        Thread thread = new Thread() {
            @Override
            public void run() {
                mPlatformList[0] = ShareSDK.getPlatformList();
            }
        };
        thread.start();

        // 新浪微博关闭SSO授权
        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        // getPlatform can return null, for example when the platform is not configured, so
        // SSOSetting is called only on a real platform.
        if (sinaWeibo != null) {
            sinaWeibo.SSOSetting(false);
        }
    }

    /**
     * 打开微信小程序
     */
    public static void launchWechatMiniProgram(final Activity activity, final Context context, String result, final String username, final String miniProgramPath) {
        // Uses the same dialog layout as showOpenAppDialog; result is the display name shown in
        // the message, and the activity parameter is not read here.
        final MaterialDialog materialDialog = (new MaterialDialog.Builder(context).customView(R.layout.goto_mini_appview, false)).cancelable(false).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
        View customView = materialDialog.getCustomView();
        if (customView != null) {
            TextView mMiniAppViewTitle = (TextView) customView.findViewById(R.id.mini_app_view_title);
            mMiniAppViewTitle.setText("温馨提示");
            mMiniAppViewTitle.getPaint().setFakeBoldText(true);
            TextView mMiniAppViewMessage = (TextView) customView.findViewById(R.id.mini_app_view_message);
            mMiniAppViewMessage.setText("即将离开掌上新闻\n" + "打开" + result);
            TextView mMiniAppViewPositiveButton = (TextView) customView.findViewById(R.id.mini_app_view_positive_button);
            mMiniAppViewPositiveButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    try {
                        // Uses the WeChat app id from the app config. Any exception while building
                        // or sending the request, including missing config, produces the
                        // not-installed toast.
                        final IWXAPI wxapi = WXAPIFactory.createWXAPI(context, ReaderApplication.getInstace().configBean.thirdParam.wechat.appId);

                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = username; // 填小程序原始id
                        req.path = miniProgramPath;
                        // Type 0 asks WeChat to open the release build of the mini program,
                        // matching the type codes listed in shareMiniProgram.
                        req.miniprogramType = 0;
                        wxapi.sendReq(req);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("尚未安装微信，请安装微信");
                    }
                    // Closes the dialog whether or not the request was sent.
                    materialDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            TextView mMiniAppViewNegativeButton = (TextView) customView.findViewById(R.id.mini_app_view_negative_button);
            mMiniAppViewNegativeButton.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    materialDialog.cancel();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            materialDialog.show();
        }
    }


    /**
     * 分享微信小程序
     *
     * @param context
     * @param username 原始ID
     * @param miniProgramPath 路径。非必填
     * @param imageUrl
     * @param imagePath
     * @param shareUrl 分享的链接
     * @param shareImageBitmap
     * @param shareText
     * @param shareTitle
     * @param column
     * @param articleId
     */
    public static void shareMiniProgram(Context context, String username, String miniProgramPath, String imageUrl, String imagePath, String shareUrl, Bitmap shareImageBitmap, String shareText, String shareTitle, Column column, String articleId) {

        // Passed to setWxWithShareTicket, so mini program cards are always shared with the share
        // ticket turned on.
        boolean wechatMiniProgram = true;
        // An empty summary is replaced by a default sentence built from two string resources
        // around the app's display name.
        if (StringUtils.isEmpty(shareText)) {
            shareText = context.getResources().getString(R.string.share_left_text) + "掌上新闻" + context.getResources().getString(R.string.share_right_text);
        }
        // When the config switch is off, no share starts and a failure ShareResultEvent with an
        // empty message is posted, so listeners still get an answer.
        if (ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram) {
            try {
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(shareTitle);
                shareParams.setText(shareText);
                shareParams.setUrl(shareUrl);
                // Image source priority is an in-memory bitmap first, then a network URL, then a
                // local file path.
                if (shareImageBitmap != null) {
                    shareParams.setImageData(shareImageBitmap);
                } else {
                    if (!StringUtils.isEmpty(imageUrl)) {
                        shareParams.setImageUrl(imageUrl);
                    } else {

                        shareParams.setImagePath(imagePath);
                    }
                }

                //小程序需要参数
                //原始ID
                shareParams.setWxUserName(username);
                //跳转到小程序内的路径，选填
                shareParams.setWxPath(miniProgramPath);
                /*
                分享渠道类型（小程序）
                正式：0（默认），测试：1，体验版：2
             */
                shareParams.setWxMiniProgramType(0);

                shareParams.setWxWithShareTicket(wechatMiniProgram);
                shareParams.setShareType(Platform.SHARE_WXMINIPROGRAM);

                // Keeps the column in a final local so the anonymous listener below can read it.
                final Column shareColumn = column;


                // Mini program cards are always sent through the WeChat friends platform. When
                // getPlatform returns null, no share starts and no result event is posted.
                Platform wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                if (wechatPlatform != null) {

                    // Uses its own listener rather than this singleton, so results go out only as
                    // ShareResultEvent on EventBus and never through handleMessage, points or the
                    // WebView notification.
                    wechatPlatform.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                            // Maps the reporting platform to a channel label for trackShareSuccess
                            // with status -1. A name that matches none of the branches is not
                            // tracked, but the success event below is still posted.
                            if (platform != null) {
                                if (ShortMessage.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "短信", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (Email.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "邮箱", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (Wechat.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "微信", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (WechatMoments.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "微信朋友圈", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (QQ.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "QQ", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (QZone.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "QQ空间", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "新浪微博", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                } else if (Facebook.NAME.equals(platform.getName())) {
                                    EventTracker.getInstance().trackShareSuccess(-1, "Facebook", articleId + "", (shareColumn == null ? "" : shareColumn.getColumnId() + ""), (shareColumn == null ? "" : shareColumn.getColumnName()), shareTitle, shareUrl);
                                }
                            }

                            Logger.debug("ShareSDK", "onComplete ----> 分享成功");
                            // Posts success with the share_success text; subscribers receive the
                            // event on the default EventBus.
                            EventBus.getDefault().post(new EventMessages.ShareResultEvent(true, context.getString(R.string.share_success)));
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            // Both lines log the failure; the first prints the array reference of
                            // the stack trace rather than its frames.
                            Logger.debug("ShareSDK", "onError ----> 分享失败" + throwable.getStackTrace().toString());
                            Logger.debug("ShareSDK", "onError ----> 分享失败" + throwable.getMessage());
                            // Only the failure event reaches the UI here; no toast is shown from
                            // this callback.
                            EventBus.getDefault().post(new EventMessages.ShareResultEvent(false, context.getString(R.string.share_error)));
                            throwable.getMessage();
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Logger.debug("ShareSDK", "onCancel ----> 分享取消");
                            // A cancel is reported as a failed ShareResultEvent carrying the
                            // share_cancel text.
                            EventBus.getDefault().post(new EventMessages.ShareResultEvent(false, context.getString(R.string.share_cancel)));
                        }
                    });
                    // Starts the share; the platform's answer comes back through the listener set
                    // just above.
                    wechatPlatform.share(shareParams);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("尚未安装微信，请安装微信");
                EventBus.getDefault().post(new EventMessages.ShareResultEvent(false, ""));
            }
        } else {
            EventBus.getDefault().post(new EventMessages.ShareResultEvent(false, ""));        }
    }

    public void release() {
    }

    /**
     * 获取Account对象
     */
    public Account getAccount() {
        // Reads the stored login JSON from app preferences. A missing, empty or whitespace-only
        // value gives null, which callers such as onComplete treat as not logged in.
        String loginInfo = AppPrefs.getInstance(ReaderApplication.applicationContext).getString("login");
        Logger.error("ShareAndBusnessUtils", "ShareAndBusnessUtils-getAccountInfo-" + loginInfo);
        if (loginInfo != null && !loginInfo.trim().equals("")) {
            // Parses the stored JSON into an Account.
            return Account.objectFromData(loginInfo);
        }
        return null;
    }

    /**
     * Returns the path of a freshly written app-icon PNG when both image inputs are empty or the
     * config value isShareImageOnlyAppIcon equals "YES" in any letter case. Otherwise it returns
     * null so the caller keeps its own image.
     */
    public String prepareShareImage(Context context, String shareImageUrl, String shareImagePath) {
        String shareImagePathLast = null;

        if ((TextUtils.isEmpty(shareImageUrl) && TextUtils.isEmpty(shareImagePath)) || ReaderApplication.getInstace().configBean.ShareSetting.isShareImageOnlyAppIcon.toUpperCase().equals("YES")) {
            String shareFilepath = FileUtils2.rootDir + "/share_image/";
            String shareFilepathNmae = shareFilepath + "share_icon.png";
            // Creates the share_image folder under the app root dir if it does not exist, so
            // createNewFile below has a parent directory.
            new File(shareFilepath).mkdirs();
            File shareIconPic = new File(shareFilepathNmae);
            // Both branches write the icon again. An existing file is deleted and recreated, so a
            // change to the isShareImageUseNewShareIcon setting takes effect on the next share.
            if (!shareIconPic.exists()) {
                try {
                    shareIconPic.createNewFile();
                    // Starts from the app icon and swaps in new_share_icon when the config asks
                    // for it.
                    Bitmap bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
                        bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
                    }
                    FileOutputStream out = new FileOutputStream(shareIconPic);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmapOne.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    shareIconPic.delete();
                    shareIconPic.createNewFile();
                    Bitmap bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
                        bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
                    }
                    FileOutputStream out = new FileOutputStream(shareIconPic);
                    bitmapOne.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The returned path is the same fixed file every time, so each call replaces the
            // previous icon image.
            shareImagePathLast = shareFilepathNmae;
        }
        return shareImagePathLast;
    }


    /**
     * 获取分享的地址
     *
     * @return
     */
    public String getNewsShareUrl(int contentId) {
        // For example, contentId 42 gives base URL + "/news_detail?newsid=42_wzrbs".
        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_wzrbs";

        Logger.info("shareUrl", "url: " + shareUrl);
        return shareUrl;
    }

    public String getNewsShareUrlWithContext(int contentId, Context context) {
        // Builds the same news detail link as getNewsShareUrl; the Context argument does not
        // change the result.
        String shareUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_wzrbs";
        Logger.info("shareUrl", "url: " + shareUrl);
        return shareUrl;
    }

    /**
     * 构造分享Url
     * contentSourceUrl为-1时构造新闻详情链接，否则构造视频详情链接
     */
    public String buildShareUrl(int contentId, Context context, int contentSourceUrl, int contentSubUrl) {
        String urlString = "";
        // -1 selects the news link. Any other value selects the video link, where contentSubUrl
        // becomes part of the path.
        if (contentSourceUrl == -1) {
            urlString = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + contentId + "_wzrbs";
        } else {
            // For example, contentId 7 and contentSubUrl 3 give base URL +
            // "/detailsvd/7_3_wzrbs.html".
            urlString = ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + contentId + "_" + contentSubUrl + "_wzrbs.html";
        }

        // The news link already has a query, so it gets "&relPicRatio=..."; the video link has
        // none, so it gets "?relPicRatio=...".
        String resultUrl = urlString + (urlString.contains("?") ? "&" : "?") + "relPicRatio=" + StringUtils.getRelPicRatio();
        Logger.info("shareUrl", "url: " + resultUrl);
        return resultUrl;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages can arrive after a delay, so without a Context no toast or notification can be
        // built; every path returns false.
        if (context == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_AUTH: {
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        showNotification(2000, context.getString(R.string.auth_success));
                    }
                    break;
                    case 2: {
                        // 失败
                        String func = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(func)
                                || "WechatTimelineNotSupportedException".equals(func)) {
                            showNotification(2000, "WechatClientNotExistException or WechatTimelineNotSupportedException");
                        } else if ("GooglePlusClientNotExistException".equals(func)) {
                            showNotification(2000, "GooglePlusClientNotExistException");
                        } else if ("QQClientNotExistException".equals(func)) {
                            showNotification(2000, "QQClientNotExistException");
                        } else {
                            showNotification(2000, context.getString(R.string.auth_error));
                        }
                    }
                    break;
                    case 3: {
                        // 取消
                        showNotification(2000, context.getString(R.string.auth_cancle));
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            case MSG_TEXT: {
                // Text arrives from onComplete, onError or onCancel and is shown as a toast first.
                // The same string then decides which follow-up steps run.
                String text = String.valueOf(msg.obj);
                ToastUtils.showShort(text);
                // Share points and article tracking follow only a confirmed success. Success is
                // recognised by comparing the text with the share_success resource.
                if(context.getString(R.string.share_success).equals(text)){
                    try {
                        // With share_integral_scene 1, points are awarded here after a confirmed
                        // success, except for scene "11". With 0 they are awarded when the share
                        // starts, in shareWebContent, shareImage and updateShareChannel.
                        if (!"11".equals(sceneType) && ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 1) {
                            //分享赠送积分
                            ShareIntegralManager.getInstance().addShareIntegral(contentId, contentType, sceneType, shareChannel, null);
                        }
                        if(ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 1){
                            //分享打点跟踪
                            TrackingManager.getInstance().trackArticleShare(shareTitle, shareId, contentId, channelName, channelType, shareUrl);
                        }
                    } catch (Exception e) {
                    }

                }

                // The page's xkyShareNotify receives status 1 for success, 0 for share errors
                // (including the two not-installed texts from onError) and -1 for cancel. Auth
                // texts match no branch and send nothing.
                if (webView != null) {
                    // 调用JS里面的函数通知分享结果
                    if(context.getString(R.string.share_success).equals(text)){
                        final String shareatuseJs = "javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(1, shareUrl, shareCode) + "')";
                        // Sends the cookies kept for the page's current URL along with the
                        // JavaScript call; JSHookAop records the load for analytics.
                        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, shareatuseJs, headers);
                        webView.loadUrl(shareatuseJs, headers);
                    }else if(context.getString(R.string.share_error).equals(text) || "尚未安装微信，请安装微信".equals(text) || "分享失败，请确认是否已安装该应用".equals(text)){
                        final String shareatuseJs = "javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(0, shareUrl, shareCode) + "')";
                        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, shareatuseJs, headers);
                        webView.loadUrl(shareatuseJs, headers);
                    }else if(context.getString(R.string.share_cancel).equals(text)){
                        final String shareatuseJs = "javascript: xkyShareNotify('" + StringUtils.buildShareNotifyParam(-1, shareUrl, shareCode) + "')";
                        Map<String, String> headers = CookieUtils.getHeaders(webView.getUrl());
                        JSHookAop.loadUrl(webView, shareatuseJs, headers);
                        webView.loadUrl(shareatuseJs, headers);
                    }
                }
                // Cleared after every text message, so the next share must set shareUrl again
                // through shareWebContent before a later callback can report it.
                shareUrl = null;

            }
            break;
            case MSG_CANCEL_NOTIFY: {
                // 取消通知
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }
        return false;
    }

    /**
     * Maps a share-dialog label to a channel code, for example "微信好友" to "1". An unknown label
     * leaves shareChannel at its previous value.
     */
    public void updateShareChannel(String title) {
        if("QQ空间".equals(title)){//qq空间
            shareChannel=  "4";
        }else if("QQ".equals(title)){
            shareChannel=  "3";//qq
        }else if("短信".equals(title)){
            shareChannel=  "6";//短信
        }else if("邮件".equals(title)){
            shareChannel=  "7";//邮件
        }else if("微信朋友圈".equals(title)){
            shareChannel=  "2";//微信朋友圈
        }else if("微信好友".equals(title)){
            shareChannel=  "1";//微信好友
        }else if("新浪微博".equals(title)){
            shareChannel=  "9";//新浪微博
        }
        // With share_integral_scene 0, points are requested as soon as the channel is picked,
        // before any share result is known.
        if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 0) {
            //分享第三方赠送积分
            ShareIntegralManager.getInstance().addShareIntegral(contentId, contentType, sceneType, shareChannel, null);
        }
    }

    /**
     * Must be called before a share so that contentId, contentType, sceneType and shareId reach
     * the points and tracking calls made later.
     */
    public void setShareInfo(String shareId, String contentId, String contentType, String sceneType) {
        this.shareId = shareId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.sceneType = sceneType;
    }

    /**
     * 保存状态标记和附加信息
     *
     * @param enabled
     * @param extraInfo
     */
    public void setPendingState(boolean enabled, String extraInfo) {
        // Stores both values for later use; nothing else in this class reads them.
        this.enabled = enabled;
        this.extraInfo = extraInfo;
    }

    /**
     * 打点用
     */
    public void reportShare(Platform platform,boolean isSuccess){
        // For the matched platform, sets channelType, shareChannel, shareCode and channelName for
        // later tracking and JavaScript notification, and records a success event only when
        // isSuccess is true. A null or unmatched platform leaves all fields unchanged.
        if (platform != null) {
            if (ShortMessage.NAME.equals(platform.getName())) {
                channelType = 5;
                shareChannel = "6";
                shareCode = "7";
                channelName = "other";
                if(isSuccess){
                    // Sends articleTitle in the article field, together with the column id and
                    // name, the share title and the link.
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"短信",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (Email.NAME.equals(platform.getName())) {
                channelType = 5;
                shareChannel = "7";
                shareCode = "6";
                channelName = "other";
                if(isSuccess){
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"邮箱",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (Wechat.NAME.equals(platform.getName())) {
                channelType = 1;
                shareChannel = "1";
                shareCode = "2";
                channelName = "wechat";
                if(isSuccess){
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"微信",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (WechatMoments.NAME.equals(platform.getName())) {
                channelType = 2;
                shareChannel = "2";
                shareCode = "1";
                channelName = "moments";
                if(isSuccess){
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"微信朋友圈",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (QQ.NAME.equals(platform.getName())) {
                channelType = 3;
                shareChannel = "3";
                shareCode = "5";
                channelName = "qq";
                if(isSuccess){
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"QQ",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (QZone.NAME.equals(platform.getName())) {
                channelType = 3;
                shareChannel = "4";
                shareCode = "4";
                channelName = "qzone";
                if(isSuccess){
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"QQ空间",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (SinaWeibo.NAME.equals(platform.getName())) {
                channelType = 4;
                shareChannel = "5";
                shareCode = "3";
                channelName = "weibo";
                if(isSuccess){
                    EventTracker.getInstance().trackShareSuccess(reportStatus,"新浪微博",""+articleTitle,column==null?"":column.getColumnId()+"",column==null?"":column.getColumnName(),shareTitle,shareUrl);
                }
            } else if (Facebook.NAME.equals(platform.getName())) {
                // The Facebook branch sets no shareCode, so the code from the previous share stays
                // in place.
                channelType = 5;
                shareChannel = "9";
                channelName = "other";
                if (isSuccess) {
                    EventTracker.getInstance().trackShareSuccess(reportStatus, "Facebook", "" + articleTitle, column == null ? "" : column.getColumnId() + "", column == null ? "" : column.getColumnName(), shareTitle, shareUrl);
                }
            }
        }
    }

    /**
     * 取消回调
     */
    @Override
    public void onCancel(Platform platform, int action) {
        // Cancel outcomes: an authorization cancel sends a blank Message with what 0, which
        // matches no case in handleMessage and does nothing. A share cancel is tracked without
        // success and toasted, and any other action becomes MSG_AUTH with arg1 3.
        Logger.error("onCancel", "onCancel:" + action);
        Message msg = new Message();
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                // 授权取消时发送空消息
                break;
            case Platform.ACTION_SHARE: {
                // 取消分享
                reportShare(platform, false);
                msg.what = MSG_TEXT;
                // The cancel text is later matched in handleMessage to send status -1 to the web
                // page.
                msg.obj = context.getString(R.string.share_cancel);
            }
            break;
            default: {
                msg.what = MSG_AUTH;
                msg.arg1 = 3;
                msg.arg2 = action;
                // Keeps the platform and original action with the message, although handleMessage
                // reads only what and arg1 for cancels.
                msg.obj = platform;
            }
            break;
        }
        // Posts the message to this class's handleMessage so that toasts, notifications and
        // WebView calls run on the UI thread.
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 回调
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // On success, authorization is toasted, and a share is reported through reportShare and
        // toasted with share_success. Any other action becomes MSG_AUTH with arg1 1.
        Logger.error("onCancel", "onComplete:" + action);
        Message msg = new Message();
        switch (action) {
            case Platform.ACTION_AUTHORIZING: {
                // 授权完成
                msg.what = MSG_TEXT;
                msg.obj = context.getString(R.string.auth_success);
            }
            break;
            case Platform.ACTION_SHARE: {
                // 分享成功
                reportShare(platform, true);
                msg.what = MSG_TEXT;
                msg.obj = context.getString(R.string.share_success);
                // 打点统计
                if(AppFlags.shareTaskEnabled && getAccount()!=null) {
                    AnalyticsTracker.getInstance().report("4",""+contentId);
                }
            }
            break;
            default: {
                msg.what = MSG_AUTH;
                msg.arg1 = 1;
                msg.arg2 = action;
                msg.obj = platform;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 错误回调
     */
    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Authorization errors are toasted with auth_error. Share errors pick a not-installed
        // message from the platform name, and other actions pass the throwable to handleMessage
        // with arg1 2.
        Logger.error("onCancel", "onError:" + action);
        Message msg = new Message();
        switch (action) {
            case Platform.ACTION_AUTHORIZING: {
                // 授权出错
                msg.what = MSG_TEXT;
                msg.obj = context.getString(R.string.auth_error);
            }
            break;
            case Platform.ACTION_SHARE: {
                // 分享出错
                msg.what = MSG_TEXT;
                String name = platform.getName();
                // Any platform name containing "wechat", ignoring case, gets the WeChat-specific
                // text. Both texts are later matched in handleMessage to send status 0 to the web
                // page.
                if(!StringUtils.isBlank(name)&&name.toLowerCase().contains("wechat")){
                    msg.obj = "尚未安装微信，请安装微信";
                }else{
                    msg.obj = "分享失败，请确认是否已安装该应用";
                }
            }
            break;
            default: {
                msg.what = MSG_AUTH;
                msg.arg1 = 2;
                msg.arg2 = action;
                msg.obj = t;
            }
            break;
        }
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Uses one fixed notification id, so cancelling it first and notifying again replaces any
     * earlier auth notification. handleMessage passes cancelTime 2000, so the notification is
     * removed after about two seconds.
     */
    private void showNotification(long cancelTime, String msg) {

        try {
            Context appContext = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(165191050);

            int icon = R.drawable.icon;
            long when = System.currentTimeMillis();
            // Builds the notification with the status-bar icon, ticker text and time constructor;
            // FLAG_AUTO_CANCEL removes it when tapped.
            Notification notification = new Notification(icon, msg, when);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(165191050, notification);
            // Records the posted notification in Sensors Analytics push tracking.
            PushAutoTrackHelper.onNotify(nm, 165191050, notification);
            if (cancelTime > 0) {
                Message msgm = new Message();
                msgm.what = MSG_CANCEL_NOTIFY;
                msgm.obj = nm;
                msgm.arg1 = 165191050;
                // The delayed removal is scheduled only after privacy consent. Without consent,
                // the notification stays until the user clears or taps it.
                if (ReaderApplication.getInstace().isAgreePrivacy) {
                    UIHandler.sendMessageDelayed(msgm, cancelTime, this);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing notification service, is only logged, so an auth
            // result may show no notification at all.
            e.printStackTrace();
        }
    }

    public void setWebView(WebView webView) {
        // Pass null to stop sending share results to a page; the singleton otherwise keeps this
        // view between shares.
        this.webView = webView;
    }

    /**
     * 分享网页
     *
     * @param content            分享摘要
     * @param title              分享标题
     * @param imagePath          分享图片，为空且imageUrl为空时使用应用图标
     * @param imageUrl           分享图片Url
     * @param shareUrlRaw        分享链接
     * @param platform           平台
     * @param reportArticleTitle 打点用文章标题
     * @param reportColumn       打点用栏目
     */
    public void shareWebContent(String content, String title, String imagePath, String imageUrl, String shareUrlRaw, Platform platform, String reportArticleTitle,Column reportColumn) {
        // Reads the share overrides from the theme config. The application context is cast to
        // ThemeData, so it must be of that type.
        ConfigResponse.appShareBean appShare = ((ThemeData) ReaderApplication.applicationContext).configresponse.theme.appShare;
        // Content containing this stock suffix is dropped. It then becomes the configured summary
        // or, further down, six spaces.
        if(content.contains("》 新闻客户端")) {
            content = "";
        }
        // With appShareSwitch "1", the prefix and suffix wrap the title. For example, "A:" +
        // "News" + "!" gives "A:News!".
        if (appShare != null && "1".equals(appShare.appShareSwitch)) {

            if (!StringUtils.isBlank(appShare.titlePrefix)) {
                title = appShare.titlePrefix+title;
            }
            if (!StringUtils.isBlank(appShare.titleSuffix)) {
                title += appShare.titleSuffix;
            }
            // showAbstractType "1" always uses the configured summary, or three spaces when that
            // summary is blank. Otherwise the summary only fills in for blank content.
            if ("1".equals(appShare.showAbstractType)) {
                if (!StringUtils.isBlank(appShare.summary)) {
                    content = appShare.summary;
                } else {
                    content = "   ";
                }
            } else {
                if (StringUtils.isBlank(content)) {
                    content = appShare.summary;
                }
            }
            // A configured thumbnail replaces both the given path and URL, so the image comes from
            // the network.
            if (!StringUtils.isBlank(appShare.thumbnail)) {
                imagePath = "";
                imageUrl = appShare.thumbnail;
            }
        }

        String shareUrl="";
        // relPicRatio is added only to links that contain "wzrbs" and are not subDetail links. For
        // example, "…/news_detail?newsid=3_wzrbs" gets "&relPicRatio=…", and an outside URL stays
        // unchanged.
        if (shareUrlRaw.contains("wzrbs") && !shareUrlRaw.contains("subDetail?subID=")) {
            shareUrl = shareUrlRaw + (shareUrlRaw.contains("?") ? "&" : "?") + "relPicRatio=" + StringUtils.getRelPicRatio();
        }else{
            shareUrl=shareUrlRaw;
        }

        //存储
        this.column=reportColumn;
        this.articleTitle=reportArticleTitle;
        this.shareTitle=title;
        this.shareText=content;
        this.shareUrl=shareUrl;

        // Without a Context, resources and the icon file cannot be reached, so the share stops
        // after the fields are stored.
        if (null == context) {
            return;
        }
        if (imagePath == null) {
            imagePath = "";
        }
        // Empty content becomes six spaces, both in the local value and in shareText, so platforms
        // always receive a non-empty summary.
        if (StringUtils.isEmpty(content)) {
            content = "      ";
            this.shareText="      ";
        }
        // A missing title, or the literal text "null" in any case, stops the share with a toast;
        // nothing is sent to the platform.
        if (TextUtils.isEmpty(title) || title.equalsIgnoreCase("null")) {
            ToastUtils.showShort(ReaderApplication.getInstace().getResources().getString(R.string.share_title_no));
            return;
        }
        // Cuts the title to its first 100 characters. this.shareTitle keeps the full title for
        // tracking.
        if(title.length()>100){
            title=title.substring(0,100);
        }


        Platform.ShareParams p = new Platform.ShareParams();

        // Each platform branch below adds its own fields on top of this web page type.
        p.setShareType(Platform.SHARE_WEBPAGE);



        // Same fallback as prepareShareImage: the app icon is written to
        // share_image/share_icon.png and used as the local image. Platforms below may also add an
        // imageUrl.
        if (TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(imageUrl) || ReaderApplication.getInstace().configBean.ShareSetting.isShareImageOnlyAppIcon.toUpperCase().equals("YES")) {
            String shareFilepath = FileUtils2.rootDir + "/share_image/";
            String shareFilepathNmae = shareFilepath + "share_icon.png";
            new File(shareFilepath).mkdirs();
            File shareIconPic = new File(shareFilepathNmae);
            if (!shareIconPic.exists()) {
                try {
                    shareIconPic.createNewFile();
                    Bitmap bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
                        bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
                    }
                    FileOutputStream out = new FileOutputStream(shareIconPic);
                    bitmapOne.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    shareIconPic.delete();
                    shareIconPic.createNewFile();
                    Bitmap bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
                    if (ReaderApplication.getInstace().configBean.ShareSetting.isShareImageUseNewShareIcon) {
                        bitmapOne = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_share_icon);
                    }
                    FileOutputStream out = new FileOutputStream(shareIconPic);
                    bitmapOne.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            p.setImagePath(shareFilepathNmae);
        }

        //QQ空间
        if (QZone.NAME.equals(platform.getName())) {
            if (StringUtils.isEmpty(content)) {
                p.setText(title);
            } else {
                p.setTitle(title);
                p.setText(shareText);
            }
            p.setTitleUrl(shareUrl);
            // The site name is the app's display name.
            p.setSite("掌上新闻");
            p.setSiteUrl(ServerConfig.getInstance().getBaseUrl());
            if (!TextUtils.isEmpty(imageUrl)) {
                p.setImageUrl(imageUrl);
            }
        }
        String platformName = platform.getName();
        //QQ
        if (QQ.NAME.equals(platformName)) {
            p.setTitle(title);
            p.setText(shareText);
            p.setTitleUrl(shareUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                p.setImageUrl(imageUrl);
            }
        }

        //新浪微博
        if (SinaWeibo.NAME.equals(platformName)) {
            p.setText(title + " " + shareUrl);
            if (!TextUtils.isEmpty(imageUrl)) {
                p.setImageUrl(imageUrl);
            }
        }
        //邮件
        if (Email.NAME.equals(platformName)) {
            //分享url
            p.setText(shareUrl);
            //分享网络图片
            p.setImageUrl(null);
        }
        //短信
        if (ShortMessage.NAME.equals(platformName)) {
            //标题
            p.setTitle(title);
            //分享url
            p.setText(shareUrl);
            //分享网络图片
            p.setImageUrl(null);
        }
        //微信
        if (Wechat.NAME.equals(platformName)) {
            //标题
            p.setTitle(title);
            //摘要
            p.setText(content);
            //缩略图url
            if (!TextUtils.isEmpty(imageUrl)) {
                p.setImageUrl(imageUrl);
            }
        }
        //微信朋友圈
        if (WechatMoments.NAME.equals(platformName)) {
            p.setTitle(title);
            p.setText(content);
            if (!TextUtils.isEmpty(imageUrl)) {
                p.setImageUrl(imageUrl);
            }
        }

        //微信朋友圈 微信好友
        if (Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName)) {
            p.setShareType(Platform.SHARE_WEBPAGE);
            p.setUrl(shareUrl);
        }
        //回调，分享成功或失败
        platform.setPlatformActionListener(this);
        //调用分享API
        platform.share(p);

        //分享第三方赠送积分
        if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 0) {
            reportShare(platform, true);
            //分享打点跟踪
            TrackingManager.getInstance().trackArticleShare(title, shareId, contentId, channelName, channelType, this.shareUrl);
        }
    }



    public void shareImage(String imageUrl, String imagePath, Platform platform) {
        // Returns without sharing when both image sources are empty; otherwise the URL takes
        // priority over the path.
        if ((StringUtils.isEmpty(imageUrl) && StringUtils.isEmpty(imagePath))) {
            return;
        }

        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setShareType(Platform.SHARE_IMAGE);
        if (!StringUtils.isEmpty(imageUrl)) {
            shareParams.setImageUrl(imageUrl);
        } else {
            shareParams.setImagePath(imagePath);
        }
        //回调，分享成功或失败
        platform.setPlatformActionListener(this);
        //调用分享API
        platform.share(shareParams);

        //分享第三方赠送积分
        if (ReaderApplication.getInstace().configBean.ShareSetting.share_integral_scene == 0) {
            // Uses whatever shareTitle, shareUrl and channel values the fields hold at this point;
            // reportShare refreshes only the channel values.
            reportShare(platform, true);
            //分享打点跟踪
            TrackingManager.getInstance().trackArticleShare(shareTitle, shareId, contentId, channelName, channelType, shareUrl);
        }
    }

    /**
     * Opens the share sheet for a social-hub post (its title, cover, id, account and text) and
     * answers the post's page link.
     */
    public String shareDynamic(Context context, String title, String imageUrl, String id, String account, String content) {
        // For example, id "8" gives web base + "/socialPost?newsid=8_wzrbs". The link is returned
        // even when no dialog can be shown.
        String url = ServerConfig.getInstance().getWebBaseUrl() + "/socialPost?newsid=" + id + "_wzrbs";
        // The dialog needs an Activity, so other Context types get only the link.
        if (context instanceof Activity) {
            // Passes -1 as the result value and the cover imageUrl in showShareDialog's wctitle
            // position.
            showShareDialog((Activity) context, title, url, id, account, -1, imageUrl, content);
        }
        return url;
    }

    /**
     * 显示分享弹窗
     *
     * @param context
     * @param title
     * @param url
     * @param id
     * @param account
     * @param result
     * @param wctitle
     * @param content
     */
    public static void showShareDialog(Activity context, String title, String url, String id, String account, int result, String wctitle, String content) {
        // The dialog is shown only when both title and url are non-empty; otherwise the call does
        // nothing.
        if (!StringUtils.isEmpty(title) && !StringUtils.isEmpty(url)) {
            // The account is turned into a string twice, so a null account becomes the text "null"
            // in both positions.
            NewShareAlertDialogRecyclerview mNewShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, title, result, content, id, "9", "-1", wctitle, url, "" + account, "" + account, null, null);
            mNewShareAlertDialogRecyclerview.createShareDialog(context, false, 10);
            // Removes the poster and report entries from the sheet before showing it, so only
            // share targets remain.
            mNewShareAlertDialogRecyclerview.removePosterRoute();
            mNewShareAlertDialogRecyclerview.removeReportFunction();
            mNewShareAlertDialogRecyclerview.showShareDialog();
        }
    }
}
