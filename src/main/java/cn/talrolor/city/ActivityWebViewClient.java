/*
 * Routes link clicks and load events from a Tencent X5 WebView to native screens and keeps the
 * hosting detail screen's error state in step with page loading. shouldOverrideUrlLoading(WebView,
 * String) is the centre: it checks each URL against an ordered chain of prefixes and keywords and
 * either reloads it in place with cookie headers, starts another screen or intent, or consumes it.
 * onReceivedError and onPageFinished share the host activity's mNetworkError and mInited flags, so
 * an error reported during a load decides what the next finish shows. Most other callbacks only
 * log and defer to BaseWebViewClient.
 */
package cn.talrolor.city;

import androidx.annotation.Nullable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.bean.ActivitesDetailsBean;
import com.galvovex.wuzhou.activites.ui.ActivitesDetailsActivity;
import com.galvovex.wuzhou.activites.ui.ActivitesPostDetailsActivity;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.NewsDetailResponse;
import com.galvovex.wuzhou.political.model.PoliticalDetailsResponse;
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussImageShowActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.ClientCertRequest;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the host activity and WebView for its whole life, and casts the activity to one of two
 * detail screens wherever screen-specific flags or methods are needed.
 */
public class ActivityWebViewClient extends BaseWebViewClient implements ImageUploadListener{
    private String tag = this.getClass().getName();

    /**
     * Reloads and headersFor use this WebView rather than the one passed to each callback.
     */
    private WebView webView;
    private Activity activity;
    private Context context;
    private Account account;
    /**
     * Forwarded with account only to the comment page.
     */
    private String columnCode;

    private View contentView;

    public ActivityWebViewClient(Activity activity, WebView webView, Context context, Account account, String columnCode) {
        super(context, activity);

        this.webView = webView;
        this.activity = activity;
        this.context = context;
        this.account = account;
        this.columnCode = columnCode;

        bindActivity(activity);
    }

    /**
     * Like most overrides below, this only logs and delegates, so BaseWebViewClient's behaviour is
     * unchanged.
     */
    @Override
    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        Logger.debug(tag, "doUpdateVisitedHistory ... 通知主程序更新浏览记录到数据库 ");
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView webView, Message dontResend, Message resend) {
        Logger.debug(tag, "onFormResubmission ... 当浏览器重新提交表单调用，默认是不会重新发送的 ");
        super.onFormResubmission(webView, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
        Logger.debug(tag, "onLoadResource ... 通知主程序WebView将加载指定url的资源 ");
        super.onLoadResource(webView, url);
    }

    @Override
    public void onPageCommitVisible(WebView webView, String url) {
        Logger.debug(tag, "onPageCommitVisible ... HTTP的body标签加载前调用，仅在主frame调用 ");
        super.onPageCommitVisible(webView, url);
    }

    /**
     * super is not called here; the host screen's flags decide whether the error view shows.
     * mInited becomes true only on the first finish that had no network error and then stays true,
     * so later failures no longer show the error view after a finish. Example: a timeout sets
     * mNetworkError, mInited stays false, and the finish calls showError(true).
     */
    @Override
    public void onPageFinished(WebView webView, String url) {

        // Both detail-screen branches follow the same flag logic, so a change to one should be
        // mirrored in the other.
        if (activity instanceof ActivitesDetailsActivity) {
            if (!((ActivitesDetailsActivity) activity).mInited && !((ActivitesDetailsActivity) activity).mNetworkError) {
                ((ActivitesDetailsActivity) activity).mInited = true;
            }
            if (((ActivitesDetailsActivity) activity).mInited) {
                ((ActivitesDetailsActivity) activity).showError(false);
            } else {
                ((ActivitesDetailsActivity) activity).showError(true);
            }
            this.webView.canGoBack();
        } else if (activity instanceof ActivitesPostDetailsActivity) {
            ((ActivitesPostDetailsActivity) activity).showError(true);

            // The error view was just shown above and is hidden again below once mInited holds.
            if (!((ActivitesPostDetailsActivity) activity).mInited && !((ActivitesPostDetailsActivity) activity).mNetworkError) {
                ((ActivitesPostDetailsActivity) activity).mInited = true;
            }
            if (((ActivitesPostDetailsActivity) activity).mInited) {
                ((ActivitesPostDetailsActivity) activity).showError(false);
            } else {
                ((ActivitesPostDetailsActivity) activity).showError(true);
            }

            this.webView.canGoBack();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        Logger.debug(tag, "onPageStarted ... 通知主程序页面开始加载 ");
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView webView, ClientCertRequest clientCertRequest) {
        Logger.debug(tag, "onReceivedClientCertRequest ... 通知主机应用程序处理SSL客户端证书请求。如果需要，主机应用程序负责显示UI并提供密钥 ");
        super.onReceivedClientCertRequest(webView, clientCertRequest);
    }

    /**
     * Every error shows the error view at once. Only connect failure, timeout and host lookup
     * failure also set mNetworkError, which keeps the next onPageFinished from marking the page as
     * initialised.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // -6: connect failed, -8: timeout, -2: host lookup failed
        if (activity instanceof ActivitesDetailsActivity) {
            ((ActivitesDetailsActivity) activity).showError(true);
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                ((ActivitesDetailsActivity) activity).mNetworkError = true;
            }
        } else if (activity instanceof ActivitesPostDetailsActivity) {
            ((ActivitesPostDetailsActivity) activity).showError(true);
            if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                ((ActivitesPostDetailsActivity) activity).mNetworkError = true;
            }
        }
        Logger.debug("onReceivedError1 ", errorCode + " : " + failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
        Logger.debug(tag, "onReceivedHttpAuthRequest ... 通知主机应用程序WebView接收到HTTP身份验证请求 ");
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Logger.debug(tag, "onReceivedHttpError ... 通知主机应用程序在加载资源时从服务器接收到HTTP错误 ");
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, @Nullable String account, String args) {
        Logger.debug(tag, "onReceivedLoginRequest ... 通知主机应用程序请求自动登录用户已被处理 ");
        super.onReceivedLoginRequest(webView, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Logger.debug(tag, "onReceivedSslError ... 通知主机应用程序在加载资源时发生SSL错误 ");
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onScaleChanged(WebView webView, float oldScale, float newScale) {
        Logger.debug(tag, "onScaleChanged ... 通知主机应用程序应用到WebVIEW的比例尺改变了 ");
        super.onScaleChanged(webView, oldScale, newScale);
    }

    @Override
    public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
        Logger.debug(tag, "shouldInterceptRequest ... 弃用 ");
        super.onTooManyRedirects(webView, cancelMsg, continueMsg);
    }

    @Override
    public void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent) {
        Logger.debug(tag, "onUnhandledKeyEvent ... 提醒主机应用程序,除了系统按键外,WebView不处理其他按键操作 ");
        super.onUnhandledKeyEvent(webView, keyEvent);
    }

    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        Logger.debug(tag, "shouldInterceptRequest ... 不推荐使用");
        return super.shouldInterceptRequest(webView, url);

    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
        Logger.debug(tag, "shouldOverrideKeyEvent ... 重写此方法才能够处理在浏览器中的按键事件 ");
        return super.shouldOverrideKeyEvent(webView, keyEvent);
    }

    /**
     * Checks run in a fixed order and the first match wins. Web URLs are caught first, then the
     * login check, appreciate, image gallery, video, download, comment page and finally the
     * fallback that opens a new link screen. Returning true tells the WebView not to load the URL
     * itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        super.shouldOverrideUrlLoading(webView, url);
        Logger.error("=========shouldOverrideUrlLoading======", tag + "-shouldOverrideUrlLoading-url-" + url);
        if (!StringUtils.isBlank(url)) {
            String scheme = UrlUtils.getScheme(url);
            // An external scheme is handed to the system with ACTION_VIEW, and the method then
            // continues to the checks below with the same URL.
            if (UrlUtils.isExternalScheme(scheme)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            if (DeviceUtils.canLoadInWebView()) {
                // The load is passed to both JSHookAop and the WebView, with the same headers from
                // headersFor.
                Map<String, String> headers = headersFor(url);
                JSHookAop.loadUrl(this.webView, url, headers);
                this.webView.loadUrl(url, headers);
                return true;
            }
            return false;
        }

        // With no account (or a host that is not a BaseActivity) the login flow opens. With an
        // account it may first open phone binding and then always posts the user info to the page.
        if (url.toLowerCase().contains("checkuserlogin")) {
            Account accountInfo;
            if (activity instanceof BaseActivity) {
                accountInfo = ((BaseActivity) activity).getAccountInfo();
            } else {
                accountInfo = null;
            }
            // The return flag set here tells the detail screen that it is coming back from login.
            if (accountInfo == null) {
                // not logged in: open the login page
                if (activity instanceof ActivitesDetailsActivity) {
                    ((ActivitesDetailsActivity) activity).isFromSignLoginReturn = true;
                } else if (activity instanceof ActivitesPostDetailsActivity) {
                    ((ActivitesPostDetailsActivity) activity).isLoginReturn = true;
                }
                Bundle loginBundle = new Bundle();
                loginBundle.putBoolean("isdetail", true);
                new CreditLauncher(activity, context, loginBundle);
                return true;
            }
            // Binding is required only for a positive uType, a blank mobile and the app-wide
            // isMustBingPhone setting. The binding screen is opened without stopping, so
            // postUserInfoToHtml below still runs.
            if (accountInfo.getuType() > 0 && StringUtils.isBlank(accountInfo.getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                // phone binding is required
                Bundle bindBundle = new Bundle();
                bindBundle.putBoolean("isBingPhone", true);
                bindBundle.putBoolean("isChangePhone", false);
                new CreditLauncher(activity, context, bindBundle, true);
            }
            if (activity instanceof ActivitesDetailsActivity) {
                ((ActivitesDetailsActivity) activity).isFromSignLoginReturn = true;
                ((ActivitesDetailsActivity) activity).postUserInfoToHtml();
            } else if (activity instanceof ActivitesPostDetailsActivity) {
                ((ActivitesPostDetailsActivity) activity).isLoginReturn = true;
                ((ActivitesPostDetailsActivity) activity).postUserInfoToHtml();
            }
            return true;
        }

        // ClickGuard.isFastClick() is checked first in this and the following branches, so
        // repeated taps are consumed without acting twice.
        if (url.contains("goappreciate://")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            new AppreciateAction(activity, contentView, this).handleUrl(url);
            return true;
        }

        if (url.contains("image") && url.contains("index")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // Splits on every "=", so the index and the image data must be the first two values.
            // Example: "…index=2&list=DATA" gives ["…index", "2&list", "DATA"]. Cutting urls[1] at
            // "&" leaves "2" as the start position, and urls[2] is parsed into attachments.
            String[] urls = url.split("=");
            if (urls != null && urls.length >= 3) {
                String current = urls[1];
                String[] indexs = current.split("&");
                if (indexs.length > 0) {
                    current = indexs[0];
                }
                ArrayList<PoliticalDetailsResponse.AttachmentBean> resultList = PoliticalDetailsResponse.AttachmentBean.PoliticalAttachFromData(urls[2]);
                ArrayList<String> imageUrls = new ArrayList<>();
                // Each attachment URL goes through an ImagearrayBean with a one-based position,
                // and only its imageUrl field is collected for the gallery.
                for (int i = 0; i < resultList.size(); i++) {
                    PoliticalDetailsResponse.AttachmentBean bean = resultList.get(i);
                    imageUrls.add(new NewsDetailResponse.ImagesBean.ImagearrayBean("", "", "", "", bean.getUrl(), i + 1).imageUrl);
                }
                Intent intent = new Intent(activity, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                // The position comes from the URL text and is passed on unchanged, not clamped to
                // the list size.
                bundle.putInt("current_image_positon", Integer.valueOf(current));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        } else if (url.contains("video") && url.contains("url=")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // urls[1] is the text between the first and second "=", so a video address containing
            // "=" is cut at that point.
            String[] urls = url.split("=");
            if (urls != null && urls.length >= 2) {
                String urlOrigin = urls[1];
                Logger.debug("video", urlOrigin);
                // indexOf gives -1 when "http" is missing, and Math.max turns that into 0, so the
                // whole value is logged.
                Logger.debug("video", urlOrigin.substring(Math.max(0, urlOrigin.indexOf("http"))));
                Intent intent = new Intent();
                intent.setClass(activity, VideoAliPlayerViewActivity.class);
                intent.putExtra("url", urlOrigin);
                context.startActivity(intent);
            }
        } else if (url.contains("downfile")) {
            if (ClickGuard.isFastClick()) {
                return true;
            }
            // "https:" does not contain "http:", so an https address yields one piece here and
            // falls to the https split below. The scheme is added back because split removes it.
            String[] urls = url.split("http:");
            if (urls != null && urls.length >= 2) {
                Logger.debug("downfile", "downfile：" + urls[1]);
                // A failing parse or a missing handler for ACTION_VIEW is swallowed, and the URL
                // is still consumed by the return below.
                try {
                    Uri uri = Uri.parse("http:" + urls[1]);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    // ignored
                }
            } else {
                String[] gardurls = url.split("https:");
                if (gardurls != null && gardurls.length >= 2) {
                    Logger.debug("downfile", "downfile：" + gardurls[1]);
                    try {
                        Uri uri = Uri.parse("https:" + gardurls[1]);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
            return true;
        } else if (url.contains("showCommentPage")) {
            // The title stays empty unless the host is the details screen and its bean has already
            // loaded.
            String title = "";
            if (activity instanceof ActivitesDetailsActivity) {
                ActivitesDetailsBean bean = ((ActivitesDetailsActivity) activity).getDetailsBean();
                if (bean != null) {
                    title = bean.getInfo().getTitle();
                }
            }
            // Unlike the branches above, there is no fast-click guard here; control falls through
            // to the final return true.
            CommentLauncher.showCommentPage(activity, false, ReaderApplication.getInstace(), context, account, columnCode, title, "活动", 20, 10);
        } else {

            if (ClickGuard.isFastClick()) {
                return true;
            }
            StringUtils.processUrl(url);
            Logger.error(tag, tag + "-0000000-");
            // Share URLs match nothing inside and are only consumed by the final return.
            if (!url.contains("xkyapp://appShare?")) {
                Logger.error(tag, tag + "-2222222-");
                if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                    // xky_newpage=0 keeps the page in this WebView with the same cookie headers
                    // instead of opening a new screen.
                    if (url.contains("xky_newpage=0")) {
                        Map<String, String> headers = headersFor(url);
                        JSHookAop.loadUrl(this.webView, url, headers);
                        this.webView.loadUrl(url, headers);
                        return true;
                    }
                    Logger.error(tag, tag + "-3333333-");

                    // Share metadata defaults to empty strings and is filled from the details bean
                    // only when it has loaded. The image falls back to pic1 when sharePic is
                    // blank.
                    String columnName = "";
                    String columId = "";
                    String columnImage = "";
                    String columnAbstract = "";
                    if (activity instanceof ActivitesDetailsActivity) {
                        ActivitesDetailsBean detailBean = ((ActivitesDetailsActivity) activity).getDetailsBean();
                        if (detailBean != null) {
                            columnName = detailBean.getInfo().getTitle();
                            columId = "" + detailBean.getInfo().getFileID();
                            columnImage = !StringUtils.isBlank(detailBean.getInfo().getSharePic()) ? detailBean.getInfo().getSharePic() : detailBean.getInfo().getPic1();
                            columnAbstract = detailBean.getInfo().getActiveContent();
                        }
                    }
                    Bundle detailsBundle = new Bundle();
                    detailsBundle.putString("url", url);
                    detailsBundle.putString("columnName", columnName);
                    // columId is empty only when no bean was read, giving fileId 0; otherwise the
                    // concatenated file ID is parsed back to an int.
                    detailsBundle.putInt("fileId", columId.isEmpty() ? 0 : Integer.valueOf(columId));
                    detailsBundle.putBoolean("isShowShare", true);
                    detailsBundle.putString("imageUrl", columnImage);
                    detailsBundle.putString("newsAbstract", columnAbstract);
                    ActivityLauncher.openLinkWebView(activity, detailsBundle);
                }
            }
        }

        // Every path not returned earlier consumes the URL, so the WebView never loads it itself.
        return true;
    }

    /**
     * This request-based overload and the two below only log and delegate. Routing lives in the
     * String overload of shouldOverrideUrlLoading.
     */
    @Nullable
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.debug(tag, "shouldInterceptRequest ... 通知主程序资源请求并可以返回资源数据 ");
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Logger.debug(tag, "onReceivedError ... 向主机应用程序报告Web资源加载错误 ");
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.debug(tag, "shouldOverrideUrlLoading ... 拦截超链接 ");
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    /**
     * Left empty, so this client takes no action on a payment result.
     */
    @Override
    public void payCallback(boolean result, String mobile) {

    }

    /**
     * Returns cookie headers only when the page now shown and the target have the same host,
     * compared without regard to case. Otherwise, or when nothing is loaded yet (null current
     * URL), it returns an empty map. Example: moving between two pages on one host sends that
     * page's cookies, while a link to another host gets no headers.
     */
    private Map<String, String> headersFor(String url) {
        String current = this.webView.getUrl();
        String currentHost = current == null ? null : Uri.parse(current).getHost();
        String targetHost = Uri.parse(url).getHost();
        if (currentHost != null && currentHost.equalsIgnoreCase(targetHost)) {
            // The headers are built from the current page's URL, which on this branch shares its
            // host with the target.
            return CookieUtils.getHeaders(current);
        }
        return new HashMap<>();
    }
}
