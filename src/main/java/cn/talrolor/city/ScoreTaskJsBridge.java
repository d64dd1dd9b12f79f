package cn.talrolor.city;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

/**
 * The script bridge of the score-task and activity web pages ("myScoreTask", "activites_app"):
 * a task that needs the user asks the app to log in.
 */
public class ScoreTaskJsBridge {

    private final Activity activity;
    private final Fragment fragment;

    /**
     * fragment is the page's fragment when the web view sits in one, else null.
     */
    public ScoreTaskJsBridge(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Opens the login page unless the user is logged in already.
     */
    @JavascriptInterface
    public void login() {
        if (AppFlags.isLogin || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new CreditLauncher(activity, activity, bundle);
            }
        });
    }
}
