/*
 * Plays one video from the "url" and "title" extras. initView builds the player view and adds it
 * to the container, and initData hands it the url as a source, so getBundleExtras and initView
 * must both run before initData. The player view follows the screen's life: it is paused before
 * the activity pauses and destroyed before the activity is destroyed.
 */
package com.galvovex.wuzhou.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.source.UrlSource;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.util.NetworkUtils;

/**
 * Plays the video at "url" (titled "title" when given) in the player view.
 */
public class VideoAliPlayerViewActivity extends BaseActivity {

    AliyunVodPlayerView playerView;

    private String url;
    private String title;

    @Override
    protected void getBundleExtras(Bundle extras) {
        url = extras.getString("url");
        title = extras.getString("title");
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
        return title;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        // An absent title reaches the player as an empty string; the gray flag is true only when
        // themeData.themeGray is 1.
        playerView = new AliyunVodPlayerView(this, this, dialogColor, themeData.themeGray == 1, title == null ? "" : title);
        ((FrameLayout) findViewById(R.id.plain_player_container)).addView(playerView);
        // Keeps the display on for as long as the player view is attached.
        playerView.setKeepScreenOn(true);
        playerView.setAutoPlay(true);
    }

    @Override
    protected void initData() {
        // Without a url no source is set and the player stays empty.
        if (url != null) {
            UrlSource source = new UrlSource();
            source.setUri(url);
            source.setTitle(title);
            playerView.setPlaySource(source, true);
        }
    }

    @Override
    protected void onPause() {
        playerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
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
