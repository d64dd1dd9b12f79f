/*
 * Handles the news-detail WebView's page events and every link the page tries to open. When a page
 * finishes or fails, it switches the host activity's content, error and bottom layouts. Each
 * navigation is matched against an ordered chain of URL substring checks and sent to a native
 * screen, TTS or audio playback, login or phone binding, payment, a column or article request, or
 * the system browser. All shared state is kept on the NewsDetailActivity passed in: flags such as
 * isWebViewBusy, isAudioPlaying and linkedArticleId, plus the audio binder and connection, are
 * read and written here and by the callbacks that receive this client. Every path of
 * shouldOverrideUrlLoading returns true, so the WebView never follows a link on its own; only the
 * xky_newpage=0 case loads the URL, explicitly.
 */
package com.galvovex.wuzhou.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.AudioItem;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppState;
import cn.talrolor.city.AppreciateAction;
import com.galvovex.wuzhou.base.BaseWebViewClient;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.ImageBrowseEvent;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.push.GeTuiIntentService;
import com.galvovex.wuzhou.subscribe.ui.NewSubDetailActivityK;
import com.galvovex.wuzhou.subscribe.ui.SubDetailActivityK;
import com.galvovex.wuzhou.topicPlus.ui.TopicDetailActivity;
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussDetailActivity;
import com.galvovex.wuzhou.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.imuxuan.floatingview.FloatingView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

/**
 * Extends BaseWebViewClient, which receives the source, column, ids, title, image and both
 * contexts. This subclass adds the detail-screen layout switching and the link dispatch.
 */
class NewsDetailWebViewClient extends BaseWebViewClient {

    /**
     * Owning detail screen; almost every branch below reads its fields or calls its methods, and
     * the async callbacks built here reach it through this client.
     */
    final NewsDetailService.NewsDetailActivity detailActivity;

    /**
     * Every argument except the detail activity goes straight to the base client; the activity is
     * kept for the layout changes and link dispatch below.
     */
    NewsDetailWebViewClient(NewsDetailService.NewsDetailActivity activity, String source, Column column, String columnName, String newsId, String title, String imageUrl, Context context, Activity hostActivity) {
        super(source, column, columnName, newsId, title, imageUrl, context, hostActivity);
        this.detailActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        // The base handling runs before the detail layout is shown, so the page is already
        // processed when the menu, content and WebView become visible.
        super.onPageFinished(view, url);
        detailActivity.isMiniProgramShare = true;

        //内容加载出来之后默认显示菜单
        detailActivity.layoutBottom.setVisibility(View.VISIBLE);
        // Hiding the error layout here clears a failure view left by an earlier onReceivedError,
        // once a reload succeeds.
        detailActivity.layoutError.setVisibility(View.GONE);
        detailActivity.showContentLayout(true);
        detailActivity.setLoading(false);
        detailActivity.mWebView.setVisibility(View.VISIBLE);

        Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-onPageFinished-url-" + url);
        // Stores the WebView in an application-wide field, so other code reached through
        // ReaderApplication sees the detail page currently shown.
        ReaderApplication.getInstace().mWebView = detailActivity.mWebView;
        detailActivity.prepareTtsText();
        // The tips task is scheduled only when the cache entry under key "1" is not the string
        // "1"; a missing entry (null) also schedules it.
        String isFirstDetail = detailActivity.mCache.getAsString("1");
        //第一次进来,延迟显示tips
        if (!"1".equals(isFirstDetail)) {
            // The runnable is kept on the activity, so the same handler can remove it later; it
            // runs 2000 ms after the page finishes.
            detailActivity.hideTipsRunnable = new HideFirstTipsTask(this);
            detailActivity.tipsHandler.postDelayed(detailActivity.hideTipsRunnable,2000);
        }
    }

    @Override
    public void onReceivedError(WebView v, int errorCode, String description, String failingUrl) {
        Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-onReceivedError-errorCode:" + errorCode);
        Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-onReceivedError-description:" + description);
        Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-onReceivedError-failingUrl:" + failingUrl);
        // Any error code other than ERROR_UNKNOWN switches to the error screen, hiding both the
        // WebView and the news layout. ERROR_UNKNOWN is left to the base client.
        if(errorCode != WebViewClient.ERROR_UNKNOWN) {
            detailActivity.isLoadError = true;
            detailActivity.layoutError.setVisibility(View.VISIBLE);
            // A themeGray value of exactly 1 turns the error image gray; any other value keeps its
            // colours.
            if (detailActivity.themeData.themeGray == 1) {
                GrayUtils.setGray(detailActivity.errorIv);
            }
            detailActivity.mWebView.setVisibility(View.GONE);
            detailActivity.mLayoutNewDetal.setVisibility(View.GONE);
        }else{
            super.onReceivedError(v, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView mWebView, String url) {
        // The base client is given the URL first, but its return value is ignored: this method
        // decides on its own and always returns true.
        super.shouldOverrideUrlLoading(mWebView, url);
        Logger.debug(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-shouldOverrideUrlLoading-url-" + url.toString());
        // The checks run in order and the first match wins. For example, a URL containing both
        // "video" and "downfile" goes to the video branch. Mall links and inner links that
        // handleInnerLink accepts end handling here.
        if (StringUtils.isMallLink(url)) {
            StringUtils.openMallLink(url, detailActivity, true, new MaileJifenLoadCallback(this,url));

        } else if (StringUtils.handleInnerLink(url, detailActivity.mContext, true)) {

            //点击展示图片
        } else if (url.contains("image") && url.contains("index")) {

            // ClickGuard drops repeated fast taps; the tap still counts as handled, so the WebView
            // does not navigate either.
            if (ClickGuard.isFastClick()) {
                return true;
            }

            String[] imgs = url.split("=");
            if (imgs == null || imgs.length < 2) {
                return true;
            }
            String index = imgs[1];
            int indexPos = url.lastIndexOf("index=");
            if (indexPos >= 0) {
                index = url.substring(indexPos + 6).split("&")[0];
            }
            int imageIndex;
            try {
                // A non-numeric index, such as one without an "index=" key leaving "3&t", ends the
                // handling without opening the image page.
                imageIndex = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                return true;
            }
            //启动博文详情图片页面
            Intent intent = new Intent();
            Bundle args = new Bundle();
            args.putString("news_title", detailActivity.newsTitle);
            args.putSerializable("Column", detailActivity.column);
            intent.putExtra("news_id", detailActivity.newsId);
            intent.putExtra("articalStatCountBean", detailActivity.statCountBean);
            intent.putExtra("isNewDetailStr", "from_event");
            // The image details go out as a sticky EventBus event before the activity starts, so
            // ImageViewActivity can still receive it when it registers after launch. The intent
            // extras carry the title, column, id and stat bean alongside it.
            EventBus.getDefault().postSticky(new ImageBrowseEvent(detailActivity.newsId, detailActivity.columnID, "from_event",
                    detailActivity.newsTitle, imageIndex, null));
            intent.putExtras(args);
            intent.setClass(detailActivity.mContext, ImageViewActivity.class);
            detailActivity.mContext.startActivity(intent);


        } else if (url.contains("video") && url.contains("url=")) {

            if (ClickGuard.isFastClick()) {
                return true;
            }
            String[] imgs = url.split("=");
            if (imgs == null || imgs.length < 2) {
                return true;
            }
            String videoUrl = imgs[1];
            Logger.debug("video", videoUrl);
            Logger.debug("video", videoUrl.substring(Math.max(0, videoUrl.indexOf("http"))));
            Intent intent = new Intent();
            intent.setClass(detailActivity.mContext, VideoAliPlayerViewActivity.class);
            intent.putExtra("url",videoUrl);
            detailActivity.startActivity(intent);

        } else if (url.toLowerCase().contains("checkuserlogin")) {
            // A signed-out user is sent to login, marked as coming from a detail page. A signed-in
            // user is sent to phone binding only if uType is above 0, no mobile is stored, and the
            // app config requires binding.
            if (!AppFlags.isLogin) {
                Bundle args = new Bundle();
                args.putBoolean("isdetail", true);
                new CreditLauncher(detailActivity, detailActivity.mContext, args);
            } else if (detailActivity.getAccountInfo() != null && detailActivity.getAccountInfo().getuType() > 0
                    && StringUtils.isEmpty(detailActivity.getAccountInfo().getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle args = new Bundle();
                args.putBoolean("isBingPhone", true);
                args.putBoolean("isChangePhone",false);
                new CreditLauncher(detailActivity, detailActivity.mContext, args, true);
            }

            // The page's JS gets the user info whatever the login outcome, including right after a
            // login screen is launched.
            detailActivity.notifyH5UserInfo();
        } else if (url.contains("downfile")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // Document URLs open in the link-detail screen as e-book links instead of going
            // through the external download intent below.
            if(StringUtils.isDocumentUrl(url)) {
                String str = url.replace("downfile:///","").replace("downfile://","").replace("downfile:/","");
                Intent intent = new Intent(detailActivity.mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                Bundle args = new Bundle();
                args.putString("newsLink", str);
                args.putBoolean("isFxElecBookUrl", true);
                intent.putExtras(args);
                detailActivity.mContext.startActivity(intent);
                return true;
            }
            // "https:" does not contain "http:", so an https link finds no "http:" split point
            // here and goes to the https split below. The rebuilt URI is "http:" plus the text up
            // to the next "http:", if any.
            String[] imgs = url.split("http:");

            if (imgs != null && imgs.length >= 2) {
                Logger.debug("downfile", "downfile：" + imgs[1]);

                try {
                    Uri uri = Uri.parse("http:" + imgs[1]);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    detailActivity.startActivity(it);
                } catch (Exception e) {
                    // ignore
                }
            }else{

                // Works like the http case. A URL with neither scheme does nothing, and errors
                // from building or starting the ACTION_VIEW intent are ignored.
                imgs = url.split("https:");
                if(imgs != null && imgs.length >= 2){
                    Logger.debug("downfile", "downfile：" + imgs[1]);

                    try {
                        Uri uri = Uri.parse("https:" + imgs[1]);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        detailActivity.startActivity(it);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }

        } else if (url.contains("clientplayvoice")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // The read-aloud text must be ready before TTS can start; an empty sentence list only
            // shows a toast.
            if (detailActivity.ttsSentences.size() == 0) {

                ToastUtils.showToast("正在获取播报文本，请稍后重试");
                return true;
            }
            String localNewsId = AudioContentManager.getInstance().newsId;
            // newsId is made a String so it can be compared with the id stored in the singleton
            // manager. A null stored id never matches.
            boolean isEqualNewsID = (detailActivity.newsId + "").equals(localNewsId);
            boolean isPlaying = AudioContentManager.getInstance().speaking;
            // A second tap on the article already being spoken pauses it. The playback is reset
            // first if the floating view is hidden, and the floating view is then updated with
            // false.
            if (isPlaying && isEqualNewsID) {
                // 正在播放
                if (!FloatingView.get().isShowing()) {
                    AudioContentManager.getInstance().resetPlayback();
                }
                AudioContentManager.getInstance().updateFloatingView(false);
                AudioContentManager.getInstance().pauseSpeaking();
                return true;
            }
            // The article is handed to the manager with isEqualNewsID, so it can tell a resume of
            // the same article from a new one.
            AudioContentManager.getInstance().setArticle(detailActivity.mContext, isEqualNewsID, detailActivity.newsTitle, detailActivity.leftImageUrl, detailActivity.ttsSentences);

            // The notification permission check runs with a callback that carries the
            // same/playing/previous-id state captured above, for use once the check completes.
            GeTuiIntentService.ensureNotificationPermission(detailActivity, false, new PrivacyCheckCallback(this,isEqualNewsID,isPlaying,localNewsId));

            // isAudioPlaying false together with isWebViewBusy true marks TTS as the active source
            // before playVideoAudio updates the player area.
            detailActivity.isAudioPlaying = false;
            detailActivity.isWebViewBusy = true;
            detailActivity.playVideoAudio();
            //webview播放音乐 显示动画和标题
            detailActivity.iconAnimation = (AnimationDrawable) detailActivity.iconVoice.getDrawable();
            detailActivity.iconAnimation.start();
            //设置播放按钮图片
            detailActivity.voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
            //设置显示标题
            detailActivity.voiceArticleTitle.setText(detailActivity.newsTitle);
            // TTS has no track length, so the progress bar is emptied and hidden; failures here
            // are only logged.
            try {
                detailActivity.audioProgressBar.setMax(0);
                detailActivity.audioProgressBar.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any audio-file playback in the bound service is paused, so it does not overlap the
            // TTS voice.
            if (detailActivity.audioBinder != null) {
                detailActivity.audioBinder.getService().pausePlayback();
            }
        } else if (url.contains("clientplayaudio")) {

            // Updates the global audio state with false and with whether the floating view is
            // hidden, before file playback starts.
            AppState.updateAudioState(false, !FloatingView.get().isShowing());

            ReaderApplication.getInstace().currentPlayingAudioType = 2;
            // The shared player is stopped unless the bound service is already on this article's
            // item; a missing binder or item also stops it.
            if (detailActivity.audioBinder == null || detailActivity.audioBinder.getService().getCurrentItem() == null || !detailActivity.audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(detailActivity.newsId))) {
                AudioPlayerManager.stopPlayer();
            }
            // Releases and resets TTS, so spoken text never plays over the audio file.
            AudioContentManager.release(false, false);
            AudioContentManager.getInstance().resetPlayback();
            detailActivity.isAudioPlaying = true;
            detailActivity.playVideoAudio();
            detailActivity.audioProgressBar.setVisibility(View.VISIBLE);
            if (detailActivity.themeData.themeGray == 1) {
                detailActivity.audioProgressBar.setProgressDrawable(detailActivity.mContext.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            }
            // Nothing is started while ColumnCache reports busy. Title and file fall back to empty
            // strings when there is no detail response.
            if (!ColumnCache.getInstance().isBusy) {
                String title_audio = "";
                String file = "";
                if (detailActivity.detailResponse != null) {
                    title_audio = detailActivity.detailResponse.音频标题;
                }
                if (detailActivity.detailResponse != null) {
                    file = detailActivity.detailResponse.音频文件;
                }
                // On first use the service is started and then bound; the new connection gets the
                // title and file, so playback can begin once the binder arrives.
                if (detailActivity.audioConnection == null) {
                    Intent intent = new Intent(detailActivity.mContext, AudioService.class);// 启动服务intent
                    AudioService.enqueueWork(detailActivity.mContext, intent);
                    detailActivity.audioConnection = new AudioServiceConnection(this,title_audio,file);
                    detailActivity.bindService(intent, detailActivity.audioConnection, Context.BIND_AUTO_CREATE);
                } else if (detailActivity.audioBinder != null) {
                    // Tapping on the item already loaded toggles play and pause instead of
                    // restarting it.
                    if (detailActivity.audioBinder.getService().getCurrentItem() != null && detailActivity.audioBinder.getService().getCurrentItem().getId().equals(String.valueOf(detailActivity.newsId))) {
                        detailActivity.audioBinder.getService().togglePlayPause();
                    }else {
                        // Any other article is added as a new item keyed by newsId and played
                        // within the activity's audio list, following the isAudioListPlaying mode.
                        AudioItem audioItem = new AudioItem(String.valueOf(detailActivity.newsId),
                                title_audio, file, detailActivity.leftImageUrl);
                        detailActivity.audioBinder.getService().addToPlaylist(audioItem);
                        detailActivity.audioBinder.getService().playItemWithList(String.valueOf(detailActivity.newsId), detailActivity.isAudioListPlaying, detailActivity.audioDataList);
                    }
                }
            }

        } else if (url.contains("goappreciate://")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // The whole URL goes to AppreciateAction, built with the news layout root as the view
            // it uses.
            new AppreciateAction(detailActivity,detailActivity.findViewById(R.id.newsdetail_rl),detailActivity).handle(url);

        } else if (url.contains("apppayment://")) {


            if (ClickGuard.isFastClick()) {
                return true;
            }
            // For a signed-in user the pay dialog opens even when the binding screen is launched
            // just before it. A signed-out user is sent to login with isRedirectLogin set.
            if (AppFlags.isLogin) {
                if (detailActivity.getAccountInfo() != null && detailActivity.getAccountInfo().getuType() > 0
                        && StringUtils.isEmpty(detailActivity.getAccountInfo().getMobile())
                        && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle args = new Bundle();
                    args.putBoolean("isBingPhone", true);
                    args.putBoolean("isChangePhone",false);
                    new CreditLauncher(detailActivity, detailActivity.mContext, args, true);
                }
                detailActivity.showPayDialog();
            } else {
                Bundle args = new Bundle();
                args.putBoolean("isdetail", true);
                args.putBoolean("isRedirectLogin", true);
                new CreditLauncher(detailActivity, detailActivity.mContext, args);
            }
        } else if (url.contains("apparticalpaylist://")) {

            if (ClickGuard.isFastClick()) {
                return true;
            }
            // The popup opens only when the previous one has been dismissed, so repeated taps
            // never stack popups.
            if (detailActivity.isPopupDismissed) {
                detailActivity.showFontSizePopup();
            }
        } else if (url.contains("showCommentPage")) {
            detailActivity.gotoCommentActivity(false);
            //打开的是订阅栏目详情
        } else if (url.contains("openSubColumnDetail".toLowerCase())) {
            // "openSubColumnDetail".toLowerCase() is "opensubcolumndetail", and contains is
            // case-sensitive, so only an all-lowercase key matches. Subscribe_style 0 selects
            // SubDetailActivityK; any other value selects NewSubDetailActivityK.
            Intent subIntent;
            if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                //跳转订阅详情
                subIntent = new Intent(detailActivity.mContext, SubDetailActivityK.class);
            } else {
                subIntent = new Intent(detailActivity.mContext, NewSubDetailActivityK.class);
            }
            subIntent.putExtra("click_from","service_h5");
            subIntent.putExtra("cid", detailActivity.detailResponse != null ? detailActivity.detailResponse.columnID + "" : "");
            subIntent.putExtra("logourl", detailActivity.logoUrl);

            // Defaults to isUserSubscribe. For "...&userID=42&x=1" the last "&userID=" split part
            // is "42&x=1", and cutting at "&" gives "42".
            String tmpUserID = detailActivity.isUserSubscribe;

            String[] split = url.split("&userID=");
            if(split != null && split.length > 1){
                tmpUserID = split[split.length - 1];
                split = tmpUserID.split("&");
                if(split != null  && split.length > 1){
                    tmpUserID = split[0];
                }
            }

            subIntent.putExtra("userID",tmpUserID);
            detailActivity.startActivity(subIntent);
        } else {
            //点击跳转
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // Query parameters are parsed once and shared by every branch below.
            HashMap<String, String> params = StringUtils.parseUrlParams(url);
            Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-0000000-");
            if (url.contains("adv_detail")) {// 广告连接，内部

                // adLinkType 1 opens a linked news detail from aid, imgUrl and title; 2 builds a
                // bundle for getActivityFromLinkType; any other value does nothing.
                int adLinkType = JsonUtils.getInt(params, "adLinkType");
                if (adLinkType == 1) {//跳转的是新闻类型
                    detailActivity.openLinkNewsDetail(JsonUtils.getInt(params, "aid"),
                            JsonUtils.getString(params, "imgUrl"),
                            JsonUtils.getString(params, "title"));
                } else if (adLinkType == 2) {//跳转的是应用类型

                    int adArticleType = JsonUtils.getInt(params, "adArticleType");
                    int mArticleID = JsonUtils.getInt(params, "articleID");
                    int mArticleLinkID = JsonUtils.getInt(params, "articleLinkID");
                    Bundle args = new Bundle();
                    // Types 6 and 3 use articleLinkID as the id, and type 20 uses it as the aid;
                    // all other types use articleID for both. For example, type 20 with articleID
                    // 5 and link 9 gives id 5, aid 9.
                    args.putInt("id", adArticleType == 6 || adArticleType == 3 ? mArticleLinkID
                            : mArticleID);
                    args.putInt("aid", adArticleType == 20 ? mArticleLinkID : mArticleID);
                    args.putString("ti", JsonUtils.getString(params, "title"));
                    args.putInt("ty", adArticleType);
                    args.putString("link", url);

                    Intent linkIntent = detailActivity.getActivityFromLinkType(args);
                    if (linkIntent != null) {
                        detailActivity.startActivity(linkIntent);
                    }
                }
            } else if (url.contains("column_view") || url.contains("topicColumn") || url.contains("audioInfo") || url.contains("detailsvd") || url.contains("activeInfo") || url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                /**column_view 栏目链接*/

                if (url.contains("topicColumn")) {
                    // Missing parameters default to type "2" and aid "0". A non-numeric value
                    // makes parseInt throw, because this branch has no try.
                    String topicDetailType = "2";
                    String aid = "0";
                    String sid = "";

                    if (params.containsKey("topicDetailType")) {
                        topicDetailType = params.get("topicDetailType");
                    }
                    if (params.containsKey("aid")) {
                        aid = params.get("aid");
                    }
                    if (params.containsKey("sid")) {
                        sid = params.get("sid");
                    }

                    Intent it = new Intent(detailActivity.mContext, TopicDetailActivity.class);
                    Bundle args = new Bundle();
                    args.putString("topicTitle", "外链");
                    // An empty aid leaves news_id out of the bundle. This branch and column_view
                    // continue to the linkedArticleId check below after their launch or request.
                    if (aid != null && !aid.equals("")) {
                        args.putInt("news_id", Integer.parseInt(aid));
                    }
                    args.putInt("topicDetailType", Integer.parseInt(topicDetailType));
                    args.putString("news_title", "外链");
                    it.putExtras(args);
                    detailActivity.mContext.startActivity(it);

                } else if (url.contains("column_view")) {
                    String cid = "0";
                    String sid = "";
                    if (params.containsKey("cid")) {
                        cid = params.get("cid");
                    }
                    if (params.containsKey("sid")) {
                        sid = params.get("sid");
                    }
                    // Only cid is sent; the columns come back asynchronously to ColumnViewCallback
                    // along with the WebView.
                    RequestManager2.getInstance().requestColumns(cid, "", new ColumnViewCallback(this,mWebView));
                } else if (url.contains("activeInfo")) {
                    //URL格式 .../activeInfo/173_.html
                    int activeStartIdx = url.indexOf("activeInfo/");
                    // 11 is the length of "activeInfo/". For ".../activeInfo/173_.html" the id
                    // runs up to the next "_", giving "173"; a non-numeric id is sent as "0".
                    activeStartIdx = activeStartIdx + 11;
                    int activeEndIdx = url.indexOf("_", activeStartIdx);
                    String activeID = url.substring(activeStartIdx, activeEndIdx);
                    String newsID = detailActivity.newsId + "";
                    ActivityLauncher.openActivityDetail(detailActivity.mContext,
                            newsID, -1, StringUtils.isNumeric(activeID) ? activeID : "0",
                            "2", detailActivity.columnFullName, detailActivity.sharePic,detailActivity.column);
                    return true;


                } else if (url.contains("audioInfo")) {
                    //URL格式 .../audioInfo/17_66_wzrbs.html
                    Bundle newsBundle = new Bundle();
                    int audioStartIdx = url.indexOf("audioInfo/");
                    // 10 is the length of "audioInfo/". For ".../audioInfo/17_66_wzrbs.html" the
                    // text before "_wzrbs" is "17_66", which gives aid 17 and id 66, opened as
                    // type 22.
                    audioStartIdx = audioStartIdx + 10;
                    int audioEndIdx = url.indexOf("_" + "wzrbs", audioStartIdx);
                    String audioID = url.substring(audioStartIdx, audioEndIdx);
                    String[] audioIDs = audioID.split("_");
                    int audioID1 = 0, audioID2 = 0;
                    if (audioIDs.length >= 2) {
                        audioID1 = StringUtils.isNumeric(audioIDs[0]) ? Integer.valueOf(audioIDs[0]) : 0;
                        audioID2 = StringUtils.isNumeric(audioIDs[1]) ? Integer.valueOf(audioIDs[1]) : 0;
                    }
                    //  栏目：index=2  索引：index=0   id:索引 aid:栏目
                    int audioType = 22; //语音新闻类型
                    newsBundle.putInt("ty", audioType);
                    newsBundle.putInt("id", audioID2);
                    newsBundle.putInt("aid", audioID1);
                    Intent articalIntent = detailActivity.getActivityFromLinkType(newsBundle);
                    if (articalIntent != null) detailActivity.startActivity(articalIntent);
                    return true;

                } else if (url.contains("detailsvd")) {
                    //URL格式 .../detailsvd/17_66_wzrbs.html
                    Bundle newsBundle = new Bundle();
                    int audioStartIdx = url.indexOf("detailsvd/");
                    // "detailsvd/" is also 10 characters. For ".../detailsvd/17_66_wzrbs.html" the
                    // first number, 17, becomes the id of a type-21 link; the bundle carries no
                    // aid.
                    audioStartIdx = audioStartIdx + 10;
                    int audioEndIdx = url.indexOf("_" + "wzrbs", audioStartIdx);
                    String audioID = url.substring(audioStartIdx, audioEndIdx);
                    String[] audioIDs = audioID.split("_");
                    int audioID2 = 0, audioID1 = 0;
                    if (audioIDs.length >= 2) {
                        audioID2 = StringUtils.isNumeric(audioIDs[0]) ? Integer.valueOf(audioIDs[0]) : 0;
                        audioID1 = StringUtils.isNumeric(audioIDs[1]) ? Integer.valueOf(audioIDs[1]) : 0;
                    }
                    //  栏目：index=2  索引：index=0   id:索引 aid:栏目
                    newsBundle.putInt("ty", 21);
                    newsBundle.putInt("id", audioID2);
                    Intent articalIntent = detailActivity.getActivityFromLinkType(newsBundle);
                    if (articalIntent != null) detailActivity.startActivity(articalIntent);
                    return true;

                } else if (!StringUtils.isEmpty(params.get("aid"))) {
                    // The aid parameter wins over newsid. If neither is present, linkedArticleId
                    // keeps whatever value the activity already had.
                    detailActivity.linkedArticleId = JsonUtils.getInt(params, "aid");
                } else if (!StringUtils.isEmpty(params.get("newsid"))) {
                    try {
                        String newsID = JsonUtils.getString(params, "newsid");
                        String[] spParams = newsID.split("_");
                        // Only the part before the first "_" is used, so "123_abc" gives 123; a
                        // non-numeric part sets 0, which stops handling below.
                        detailActivity.linkedArticleId = Integer.valueOf(spParams[0]);
                    } catch (Exception e) {
                        detailActivity.linkedArticleId = 0;
                    }
                }

                // An id of 0 means there is no article to fetch, so the link is dropped.
                if (detailActivity.linkedArticleId == 0) {
                    return true;
                }

                /*下面是请求接口，获得aid之后的操作*/
                String urlArticle = NewsDetailService.buildArticleUrl(detailActivity.linkedArticleId);
                // The article is looked up by id; ArticleLinkCallback gets the original URL and
                // the WebView to act on the response.
                RequestManager2.getInstance().getRequest(urlArticle, new ArticleLinkCallback(this,url,mWebView));
                return true;
            } else if (url.contains("duiba")) {
                Account account = ReaderApplication.getInstace().getAccountInfo();
                if (account != null) {
                    // The signed-in user's uid is appended as an extra parameter before the credit
                    // page opens; without an account the URL is passed unchanged.
                    url = url + "&uid=" + account.getUid();
                }
                Intent intent = new Intent();
                intent.putExtra("url", url);
                Logger.debug("duiba url", url);
                intent.setClass(detailActivity.mContext, CreditActivity.class);
                detailActivity.mContext.startActivity(intent);
                return true;
            } else if (url.contains("xkyapp://appShare?")) {
                // Share links are swallowed here and open nothing.
                return true;
            } else {
                Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-2222222-");
                // Only http and https links are handled below; any other scheme reaching this
                // point opens nothing and is still reported as handled.
                if (URLUtil.isHttpUrl(url)||URLUtil.isHttpsUrl(url)) {

                    String intentUrl = url;

                    // xky_newpage=0 asks for the link to replace the current page in place.
                    // isWebViewBusy is cleared, and the cookies of the page now shown go along as
                    // extra headers.
                    if (intentUrl.contains("xky_newpage=0")) {
                        detailActivity.isWebViewBusy = false;
                        String urlNates = detailActivity.mWebView.getUrl();
                        Map<String, String> extraHeaders = CookieUtils.getHeaders(urlNates);
                        JSHookAop.loadUrl(detailActivity.mWebView, intentUrl, extraHeaders);
                        detailActivity.mWebView.loadUrl(intentUrl, extraHeaders);
                        return true;
                    }

                    //判断需要外接浏览器的链接
                    if (!StringUtils.isEmpty(intentUrl) && UrlUtils.isExternalHost(UrlUtils.getHost(intentUrl))) {
                        // Hosts that UrlUtils marks as external open in the system browser instead
                        // of a native screen.
                        Uri uri = Uri.parse(intentUrl);
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        detailActivity.startActivity(it);
                        return true;
                    }
                    // When the config flag is off, every remaining link goes to the generic
                    // link-detail screen.
                    if (detailActivity.readApp.configBean.ListFunctionSetting.isOpenIntentActivity) {

                        if (intentUrl.contains("askPlusColumn")) {
                            try {
                                // Text from "?version" on is removed first, so the id parse sees
                                // only the askPlusColumn query.
                                if (intentUrl.contains("?version")) {
                                    intentUrl = intentUrl.split("\\?version")[0];
                                }
                                // Trace: ".../askPlusColumn?newsid=88_x" gives "88_x" after the
                                // key is removed, then "88" before the "_". A missing part or a
                                // non-numeric id throws into the fallback.
                                String intentUrlSplit = intentUrl.split("askPlusColumn\\?")[1].replace("newsid=", "");
                                String newsId = intentUrlSplit.split("_")[0];

                                Intent it = new Intent(detailActivity.mContext, AskBarPlusDetailActivity.class);
                                Bundle args = new Bundle();
                                args.putInt("news_id", Integer.parseInt(newsId));
                                args.putString("news_title", "问答");
                                it.putExtras(args);
                                detailActivity.mContext.startActivity(it);

                            }catch (Exception e) {
                                // The fallback opens the unmodified URL in the generic link-detail
                                // screen, with the article's title, id, image and abstract.
                                e.printStackTrace();
                                Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-3333333-");
                                Bundle intentFx = new Bundle();
                                intentFx.putString("url", url);
                                intentFx.putString("columnName", detailActivity.newsTitle);
                                intentFx.putInt("fileId", detailActivity.newsId);
                                intentFx.putBoolean("isShowShare", true);
                                intentFx.putString("imageUrl", detailActivity.leftImageUrl);
                                intentFx.putString("newsAbstract", detailActivity.newsAbstract);
                                ActivityLauncher.openLinkDetail(detailActivity.mContext, intentFx);
                            }


                            return true;
                        } else if (intentUrl.contains("topicColumn")) {
                            // The launched column gets the URL with every "?" removed, while the
                            // parsing below works on the original url.
                            intentUrl = url.replace("?", "");
                            try {

                                String topicDetailType = "";
                                int topicDetailTypeInt = 1;

                                String topicDetailTypeUrl;
                                // Trace for ".../topicColumn/a/5?topicDetailType=3&version=1":
                                // there is no "?version", so the "?topicDetailType=" split gives
                                // the base ".../topicColumn/a/5" and "3&version=1", and the type
                                // becomes 3.
                                if (url.contains("?version")) {
                                    topicDetailTypeUrl = url.split("\\?version")[0];
                                } else {
                                    topicDetailTypeUrl = url;
                                }
                                if (topicDetailTypeUrl.contains("?topicDetailType")) {
                                    String[] value = topicDetailTypeUrl.split("\\?topicDetailType=");

                                    topicDetailTypeUrl = value[0];

                                    topicDetailType = value[1];
                                    // The type defaults to 1 when it is empty or the key is
                                    // missing; any non-numeric text throws into the catch below.
                                    if (topicDetailType.contains("&version")) {//有版本号，需要处理一下
                                        String[] split = topicDetailType.split("&version");
                                        topicDetailTypeInt = Integer.parseInt(split[0]);
                                    } else if (StringUtils.isEmpty(topicDetailType)) {
                                        topicDetailTypeInt = 1;
                                    } else {
                                        topicDetailTypeInt = Integer.parseInt(topicDetailType);
                                    }
                                }

                                // The path after "topicColumn/" is split on "/", and segment 0 is
                                // skipped. "a/5" gives topicDetailID 5; "a/5/9" also gives
                                // discussID 9.
                                String linkType = topicDetailTypeUrl.split("topicColumn/")[1].replace("topicColumn/", "");
                                String[] split = linkType.split("/");
                                String tagStr = "{";
                                String topicDetailID = "";
                                String discussID = "";
                                // The parseInt calls check that the segments are numeric and throw
                                // otherwise. The keyword becomes "{topicDetailID:5}" or
                                // "{topicDetailID:5,discussID:9}".
                                if (split.length >= 3) {
                                    for (int i = 0; i < split.length; i++) {
                                        String abc = split[i];
                                        if (i == 1) {
                                            int cp = Integer.parseInt(split[1]);
                                            topicDetailID = split[1];
                                            tagStr = tagStr + "topicDetailID:" + split[1];
                                        } else if (i == 2) {

                                            int cp2 = Integer.parseInt(split[2]);
                                            discussID = split[2];
                                            tagStr = tagStr + "," + "discussID:" + split[2] + "}";
                                        }
                                    }

                                } else {
                                    for (int i = 0; i < split.length; i++) {
                                        String abc = split[i];
                                        if (i == 1) {
                                            int cp = Integer.parseInt(split[1]);
                                            topicDetailID = split[1];
                                            tagStr = tagStr + "topicDetailID:" + split[1] + "}";
                                        }
                                    }


                                }

                                NewColumn column = new NewColumn();
                                column.keyword = tagStr;

                                // Three or more segments mean a discussion inside a topic, which
                                // opens the discussion screen and returns before the column is
                                // built.
                                if (split.length >= 3) {

                                    Intent it = new Intent(detailActivity.mContext, TopicDiscussDetailActivity.class);
                                    Bundle args = new Bundle();
                                    args.putString("topicTitle", "话题");
                                    args.putString("topicID", topicDetailID);
                                    args.putInt("discussID", Integer.parseInt(discussID));
                                    args.putString("newsTitle", "话题");
                                    args.putString("columnFullName", "话题");
                                    args.putBoolean("isFromTopicDetail", true);
                                    it.putExtras(args);
                                    detailActivity.mContext.startActivity(it);
                                    return true;

                                }

                                // With fewer segments, the topic opens as a column page carrying
                                // the "?"-less link, the current column id and the parsed detail
                                // type.
                                column.linkUrl = intentUrl;
                                column.columnID = detailActivity.columnID;

                                Intent it = new Intent(detailActivity.mContext, TopicPlusColumnDetailActivity.class);
                                Bundle args = new Bundle();
                                args.putSerializable("column", column);
                                args.putString("topicTitle", "话题");
                                args.putInt("topicDetailType", topicDetailTypeInt);
                                it.putExtras(args);
                                detailActivity.mContext.startActivity(it);

                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-3333333-");
                                Bundle intentFx = new Bundle();
                                intentFx.putString("url", intentUrl);
                                intentFx.putString("columnName", detailActivity.newsTitle);
                                intentFx.putInt("fileId", detailActivity.newsId);
                                intentFx.putBoolean("isShowShare", true);
                                intentFx.putString("imageUrl", detailActivity.leftImageUrl);
                                intentFx.putString("newsAbstract", detailActivity.newsAbstract);
                                ActivityLauncher.openLinkDetail(detailActivity.mContext, intentFx);
                            }
                            return true;
                        }
                        // Other links, with the flag on, open in the generic link-detail screen.
                        Logger.e(detailActivity.TAG_LOG, detailActivity.TAG_LOG + "-3333333-");
                        Bundle intentFx = new Bundle();
                        intentFx.putString("url", intentUrl);
                        intentFx.putString("columnName", detailActivity.newsTitle);
                        intentFx.putInt("fileId", detailActivity.newsId);
                        intentFx.putBoolean("isShowShare", true);
                        intentFx.putString("imageUrl", detailActivity.leftImageUrl);
                        intentFx.putString("newsAbstract", detailActivity.newsAbstract);
                        ActivityLauncher.openLinkDetail(detailActivity.mContext, intentFx);
                    } else {
                        // With the flag off, the same generic link-detail bundle is sent.
                        Bundle intentFx = new Bundle();
                        intentFx.putString("url", intentUrl);
                        intentFx.putString("columnName", detailActivity.newsTitle);
                        intentFx.putInt("fileId", detailActivity.newsId);
                        intentFx.putBoolean("isShowShare", true);
                        intentFx.putString("imageUrl", detailActivity.leftImageUrl);
                        intentFx.putString("newsAbstract", detailActivity.newsAbstract);
                        ActivityLauncher.openLinkDetail(detailActivity.mContext, intentFx);
                    }
                    return true;
                }
            }
        }
        // Branches that do not return early end here, so the result stays true, and the WebView
        // never loads the URL itself.
        return true;
    }

}
