/*
 * Handles the keyword-search reply: the body is decrypted with the request's nonce and deviceID,
 * parsed as JSON, and its list rows go to the view with a has-more flag. A success false whose msg
 * names the token clears the stored app_token and reruns the same search through the presenter, at
 * most three times. Every other failure goes to SearchCallback.onFail, which clears searching and
 * shows an empty list.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchResponseCallback implements Callback {
    final SearchCallback searchCallback;
    final String nonce;
    final String deviceID;
    SearchResponseCallback(SearchCallback searchCallback, String nonce, String deviceID) {
        this.searchCallback = searchCallback;
        this.nonce = nonce;
        this.deviceID = deviceID;
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        Logger.info("search:", "result is failure!");
        // Every failure path in onResponse comes back through here.
        searchCallback.onFail("");
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response == null || !response.isSuccessful()) {
            Logger.info("search:", "result is failure!");
            onFailure(null, null);
            return;
        }
        String result = response.body().toString();
        if (!StringUtils.isBlank(result)) {
            try {
                String jsonStr = StringUtils.decrypt(nonce, deviceID, result);
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("success") && jsonObject.has("msg")) {
                    if (!jsonObject.optBoolean("success")) {
                        //清除token
                        String msg = jsonObject.optString("msg");
                        if (ApiUrls.hasTokenParam(msg)) {
                            AppPrefs.getInstance(ReaderApplication.applicationContext)
                                    .remove("app_token");
                            if (searchCallback.presenter.retryCount < 3) {
                                // The flag is cleared first; otherwise SearchCallback would see a
                                // search still running and only show a toast instead of retrying.
                                searchCallback.presenter.searching = false;
                                // search fetches a fresh token because the stored one was just
                                // removed; the count goes up after the call, so retries happen at
                                // counts 0, 1 and 2.
                                searchCallback.presenter.search(searchCallback.keyword, searchCallback.columnId, searchCallback.rowNumber,
                                        searchCallback.hasPaper,searchCallback.colStyle,searchCallback.sortMethod,searchCallback.subColumn);
                                searchCallback.presenter.retryCount++;
                            } else {
                                onFailure(null, null);
                            }
                        } else
                            onFailure(null, null);
                    } else {
                        ArrayList<HashMap<String, String>> mlist=searchCallback.presenter.parseList(jsonObject);
                        // A full page is 20 rows: 20 rows gives hasMore true, 19 or fewer gives
                        // false.
                        boolean hasMore = mlist !=null&& mlist.size() == 20;
                        if (searchCallback.presenter.view != null) {
                            // With no view attached, both the flag and the screen are left as they
                            // are.
                            searchCallback.presenter.searching = false;
                            searchCallback.presenter.view.hideLoading();
                            searchCallback.presenter.view.loadSearchData( mlist, hasMore);
                        }
                    }
                } else {

                    // A reply without success and msg is taken as data and parsed like a
                    // successful one.
                    ArrayList<HashMap<String, String>> mlist=searchCallback.presenter.parseList(jsonObject);
                    boolean hasMore = mlist !=null&& mlist.size() == 20;
                    if (searchCallback.presenter.view != null) {
                        searchCallback.presenter.searching = false;
                        searchCallback.presenter.view.hideLoading();
                        searchCallback.presenter.view.loadSearchData(mlist, hasMore);
                    }
                }
            } catch (Exception e) {
                // Decryption and JSON errors land here and are reported as a failure.
                Logger.error("JSON", "JSON:" + e.getMessage());
                onFailure(null, null);
            }
        } else {
            Logger.info("search:", "result is blank!");
            onFailure(null, null);
        }
    }
}
