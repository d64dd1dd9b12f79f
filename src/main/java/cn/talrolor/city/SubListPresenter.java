package cn.talrolor.city;

import java.util.HashMap;

/**
 * Loads the recommended subscription columns for the subscription home through RequestManager2;
 * the list gets the reply's JSON, or "" when the request failed.
 */
public class SubListPresenter {

    private SubListView view;
    private SubFollowListener followListener;
    private MvpView loadingView;

    /**
     * followListener hears about the user's own subscriptions; loadingView, when given, shows the
     * loading state.
     */
    public SubListPresenter(SubListView view, SubFollowListener followListener, MvpView loadingView) {
        this.view = view;
        this.followListener = followListener;
        this.loadingView = loadingView;
    }

    public void loadData(String cid, String uid) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.REC_SUB_COLUMNS_PATH
                + "sid=" + common.get("sid") + "&cid=" + cid + "&uid=" + uid;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (loadingView != null) {
                    loadingView.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                if (view != null) {
                    view.getRecSubColumns(json == null ? "" : json);
                }
            }

            @Override
            public void onFail(String error) {
                if (loadingView != null) {
                    loadingView.hideLoading();
                }
                if (view != null) {
                    view.getRecSubColumns("");
                }
            }
        });
    }

    /**
     * The page is gone: later replies are dropped.
     */
    public void detach() {
        view = null;
        followListener = null;
        loadingView = null;
    }
}
