/*
 * Builds request URLs from the common sid and uid params and the server's base URL, sends them
 * through RequestManager2, and turns the JSON replies into response objects for the attached
 * PoliticalView. The details load drives the page's loading indicator and error display, while the
 * counts load goes through the signed request and reports only a successful parse.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.political.model.PoliticalDetailsResponse;
import com.galvovex.wuzhou.political.model.PoliticalStatResponse;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads a political question's details and its counts through RequestManager2 for the question's
 * page.
 */
public class PoliticalPresenter {

    private final Context context;
    private PoliticalView view;

    public PoliticalPresenter(Context context, PoliticalView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * The callbacks read the view field when a reply arrives, so a reply still in flight goes to
     * the view set last, and passing null makes later replies be dropped.
     */
    public void attachView(PoliticalView view) {
        this.view = view;
    }

    public void loadPoliticalDetails(String id) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        // The id is appended as given, with no encoding.
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.POLITICS_INFO_PATH
                + "?sid=" + common.get("sid") + "&id=" + id + "&uid=" + common.get("uid");
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // Loading is hidden before parsing so it closes whether or not the JSON parses; a
                // Gson failure is a RuntimeException and goes to showException instead of the
                // details.
                view.hideLoading();
                try {
                    view.getPoliticalDetailsData(new Gson().fromJson(json, PoliticalDetailsResponse.class));
                } catch (RuntimeException e) {
                    view.showException(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }

    /**
     * The question's counts; a failure leaves the page's counts as they are.
     */
    public void loadPoliticalStat(String id) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.POLITICAL_STAT_PATH
                + "?sid=" + common.get("sid") + "&id=" + id;
        // retryCount is a field of the shared RequestManager2 instance, so this reset is made on
        // the same object that every other caller of getInstance uses.
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.POLITICAL_STAT_PATH, url, id, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // Only onSuccess is overridden, so this request shows no loading indicator; an
                // empty body is skipped before Gson sees it, and a malformed one is only logged.
                if (view == null || StringUtils.isEmpty(json)) {
                    return;
                }
                try {
                    view.getPoliticalStat(new Gson().fromJson(json, PoliticalStatResponse.class));
                } catch (RuntimeException e) {
                    Logger.error("PoliticalPresenter", "bad political stat: " + e.getMessage());
                }
            }
        });
    }
}
