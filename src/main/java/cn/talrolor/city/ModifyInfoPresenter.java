package cn.talrolor.city;

import java.util.HashMap;

/**
 * Saves changes to the user's profile through RequestManager2; the profile page gets the
 * server's answer (its JSON), or the error.
 */
public class ModifyInfoPresenter {

    private ModifyInfoView view;

    public ModifyInfoPresenter(ModifyInfoView view) {
        this.view = view;
    }

    public void initialize() {
    }

    /**
     * params are the changed fields; the common parameters (site, user, device) are added.
     */
    public void updateUserInfo(HashMap<String, String> params) {
        HashMap<String, String> all = ApiUrls.buildCommonParams();
        all.putAll(params);
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.MODIFY_USER_INFO_PATH;
        RequestManager2.getInstance().postForm(url, all, new ResultCallback<String>() {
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
                    view.modifyInfo(json == null ? "" : json);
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
