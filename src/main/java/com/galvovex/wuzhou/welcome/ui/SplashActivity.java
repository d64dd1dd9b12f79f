package com.galvovex.wuzhou.welcome.ui;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.ConfigCallBackBean;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.lang.ref.WeakReference;

import cn.talrolor.city.CacheManager;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ResultCallback;

/**
 * The launcher screen. Until the user has agreed to the privacy policy it asks for that consent;
 * then it loads the config and the columns from the server and opens the home screen, which
 * closes it with finishSplashActivity once it has the focus.
 */
public class SplashActivity extends BaseActivity {

    private static WeakReference<SplashActivity> current;

    /**
     * The extras handed on to the home screen: a push message's data and a restored link scene.
     */
    private final Bundle homeExtras = new Bundle();

    /**
     * Closes the splash screen if one is open.
     */
    public static void finishSplashActivity() {
        SplashActivity activity = current != null ? current.get() : null;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        current = null;
    }

    /**
     * A push message arrives flagged "isFromManyGeTui"; the home screen reads it as "isFromGeTui".
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        homeExtras.putAll(extras);
        homeExtras.putBoolean("isFromGeTui", extras.getBoolean("isFromManyGeTui"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void initView() {
        current = new WeakReference<>(this);
        // The server's web pages (privacy, protocol, shared-data list) stand under its address.
        readApp.configUrl = ServerConfig.getInstance().getWebBaseUrl();
        // The privacy dialog's words stand in the app's settings.
        readApp.privateTitle = readApp.configBean.OverallSetting.privateTitle;
        readApp.privateText = readApp.configBean.OverallSetting.privateText;
    }

    /**
     * Without consent the privacy dialog comes first; refusing it closes the app.
     */
    @Override
    protected void initData() {
        if (readApp.isAgreePrivacy) {
            loadConfig();
            return;
        }
        setmOnPrivacyClickListener(new OnPrivacyClickListener() {
            @Override
            public void onPrivacyClick(boolean isAgree) {
                if (isAgree) {
                    loadConfig();
                } else {
                    finish();
                }
            }
        });
        showPrivacyDialog();
    }

    /**
     * A failed config request goes on with the config cached earlier, as the loader leaves it.
     * The codes 404 and 405 are the server's answer for an operator whose service has expired:
     * the app then stops here.
     */
    private void loadConfig() {
        CacheManager.getInstance().retryCount = 0;
        CacheManager.getInstance().loadConfig(new ResultCallback<ConfigCallBackBean>() {
            @Override
            public void onSuccess(ConfigCallBackBean result) {
                if (result != null && ("404".equals(result.code) || "405".equals(result.code))) {
                    showTenantExpireDialog(result.code);
                } else {
                    loadColumns();
                }
            }

            @Override
            public void onFailure(ConfigCallBackBean error) {
                loadColumns();
            }
        });
    }

    /**
     * Loads the top-level columns into the cache that the home screen reads them from; the home
     * screen shows its error view when there are none.
     */
    private void loadColumns() {
        CacheManager.getInstance().loadColumns(this, false, "0", new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                startHome();
            }

            @Override
            public void onFailure(String error) {
                startHome();
            }
        });
    }

    private void startHome() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (readApp.mobSceneData != null) {
            homeExtras.putSerializable("scene", readApp.mobSceneData);
        }
        Intent intent = new Intent(this, readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
        intent.putExtras(homeExtras);
        startActivity(intent);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
