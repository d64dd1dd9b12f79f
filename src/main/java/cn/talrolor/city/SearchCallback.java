/*
 * Second step of a keyword search: given an app token, it signs the query, builds the search URL
 * and sends it, handing the reply to SearchResponseCallback together with the nonce and deviceID
 * used for this request. The presenter's searching flag allows one search at a time, so a search
 * arriving while it is set only shows a toast. Failures clear the flag and give the view an empty
 * list.
 */
package cn.talrolor.city;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class SearchCallback implements ResultCallback<String> {
    final SearchPresenter presenter;
    final String keyword;
    final int rowNumber;
    final boolean hasPaper;
    /**
     * Search options copied from SearchPresenter.search so that a token retry can repeat exactly
     * the same query.
     */
    final String columnId,colStyle,sortMethod;
    final int subColumn;
    SearchCallback(SearchPresenter presenter, String keyword, int rowNumber, boolean hasPaper, String columnId,String colStyle,String sortMethod,int subColumn) {
        this.presenter = presenter;
        this.keyword = keyword;
        this.rowNumber = rowNumber;
        this.hasPaper = hasPaper;
        this.columnId = columnId;
        this.colStyle = colStyle;
        this.sortMethod = sortMethod;
        this.subColumn=subColumn;
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onSuccess(String appToken) {
        HashMap<String, String> parames = ApiUrls.buildCommonParams();
        try {
            final String tenant = parames.get("tenant");
            final String nonce = parames.get("nonce");
            String timeStamp = parames.get("timeStamp");
            final String deviceID = parames.get("deviceID");
            String resVersion = parames.get("resVersion");
            // The trimmed keyword is URL-encoded once, and the same encoded text is both signed
            // and placed in the URL, so the two always match.
            final String encodeKw = URLEncoder.encode(keyword.trim());
            String signKey = StringUtils.buildSignKey(appToken, "/api/searchAllDy");
            // Field order is fixed; hasPaper enters as 1 or 0, matching the hasPaper value the URL
            // carries.
            String sign = SignUtils.sign(signKey, tenant + nonce + timeStamp
                    + parames.get("version") + parames.get("appVersion") + resVersion
                    + parames.get("uid") + encodeKw + rowNumber + (hasPaper ? 1 : 0)
                    + parames.get("deviceID") + parames.get("source"));
            if (presenter.api == null)
                presenter.api = ServiceFactory.create(ApiService.class);
            // singleFlag becomes the type parameter: 1 when the presenter is set to a single
            // column, otherwise 0.
            String singleFlag = "0";
            if (presenter.singleColumn)
                singleFlag = "1";
            // Set before sending and cleared when SearchResponseCallback delivers results, starts
            // a token retry, or reports failure through onFail.
            if (!presenter.searching) {
                presenter.searching = true;
                String url = presenter.buildSearchUrl(encodeKw, columnId, rowNumber, parames.get("uid"),
                                              deviceID, parames.get("source"), hasPaper, singleFlag, sign,colStyle,sortMethod,subColumn);
                String requestKey = StringUtils.buildRequestKey(url, null);
                presenter.searchCall = presenter.api.getWithHeaders(requestKey, url,
                                                             tenant, appToken, timeStamp, nonce, parames.get("version"), parames.get("UserAgent"));
                // nonce and deviceID travel with the reply handler because the reply is decrypted
                // with the same pair that was signed here.
                presenter.searchCall.enqueue(new SearchResponseCallback(this, nonce, deviceID));
            } else {
                ToastUtils.show("正在搜索，请稍后重试");
            }
        } catch (GeneralSecurityException e) {
            onFail("");
            e.printStackTrace();
        }
    }
    @Override
    public void onFail(String message) {
        Logger.info("search:", "onFail：" + message);
        if (presenter.view != null) {
            presenter.searching = false;
            presenter.view.hideLoading();
            // An empty list with hasMore false tells the view there is nothing to show and no
            // further page.
            presenter.view.loadSearchData(new ArrayList<>(), false);
        }
    }
}
