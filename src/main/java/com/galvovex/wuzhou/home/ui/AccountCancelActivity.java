/*
 * Hosts a web page in an X5 WebView and, when the caller asks for account cancellation and the
 * user is logged in, opens a signed cancellation page built from an app token and common request
 * parameters. getBundleExtras picks the title, start URL and cancel flag; initView wires the two
 * client classes and attaches the view; initData then either fetches a token and loads the signed
 * URL or loads the plain URL with cookie headers. The page talks back through non-http command
 * URLs: one asks for a signed token that is returned through a JavaScript call, the other triggers
 * local logout and closes the screen. The url field is shared by loading, the trust check and the
 * signing step.
 */
package com.galvovex.wuzhou.home.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaseWebViewClient;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.RequestManager2;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.WebViewBaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.youzan.androidsdk.YouzanSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;

public class AccountCancelActivity extends WebViewBaseActivity {

    @BindView(R.id.fl_account_cancel)
    FrameLayout flAccountCancel;
    @BindView(R.id.avLoadingIndicatorViewAc)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;


    /**
     * Start address: a fixed default, replaced by a non-empty "web_url" extra, and extended in
     * place with the cancellation query by loadAccountCancel. isTrustedPage uses its scheme, host
     * and port as the reference origin, and these stay the same after the query is appended.
     */
    String url;
    String title;
    /**
     * Set from the "isAccountCancel" extra; it gates the signed load in initData and both command
     * URLs handled by AccountWebViewClient.
     */
    private boolean isAccountCancel;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return title;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The title falls back to a string resource when the "web_title" extra is missing or
        // empty.
        title= getResources().getString(R.string.scan_help_title);
        String tmpTitle = extras.getString("web_title");
        if(!StringUtils.isEmpty(tmpTitle)){
            title= tmpTitle;
        }
        url="https://oss.newaircloud.com/global/user/tsldb/mobile/config/ar_about.html";
        String tmpUrl = extras.getString("web_url");
        if(!StringUtils.isEmpty(tmpUrl)){
            url= tmpUrl;
        }
        // Defaults to false, so the screen behaves as a plain web page unless the caller opts in.
        isAccountCancel = extras.getBoolean("isAccountCancel", false);
    }
    @Override
    protected void initData() {
        // All three conditions are needed for the signed load; otherwise the URL is loaded
        // unchanged with headers from CookieUtils.
        if(AppFlags.isLogin && url != null && isAccountCancel) {
            loadAccountCancel();
        }else {
            Map<String, String> paramMap = CookieUtils.getHeaders(webView.getUrl());
            JSHookAop.loadUrl(webView, url, paramMap);
            webView.loadUrl(url, paramMap);
        }
    }

    /**
     * Routes page navigation: http and https links are loaded in this WebView with cookie headers,
     * and two command URLs carry requests from the page to the app.
     */
    private class AccountWebViewClient extends BaseWebViewClient{

        private AccountWebViewClient(){
            super(ReaderApplication.getInstace().getApplicationContext(), AccountCancelActivity.this);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // dialogColor comes from the base class; the spinner is shown as each page starts.
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // Web links are loaded here rather than by the WebView's default handling, so each
            // request carries the headers CookieUtils builds for the current page URL.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Map<String, String> paramMap = CookieUtils.getHeaders(webView.getUrl());
                JSHookAop.loadUrl(webView, url, paramMap);
                webView.loadUrl(url, paramMap);
            } else if (url.toLowerCase().contains("getaccounttokensign") && AppFlags.isLogin && isAccountCancel
                    && isTrustedPage(view.getUrl())) {
                // Token-sign requests are honoured only when logged in, in cancellation mode, and
                // when the requesting page has the same scheme, host and port as the start URL.
                // The decoded URL is split on the literal "//?", and the "str" parameter is read
                // from the part after the first one; with no such marker the query string stays
                // empty.
                try {
                    String decodedUrl = URLDecoder.decode(url, "UTF-8");
                    String[] splitUrl = decodedUrl.split("//\\?");
                    String queryString = "";
                    if(splitUrl.length>1){
                        queryString = splitUrl[1];
                    }
                    final String strs= StringUtils.getQueryParam(queryString,"str");
                    // The token is fetched asynchronously; onFail does nothing, so the page gets
                    // no reply in that case.
                    RequestManager2.getInstance().fetchAppToken(new ResultCallback<String>() {
                        @Override
                        public void onFail(String data) {
                        }

                        @Override
                        public void onSuccess(String accountToken) {
                            try {
                                // str is signed with the freshly fetched token, and the sign and
                                // token go back to the page together as JSON.
                                String sign = SignUtils.sign(accountToken, strs);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("sign", sign);
                                jsonObject.put("token", accountToken);
                                // The JSON is wrapped in single quotes inside a javascript: URL,
                                // which calls getAccountTokenSign in the current page.
                                String url= "javascript: getAccountTokenSign('" + jsonObject.toString() + "')";
                                Logger.e(TAG_LOG, TAG_LOG + ",getAccountTokenSign");
                                Map<String, String> paramMap = CookieUtils.getHeaders(webView.getUrl());
                                JSHookAop.loadUrl(webView, url, paramMap);
                                webView.loadUrl(url, paramMap);
                            } catch (GeneralSecurityException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart() {
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (url.toLowerCase().contains("logoutaccount") && AppFlags.isLogin && isAccountCancel) { // 收到注销账户的监听
                // 注销部分操作
                ReaderApplication.getInstace().LoginOutClearCacheData(AccountCancelActivity.this);
                // After local data is cleared, a login-state event and a "LoginOut" action event
                // are posted over EventBus.
                EventBus.getDefault().post(new EventMessages.LoginStateEvent(true));
                EventBus.getDefault().post(new EventMessages.ActionEvent("LoginOut"));
                // The Youzan session is logged out only when privacy consent was given and the
                // config's Youzan init switch is on.
                if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK != null
                        && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                    YouzanSDK.userLogout(mContext);
                }
                onBackPressed();
            }
            // Every URL is consumed here; a URL matching none of the branches is dropped without
            // being loaded.
            return true;
        }
    }

    /**
     * True only when both URLs are non-null and the page has the same scheme and host, ignoring
     * case, and the same port as url. For example, the same host written in different case
     * matches, but http against https does not; Uri.getPort gives -1 when no port is written, so
     * an explicit default port does not match an omitted one.
     */
    private boolean isTrustedPage(String pageUrl) {
        if (pageUrl == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri origin = Uri.parse(url);
        return origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getPort() == page.getPort();
    }

    /**
     * Drives the spinner from load progress: any value below 100 shows it, and 100 hides it after
     * a 700 ms delay.
     */
    private class LoadingChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            //finish animation
            if (newProgress==100) {
                // One-shot timer: it cancels itself when it fires and switches to the UI thread,
                // because views must only be changed on that thread.
                final Timer timer=new Timer();
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       timer.cancel();
                                       runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               avLoadingIndicatorView.setVisibility(View.GONE);
                                           }
                                       });
                                   }
                               },
                        700);
            }else{
                avLoadingIndicatorView.setIndicatorColor(dialogColor);
                avLoadingIndicatorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // 透明状态栏
        if (DeviceUtils.isAboveLollipop()) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();

        // Caching is turned off so each visit fetches the page again; mixed content is allowed on
        // Lollipop and later.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (DeviceUtils.isAboveLollipop()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Both clients are set before initData loads anything, and the view is then placed in the
        // layout container.
        webView.setWebViewClient(new AccountWebViewClient());
        webView.setWebChromeClient(new LoadingChromeClient());
        flAccountCancel.addView(webView);
    }

    @Override
    protected void onDestroy() {
        // Removes and tears down the WebView through the base helper before the activity itself is
        // destroyed.
        onDestroyWebViewX5(flAccountCancel, webView);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Resumes the page together with its JavaScript timers.
        webView.resumeTimers();
    }

    /**
     * 注销账户的链接拼接参数并加载
     */
    public void loadAccountCancel(){
        // Fetches a token, then builds a signed query and loads it. The signed string concatenates
        // tenant, nonce, timeStamp, version, appVersion, resVersion, uid, utype, phone, deviceID
        // and source in that order, and the key is built from the token and the
        // "/appAccountCancel" path. The request headers carry the same nonce and timeStamp that
        // went into the signature.
        RequestManager2.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onFail(String data) {
            }

            @Override
            public void onSuccess(String authToken) {
                HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
                try {
                    String sid = commonParams.get("sid");
                    String uid = commonParams.get("uid");
                    // utype is fixed at "0", both in the signed string and in the query.
                    String utype = "0";
                    String phone = readApp.getAccountInfo().getMobile();
                    String imei = commonParams.get("deviceID");
                    String source = commonParams.get("source");
                    String tenant = commonParams.get("tenant");
                    String version = commonParams.get("version");
                    String appVersion = commonParams.get("appVersion");
                    String resVersion = commonParams.get("resVersion");
                    String nonce = commonParams.get("nonce");
                    String timeStamp = commonParams.get("timeStamp");
                    String pre = tenant + nonce + timeStamp + version + appVersion + resVersion + uid + utype + phone + imei + source;
                    String sign = SignUtils.sign(StringUtils.buildSignKey(authToken, "/appAccountCancel"), pre);
                    // substring(1, length) drops the first character of the theme color; for
                    // example, "#1A2B3C" becomes "1A2B3C". The query is appended to url itself, so
                    // afterwards the field holds the full signed address.
                    int leng = themeData.themeColor.length();
                    url += "appAccountCancel?themeColor="+ themeData.themeColor.substring(1,leng)
                            +"&themeGray="+themeData.themeGray+"&sid="+sid+"&uid="+uid+"&utype="+utype+"&phone="+
                            phone+"&deviceID="+imei+"&resVersion="+resVersion+"&source="+source+"&sign="+sign;

                    // Headers are taken from the same commonParams snapshot and include the token
                    // as "authtoken".
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Content-Type", "application/x-www-form-urlencoded");
                    map.put("tenant", commonParams.get("tenant"));
                    map.put("nonce", nonce);
                    map.put("timeStamp", timeStamp);
                    map.put("version", commonParams.get("version"));
                    map.put("appVersion", commonParams.get("appVersion"));
                    map.put("resVersion", resVersion);
                    map.put("authtoken", authToken);
                    map.put("User-Agent", commonParams.get("UserAgent"));
                    JSHookAop.loadUrl(webView, url, map);
                    webView.loadUrl(url, map);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Network changes are not acted on by this screen.
     */
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
}
