/*
 * Loads three things over the network for a page and hands each result to a view: the mall
 * address, sign data, and an article's stat counts. The mall request is built by buildMallUrl, its
 * JSON answer is decrypted and passed to mallView; the sign request posts the map from
 * buildSignParams; the stat request is a signed GET. Views are checked for null in every callback,
 * so a view may be detached or never set without a crash.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.home.model.CiticbankSignBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.newsdetail.bean.ArticalStatCountBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MallUrlPresenter implements BasePresenter {

    public AppPrefs sharedClient = AppPrefs.getInstance(ReaderApplication.applicationContext);

    private MallView mallView;
    /**
     * Only the mall request from loadHomeMallUrl is kept here, so cancelRequest and detachView
     * stop that one alone; the sign and stat requests are not tracked.
     */
    private Call pendingCall;
    CiticbankSignView signView;
    StatView statView;

    public MallUrlPresenter(MallView mallView) {
        this.mallView = mallView;
    }

    /**
     * Parts are concatenated as given, except the redirect, which is URL-encoded. A blank uid or
     * redirect is left out, so with both blank
     * only sid and xkydeviceid remain.
     */
    private String buildMallUrl(String uid, String originalUrl, String deviceId) {
        StringBuilder url = new StringBuilder();
        url.append("https://h5.mediaportal.example/api/getMall?");
        // The fixed sid comes first, so every later part can start with "&".
        url.append("sid=").append("YOUR_SITE_ID");
        if (!StringUtils.isBlank(uid)) {
            url.append("&").append("uid=").append(uid);
        }
        // deviceId is added even when null, which StringBuilder.append writes as the text "null".
        url.append("&").append("xkydeviceid=").append(deviceId);
        if (!StringUtils.isBlank(originalUrl)) {
            try {
                // URL-encoded so the redirect stays one query value, e.g. "a b&c" becomes
                // "a+b%26c".
                url.append("&").append("redirect=").append(URLEncoder.encode(originalUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch only
                // satisfies the checked exception.
                url.append("&").append("redirect=").append(originalUrl);
            }
        }

        return url.toString();
    }

    @Override
    public void start() {

    }

    /**
     * Nulling the field after cancelling makes a repeated call do nothing.
     */
    public void cancelRequest() {
        if (pendingCall != null) {
            pendingCall.cancel();
            pendingCall = null;
        }
    }

    /**
     * 询中信银行签约接口
     */
    public void loadCiticbankSign() {
        ApiService httpService = ServiceFactory.create(ApiService.class);
        HashMap<String, String> params = buildSignParams();

        // The request key is computed from the same params map that is sent, so params must not change
        // after this line.
        String requestKey = StringUtils.buildRequestKey(null, params);
        String signUrl = "https://h5cms.mediaportal.example//api/getCiticbankSignAndEncryptBody";
        Call call = httpService.postSigned(requestKey, signUrl, params, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // Failure hands the view null, the same as an empty body in onResponse, so the
                // view must read null as no sign data.
                if (signView != null) {
                    signView.showCiticbankSign(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Object body = response.body();
                CiticbankSignBean bean = body == null ? null : CiticbankSignBean.objectFromData(body.toString());
                if (signView != null) {
                    signView.showCiticbankSign(bean);
                }
            }
        });
    }

    public HashMap<String, String> buildSignParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // 用户id
        String uid = "0";
        // 手机号
        String mobile = "";
        // Without account info uid stays "0" and mobile stays empty.
        Account sharedAccountInfo = ReaderApplication.getInstace().getAccountInfo();
        if (sharedAccountInfo != null) {
            uid = String.valueOf(sharedAccountInfo.getUid());
            mobile = sharedAccountInfo.getMobile();
        }
        // 签名串:固定前缀+mobile+uid
        String ciphertext = null;
        try {
            // The signed text is the fixed prefix, then mobile, then uid; with no account that is
            // the prefix followed by "0".
            ciphertext = SignUtils.encrypt("YOUR_CRYPTO_KEY", "YOUR_SITE_ID4" + mobile + uid);
        } catch (GeneralSecurityException e) {
            // If encryption throws, sign stays null and the map is still returned with a null
            // sign.
            e.printStackTrace();
        }

        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("sources", "4");
        params.put("sign", ciphertext);
        return params;
    }

    /** Loads the mall's address for the signed-in member (none: a guest's address). */
    public void loadMallUrl() {
        // Only uid is read from the common params; with no redirect, buildMallUrl leaves that part
        // out.
        loadHomeMallUrl(ApiUrls.buildCommonParams().get("uid"), null);
    }

    /** Cancels the pending load and lets go of the page. */
    public void detachView() {
        cancelRequest();
        // With mallView gone, both mall callbacks skip delivery even if a reply arrives late.
        mallView = null;
    }

    /**
     * 获取首页商城地址
     */
    public void loadHomeMallUrl(String uid, String redirect) {
        HashMap<String, String> commonPramas = ApiUrls.buildCommonParams();
        // A second call replaces this reference without cancelling the earlier call.
        pendingCall = RequestManager2.getInstance().getRawRequest(buildMallUrl(uid, redirect, commonPramas.get("deviceID")), new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFail(String msg) {
                if (mallView != null) {
                    // A failed request gives the view an empty string, while success=false or a
                    // parse or decrypt error gives null.
                    mallView.getHomeMallUrl("");
                }
            }

            @Override
            public void onSuccess(String data) {
                String realUrl = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String decryptedUrl = null;
                    // mallUrl is read and decrypted with the same key used for signing, and only
                    // when success is true.
                    if (jsonObject.getBoolean("success")) {
                        decryptedUrl = SignUtils.decrypt("YOUR_CRYPTO_KEY", jsonObject.getString("mallUrl"));
                    }
                    // Logs even when the address is null.
                    Logger.e("getHomeMallUrl", "-getHomeMallUrl-realUrl-" + decryptedUrl);
                    realUrl = decryptedUrl;
                } catch (Exception e) {
                    // 解析失败时地址为null
                }
                if (mallView != null) {
                    mallView.getHomeMallUrl(realUrl);
                }
            }
        });
    }


    public void loadArticleStatCount(String articleId) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        // Built by concatenation, e.g. articleId "123" ends the URL with "&aid=123".
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.ARTICLE_STAT_PATH + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid") + "&aid=" + articleId;
        // Failures are ignored; only a non-blank answer reaches statView.
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.ARTICLE_STAT_PATH, url, articleId, new ResultCallback() {
            @Override
            public void onFail(Object msg) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object response) {
                String str = (String) response;
                if (StringUtils.isBlank(str) || MallUrlPresenter.this.statView == null) {
                    return;
                }
                MallUrlPresenter.this.statView.getArticleStatCount(ArticalStatCountBean.objectFromData(str));
            }
        });
    }

    public void setSignView(CiticbankSignView signView) {
        this.signView = signView;
    }

    public void setStatView(StatView statView) {
        this.statView = statView;
    }
}
