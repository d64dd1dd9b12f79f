/*
 * Runs the creation screens' network calls. Three loaders fetch article info, contribution config
 * and user statistics with getSignedRequest. Each parses the plain JSON reply into a bean and
 * retries once, after clearing app_token, when msg points to the token. operateContribute and
 * submitArticle instead start a two-step chain: fetchAppToken hands a token to
 * ContributeOperateCallback or ArticleSubmitCallback, which sign and send the request. Their
 * result callbacks decrypt the reply and may call back into this presenter to resubmit. Each
 * request method resets the shared RequestManager2 retryCount to 0, and the result callbacks use
 * that counter to stop resubmitting at 3.
 */
package com.galvovex.wuzhou.creation.presenter;

import android.content.Context;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.CreationView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.creation.beans.CreationConfigBean;
import com.galvovex.wuzhou.creation.beans.CreationStatBean;
import com.galvovex.wuzhou.creation.beans.CreationSubmitBean;

import java.util.HashMap;

import org.json.JSONObject;

public class CreationConfigPresenterIml implements BasePresenter {

    private Context context;

    /**
     * Preferences are opened from the application context, not from the context passed to the
     * constructor.
     */
    public AppPrefs userCache;

    private String requestKey = "";

    private boolean loading;

    private CreationView view;

    private static final String TAG = "CreationConfigPresenterIml";

    public CreationConfigPresenterIml(Context context) {
        this.context = context;
        userCache = AppPrefs.getInstance(ReaderApplication.applicationContext);
    }

    /**
     * The public entry always starts with retried false, so exactly one token retry is allowed.
     */
    public void loadArticleInfo(String aid, String uid, final ResultCallback<AudioArticleBean> callback) {
        loadArticleInfo(aid, uid, callback, false);
    }

    /**
     * retried guards the recursion: a token-related failure clears app_token and calls this method
     * again with true. A second token failure goes to onError instead. Replies here are parsed as
     * plain JSON, with no decryption step.
     */
    private void loadArticleInfo(String aid, String uid, final ResultCallback<AudioArticleBean> callback, final boolean retried) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;

        String sid = params.get("sid");

        String url = ApiUrls.getContributeArticleInfoUrl(aid, sid, uid);
        // aid and uid, joined without a separator, form the key passed to getSignedRequest.
        String key = aid + uid;

        RequestManager2.getInstance().getSignedRequest("/api/getContributeArticleInfo", url, key, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // An empty reply returns without calling callback.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("msg", "");
                        if (jsonObject.has("success")) {
                            if (jsonObject.optBoolean("success")) {
                                // The bean is built from the reply's info string, not from the
                                // whole reply.
                                AudioArticleBean audioArticle = AudioArticleBean.objectFromData2(jsonObject.optString("info"));
                                if (callback != null) {
                                    callback.onSuccess(audioArticle);
                                }
                            } else {
                                // token 失效时清除后重新请求
                                if (ApiUrls.hasTokenParam(msg) && !retried) {
                                    AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loadArticleInfo(aid, uid, callback, true);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            // A reply without a success key is treated as a failure. Its msg is
                            // dropped, because onError always reports null.
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.e("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String message) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    public void loadContributeConfig(String uid, final ResultCallback<CreationConfigBean> callback) {
        loadContributeConfig(uid, callback, false);
    }

    /**
     * Same flow as loadArticleInfo, with uid used both as a URL parameter and as the request key.
     */
    private void loadContributeConfig(String uid, final ResultCallback<CreationConfigBean> callback, final boolean retried) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;

        String sid = params.get("sid");

        String url = ApiUrls.getContributeConfigUrl(uid, sid);
        RequestManager2.getInstance().getSignedRequest("/api/getContributeConfig", url, uid, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("msg", "");
                        if (jsonObject.has("success")) {
                            if (jsonObject.optBoolean("success")) {
                                CreationConfigBean creationConfig = CreationConfigBean.objectFromData2(jsonObject.optString("info"));
                                if (callback != null) {
                                    callback.onSuccess(creationConfig);
                                }
                            } else {
                                if (ApiUrls.hasTokenParam(msg) && !retried) {
                                    AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loadContributeConfig(uid, callback, true);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.e("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    public void loadUserContributeStat(String uid, final ResultCallback<CreationStatBean> callback) {
        loadUserContributeStat(uid, callback, false);
    }

    private void loadUserContributeStat(String uid, final ResultCallback<CreationStatBean> callback, final boolean retried) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;

        String sid = params.get("sid");

        String url = ApiUrls.getUserContributeStatUrl(uid, sid);
        RequestManager2.getInstance().getSignedRequest("/api/getUserContributeStat", url, uid, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("msg", "");
                        if (jsonObject.has("success")) {
                            if (jsonObject.optBoolean("success")) {
                                // Unlike the other two loaders, the stat bean is parsed from the
                                // whole reply rather than from its info field.
                                CreationStatBean creationStat = CreationStatBean.objectFromData2(result);
                                if (callback != null) {
                                    callback.onSuccess(creationStat);
                                }
                            } else {
                                // For example, a first reply with a token msg clears app_token and
                                // reruns with retried true. If that second reply is again a token
                                // failure, onError reports null to the caller.
                                if (ApiUrls.hasTokenParam(msg) && !retried) {
                                    AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    loadUserContributeStat(uid, callback, true);
                                } else {
                                    onError(msg);
                                }
                            }
                        } else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.e("JSON", "JSON:" + e.getMessage());
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String result) {
                if (callback != null) {
                    callback.onError(null);
                }
            }
        });
    }

    /**
     * 对用户投稿执行操作
     */
    public void operateContribute(int operateType, String aid, final ResultCallback<Boolean> callback) {
        // uid comes from the common parameters, not from the caller. ContributeOperateCallback
        // keeps the params map for signing and for the request.
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String uid = params.get("uid");
        // The reset gives a new operation the full retry budget. ContributeOperateResultCallback
        // sets the counter again after calling back in here for a token retry.
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().fetchAppToken(new ContributeOperateCallback(this, params, uid, aid, operateType, callback));
    }

    /**
     * Called both by screens and by ArticleSubmitResultCallback for a resubmit. Each call builds a
     * new parameter map and reads uid from it instead of taking uid from the caller.
     */
    public void submitArticle(boolean threeArticle, CreationSubmitBean submitBean, String labels, final ResultCallback<Boolean> callback) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        String uid = params.get("uid");
        // Reset for the same reason as in operateContribute. ArticleSubmitResultCallback restores
        // the raised count right after this method returns.
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().fetchAppToken(new ArticleSubmitCallback(this, params, submitBean, threeArticle, uid, labels, callback));
    }

    public void onDestroy() {
    }

    @Override
    public void onDetach() {

    }
}
