/*
 * Requests one page of the activity list. When onSuccess is given the app token, it signs the
 * request with that token and builds the list URL from the common parameters, page index, list
 * type and the presenter's pageSize and appType. It then enqueues the call through ApiClient. The
 * call is kept in the presenter's activesListCall so cancelRequests can stop it, and
 * ActivitesListResponseCallback receives the reply.
 */
package cn.talrolor.city;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activites.bean.ActivitesListBean;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class ActivitesListFetcher implements ResultCallback<String> {

    final ActivitesPresenter presenter;
    final int pageIndex;
    final int listType;

    ActivitesListFetcher(ActivitesPresenter presenter,int pageIndex,int listType){
        this.presenter =presenter;
        this.pageIndex = pageIndex;
        this.listType = listType;
    }

    @Override
    public void onSuccess(String apptoken) {
        HashMap<String, String> paramsMap = ApiUrls.buildCommonParams();

        try {

                String nonce = paramsMap.get("nonce");
                String deviceId = paramsMap.get("deviceID");
                String resVersion = paramsMap.get("resVersion");
                //动态接口签名
                String apiUrl = "/activity/getActiveList";
                String signKey = StringUtils.buildSignKey(apptoken, apiUrl);
                // pageSize and pageIndex are appended as text, not added: pageSize 10 and
                // pageIndex 2 put "102" into the signed string. pageSize is read from the
                // presenter at this point, so a loadActiveList made before the token arrives
                // changes it.
                String sign = SignUtils.sign(signKey,
                        paramsMap.get("tenant")+nonce +paramsMap.get("timeStamp") +paramsMap.get("version")+paramsMap.get("appVersion")+resVersion+
                                presenter.pageSize+pageIndex+paramsMap.get("deviceID")+paramsMap.get("source")
                );
                String realUrl = CBaseUrl.getActiveListUrl(paramsMap.get("sid"),presenter.pageSize, listType,paramsMap.get("uid"), presenter.appType, pageIndex, paramsMap.get("deviceID"),paramsMap.get("source"),sign);

                // The first argument is "1" when the application's olderVersion flag is set,
                // otherwise "0".
                presenter.activesListCall = ApiClient.getInstance().request(ReaderApplication.getInstace().olderVersion ? "1" : "0", realUrl, paramsMap,apptoken,nonce);
                presenter.activesListCall.enqueue(new ActivitesListResponseCallback(this,nonce,deviceId));


        }catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A token-fetch error is shown as an empty list through getNewData, even during load-more.
        if (null != presenter.listener) {
            presenter.listener.getNewData(new ArrayList<ActivitesListBean>());
        }

    }

    @Override
    public void onStart() {
    }
}
