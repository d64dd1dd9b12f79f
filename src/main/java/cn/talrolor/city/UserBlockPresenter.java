/*
 * Loads the blocked-user list page by page through plain GET requests, and passes each page to the
 * view either as a fresh list or as one to append. The server gets the last loaded blocked user's
 * id and how many rows are already loaded; a first load sends 0 for both. JsonUtils parses the
 * replies into UserBlockListBean entries. detachView clears the view, and every callback checks it
 * first, so replies arriving afterwards are dropped.
 */
package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.bean.UserBlockListBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the users that the logged-in user has blocked, page by page, through RequestManager2.
 */
public class UserBlockPresenter {

    private final Context context;
    private UserBlockListView view;
    private final ReaderApplication app;

    public UserBlockPresenter(Context context, UserBlockListView view, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.app = app;
    }

    /**
     * Load and refresh are identical: both start from 0 and 0 and deliver through getNewData.
     */
    public void loadData() {
        load(0, 0, false);
    }

    public void refreshData() {
        load(0, 0, false);
    }

    /**
     * The page after the blocked user lastBlockUid, loadedCount users being loaded so far.
     */
    public void loadMoreData(int lastBlockUid, int loadedCount) {
        load(lastBlockUid, loadedCount, true);
    }

    /**
     * isMore decides both whether the loading indicator shows and which view method gets the page.
     */
    private void load(int lastBlockUid, int loadedCount, final boolean isMore) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.USER_BLOCK_LIST_PATH
                + "?sid=" + common.get("sid") + "&uid=" + common.get("uid") + "&lastBlockUid=" + lastBlockUid
                + "&rowNumber=" + loadedCount;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onStart() {
                // Only a first load shows the indicator, while hideLoading runs after both kinds
                // of reply.
                if (view != null && !isMore) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                try {
                    ArrayList<UserBlockListBean> users = JsonUtils.getList(json,
                            new TypeToken<ArrayList<UserBlockListBean>>() { }.getType());
                    if (isMore) {
                        view.getNextData(users);
                    } else {
                        view.getNewData(users);
                    }
                } catch (Exception e) {
                    // A reply that can't be turned into the list goes to showException, after the
                    // indicator has been hidden.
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
     * The list is gone: later replies are dropped.
     */
    public void detachView() {
        view = null;
    }
}
