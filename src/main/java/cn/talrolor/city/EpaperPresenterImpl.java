/*
 * Turns an issue key into a papers request, sends it through RequestManager2, and hands the reply
 * to the attached view. attach and setCallback must be called before loadData, or no one receives
 * the results. The reply handlers read the view and callback fields when the reply arrives.
 * release clears both fields, so any reply that comes afterward does nothing.
 */
package cn.talrolor.city;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads an e-paper issue through RequestManager2: the reply (the issue's layouts, as JSON) goes
 * to the page, and the callback hears whether the paper has pages to show.
 */
public class EpaperPresenterImpl implements EpaperPresenter {

    private EpaperView view;
    private PresenterCallback callback;

    @Override
    public void attach(EpaperView view) {
        this.view = view;
    }

    public void setCallback(PresenterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void loadData(final int flag, String date) {
        // The key is split at its first colon, so "3:x" gives layoutId "3" and day "x". A null
        // key, an empty key or a key with no colon leaves both parts empty, and the request then
        // sends empty layoutID and date values.
        String layoutId = "";
        String day = "";
        if (date != null && date.contains(":")) {
            layoutId = date.substring(0, date.indexOf(':'));
            day = date.substring(date.indexOf(':') + 1);
        }
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.PAPERS_PATH
                + "?sid=" + ApiUrls.buildCommonParams().get("sid") + "&layoutID=" + layoutId + "&date=" + day;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.setLoading(true);
                }
            }

            @Override
            public void onSuccess(String json) {
                // The view is read when the reply arrives, so a release() between the request and
                // the reply turns the reply into a no-op.
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                JSONObject issue;
                try {
                    // If the reply can't be parsed, the error goes to the view, and neither the
                    // callback nor onDataLoaded runs.
                    issue = new JSONObject(json);
                } catch (Exception e) {
                    view.showError(e);
                    return;
                }
                // optJSONArray returns null when "layouts" is missing or is not an array. That
                // case counts as no pages, as does an empty array, and the callback is told GONE.
                JSONArray layouts = issue.optJSONArray("layouts");
                if (callback != null) {
                    callback.onVisibilityChanged(layouts != null && layouts.length() > 0 ? View.VISIBLE : View.GONE);
                }
                // The callback hears the visibility before the view gets the data, and flag is
                // passed back unchanged.
                view.onDataLoaded(issue, flag);
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.setLoading(false);
                    // The error text is wrapped in an Exception because showError takes a
                    // Throwable.
                    view.showError(new Exception(error));
                }
            }
        });
    }

    @Override
    public void release() {
        view = null;
        callback = null;
    }
}
