package cn.talrolor.city;

import java.util.HashMap;

/**
 * Loads a page of the user's subscriptions through RequestManager2; the page gets the reply's
 * JSON, or an error.
 */
public class SubMyPresenter {

    private MySubView view;

    public SubMyPresenter(MySubView view) {
        this.view = view;
    }

    /**
     * rowNumber and lastFileId are the paging cursor of the previous page (0 for the first);
     * isShowAr "1" also lists the articles of each subscription.
     */
    public void loadData(int rowNumber, int lastFileId, String pageNum, String cid, String isShowAr) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String uid = common.get("uid");
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.MY_SUBSCRIBE_PATH
                + "sid=" + common.get("sid") + "&uid=" + uid + "&cid=" + cid + "&pageNum=" + pageNum
                + "&rowNumber=" + rowNumber + "&lastFileID=" + lastFileId + "&isShowAr=" + isShowAr;
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/subscribe/getMySubscribeDy", url, uid + pageNum, new ResultCallback<String>() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    view.hideLoading();
                    view.getMySubscribe(json == null ? "" : json);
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
}
