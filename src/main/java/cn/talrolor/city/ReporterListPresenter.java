/*
 * Loads the reporter list one page at a time: loadNewData and loadMoreData both call load, which
 * builds a GET address from the common sid and uid, the paging position and the optional
 * queryType. It then hands the parsed list to the view's first-page or next-page method, depending
 * on isMore.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the list of reporters page by page through RequestManager2 for the reporter list.
 */
public class ReporterListPresenter {

    private final Context context;
    private ReporterListView view;
    /** "0" asks for all reporters (the all-reporters page); null leaves the server's default list. */
    public String queryType;

    public ReporterListPresenter(Context context, ReporterListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadNewData() {
        load(0, 0, false);
    }

    /**
     * The page after the reporter with lastReportId, loadedCount reporters being loaded so far.
     */
    public void loadMoreData(int lastReportId, int loadedCount) {
        load(lastReportId, loadedCount, true);
    }

    /**
     * lastID and rowNumber are both 0 for the first page; for a later page, say after reporter 57
     * with 20 loaded, the address ends lastID=57&rowNumber=20, plus &queryType=0 when queryType is
     * "0".
     */
    private void load(int lastReportId, int loadedCount, final boolean isMore) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.USER_REPORT_LIST_PATH
                + "?sid=" + common.get("sid") + "&uid=" + common.get("uid") + "&lastID=" + lastReportId
                + "&rowNumber=" + loadedCount + (queryType != null ? "&queryType=" + queryType : "");
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // Only a first-page load shows the loading indicator; a further page loads without
                // it.
                if (view != null && !isMore) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                // hideLoading runs for both kinds of load, though only a first-page load showed
                // the indicator.
                view.hideLoading();
                try {
                    ArrayList<BaoLiaoReporterBean> reporters = JsonUtils.getList(json,
                            new TypeToken<ArrayList<BaoLiaoReporterBean>>() { }.getType());
                    if (isMore) {
                        view.getNextData(reporters);
                    } else {
                        view.getNewData(reporters);
                    }
                } catch (Exception e) {
                    // A reply that can't be parsed into the list reaches the view as an exception
                    // carrying the parser's message, not as an error.
                    view.showException(e.getMessage());
                }
            }

            // Failures reported through onError arrive here too, since ResultCallback passes
            // onError on to onFail.
            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.showError(error);
                }
            }
        });
    }
}
