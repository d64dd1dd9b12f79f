/*
 * Holds the shared entry point for the app's HTTP calls: one ApiService, the cached app token in
 * AppPrefs, and a map from URL to in-flight Call used by cancelRequest. Unsigned methods enqueue a
 * call directly and forward the outcome to a ResultCallback. Signed methods first call
 * fetchAppToken, whose callback classes build the signature, send the request and decrypt the
 * answer. Those classes read and write this object's api, requestCalls and retryCount directly, so
 * the fields are package-visible shared state.
 */
package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.common.ImageSaver;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestManager2 {

    /**
     * Created in the constructor; the senders here and in the callback classes re-create it when
     * they find it null.
     */
    ApiService api;
    public AppPrefs cache;
    private WeakReference<HashMap<String, Call>> callsRef;
    /**
     * Shared counter for token-expiry retries. requestWithRetry is the only method that resets it
     * to 0, and the response callbacks stop re-requesting once it reaches 3.
     */
    public int retryCount = 0;

    /**
     * Maps a URL or urlParams string to its latest Call. An entry is overwritten by a later call
     * with the same key and is removed only through removeCall.
     */
    HashMap<String, Call> requestCalls = new HashMap<>();

    /**
     * volatile so the double-checked locking in getInstance cannot hand out a partly built
     * instance.
     */
    private static volatile RequestManager2 instance; // 单例

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RequestManager2() {
        this.cache = AppPrefs.getInstance(ReaderApplication.applicationContext);
        api = ServiceFactory.create(ApiService.class);
        callsRef = new WeakReference<>(requestCalls);
    }

    public static RequestManager2 getInstance() {
        // The unlocked first check avoids synchronizing on every call; the second check inside the
        // lock stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (RequestManager2.class) {
                if (instance == null) {
                    instance = new RequestManager2();
                }
            }
        }
        return instance;
    }

    public void cancelRequest(String url) {
        // Cancels only the most recent Call stored under that exact key; an unknown key does
        // nothing, and the entry stays in the map either way.
        Call call = requestCalls.get(url);
        if (call != null) {
            try {
                if (!call.isCanceled()) {
                    call.cancel();
                }
            } catch (Exception e) {

            }
        }
    }

    private void removeCall(String key, Call call) {
        // Compares by reference: a finished call removes its entry only if no newer call has
        // replaced it under the same key, so the newer call stays cancellable.
        if (requestCalls.get(key) == call) {
            requestCalls.remove(key);
        }
    }

    public void downloadFile(final boolean isPublic, String downloadUrl, final String path, final boolean overwrite, final ResultCallback callback) {
        // The request key comes from the URL alone. This method sends no onStart and does not
        // register the call in requestCalls, so cancelRequest cannot reach it.
        String keyStr = StringUtils.buildRequestKey(downloadUrl, null);
        api.download(keyStr, downloadUrl, CookieUtils.getCookie()).enqueue(new DownloadCallback(this,
                isPublic, path, overwrite, callback));
    }

    /**
     * 保存图片到系统相册
     * @param context 上下文
     * @param showToast 是否显示Toast
     * @param imageUrl 图片URL
     * @param callback 回调
     */
    public void saveImage(final Context context, final boolean showToast, String imageUrl, final ResultCallback<Uri> callback) {
        // saveImageAsync reports through UriCallback; the caller's callback may be null.
        ImageSaver imageSaver = new ImageSaver(context);
        imageSaver.saveImageAsync(imageUrl, new ImageSaver.UriCallback() {
            @Override
            public void onSuccess(Uri uri) {
                if(showToast){
                    ToastUtils.show(context.getResources().getString(R.string.setting_down_success));
                }
                if(callback != null) callback.onSuccess(uri);
                // 通知媒体扫描器，让系统相册立即看到新图片
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }

            @Override
            public void onError(Exception e) {
                // The failure toast is shown whatever showToast says.
                ToastUtils.show(context.getResources().getString(R.string.down_fail));
                // onError receives null rather than a message.
                if(callback != null) callback.onError(null);
            }
        });
    }

    public void saveImageToFile(final Context context, String imageUrl, final ResultCallback<String> callback) {
        ImageSaver imageSaver = new ImageSaver(context);
        // Passes an empty second argument and reports the saved file path; any error reaches the
        // caller as onError(null).
        imageSaver.saveImageFromUrl(imageUrl, "", new ImageSaver.PathCallback() {
            @Override
            public void onSuccess(String path) {
                if(callback != null) callback.onSuccess(path);
            }

            @Override
            public void onError(Exception e) {
                if(callback != null) callback.onError(null);
            }
        });
    }

    //获取App_Token
    public void fetchAppToken(final ResultCallback callback) {
        // onStart fires even when the token comes from the cache.
        if (callback != null)
            callback.onStart();
        String tokenCache = cache.getString("app_token");
        // A cached token is delivered synchronously, so token callbacks get onSuccess before
        // fetchAppToken returns; only a missing or blank token triggers a network request.
        if (!StringUtils.isBlank(tokenCache)) {
            if (callback != null) {
                callback.onSuccess(tokenCache);
                Logger.debug("AppTokenMsg:", "result cache!");
            }
        } else {
            HashMap<String, String> common = ApiUrls.buildCommonParams();
            try {
                String nonce = common.get("nonce");
                String deviceID = common.get("deviceID");
                // Signed with the device ID as the key, because this request runs without a token;
                // the signed string ends with deviceID and source.
                String sign = SignUtils.sign(deviceID, common.get("tenant") + nonce +
                        common.get("timeStamp") + common.get("version") + common.get("appVersion") + common.get("resVersion") + deviceID + common.get("source"));

                // Only sid, deviceID, source and sign go into the query; tenant, timestamp, nonce,
                // version and user agent travel as separate arguments.
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", common.get("sid"));
                params.put("deviceID", deviceID);
                params.put("source", common.get("source"));
                params.put("sign", sign);
                if (api == null) {
                    api = ServiceFactory.create(ApiService.class);
                }
                String keyStr = StringUtils.buildRequestKey(null, params);
                api.getAppToken(keyStr, "https://h5.portal.example/api/getAppToken?", params, common.get("tenant"),
                        common.get("timeStamp"), nonce, common.get("version"), common.get("UserAgent")).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Logger.error("AppTokenMsg:", "result is failure!");
                        Logger.error("AppTokenMsg:", "result is failure! msg：" + t.getMessage());
                        if (callback != null) {
                            callback.onError("" + t.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccessful()) {
                            String body = response.body().toString();
                            if (!StringUtils.isBlank(body)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    // The token is cached and reported only when success is true;
                                    // any other answer ends in onError("").
                                    if (jsonObject.optBoolean("success")) {
                                        String authToken = jsonObject.optString("authtoken");
                                        // optInt gives 0 when expires_in is missing.
                                        int time = jsonObject.optInt("expires_in");
                                        // The cache lifetime is 98% of expires_in, truncated: 7200
                                        // becomes (int) 7056.0, that is 7056.
                                        cache.put("app_token", authToken, (int) (time * 0.98));
                                        Logger.debug("AppTokenMsg:", "result is successful!");
                                        if (callback != null)
                                            callback.onSuccess(authToken);
                                    } else {
                                        String msg = jsonObject.optString("msg");
                                        Logger.error("AppTokenMsg:", msg);
                                        if (callback != null)
                                            callback.onError("");
                                    }
                                } catch (Exception e) {
                                    Logger.error("AppTokenMsg:", e.getMessage());
                                    if (callback != null)
                                        callback.onError("");
                                }
                            } else {
                                Logger.error("AppTokenMsg:", "result is blank!");
                                if (callback != null)
                                    callback.onError("");
                            }
                        } else {
                            Logger.error("AppTokenMsg:", "result is failure! onFail");
                            Logger.error("AppTokenMsg:", "result is failure! onFail的msg:" + response.message());
                            if (callback != null) {
                                // The HTTP reason phrase becomes the error message.
                                callback.onError(response.message());
                            }
                        }
                    }
                });
            } catch (GeneralSecurityException e) {
                // A signing failure sends nothing and reports onError("") when a callback is
                // present.
                e.printStackTrace();
                if (callback != null) {
                    Logger.error("AppTokenMsg:", "GeneralSecurityException result is failure! msg：" + e.getMessage());
                    callback.onError("");
                }
            }
        }
    }
    //同步获取App_Token
    public String requestAppToken() throws GeneralSecurityException, IOException, JSONException {
        // 检查缓存
        String tokenCache = cache.getString("app_token");
        // Same cache lookup and signing as fetchAppToken, but blocking: call.execute runs on the
        // calling thread, so on Android this must not be called from the main thread.
        if (!StringUtils.isBlank(tokenCache)) {
            Logger.debug("AppTokenMsg:", "result cache!");
            return tokenCache;
        }
        // 构建请求参数
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String nonce = common.get("nonce");
        String deviceID = common.get("deviceID");
        String sign = SignUtils.sign(deviceID, common.get("tenant") + nonce +
                common.get("timeStamp") + common.get("version") + common.get("appVersion") + common.get("resVersion") + deviceID + common.get("source"));

        HashMap<String, String> params = new HashMap<>();
        params.put("sid", common.get("sid"));
        params.put("deviceID", deviceID);
        params.put("source", common.get("source"));
        params.put("sign", sign);

        // 创建API服务
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }

        // 构建请求
        String keyStr = StringUtils.buildRequestKey(null, params);
        Call call = api.getAppToken(keyStr, "https://h5.portal.example/api/getAppToken?", params, common.get("tenant"), common.get("timeStamp"), nonce, common.get("version"), common.get("UserAgent"));

        // 同步执行请求
        try {
            // execute blocks until the response arrives, and failures surface as exceptions
            // instead of callbacks.
            Response response = call.execute();

            if (response != null && response.isSuccessful()) {
                ResponseBody body = (ResponseBody) response.body();
                if (body != null) {
                    // string() consumes the body, so it can be read only once.
                    String json = body.string();
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.optBoolean("success")) {
                        String authToken = jsonObject.optString("authtoken");
                        int time = jsonObject.optInt("expires_in");
                        // Same 98% lifetime rule as fetchAppToken.
                        cache.put("app_token", authToken, (int) (time * 0.98));
                        Logger.debug("AppTokenMsg:", "result is successful!");
                        return authToken;
                    } else {
                        String msg = jsonObject.optString("msg");
                        Logger.error("AppTokenMsg:", msg);
                        // A success=false answer becomes an IOException carrying the server's msg.
                        throw new IOException("获取Token失败: " + msg);
                    }
                } else {
                    Logger.error("AppTokenMsg:", "result is blank!");
                    throw new IOException("响应体为空");
                }
            } else {
                Logger.error("AppTokenMsg:", "result is failure! onFail");
                Logger.error("AppTokenMsg:", "result is failure! onFail的msg:" +
                        (response != null ? response.message() : "未知错误"));
                throw new IOException("HTTP请求失败: " + (response != null ? response.message() : "未知错误"));
            }
        } catch (IOException | JSONException e) {
            Logger.error("AppTokenMsg:", "请求异常: " + e.getMessage());
            throw e;
        }
    }

    /**
     * calls[0] is filled by TenantRequestCallback only after the token is available. With a cached
     * token this happens before the method returns; otherwise it stays null until the token
     * request finishes.
     */
    public Call[] requestWithActivity(final Activity activity, final int tabId, final int columnPageIndex, final String columnId, final int page, final int pageSize, final ResultCallback callback) {
        final Call[] calls = new Call[1];
        getInstance().fetchAppToken(new TenantRequestCallback(this, columnId, page, pageSize, tabId, columnPageIndex, callback, activity, calls));
        return calls;
    }

    public Call[] requestColumns(final String columnId, final String version, final ResultCallback callback) {
        final Call[] calls = new Call[1];
        // Same pattern as requestWithActivity: ColumnsCallback sends the request once the token is
        // known and fills calls[0], which can still be null when this returns.
        getInstance().fetchAppToken(new ColumnsCallback(this, columnId, version, callback, calls));
        return calls;
    }

    public void downloadToFile(String url, final String fileName, final String fileDir, final int mode, final ResultCallback callback) {
        if (callback != null) callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String md5Key = StringUtils.buildRequestKey(url, null);
        // The download sends only the cookie; SaveFileCallback later writes the body on a worker
        // thread using the given mode.
        Call call = api.download(md5Key, url, CookieUtils.getCookie());
        call.enqueue(new SaveFileCallback(this, fileDir, fileName, mode, callback));
        // Stored under the URL so cancelRequest can stop the download; nothing removes this entry
        // afterwards.
        requestCalls.put(url, call);
    }


    /**
     * Sends an unsigned GET carrying the caller's token plus fresh tenant, timestamp, nonce,
     * version and user-agent values from buildCommonParams; the body is passed on without
     * decryption.
     */
    public Call getPlain(final String urlParams, String sendToken, final ResultCallback callback) {
        Logger.debug("simpleGetRequest urlParams ", urlParams);
        if (callback != null) callback.onStart();
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String md5Key = StringUtils.buildRequestKey(urlParams, null);
        Call call = api.getWithHeaders(md5Key, urlParams, common.get("tenant"), sendToken, common.get("timeStamp"), common.get("nonce"), common.get("version"), common.get("UserAgent"));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // removeCall drops the map entry only while it still points at this call.
                removeCall(urlParams, call);
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                removeCall(urlParams, call);
                if (response != null && response.isSuccessful()) {
                    // A successful status with a null body yields onError("no return value : ");
                    // an unsuccessful status yields onError("").
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("");
                }
            }
        });
        // Registered after enqueue; the handlers above remove it when the call ends.
        requestCalls.put(urlParams, call);
        return call;
    }


    //get无加密
    public Call getRequest(final String urlParams, final ResultCallback callback) {
        // Plain GET with only the cookie, with no token or signing headers; the response text is
        // returned as is.
        Logger.debug("simpleGetRequest urlParams ", urlParams);
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String md5Key = StringUtils.buildRequestKey(urlParams, null);
        Call call = api.get(md5Key, urlParams, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                removeCall(urlParams, call);
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                removeCall(urlParams, call);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("");
                }
            }
        });
        requestCalls.put(urlParams, call);
        return call;
    }

    /**
     * Same flow as getRequest, but reports through BooleanResultCallback: true on success and
     * false on each error path.
     */
    public Call getRequestWithStatus(final String urlParams, final BooleanResultCallback callback) {
        Logger.debug("simpleGetRequest urlParams ", urlParams);
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String md5Key = StringUtils.buildRequestKey(urlParams, null);
        Call call = api.get(md5Key, urlParams, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                removeCall(urlParams, call);
                if (callback != null)
                    callback.onError(false, "");
            }

            @Override
            public void onResponse(Call call, Response response) {
                removeCall(urlParams, call);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(true, response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError(false, "no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError(false, "");
                }
            }
        });
        requestCalls.put(urlParams, call);
        return call;
    }

    // 返回字符串
    public Call getRawRequest(final String urlParams, final ResultCallback callback) {
        Logger.debug("simpleGetRequest urlParams ", urlParams);
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String md5Key = StringUtils.buildRequestKey(urlParams, null);
        // Uses getRaw instead of get; the handling matches getRequest.
        Call call = api.getRaw(md5Key, urlParams, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                removeCall(urlParams, call);
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                removeCall(urlParams, call);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("");
                }
            }
        });
        requestCalls.put(urlParams, call);
        return call;
    }

    public Call[] getSignedRequest(final String path, final String urlParams, final String extra, final ResultCallback callback) {
        final Call[] calls = new Call[1];
        // SignedUrlCallback appends the identity and sign parameters to urlParams and fills
        // calls[0] once the token is known.
        getInstance().fetchAppToken(new SignedUrlCallback(this, path, urlParams, extra, callback, calls));
        requestCalls.put(urlParams, calls[0]);
        return calls;
    }

    /**
     * Meant for callers that already built the signed URL: they supply the request key, nonce and
     * common values, and the nonce sent here must be the one they signed with.
     */
    public Call[] getRequestWithParams(String md5Key, String nonce, final String urlParams, HashMap<String, String> common, String sendToken, final ResultCallback callback) {
        Call[] calls = new Call[1];
        Logger.error("simpleGetRequest urlParams ", urlParams);
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        Call call = api.getWithHeaders(md5Key, urlParams, common.get("tenant"), sendToken, common.get("timeStamp"), nonce, common.get("version"), common.get("UserAgent"));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                removeCall(urlParams, call);
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                removeCall(urlParams, call);
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("");
                }
            }
        });
        requestCalls.put(urlParams, call);
        calls[0] = call;
        return calls;
    }

    /**
     * Posts form fields with the cookie, and the request key is derived from the fields alone. The
     * call is not stored in requestCalls, and an unsuccessful status also reports "no return value
     * : ".
     */
    public Call postForm(String url, HashMap params, final ResultCallback callback) {
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String keyStr = StringUtils.buildRequestKey(null, params);
        Call call = api.postForm(keyStr, url, params, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("no return value : ");
                }
            }
        });
        return call;
    }

    public Call postJson(String urlParams, String json, final ResultCallback callback) {
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        // The JSON string is sent as the raw body with a UTF-8 JSON media type, and no request key
        // is passed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call call = api.postJson(urlParams, body, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("no return value : ");
                }
            }
        });
        return call;
    }

    /**
     * Same handling as postForm, but through the postSigned endpoint of ApiService.
     */
    public Call postSigned(String url, HashMap params, final ResultCallback callback) {
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String keyStr = StringUtils.buildRequestKey(null, params);
        Call call = api.postSigned(keyStr, url, params, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("no return value : ");
                }
            }
        });
        return call;
    }

    /**
     * PUT counterpart of postForm, with identical result handling.
     */
    public Call putForm(String url, HashMap params, final ResultCallback callback) {
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String keyStr = StringUtils.buildRequestKey(null, params);
        Call call = api.putForm(keyStr, url, params, CookieUtils.getCookie());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        if (callback != null)
                            callback.onError("no return value : ");
                    }
                } else {
                    if (callback != null)
                        callback.onError("no return value : ");
                }
            }
        });
        return call;
    }

    // 出错时以HTTP状态码作为错误信息，无响应时为-100
    public Call requestSigned(String urlParams, final Map params, final HashMap<String, String> common, String nonce, String sendToken, final ResultCallback callback) {
        // Reached from SignedRequestCallback: posts the params with the token and common values as
        // headers, and hands the undecrypted body to RetryResultCallback.
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        String keyStr = StringUtils.buildRequestKey(null, params);
        Call call = api.postWithHeaders(keyStr, urlParams, params, common.get("tenant"), sendToken, common.get("timeStamp"), nonce, common.get("version"), common.get("UserAgent"));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null)
                            callback.onSuccess(response.body().toString());
                    } else {
                        // A successful status with no body reports the status code itself, for
                        // example "200".
                        if (callback != null) {
                            int errorCode = response.code();
                            callback.onError("" + errorCode);
                        }
                    }
                } else {
                    if (callback != null) {
                        int errorCode = -100;
                        if (response != null) {
                            errorCode = response.code();
                        }
                        callback.onError("" + errorCode);
                    }
                }
            }
        });
        return call;
    }

    public Call[] requestWithRetry(final String url, final String path, final HashMap<String, String> params, final String signExtra, final ResultCallback<String> callback) {
        Call[] calls = new Call[1];
        // Resets the shared counter so this request gets up to three token refreshes.
        // SignedRequestCallback then signs and sends the request, and RetryResultCallback decrypts
        // the reply and retries.
        retryCount = 0;
        getInstance().fetchAppToken(new SignedRequestCallback(this, path, signExtra, params, url, callback));
        return calls;
    }

    public Call uploadFiles(String url, ArrayList<String> fileLists, final ResultCallback callback) {
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        HashMap<String, RequestBody> params = new HashMap<>();
        // Paths whose file does not exist are skipped silently; the request goes out if at least
        // one file remains.
        for (String s : fileLists) {
            File file = new File(s);
            if (file.exists()) {
                String fileName = file.getName();
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The key carries the filename into the part header: a.jpg becomes a part named
                // file with filename a.jpg. Files that share a name replace each other in the map,
                // so only one of them is sent.
                params.put("file\"; filename=\"" + fileName, fileBody);
            }
        }
        Call call = null;
        // With no existing files, no call is made, onError("list files not exists") fires and null
        // is returned.
        if (params.size() > 0) {
            call = api.upload(url, params, CookieUtils.getCookie());
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onError("");
                    }
                }

                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    if (response == null || !response.isSuccessful()) {
                        if (callback != null)
                            callback.onError("no return value : ");
                    } else {
                        if (callback != null)
                            callback.onSuccess(response.body());
                    }
                }
            });
            requestCalls.put(url, call);
        } else {
            if (callback != null)
                callback.onError("list files not exists");
        }
        return call;
    }

    /**
     * Single-file form of uploadFiles with the same part naming; a missing file ends in
     * onError("File is not find") and nothing is sent.
     */
    public void uploadFile(String url, String fileUrl, final ResultCallback callback) {
        if (callback != null)
            callback.onStart();
        if (api == null) {
            api = ServiceFactory.create(ApiService.class);
        }
        HashMap<String, RequestBody> params = new HashMap<>();
        File file = new File(fileUrl);
        if (file.exists()) {
            String fileName = file.getName();
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            params.put("file\"; filename=\"" + fileName, fileBody);
            Call call = api.upload(url, params, CookieUtils.getCookie());
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    if (callback != null) {
                        callback.onError("");
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response == null || !response.isSuccessful()) {
                        if (callback != null)
                            callback.onError("no return value : ");
                    } else {
                        if (callback != null)
                            callback.onSuccess(response.body());
                    }
                }
            });
            requestCalls.put(url, call);
        } else {
            if (callback != null)
                callback.onError("File is not find");
        }
    }
}
