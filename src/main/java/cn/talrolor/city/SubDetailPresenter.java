package cn.talrolor.city;

import java.util.HashMap;

/**
 * Loads a subscription column's detail (the column and a page of its articles) through
 * RequestManager2 and gives the reply's JSON to the page; a failure gives it false and the error
 * text.
 */
public class SubDetailPresenter {

    private SubDetailViewK view;

    public SubDetailPresenter(SubDetailViewK view) {
        this.view = view;
    }

    /**
     * @param userID     the logged-in user, "" when nobody is
     * @param cid        the subscription column
     * @param uid        the column's owner
     * @param pageNum    the page, from 0
     * @param lastFileID the last article already shown, the paging cursor
     * @param rowNumber  the row number the server gave with the last page
     * @param keyword    a search word within the column, "" for none
     */
    public void getSubDetailData(String userID, String cid, String uid, String pageNum, String lastFileID, String rowNumber, String keyword) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.SUB_DETAIL_DY_PATH
                + "?sid=" + common.get("sid") + "&userID=" + userID + "&cid=" + cid + "&uid=" + uid
                + "&pageNum=" + pageNum + "&lastFileID=" + lastFileID + "&rowNumber=" + rowNumber
                + "&keyword=" + android.net.Uri.encode(keyword == null ? "" : keyword);
        RequestManager2.getInstance().retryCount = 0;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.SUB_DETAIL_DY_PATH, url, cid + pageNum, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                if (view != null) {
                    view.getSubDetailViewK(!StringUtils.isEmpty(json), json == null ? "" : json);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.getSubDetailViewK(false, error == null ? "" : error);
                }
            }
        });
    }

    /**
     * The page is gone: later replies are dropped.
     */
    public void detachView() {
        view = null;
    }
}
