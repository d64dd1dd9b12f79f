/*
 * Builds the player's controls in code, then starts and binds AudioService while
 * NewsColumnPresenter loads the column named by the "columnID" extra. These two asynchronous
 * arrivals, the service connection and getNewData, both call playIfReady, which acts only once
 * both have come. It then hands the audio-bearing articles to the service as a playlist and starts
 * the requested item. After that the service drives the screen through the AudioProgressListener
 * callbacks (title, play/pause label, progress), and onDestroy detaches the listener, unbinds and
 * cancels loading.
 */
package com.galvovex.wuzhou.audio.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.talrolor.city.AudioItem;
import cn.talrolor.city.AudioProgressListener;
import cn.talrolor.city.NewsColumnPresenter;
import cn.talrolor.city.NewsColumnView;
import cn.talrolor.city.NewsPresenterParams;
import cn.talrolor.city.StringUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.newsdetail.service.AudioService;
import com.galvovex.wuzhou.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The audio player: loads the audio articles of the column in "columnID", plays the one whose
 * fileID is "playingID" through AudioService, and shows its title and progress, with play/pause,
 * previous and next.
 */
public class AudioDialogActivity extends BaseActivity implements AudioProgressListener, NewsColumnView {

    private String columnId;
    /**
     * Read with getInt, so a missing extra gives 0; it is compared as text against each article's
     * "fileID" value.
     */
    private int playingId;
    private TextView titleText;
    private Button playButton;
    private SeekBar progressBar;
    private AudioService.AudioBinder audioBinder;
    private ServiceConnection audioConnection;
    private NewsColumnPresenter presenter;
    /**
     * Holds only those loaded articles whose "音频文件" value is non-empty, and is rebuilt on each
     * getNewData.
     */
    private final ArrayList<HashMap<String, String>> audioList = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        columnId = extras.getString("columnID");
        playingId = extras.getInt("playingID");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_fragment_container;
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
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        // The views are created in code and placed in the generic container layout's
        // fl_fragment_container rather than inflated from a dedicated layout.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(this);
        progressBar = new SeekBar(this);
        LinearLayout buttons = new LinearLayout(this);
        Button previousButton = new Button(this);
        previousButton.setText("上一首");
        playButton = new Button(this);
        // Starts with the pause label because playback is expected to begin; setPlayerPause swaps
        // it afterwards.
        playButton.setText("暂停");
        Button nextButton = new Button(this);
        nextButton.setText("下一首");
        // Taps made before the service connects do nothing, since audioBinder is still null.
        previousButton.setOnClickListener(v -> {
            if (audioBinder != null) {
                audioBinder.getService().playPrevious(true);
            }
        });
        playButton.setOnClickListener(v -> {
            if (audioBinder != null) {
                audioBinder.getService().pauseOrResume(false);
            }
        });
        nextButton.setOnClickListener(v -> {
            if (audioBinder != null) {
                audioBinder.getService().playNext(true);
            }
        });
        buttons.addView(previousButton);
        buttons.addView(playButton);
        buttons.addView(nextButton);
        layout.addView(titleText);
        layout.addView(progressBar);
        layout.addView(buttons);
        ((FrameLayout) findViewById(R.id.fl_fragment_container)).addView(layout);
    }

    @Override
    protected void initData() {
        Intent audioIntent = new Intent(mContext, AudioService.class);
        // Starting the service as well as binding it lets it keep running after this screen
        // unbinds in onDestroy.
        startService(audioIntent);
        audioConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                audioBinder = (AudioService.AudioBinder) service;
                audioBinder.getService().addProgressListener(AudioDialogActivity.this);
                // Covers the case where the column's articles arrived before the connection did.
                playIfReady();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                audioBinder = null;
            }
        };
        bindService(audioIntent, audioConnection, Context.BIND_AUTO_CREATE);

        Column column = new Column();
        // A non-numeric id falls back to column 0: "12" gives 12, "abc" gives 0.
        column.columnId = StringUtils.isNumber(columnId) ? Integer.parseInt(columnId) : 0;
        NewsPresenterParams params = new NewsPresenterParams();
        params.context = this;
        params.view = this;
        params.column = column;
        presenter = new NewsColumnPresenter(params);
        presenter.loadData();
    }

    @Override
    public void getNewData(int columnId, ArrayList<HashMap<String, String>> articles, boolean hasTopIcon, boolean hasAdIcon, boolean isCache) {
        // Clearing first keeps a repeated load from appending the same articles twice.
        audioList.clear();
        for (HashMap<String, String> article : articles) {
            if (!StringUtils.isEmpty(article.get("音频文件"))) {
                audioList.add(article);
            }
        }
        // Covers the case where the service connected before the data arrived; without the binder
        // this returns and the connection callback plays later.
        playIfReady();
    }

    /**
     * Once both the service and the column's audio are there, the column becomes the playlist
     * and the asked-for item plays.
     */
    private void playIfReady() {
        if (audioBinder == null || audioList.isEmpty()) {
            return;
        }
        ArrayList<AudioItem> playlist = new ArrayList<>();
        for (HashMap<String, String> article : audioList) {
            playlist.add(new AudioItem(article.get("fileID"), article.get("音频标题"), article.get("音频文件"), article.get("pic1")));
            // With playingId 42, only the article whose "fileID" is "42" is handed to
            // setAudioMapData; if none matches, no map is set before the playlist is installed.
            if (String.valueOf(playingId).equals(article.get("fileID"))) {
                audioBinder.getService().setAudioMapData(article);
            }
        }
        audioBinder.getService().setPlaylist(playlist);
        // The requested id is passed as text, along with the raw article maps, after the AudioItem
        // playlist has been set.
        audioBinder.getService().playItemWithList(String.valueOf(playingId), true, audioList);
    }

    @Override
    public void showAudio(String title, String coverUrl) {
        titleText.setText(title);
    }

    @Override
    public void setPlayerPause(boolean playing) {
        // A true value means audio is playing, so the button offers pause; false offers play.
        playButton.setText(playing ? "暂停" : "播放");
    }

    @Override
    public void setAudioProgressBar(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void setAudioProgressBarMax(int max) {
        progressBar.setMax(max);
    }

    @Override
    public void initAudioList(boolean showAudioList, ArrayList<HashMap<String, String>> list) {
    }

    @Override
    public void stopandKillAudio() {
        // When the service reports that audio was stopped and killed, the player screen simply
        // closes.
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showException(String msg) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before unbinding so the service stops calling back into views
        // that are being destroyed.
        if (presenter != null) {
            presenter.cancel();
        }
        if (audioBinder != null) {
            audioBinder.getService().removeProgressListener(this);
        }
        if (audioConnection != null) {
            unbindService(audioConnection);
        }
        super.onDestroy();
    }
}
