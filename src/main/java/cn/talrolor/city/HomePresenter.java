package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.home.model.HomeWxResponse;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;

/**
 * Loads a column's sub-columns for the home screen, its news pages and the location page, and
 * hands the server's reply (JSON text) to the screen. A failed load leaves the screen as it is.
 */
public class HomePresenter implements BasePresenter {

    private ColumnChangeListener view;
    private HomeView homeView;
    private Call[] calls;

    public HomePresenter(ColumnChangeListener view) {
        this.view = view;
    }

    public HomePresenter(Context context, ColumnChangeListener view) {
        this(view);
    }

    public HomePresenter(Context context, HomeView view) {
        this(view);
        this.homeView = view;
    }

    /**
     * Loads the WeChat message list of the home screen and hands it to the screen. A reply that
     * can't be read is handed over as null.
     */
    public void initialize() {
        if (homeView == null) {
            return;
        }
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.WX_SUB_MSG_LIST_PATH
                + "sid=" + common.get("sid");
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (homeView == null) {
                    return;
                }
                HomeWxResponse response = null;
                try {
                    response = new Gson().fromJson(json, HomeWxResponse.class);
                } catch (Exception e) {
                    Logger.info("HomePresenter", "wx message list unreadable: " + e.getMessage());
                }
                homeView.getWxActivityData(response);
            }

            @Override
            public void onFailure(String error) {
                Logger.info("HomePresenter", "wx message list failed: " + error);
            }
        });
    }

    /**
     * Requests the sub-columns of the column; a later request replaces an earlier one still
     * running.
     */
    public void loadColumnData(String columnId) {
        cancel();
        calls = RequestManager2.getInstance().requestColumns(columnId, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null && !StringUtils.isBlank(json)) {
                    view.getSunColumnsX(json);
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.info("HomePresenter", "sub-columns of " + columnId + " failed: " + error);
            }
        });
    }

    public void loadColumns(String columnId) {
        loadColumnData(columnId);
    }

    private void cancel() {
        if (calls != null && calls[0] != null) {
            calls[0].cancel();
        }
        calls = null;
    }

    /** The screen has gone: the running request is cancelled and nothing more is delivered. */
    public void detachView() {
        cancel();
        view = null;
        homeView = null;
    }

    @Override
    public void onDestroy() {
        detachView();
    }
}
