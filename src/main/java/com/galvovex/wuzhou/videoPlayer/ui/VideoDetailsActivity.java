/*
 * Reads the article ids and title from the launch extras and puts a player into the layout's
 * container. It then builds the presenter from those ids and asks it for the article, which comes
 * back through getArticle or showError. getArticle fills the text view and hands the first video's
 * address to the player. The player is paused and released along with the activity, and the
 * presenter is detached on destroy.
 */
package com.galvovex.wuzhou.videoPlayer.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.talrolor.city.ArticlePresenter;
import cn.talrolor.city.NewsDetailView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

import org.json.JSONArray;

import java.util.HashMap;

/**
 * A video article ("news_id" in "column_id", titled "news_title"): loaded through the article
 * presenter, its first video plays in the player view and its title and text show below.
 */
public class VideoDetailsActivity extends BaseActivity implements NewsDetailView {

    AliyunVodPlayerView playerView;
    TextView contentView;

    private int newsId;
    private int columnId;
    private String newsTitle;
    private ArticlePresenter presenter;

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing ids default to 0 and are passed to the presenter without any check.
        newsId = extras.getInt("news_id", 0);
        columnId = extras.getInt("column_id", 0);
        newsTitle = extras.getString("news_title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_plain_player;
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
        return newsTitle;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        contentView = (TextView) findViewById(R.id.plain_text_content);
        // The player is built in code with a null title turned into an empty string, then added to
        // the container from the layout.
        playerView = new AliyunVodPlayerView(this, this, dialogColor, themeData.themeGray == 1, newsTitle == null ? "" : newsTitle);
        ((FrameLayout) findViewById(R.id.plain_player_container)).addView(playerView);
        playerView.setAutoPlay(true);
    }

    @Override
    protected void initData() {
        presenter = new ArticlePresenter(columnId, newsId, "", "");
        presenter.attachView(this);
        presenter.loadArticle(newsId + "", "0");
    }

    @Override
    public void getArticle(HashMap article) {
        // A reply that arrives after the activity has begun finishing is dropped, so views that
        // are being torn down are not touched.
        if (article == null || isFinishing()) {
            return;
        }
        // String.valueOf turns a missing title into the text "null", and that text is then shown.
        String title = String.valueOf(article.get("title"));
        // The HTML body is reduced to plain text; a missing body becomes empty.
        String content = article.get("content") == null ? "" : Html.fromHtml(String.valueOf(article.get("content"))).toString();
        setTitle(title);
        contentView.setText(title + "\n\n" + content);
        try {
            // A missing or malformed "videos" value makes JSONArray throw; the catch below then
            // leaves the title and text on screen without a video.
            JSONArray videos = new JSONArray(String.valueOf(article.get("videos")));
            if (videos.length() > 0) {
                UrlSource source = new UrlSource();
                // optString gives an empty address when the first entry has no "videoUrl".
                source.setUri(videos.getJSONObject(0).optString("videoUrl"));
                source.setTitle(title);
                playerView.setPlaySource(source, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(String message) {
        contentView.setText(message);
    }

    @Override
    protected void onPause() {
        // The player is paused before the base class's onPause runs.
        playerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps late replies from reaching this view while the player is being
        // released.
        presenter.detachView();
        playerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
