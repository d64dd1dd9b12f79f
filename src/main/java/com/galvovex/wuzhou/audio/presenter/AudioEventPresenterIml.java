/*
 * Issues two kinds of audio-article requests: a paged article-list fetch, and a column-stat post
 * that first fetches an app token and then hands off to StatRequestCallback. The list fetch
 * reports every outcome, network failure included, through the listener's onSuccess as an
 * AudioArticleParentBean whose boolean flag tells success from failure. On the stat path this
 * presenter is state shared with the callbacks: StatRequestCallback stores the in-flight call in
 * pendingCall so cancelRequest can stop it, and StatResponseCallback clears the token in
 * cacheManager and bumps retryCount when it re-posts.
 */
package com.galvovex.wuzhou.audio.presenter;

import android.content.Context;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.LoadListener;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.audio.bean.AudioArticleParentBean;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * @ClassName AudioEventPresenterIml
 * **/
public class AudioEventPresenterIml implements BasePresenter {
    private Context context;
    public AppPrefs cacheManager;
    public int pendingCount;
    /**
     * Counts token-error retries across all postColumnStat calls on this instance;
     * StatResponseCallback retries only while it is below 3.
     */
    public int retryCount = 0;
    /**
     * Holds only the most recent stat call, assigned by StatRequestCallback just before it is
     * enqueued.
     */
    Call pendingCall;

    public AudioEventPresenterIml(Context context) {
        this.context = context;
        // Built from the application context rather than the given one; StatResponseCallback
        // removes "app_token" through it.
        cacheManager= AppPrefs.getInstance(ReaderApplication.applicationContext);
    }

    public void postColumnStat(String cid, String aid) {

        // Nothing is sent until the token arrives in StatRequestCallback.onSuccess; its onFailure
        // is empty, so a failed token fetch drops the stat silently.
        RequestManager2.getInstance().fetchAppToken(new StatRequestCallback(this, cid, aid));
    }

    @Override
    public void detach() {

    }


    public void cancelRequest() {

        if (pendingCall != null) {
            pendingCall.cancel();
            // Clearing the field makes a second cancelRequest, or one with no call in flight, do
            // nothing.
            pendingCall = null;
        }

    }


    /**
     * 列表
     */
    public void loadArticles(int index, int pageSize, LoadListener<AudioArticleParentBean> listener) {

        HashMap<String, String> param = ApiUrls.buildCommonParams();

        // The sid from the common params goes into the URL itself, not into a header.
        String url=ApiUrls.getArticleUrl(index,pageSize,param.get("sid"));

        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);

                    // Only an explicit "success": false short-circuits; for example
                    // {"success":false} yields (null,false), while a body with no "success" key
                    // still goes on to be parsed.
                    if (jsonObject.has("success")){
                        boolean isSuccess=jsonObject.optBoolean("success");
                        if (!isSuccess){
                            if (listener != null)
                                listener.onSuccess(new AudioArticleParentBean(null,false));
                            return;
                        }
                    }
                    AudioArticleBean audioArticleParentBean = AudioArticleParentBean.objectFromData(response);
                    // A null parse result is still reported, with the flag false.
                    if (audioArticleParentBean != null) {
                        if (listener != null)
                            listener.onSuccess(new AudioArticleParentBean(audioArticleParentBean,true));
                    }else {
                        if (listener != null)
                            listener.onSuccess(new AudioArticleParentBean(audioArticleParentBean,false));
                    }
                } catch (Exception e) {
                    // Parse errors also end in onSuccess with (null,false), so callers must check
                    // the flag rather than wait for onFailure.
                    if (listener != null)
                        listener.onSuccess(new AudioArticleParentBean(null,false));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // The error text is dropped; the caller only sees a null bean with the flag false.
                if (listener != null)
                    listener.onSuccess(new AudioArticleParentBean(null,false));
            }
        });
    }


}
