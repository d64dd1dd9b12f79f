/*
 * Turns the reply to an activity-list request into a list for the view. A successful reply is
 * decrypted with the request's nonce and device ID, and its "list" field is parsed into
 * ActivitesListBean items. The items go to getNextData when the presenter is loading more, or to
 * getNewData otherwise. Every failure makes the same choice but delivers an empty list, never
 * null. Token errors drop the cached token and reload the same page.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.bean.ActivitesListBean;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ActivitesListResponseCallback implements Callback {

    final ActivitesListFetcher fetcher;
    final String nonce;
    final String deviceId;

    ActivitesListResponseCallback(ActivitesListFetcher fetcher,String nonce,String deviceId){
        this.fetcher = fetcher;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Both arguments are unused, which lets onResponse report failures by calling this with
        // nulls.
        if (null != fetcher.presenter.listener) {
            // Worked cases: after loadMore, isNewLoad is false and isLoadingMore is true, so
            // getNextData is chosen. After reload or loadFirstPage, isNewLoad is true, so
            // getNewData is chosen whatever isLoadingMore holds.
            if (!fetcher.presenter.isNewLoad && fetcher.presenter.isLoadingMore) {
                fetcher.presenter.listener.getNextData(new ArrayList<ActivitesListBean>());

            } else {
                fetcher.presenter.listener.getNewData(new ArrayList<ActivitesListBean>());

            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response != null && response.isSuccessful()) {
            // A missing body is sent to onFailure here instead of being converted to text.
            if (null != response.body() && null != response.body().toString()) {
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
                                if (ApiUrls.hasTokenParam(msg)) {
                                    //请求appToken
                                    AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    // Retries the same page and type. loadActiveList does not
                                    // reset retryCount, so at most three retries happen, and after
                                    // that a failure is delivered.
                                    if (fetcher.presenter.retryCount < 3) {
                                        // The retry keeps the fetcher's page index and type and
                                        // the stored page size. loadActiveList does not touch
                                        // isNewLoad or isLoadingMore, so the retried result goes
                                        // to the same listener method.
                                        fetcher.presenter.loadActiveList(fetcher.listType,fetcher.pageIndex,fetcher.presenter.pageSize);
                                        fetcher.presenter.retryCount++;
                                    } else {
                                        onFailure(null, null);
                                    }
                                } else {
                                    onFailure(null, null);
                                }
                            } else {
                                // optString gives an empty string when "list" is absent, and that
                                // empty string is what the parser receives.
                                String list = object.optString("list");
                                try {
                                    // If parsing "list" throws, the exception is printed and
                                    // reported as a failure, which gives an empty list.
                                    ArrayList<ActivitesListBean> actives = ActivitesListBean.arrayListFromData(list);
                                    if (null != fetcher.presenter.listener) {
                                        if (!fetcher.presenter.isNewLoad && fetcher.presenter.isLoadingMore) {
                                            fetcher.presenter.listener.getNextData(actives);
                                        } else {
                                            fetcher.presenter.listener.getNewData(actives);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    onFailure(null, null);
                                }

                            }
                        }else {
                            // A reply missing "success" or "msg" is reported as a failure.
                            call.cancel();
                            onFailure(null, null);
                        }
                    } catch (Exception e) {
                        // Decryption and JSON errors are logged with their message only, then
                        // reported as a failure.
                        Logger.error("JSON", "JSON:"+e.getMessage());
                        onFailure(null, null);
                    }
                }else {
                    onFailure(null, null);
                }

            }else {
                onFailure(null, null);
            }

        } else {
            onFailure(null, null);
        }
    }
}
