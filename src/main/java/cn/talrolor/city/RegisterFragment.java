package cn.talrolor.city;

import android.content.Context;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.memberCenter.beans.Account;

import java.util.HashMap;

/**
 * The login presenter of the member-centre pages: sends a phone-and-password or third-party
 * sign-in to the server and hands the account it answers to the page (or asks the page to bind
 * a phone first).
 */
public class RegisterFragment implements BasePresenter {

    private final Context context;
    private final LoginView view;
    public AppPrefs prefs;

    public RegisterFragment(Context context, LoginView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void start() {
        prefs = AppPrefs.getInstance(context);
    }

    @Override
    public void initialize() {
        start();
    }

    /**
     * Logs in with the id that a third-party platform gave (params: sid, code, uType, nickName,
     * owncity, unionid); the platform's avatar goes along as faceUrl.
     */
    public void thirdPartyLogin(HashMap<String, String> params, String userPhoto) {
        if (params == null || params.isEmpty()) {
            return;
        }
        if (userPhoto != null && !userPhoto.isEmpty()) {
            params.put("faceUrl", userPhoto);
        }
        post(ApiConstants.LOGIN_BY_OTHER_PATH, params, true);
    }

    /** Logs in with phone and password (params: countryCode, mobile, password, sid). */
    public void login(HashMap<String, String> params) {
        post(ApiConstants.LOGIN_PATH, params, false);
    }

    private void post(String path, HashMap<String, String> params, final boolean thirdParty) {
        view.showLoading();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + path;
        RequestManager2.getInstance().postForm(url, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                view.hideLoading();
                Account account = Account.objectFromData(result);
                if (account == null) {
                    view.showException(context.getString(R.string.network_error));
                } else if (!account.isSuccess()) {
                    view.showError(account.getMsg());
                } else if (account.isNeedBindPhone()) {
                    view.toBindPhone(account);
                } else {
                    view.loginComplete(account, thirdParty);
                }
            }

            @Override
            public void onFailure(String error) {
                view.hideLoading();
                view.showNetError();
            }
        });
    }
}
