/*
 * Loads one system message by the id passed in as "msgID" and shows its title, time and HTML text
 * in a web view. initView shows the passed title at once; initData sends a signed request for the
 * message, and its callback either fills the views or shows the error layout with the error text.
 * onViewClicked simply runs initData again, so a retry repeats the same request with the same id.
 */
package com.galvovex.wuzhou.systemMsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ServerConfig;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.MyWebView2;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One system message ("msgID"): its title, time and text. When it can't be loaded the error
 * layout shows, and tapping it tries again.
 */
public class SystemMsgDetailsActivity extends BaseActivity {

    ImageView viewErrorIv;
    TypefaceTextView viewErrorTv;
    LinearLayout layoutError;
    TypefaceTextViewInCircle title;
    TypefaceTextViewInCircle time;
    LinearLayout topLayout;
    ImageView system_left_icon;
    MyWebView2 webview;

    /**
     * Used twice in initData: in the query string and as the id handed to getSignedRequest.
     */
    private String msgId;
    private String msgTitle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        msgId = extras.getString("msgID");
        msgTitle = extras.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_system_msg_details;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected String ActivityTitle() {
        return msgTitle;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // Shows the title from the list before the reply arrives; a successful reply may replace
        // it.
        title.setText(msgTitle);
    }

    /**
     * Asks the server for the message.
     */
    @Override
    protected void initData() {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        // With sid "s", uid "u" and msgId "7", the URL ends in "?sid=s&uid=u&msgID=7" after the
        // base URL and the message-info path.
        String url = ServerConfig.getInstance().getBaseUrl() + "/" + ApiConstants.APP_SYS_MSG_INFO_PATH + "?sid=" + common.get("sid")
                + "&uid=" + common.get("uid") + "&msgID=" + msgId;
        RequestManager2.getInstance().getSignedRequest("/" + ApiConstants.APP_SYS_MSG_INFO_PATH, url, msgId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // The reply may wrap the message in an "info" object or send its fields at the
                    // top level; both shapes are read the same way.
                    JSONObject info = object.optJSONObject("info") != null ? object.optJSONObject("info") : object;
                    // Hiding the error layout here lets a successful retry clear the failure shown
                    // earlier.
                    layoutError.setVisibility(View.GONE);
                    // Keeps the passed title when the reply has no "title" field.
                    title.setText(info.optString("title", msgTitle));
                    time.setText(info.optString("createTime"));
                    // The content is rendered as HTML text in UTF-8 with no base URL.
                    webview.loadDataWithBaseURL(null, info.optString("content"), "text/html", "utf-8", null);
                } catch (Exception e) {
                    // A reply that is not JSON ends on the same error path as a failed request,
                    // showing the exception's message.
                    onFail(e.getMessage());
                }
            }

            @Override
            public void onFail(String error) {
                layoutError.setVisibility(View.VISIBLE);
                viewErrorTv.setText(error);
            }
        });
    }

    public void onViewClicked(View view) {
        // Retry from the error layout: the whole request and display are repeated.
        initData();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
