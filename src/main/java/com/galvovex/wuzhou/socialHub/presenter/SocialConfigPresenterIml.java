/*
 * Offers the social-circle calls a screen needs. The read and delete calls go through
 * RequestManager2.getSignedRequest with an endpoint path, a URL and a per-endpoint key, and parse
 * the reply in an anonymous callback. The write calls fetch an app token first and hand it to a
 * callback object that signs and posts the request. Every call resets the retry counter on the
 * shared RequestManager2 instance; the write callbacks raise it on each token retry and stop at 3.
 * Results go to the caller's ResultCallback, which may be null, and getCircleSetting also stores
 * three values on the ReaderApplication instance.
 */
package com.galvovex.wuzhou.socialHub.presenter;

import android.content.Context;

import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.BasePresenter;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.socialHub.bean.CategoryBean;
import com.galvovex.wuzhou.socialHub.bean.CreatSocialPostBean;
import com.galvovex.wuzhou.socialHub.bean.SocialDetailBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialConfigPresenterIml implements BasePresenter {
    private static final String TAG = "SocialConfigPresenterIml";
    public int pageNum = 0;
    public int status = 0;
    private Context context;
    private boolean isDirty = false;
    private boolean isLoading = false;
    private int retryCount = 0;
    private boolean isRunning = false;

    public AppPrefs preferences;

    /**
     * preferences is taken from the application context, not from the context passed in; that one
     * is kept in the context field.
     */
    public SocialConfigPresenterIml(Context context) {
        this.context = context;
        preferences = AppPrefs.get(ReaderApplication.applicationContext);

    }

    @Override
    public void initialize() {

    }

    public void detach() {
    }

    public void getCircleSetting(final ResultCallback<String> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        // The third argument to getSignedRequest differs by endpoint. It is uid here, categoryID
        // for the area and category lists, uid plus the circle or post ID for info and deletes,
        // and the circle ID alone for notice info.
        RequestManager2.getInstance().retryCount = 0;
        final String key = paramsMap.get("uid");
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/getCircleSetting",
                ApiUrls.getCircleSettingUrl(paramsMap.get("sid"), paramsMap.get("uid")),
                key,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // A null or empty reply calls neither callback method.
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject info = jsonObject.optJSONObject("info");
                                // If info is missing nothing is reported, neither success nor
                                // failure.
                                if (info != null) {
                                    String moduleName = info.optString("moduleName");
                                    // The caller is told before the three application fields below
                                    // are written, so code in its onSuccess still sees their
                                    // earlier values.
                                    if (null != callback)
                                        callback.onSuccess(moduleName);
                                    // optString gives an empty string for a missing key, so a
                                    // reply without these keys clears the fields rather than
                                    // keeping them.
                                    ReaderApplication.getInstace().soCialAuditType = (info.optString("auditType"));
                                    ReaderApplication.getInstace().createDeclare = info.optString("createDeclare");
                                    ReaderApplication.getInstace().publishDeclare = info.optString("publishDeclare");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // This calls the anonymous callback's own onFailure, which passes
                                // the exception message on to the caller.
                                onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            callback.onFailure(msg);
                        }
                    }
                });


    }

    public void getAreaList( String categoryID, final ResultCallback<ArrayList<CategoryBean>> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/getAreaList",
                ApiUrls.getAreaListUrl(paramsMap.get("sid"), categoryID),
                categoryID,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optString returns an empty string when list is missing, and that
                                // string goes to CategoryBean.arrayListFromData as is.
                                String list = jsonObject.optString("list");
                                // The list is only parsed when there is a caller to receive it.
                                if (null != callback) {
                                    ArrayList<CategoryBean> categoryBeen = CategoryBean.arrayListFromData(list);
                                    callback.onSuccess(categoryBeen);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // On a parse error the caller's onFailure gets null, not the
                                // exception text, because the onFailure below always passes null.
                                onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            callback.onFailure(null);
                        }
                    }
                });


    }

    public void getCategory(String categoryID, int defaultCategory, final ResultCallback<ArrayList<CategoryBean>> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        // Same handling as getAreaList; only the path and URL differ, and defaultCategory is
        // passed to the URL builder.
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/getCategory",
                ApiUrls.getCategoryUrl(paramsMap.get("sid"), categoryID, defaultCategory),
                categoryID,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String list = jsonObject.optString("list");
                                if (null != callback) {
                                    ArrayList<CategoryBean> categoryBeen = CategoryBean.arrayListFromData(list);
                                    callback.onSuccess(categoryBeen);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            callback.onFailure(null);
                        }
                    }
                });


    }

    public void getSocialInfo(String socialCircleID, final ResultCallback<SocialDetailBean> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        // The key is uid followed directly by the circle ID with no separator; for example uid 12
        // and circle 345 give 12345.
        final String key = paramsMap.get("uid") + socialCircleID;
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/getSocialInfo",
                ApiUrls.getSocialInfoUrl(paramsMap.get("sid"), socialCircleID, paramsMap.get("uid")),
                key,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                // objectFromData parses the whole reply. Any exception it throws
                                // is only printed, and the caller gets neither onSuccess nor
                                // onFailure.
                                SocialDetailBean detail = SocialDetailBean.objectFromData(result);
                                if (null != callback)
                                    callback.onSuccess(detail);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    public void getNoticeInfo( String socialCircleID, final ResultCallback<SocialDetailBean.infoBean> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/getSocialCircleNoticeInfo",
                ApiUrls.getSocialCircleNoticeInfoUrl(paramsMap.get("sid"), socialCircleID, paramsMap.get("uid")),
                socialCircleID,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // optString gives "" when "info" is missing, so infoFromData
                                // receives an empty string.
                                SocialDetailBean.infoBean info = SocialDetailBean.infoFromData(jsonObject.optString("info"));
                                if (null != callback)
                                    callback.onSuccess(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Errors from infoFromData are also caught here and end as
                                // onFailure(null) for the caller.
                                onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    /**
     * The caller receives the success value as text rather than as a boolean.
     */
    public void deleteCircle(final String socialCircleID, final ResultCallback<String> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        final String key = paramsMap.get("uid") + socialCircleID;
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/deleteSocialCircle",
                ApiUrls.getDeleteSocialCircleUrl(paramsMap.get("sid"), socialCircleID, paramsMap.get("uid")),
                key,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Passed on as text: true or false as the reply gives it, or an
                                // empty string when the key is missing.
                                String success = jsonObject.optString("success");
                                if (null != callback)
                                    callback.onSuccess(success);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            // deleteCircle forwards the failure message, while deletePost below
                            // passes null.
                            callback.onFailure(msg);
                        }
                    }
                });
    }

    /**
     * Same flow as deleteCircle, with the post endpoint and the post ID in the key and the URL.
     */
    public void deletePost(final String socialPostID, final ResultCallback<String> callback) {
        final HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
        RequestManager2.getInstance().retryCount = 0;
        final String key = paramsMap.get("uid") + socialPostID;
        RequestManager2.getInstance().getSignedRequest(
                "/socialCircle/deleteSocialCirclePost",
                ApiUrls.getDeleteSocialCirclePostUrl(paramsMap.get("sid"), socialPostID, paramsMap.get("uid")),
                key,
                new ResultCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (result != null && result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String success = jsonObject.optString("success");
                                if (null != callback)
                                    callback.onSuccess(success);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (null != callback) {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    /**
     * 关注or取消关注某人
     *
     * @param fromUID  用户的ID
     * @param toFollow 关注人的ID
     * @param type     follow关注，其他取消关注
     */
    public void followUser(String fromUID, String toFollow, String type, final ResultCallback<String> callback) {
        // Reset before the token fetch so that the response callback's limit of 3 counts only
        // retries of this follow request.
        RequestManager2.getInstance().retryCount = 0;
        // The token arrives as the result of FollowUserCallback.onSuccess. If the server rejects
        // it, FollowUserResponseCallback clears it and sends the same follow with a new one.
        RequestManager2.getInstance().fetchAppToken(new FollowUserCallback(this, fromUID, toFollow, type, callback));
    }


    /**
     * 创建圈子
     */
    public void createCircle(final ResultCallback<String> callback, final String title, final String description, final String avatar, final String imgUrl) {
        // Starts the shared counter at 0, so this creation can be retried three times after a
        // rejected token.
        RequestManager2.getInstance().retryCount = 0;
        // If the token is rejected, CreateCircleResponseCallback clears the cached token and
        // sends the same creation again with a fresh one.
        RequestManager2.getInstance().fetchAppToken(new CreateCircleCallback(this, title, description, avatar, imgUrl, callback));
    }


    /**
     * 发布 or 删除公告
     *
     * @param aid      圈子ID
     * @param type     delete删除，其他发布
     * @param noticeID 公告ID
     * @param title    标题
     * @param content  内容
     */
    public void operateNotice(String aid, String type, String noticeID, String title, String content, final ResultCallback<String> callback) {
        RequestManager2.getInstance().retryCount = 0;
        // The callback takes its arguments in a different order from this method: title and
        // content come before aid, type and noticeID.
        RequestManager2.getInstance().fetchAppToken(new NoticeOperateCallback(this, title, content, aid, type, noticeID, callback));
    }


    /**
     * 创建帖子
     */
    public void createPost(final ResultCallback<String> callback, CreatSocialPostBean bean) {
        // A null bean is replaced so that the callbacks can read its fields without null checks. A
        // token retry sends this same instance again.
        if (bean == null) {
            bean = new CreatSocialPostBean();
        }
        RequestManager2.getInstance().retryCount = 0;
        // aid is read from the bean now.
        final String aid = bean.aid;
        // The callback keeps this bean instance and reads its fields in each onSuccess, so any
        // change made to the bean before a retry shows up in the resent request.
        RequestManager2.getInstance().fetchAppToken(new CreatePostCallback(this, bean, aid, callback));
    }


}
