/*
 * Presenter for the search page, driving two signed requests that each start by fetching an app
 * token through RequestManager2. search passes its options to SearchCallback, which sends the
 * keyword query; SearchResponseCallback parses the reply with parseList and gives the rows to the
 * view. loadHotSearch runs the hot-word request inline, decrypting the reply and building a
 * SearchHotBean. Both paths share api, retryCount and view: one counter covers token retries for
 * both, and once cancelRequests clears view, late replies skip their view updates.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.search.bean.SearchHotBean;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter implements BasePresenter, ResultCallback<String> {
    /**
     * Current keyword search call, set by SearchCallback and cancelled by cancelRequests.
     */
    Call searchCall = null;
    SearchView view;
    /**
     * Created by the first request that needs it and reused for every later one.
     */
    ApiService api = null;
    /**
     * True from the moment a keyword search is sent until its reply, token retry or failure is
     * handled; SearchCallback refuses to send while it is set.
     */
    boolean searching = false;
    /**
     * Counts token retries for keyword and hot searches together; retries stop once it reaches 3.
     */
    public int retryCount = 0;
    /**
     * When true, keyword searches send type=1 instead of type=0.
     */
    public boolean singleColumn;
    private Call hotSearchCall;

    /** The kind of search the page makes: 0 for articles. */
    public int searchType;

    public SearchPresenter(SearchView view) {
        this.view = view;
    }

    /**
     * The context is not kept; only the view is stored.
     */
    public SearchPresenter(Context context, SearchView view) {
        this(view);
    }

    /**
     * Turns the reply's list array into one string map per element, each value converted by
     * toString. For {"list":[{"id":5,"title":"a"}]} the result is one map {id="5", title="a"}. A
     * missing list makes optJSONArray return null, so the loop throws and the catch returns an
     * empty list; an error part-way returns the rows built so far.
     */
    final ArrayList<HashMap<String, String>> parseList(JSONObject result) {
        ArrayList<HashMap<String, String>> searchResultBeans = new ArrayList<>();
        try {
            if (result != null && !result.equals("")) {
                JSONArray jsonArray = result.optJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String,String> map=new HashMap<>();
                    JSONObject json=(JSONObject) jsonArray.get(i);

                    for (Iterator iterator = json.keys(); iterator.hasNext();) {
                        String key = (String) iterator.next();
                        String value=json.get(key).toString();
                        map.put(key,value);
                    }
                searchResultBeans.add(map);

                }
            }else {
                searchResultBeans.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return searchResultBeans;
    }

    /**
     * Assembles the keyword-search URL. A sortMethod of "-20" is sent as sortMethod=0 with
     * keyWordType=title appended at the end. An isSearchSubColumn of -1 leaves that parameter out,
     * while any other value such as 1 adds &isSearchSubColumn=1. Values are inserted as given, so
     * encodeKw must already be URL-encoded.
     */
    final String buildSearchUrl(String encodeKw, String columnId, int rowNumber, String
            uid, String deviceID, String source, boolean hasPlaper, String singleFlag,
                                String sign,String colStyle,String sortMethod,int isSearchSubColumn) {

        boolean titleSort=false;
        if("-20".equals(sortMethod)){
            sortMethod="0";
            titleSort=true;
        }

        return "https://h5.api.example/api/searchAllDy?sid=YOUR_SITE_ID&uid="
                + uid + "&keyword=" + encodeKw + "&colID=" + columnId +"&rowNumber=" + rowNumber
                + "&colStyle="+colStyle+"&sortMethod="+sortMethod+"&hasPaper=" + (hasPlaper ? 1 : 0)
                + "&deviceID=" + deviceID + "&source=" + source + "&type=" + singleFlag
                + (isSearchSubColumn==-1?"":("&isSearchSubColumn="+isSearchSubColumn)) + "&sign="
                + sign+(titleSort?"&keyWordType=title":"");
    }

    @Override
    public void init() {

    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showLoading();
        }
    }

    /**
     * Dropping the view first means callbacks that arrive after the cancel find view null and
     * leave the screen alone; both calls are cancelled and cleared so a second cancel finds
     * nothing to do.
     */
    public void cancelRequests() {
        if (view != null)
            view = null;
        if (searchCall != null) {
            searchCall.cancel();
            searchCall = null;
        }

        if (hotSearchCall != null) {
            hotSearchCall.cancel();
            hotSearchCall = null;
        }

    }

    /** Lets go of the view and cancels what is under way. */
    public void detachView() {
        cancelRequests();
    }

    /** The hot-search list is the same for every column, so columnId may be null. */
    public void loadHotSearch(String columnId) {
        loadHotSearch();
    }

    /**
     * Fetches a token, then signs and sends the hot-search request. The reply is decrypted with
     * the nonce and deviceID from the same common params, and its info is split into wordList and
     * topicList for a SearchHotBean. Every failure path ends in the token callback's onFail, which
     * gives the view null.
     */
    public void loadHotSearch() {
        RequestManager2.getInstance().fetchAppToken(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final String appToken) {

                HashMap<String, String> parames = ApiUrls.buildCommonParams();

                try {
                    final String nonce = parames.get("nonce");
                    final String deviceID = parames.get("deviceID");
                    final String resVersion = parames.get("resVersion");

                    String signKey = StringUtils.buildSignKey(appToken, "/api/getHotSearch");
                    // Hot search signs tenant, nonce, timeStamp, version, appVersion, resVersion,
                    // deviceID and source in that order; unlike keyword search, no uid or keyword
                    // is included.
                    String sign = SignUtils.sign(signKey, parames.get("tenant") +
                            nonce + parames.get("timeStamp") + parames.get("version") + parames
                            .get("appVersion") + resVersion + parames.get("deviceID") +
                            parames.get("source"));

                    if (api == null)
                        api = ServiceFactory.create(ApiService.class);

                    String url = ApiUrls.getHotSearchUrl(parames.get("sid"),
                                                         parames.get("deviceID"),
                                                         parames.get("uid"), parames.get("source"),
                                                         sign);
                    String requestKey = StringUtils.buildRequestKey(url, null);

                    // Kept in a field so cancelRequests can cancel it.
                    hotSearchCall = api.getWithHeaders(requestKey, url,
                                                parames.get("tenant"), appToken,
                                                parames.get("timeStamp"), nonce,
                                                parames.get("version"), parames.get("UserAgent"));
                    hotSearchCall.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            Logger.info("search:", "result is failure!");
                            // onFail here resolves to the enclosing token callback, because the
                            // network Callback has no method of that name.
                            onFail("");
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            if (response == null || !response.isSuccessful()) {
                                Logger.info("search:", "result is failure!");
                                // onFailure on this Callback logs and then calls that same onFail,
                                // so the view receives null.
                                onFailure(null, null);
                                return;
                            }

                            String result = response.body().toString();
                            if (!StringUtils.isBlank(result)) {
                                try {
                                    // Decrypted with the nonce and deviceID captured when this
                                    // request was signed.
                                    String jsonStr = StringUtils.decrypt(nonce, deviceID, result);
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    if (jsonObject.has("success") && jsonObject.has("msg")) {
                                        if (!jsonObject.optBoolean("success")) {
                                            //清除token
                                            String msg = jsonObject.optString("msg");
                                            if (ApiUrls.hasTokenParam(msg)) {
                                                AppPrefs.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                                // Removing the token makes the next fetchAppToken
                                                // obtain a new one. Once retryCount reaches 3,
                                                // the failure reaches the view.
                                                if (retryCount < 3) {
                                                    // A new loadHotSearch fetches a token again; the
                                                    // count rises after the call, so retries happen at
                                                    // counts 0, 1 and 2.
                                                    loadHotSearch();
                                                    retryCount++;
                                                } else {
                                                    onFailure(null, null);
                                                }
                                            } else
                                                onFailure(null, null);
                                        } else {
                                            // 获取info
                                            if (null == view) return;
                                            // info holds a JSON object as text; its wordList and
                                            // topicList strings are parsed separately, and a
                                            // malformed info throws into the catch, which reports
                                            // failure.
                                            String info = jsonObject.optString("info");
                                            JSONObject jsonObject2 = new JSONObject(info);
                                            String wordList = jsonObject2.optString("wordList");
                                            String topicList = jsonObject2.optString("topicList");
                                            List<SearchHotBean.WordListBean> searchHotBean =
                                                    SearchHotBean.jsonObjDataWordList(wordList);
                                            List<SearchHotBean.TopicListBean> topicListBeans =
                                                    SearchHotBean.jsonObjDataTopicList(topicList);
                                            SearchHotBean searchHot = new SearchHotBean();
                                            searchHot.setWordList(searchHotBean);
                                            searchHot.setTopicList(topicListBeans);
                                            view.loadHotSearchData(searchHot);

                                        }
                                    } else {
                                        // A reply lacking success or msg is treated as data and
                                        // parsed the same way as a successful one.
                                        if (null == view) return;
                                        // 获取info
                                        String info = jsonObject.optString("info");
                                        JSONObject jsonObject2 = new JSONObject(info);
                                        String wordList = jsonObject2.optString("wordList");
                                        String topicList = jsonObject2.optString("topicList");
                                        List<SearchHotBean.WordListBean> searchHotBean =
                                                SearchHotBean.jsonObjDataWordList(wordList);
                                        List<SearchHotBean.TopicListBean> topicListBeans =
                                                SearchHotBean.jsonObjDataTopicList(topicList);
                                        SearchHotBean searchHot = new SearchHotBean();
                                        searchHot.setWordList(searchHotBean);
                                        searchHot.setTopicList(topicListBeans);
                                        view.loadHotSearchData(searchHot);
                                    }
                                } catch (Exception e) {
                                    Logger.error("JSON", "JSON:" + e.getMessage());
                                    onFailure(null, null);
                                }
                            } else {
                                Logger.info("search:", "result is blank!");
                                onFailure(null, null);
                            }
                        }
                    });
                } catch (GeneralSecurityException e) {
                    onFail("");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String message) {
                // Reached on token failure, signing failure, network failure or any bad reply; the
                // view receives null in place of data.
                Logger.info("search:", message);
                if (view != null)
                    view.loadHotSearchData(null);
            }
        });
    }

    @Override
    public void onSuccess(String result) {
    }

    /**
     * Hides loading and shows the input_key_error text; with no view attached it does nothing.
     */
    @Override
    public void onFail(String message) {
        if (view != null) {
            view.hideLoading();
            view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key_error));
        }
    }

    /**
     * A keyword that is blank after trim shows the input_key prompt and sends nothing. A null
     * keyword throws here.
     */
    public void search(String keyword, String column_id, int rowNumber, boolean view_withPaper,String colStyle,String sortType,int isSearchSubColumn) {
        // trim removes surrounding whitespace, so a keyword of only spaces counts as blank.
        if (!keyword.trim().equals("")) {
            if (view != null) {
                // Loading is shown before the token fetch and hidden again when the search ends
                // with results or a failure.
                view.showLoading();
            }
            // A new SearchCallback per call carries the options with the request, so
            // SearchResponseCallback can replay them on a token retry.
            RequestManager2.getInstance().fetchAppToken(new SearchCallback(this, keyword, rowNumber, view_withPaper, column_id ,colStyle,sortType,isSearchSubColumn));
        } else {
            if (view != null) {
                view.showError(ReaderApplication.getInstace().getResources().getString(R.string.input_key));
            }
        }
    }

    /**
     * Read when SearchCallback builds the URL, so it affects searches sent after it is set.
     */
    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }
}
