/*
 * Fetches the political form's catalog and columns as GET requests that carry only the common sid,
 * parses each reply with Gson and hands it to the attached view, or an error text when the request
 * or the parsing fails. Each callback checks the view again, so a reply that arrives after
 * detachView is dropped.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.political.model.PoliticalCatalogResponse;
import com.galvovex.wuzhou.political.model.PoliticalColumnsResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads what the political question form offers: the catalog (question types, accepting
 * departments and regions) and the political columns.
 */
public class CatalogPresenter {

    private PoliticalView view;

    public CatalogPresenter(Context context, PoliticalView view) {
        this.view = view;
    }

    /**
     * Joins the base URL, the path and only the sid of the common parameters, giving
     * base/path?sid=...; the other common values are not sent.
     */
    private static String url(String path) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        return ServerConfig.getInstance().getBaseUrl() + "/" + path + "?sid=" + common.get("sid");
    }

    /** The catalog, from the reply's "list" object; a failure leaves the form's choices empty. */
    public void requestCatalog() {
        RequestManager2.getInstance().getRequest(url(ApiConstants.CATALOG_LIST_PATH), new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                try {
                    JSONObject reply = new JSONObject(json);
                    // When the reply has no "list" object, the whole reply is parsed as the
                    // catalog, so a reply with the fields at its top level still loads.
                    JSONObject list = reply.optJSONObject("list");
                    view.getPoliticalCatalogList(new Gson().fromJson((list != null ? list : reply).toString(),
                            PoliticalCatalogResponse.ListBean.class));
                } catch (Exception e) {
                    view.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });
    }

    public void requestColumns() {
        RequestManager2.getInstance().getRequest(url(ApiConstants.POLITICAL_COLUMNS_ALL_PATH), new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // Only RuntimeException is caught here, since Gson's parse errors are unchecked;
                // requestCatalog catches Exception because JSONObject throws the checked
                // JSONException.
                try {
                    view.getPoliticalColumnsData(new Gson().fromJson(json, PoliticalColumnsResponse.class));
                } catch (RuntimeException e) {
                    view.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.showError(error);
                }
            }
        });
    }

    /** The form has gone: no more results are delivered to it. */
    public void detachView() {
        view = null;
    }
}
