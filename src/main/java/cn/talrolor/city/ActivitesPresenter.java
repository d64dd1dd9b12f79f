/*
 * Coordinates the activity screens' network requests and hands the results to an ActivitesView.
 * Each public fetch passes a callback to RequestManager2.fetchAppToken. That callback is one of
 * the fetcher classes, or an anonymous one for groups, and it signs and enqueues the request with
 * the token. The response callbacks then read and write this presenter's package-level fields.
 * Those fields are the shared state: the Call references that cancelRequests stops, the isNewLoad
 * and isLoadingMore flags that choose getNewData or getNextData, the paging values, and
 * retryCount, which every token retry except the group's counts against.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.bean.ActivitesGroupBean;
import com.galvovex.wuzhou.activites.bean.SportDetailBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitesPresenter implements BasePresenter {
    private static final String TAG="w5";
    /**
     * Set by loadFirstPage, reload and loadMore. ActivitesListResponseCallback reads them to
     * choose between getNewData and getNextData.
     */
    boolean isNewLoad,isLoadingMore;
    /**
     * The fetchers store their Call here so cancelRequests can stop it. Each new request
     * overwrites the field.
     */
    Call activesListCall;
    Call cancelCall;
    /**
     * detailCall is written by both ActivitesDetailFetcher and SportDetailFetcher, so it holds
     * only the later of the two. cancelRequests does not touch it.
     */
    Call detailCall,sataCall;
    private Call groupCall;
    ActivitesView listener;
    private Context context;
    /**
     * listType changes only in loadFirstPage, and reload and loadMore reuse it. appType is sent
     * with every list request.
     */
    int listType,appType;
    public int pageIndex;
    /**
     * Starts at 0 and is replaced by each loadActiveList. ActivitesListFetcher reads it when
     * signing.
     */
    public int pageSize = 0;
    private ReaderApplication application;
    private int flagCount = 0;
    /**
     * Response callbacks remove app_token from this store on token errors, and getAccount reads
     * its login entry.
     */
    public AppPrefs preferences;
    /**
     * Shared token-retry counter for the list, detail, stat, cancel and sport requests. Only
     * loadFirstPage and fetchSportInfo set it back to 0.
     */
    public int retryCount = 0;
    /**
     * Retry counter used only by group requests. It is raised before each retry and cleared on
     * success or on the final failure.
     */
    private int groupRetryCount = 0;
    private String urlParams = "";
    private boolean isRefreshing;

    public ActivitesPresenter(Context context, ActivitesView listener, int appType, ReaderApplication application) {
        this.context = context;
        this.listener = listener;
        this.appType = appType;
        this.application = application;

        preferences = AppPrefs.getInstance(ReaderApplication.applicationContext);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Starts the cancel-activity request. The outcome reaches callback through
     * CancelActiveResponseCallback, and token retries come back through this method with the same
     * callback.
     */
    public void cancelActive(String activeId, ResultCallback<String> callback){
        RequestManager2.getInstance().fetchAppToken(new CancelActiveFetcher(this,activeId,callback));
    }


    /**
     * Stops the list, group, stat and cancel calls and clears their references. A second call
     * finds the fields null and does nothing.
     */
    public void cancelRequests() {
        if(activesListCall!=null){
            activesListCall.cancel();
            activesListCall=null;
        }
        if(groupCall!=null){
            groupCall.cancel();
            groupCall = null;
        }

        if (sataCall!= null) {
            sataCall.cancel();
            sataCall = null;
        }
        if(cancelCall != null){
            cancelCall.cancel();
            cancelCall = null;
        }
    }

    /**
     * Returns null when the login entry is null, empty or only whitespace. Otherwise the stored
     * text is parsed again on every call.
     */
    public Account getAccount() {
        String accountData = preferences.getString("login");
        if (accountData != null && !accountData.trim().equals("")) {
            //解析
            return Account.objectFromData(accountData);
        } else {
            return null;
        }
    }

    /**
     * Serves both the first detail request and its token retries.
     */
    public void fetchActiveDetails(String activeId){
        RequestManager2.getInstance().fetchAppToken(new ActivitesDetailFetcher(this,activeId));
    }

    /**
     * Fetches the activity groups. Unlike the other requests, signing and response handling are
     * written inline here, and retries are counted in groupRetryCount.
     */
    public void fetchActivitesGroup() {
        RequestManager2.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onSuccess(String apptoken) {
                HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();
                try {
                    String nonce = paramsMap.get("nonce");
                    String deviceId = paramsMap.get("deviceID");
                    String resVersion = paramsMap.get("resVersion");
                    //动态接口签名
                    String apiUrl="/activity/getGroup";
                    String groupUrl =StringUtils.buildSignKey(apptoken, apiUrl);
                    // The signed string holds only the common parameters, with no activity or page
                    // value.
                    String sign = SignUtils.sign(groupUrl,
                            paramsMap.get("tenant")+nonce+paramsMap.get("timeStamp") +paramsMap.get("version")+paramsMap.get("appVersion")+resVersion
                            +paramsMap.get("deviceID")+paramsMap.get("source")
                    );
                    ApiService columnsService = ServiceFactory.create(ApiService.class);
                    String realGroupUrl = CBaseUrl.getActivityGroupUrl(paramsMap.get("deviceID"),paramsMap.get("source"), paramsMap.get("sid"),sign);
                    String requestKey = StringUtils.buildRequestKey(realGroupUrl, null);
                    //创建参数
                    groupCall = columnsService.getWithHeaders(requestKey, realGroupUrl,
                            paramsMap.get("tenant"),apptoken,paramsMap.get("timeStamp"),nonce,
                            paramsMap.get("version"),paramsMap.get("UserAgent"));
                    groupCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            // Resetting here gives the next fetchActivitesGroup call a full three
                            // retries. onResponse calls this with nulls for every failure.
                            groupRetryCount = 0;
                            if (null != listener) {
                                listener.getActivitesGroup(null);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response != null && response.isSuccessful()) {
                                String content = response.body().toString();
                                if(!StringUtils.isEmpty(content)) {
                                    try {
                                        //解密
                                        String result = StringUtils.decrypt(nonce, deviceId, content);
                                        JSONObject object = new JSONObject(result);
                                        if (object.has("success") && object.has("msg")) {
                                            Boolean success = object.optBoolean("success");
                                            if (!success) {
                                                String msg = object.optString("msg");
                                                // On a token error the cached app_token is removed,
                                                // so the next fetchAppToken has to obtain a fresh
                                                // one. After three retries the listener gets
                                                // null.
                                                if (ApiUrls.hasTokenParam(msg)) {
                                                    //请求appToken
                                                    preferences.remove("app_token");
                                                    if (groupRetryCount < 3) {
                                                        // The counter is raised before the retry. Three
                                                        // token errors in a row therefore cause retries at
                                                        // counts 1, 2 and 3, and the fourth reaches
                                                        // onFailure.
                                                        groupRetryCount++;
                                                        fetchActivitesGroup();
                                                    } else {
                                                        onFailure(null, null);
                                                    }
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            } else {
                                                String list = object.optString("list");
                                                // A successful reply clears the count even if
                                                // parsing the list fails below.
                                                groupRetryCount = 0;
                                                try {

                                                    ArrayList<ActivitesGroupBean> groups = ActivitesGroupBean.arrayListFromData(list);
                                                    if (null != listener) {
                                                        listener.getActivitesGroup(groups);
                                                    }
                                                } catch (Exception e) {
                                                    onFailure(null, null);
                                                    e.printStackTrace();
                                                }

                                            }
                                        }else {
                                            // A reply without both "success" and "msg" is reported
                                            // to the listener as null, not retried.
                                            call.cancel();
                                            onFailure(null, null);
                                        }
                                    } catch (Exception e) {
                                        onFailure(null, null);
                                        e.printStackTrace();
                                    }
                                }else{
                                    onFailure(null,null);
                                }

                            }else {
                                onFailure(null, null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    // A signing failure is only printed, so the listener gets no group callback.
                    e.printStackTrace();
                }

            }
            @Override
            public void onError(String error) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Starts a fresh list of the given type from page 0 with page size 0 and clears retryCount.
     * isLoadingMore keeps its old value, but isNewLoad being true already selects getNewData.
     */
    public void loadFirstPage(int listType){
        this.listType =listType;
        isNewLoad = true;
        retryCount = 0;
        loadActiveList(listType,0,0);
    }

    /**
     * Stores the paging values for the fetcher, reload and loadMore, then waits for a token. The
     * listType argument goes only to this request, not to the listType field.
     */
    public void loadActiveList(int listType, int pageIndex, int pageSize) {

        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        if (getAccount() != null) {
            Logger.debug("====getAccountInfo().getUid()=",
                    "" + getAccount().getUid());
        }
        Logger.debug("=====urlParams===uid==" + this.urlParams,
                "");
        RequestManager2.getInstance().fetchAppToken(new ActivitesListFetcher(this,pageIndex,listType));
    }


    /**
     * Clears retryCount on every call. SportDetailResponseCallback's token retries do not come
     * through here, so they keep the count.
     */
    public void fetchSportInfo(String sportId, ResultCallback<SportDetailBean> callback) {
        retryCount = 0;
        RequestManager2.getInstance().fetchAppToken(new SportDetailFetcher(this,sportId,callback));
    }

    /**
     * retryCount is not reset here, so stat requests start with whatever count earlier requests
     * left.
     */
    public void fetchActiveSata(String activeId) {
        RequestManager2.getInstance().fetchAppToken(new ActivitesSataFetcher(this,activeId));
    }

    /**
     * Requests the last stored page again with the stored type and size, marked as a new load, so
     * the result goes to getNewData.
     */
    public void reload(){
        isRefreshing = true;
        isLoadingMore = false;
        isNewLoad = true;
        loadActiveList(listType,pageIndex,pageSize);

    }

    /**
     * Requests a further page of the current type. The flags send the result, and any failure, to
     * getNextData.
     */
    public void loadMore(int pageIndex, int pageSize) {
        isRefreshing = false;
        isLoadingMore = true;
        isNewLoad = false;
        loadActiveList(listType,pageIndex,pageSize);
    }
}
