/*
 * Builds the paid-list address from the configured base URL, the list path, the common sid
 * parameter, the uid and the page number. It fetches that address through RequestManager2 and
 * parses the JSON reply into a PayCommentBean for the view.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.pay.PayCommentBean;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Loads a page of the articles the user has paid for, through RequestManager2.
 */
public class MyPayListPresenterIml {

    private MyPayListView view;

    public MyPayListPresenterIml(MyPayListView view) {
        this.view = view;
    }

    public void loadPayList(String uid, String pageNum) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.MY_PAY_LIST_PATH
                + "sid=" + common.get("sid") + "&uid=" + uid + "&pageNum=" + pageNum;
        RequestManager2.getInstance().getRequest(url, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // With no view, the reply is dropped.
                if (view == null) {
                    return;
                }
                try {
                    view.getMyPayListView(new Gson().fromJson(json, PayCommentBean.class));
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
}
