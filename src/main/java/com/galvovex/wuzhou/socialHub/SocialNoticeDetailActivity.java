/*
 * Shows the title and body of one circle notice, fetched by its id. The id comes from the extras,
 * and initView finds the text view. initData sends a signed request; its callback either fills
 * that view and the screen title or writes the error text into the view.
 */
package com.galvovex.wuzhou.socialHub;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * One notice of a circle, by "noticeID": its title and text.
 */
public class SocialNoticeDetailActivity extends BaseActivity {

    TextView contentView;

    private String noticeId;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // String.valueOf accepts the extra whether it was put as text or as a number; if it is
        // missing, the id becomes the text "null".
        noticeId = String.valueOf(extras.get("noticeID"));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_text;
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
        return "公告";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        contentView = (TextView) findViewById(R.id.plain_text_content);
    }

    /**
     * Asks the server for the notice, the same request the circle's presenter makes.
     */
    @Override
    protected void initData() {
        HashMap<String, String> common = ApiUrls.buildCommonParams();
        // The notice id also serves as the request's key argument, and sid and uid come from the
        // common parameters.
        RequestManager2.getInstance().getSignedRequest("/socialCircle/getSocialCircleNoticeInfo",
                ApiUrls.getSocialCircleNoticeInfoUrl(common.get("sid"), noticeId, common.get("uid")), noticeId,
                new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            // The notice sits under info. A reply without it leaves the screen
                            // untouched, and unreadable JSON is only logged.
                            JSONObject notice = new JSONObject(json).optJSONObject("info");
                            if (notice != null) {
                                // Replaces the fixed heading with the notice's own title.
                                setTitle(notice.optString("title"));
                                // The content is HTML, so it is rendered into styled text rather
                                // than shown with its tags.
                                contentView.setText(Html.fromHtml(notice.optString("content")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        contentView.setText(error);
                    }
                });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
