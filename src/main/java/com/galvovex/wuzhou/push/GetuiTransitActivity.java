/*
 * A short-lived activity that routes a push tap to its destination and then finishes.
 * getBundleExtras keeps the launch extras. initView then either turns the JSON string under
 * "stringType" into a Bundle and asks getActivityFromLinkType for the target, or hands the raw
 * string to SplashActivity when there are no extras or the home screen is not running. finish is
 * called in every case, including after an exception.
 */
package com.galvovex.wuzhou.push;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.welcome.ui.SplashActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiTransitActivity extends BaseActivity {

    private Bundle extras = null;

    /**
     * Copies only top-level values that org.json yields as Integer or String; booleans, decimals,
     * numbers parsed as Long, arrays and nested objects are dropped. Example:
     * {"id":12,"ti":"a","top":true} yields id=12, ti="a" and isFromGeTui=true. Malformed JSON
     * leads to SplashActivity instead.
     */
    public Intent getActivityFromType(Bundle extras) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        String stringType = extras.getString("stringType");
        bundle.putBoolean("isFromGeTui",true);
        try {
            JSONObject jsonObject =new JSONObject(stringType);
            for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                Object mObj = jsonObject.opt(key);
                if (mObj instanceof Integer) {
                    bundle.putInt(key, jsonObject.optInt(key, 0));
                } else if (mObj instanceof String) {
                    bundle.putString(key, jsonObject.optString(key, ""));
                }
            }
            // The result may be null, and initView skips starting it in that case.
            intent = getActivityFromLinkType(bundle);
        } catch (JSONException e) {
            e.printStackTrace();
            intent = new Intent(this, SplashActivity.class);
        }

        return intent;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            this.extras = extras;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_push_transit;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected void initView() {
        try {
            // Direct routing needs both launch extras and readApp.isExistsHome; otherwise the app
            // starts from the splash screen, which receives the payload.
            if (extras != null&&readApp.isExistsHome) {
                Intent destinationIntent = getActivityFromType(extras);
                if (destinationIntent != null)
                    startActivity(destinationIntent);
            } else {
                // 主页未启动时从启动页进入
                launchSplash(extras);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // finish runs whether routing succeeded, started nothing, or threw.
        finish();
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }


    @Override
    protected void initData() {

    }


    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    private void launchSplash(Bundle extras) {
        // With no extras, isFromManyGeTui is false and getuiData is null, so SplashActivity
        // receives no push payload.
        String stringType = extras != null ? extras.getString("stringType") : null;

        Intent mIntent = new Intent();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromManyGeTui",extras != null);
        bundle.putString("getuiData",stringType);

        mIntent.setClass(this, SplashActivity.class);
        mIntent.putExtras(bundle);

        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
    }

}
