package com.galvovex.wuzhou.home.ui;

import android.content.Context;

import java.util.HashMap;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.Logger;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

/**
 * Tells the server that the member logged out, once the app token is at hand: a signed logout
 * request for the logout with this id. The screen has already dropped the member's data, so the
 * reply is only logged.
 */
public class LogoutCallback implements ResultCallback<String> {

    private final String loginOutId;

    /** context is the screen that logged out; the request needs nothing from it. */
    public LogoutCallback(Context context, String loginOutId) {
        this.loginOutId = loginOutId;
    }

    @Override
    public void onSuccess(String appToken) {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.LOGOUT_PATH + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid");
        RequestManager2.getInstance().getSignedRequest("/api/" + ApiConstants.LOGOUT_PATH, url, "", new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("logout", loginOutId + ": " + result);
            }

            @Override
            public void onError(String error) {
                Logger.error("logout", loginOutId + " not sent: " + error);
            }
        });
    }

    @Override
    public void onError(String error) {
        Logger.error("logout", loginOutId + " no app token: " + error);
    }
}
