package cn.talrolor.city;

import java.util.HashMap;

/**
 * Checks the logged-in user's password and real name with the server, through RequestManager2,
 * and gives the page the server's answer (its JSON, or "" when the request failed).
 */
public class UserInfoVerifyPresenter {

    private UserInfoVerifyView view;

    public UserInfoVerifyPresenter(UserInfoVerifyView view) {
        this.view = view;
    }

    public void verify(String password, String realName) {
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        params.put("password", password);
        params.put("name", realName);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.VERIFY_BASE_USER_INFO_PATH;
        RequestManager2.getInstance().postForm(url, params, new ResultCallback<String>() {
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
                    view.verifyResult(json == null ? "" : json);
                }
            }

            @Override
            public void onFail(String error) {
                if (view != null) {
                    view.hideLoading();
                    view.verifyResult("");
                }
            }
        });
    }
}
