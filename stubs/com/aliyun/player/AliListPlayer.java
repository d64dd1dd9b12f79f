package com.aliyun.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Aliyun list player: a list of video addresses, each under an id of the
 * caller's, of which one at a time is prepared and played through android.media.MediaPlayer.
 * moveTo switches to the video with that id; start and pause act on it.
 */
public class AliListPlayer {
    private final Map<String, String> urls = new LinkedHashMap<>();
    private MediaPlayer player;
    private String currentUid;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean autoPlay = true;
    private boolean loop;
    private SurfaceHolder display;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnCompletionListener completionListener;

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    public void clear() {
        urls.clear();
    }

    public String getCurrentUid() {
        return currentUid;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * Prepares the video with this id in place of the one before; it plays once prepared when auto
     * play is on. Answers false for an id that was never added.
     */
    public boolean moveTo(String uid) {
        String url = urls.get(uid);
        if (url == null) {
            return false;
        }
        stop();
        currentUid = uid;
        playWhenPrepared = autoPlay;
        player = new MediaPlayer();
        player.setLooping(loop);
        if (display != null) {
            player.setDisplay(display);
        }
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (playWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            // An address the player can't open leaves it unprepared: nothing plays.
            prepared = false;
        }
        return true;
    }

    /** Plays the current video; before it is prepared, playing starts once it is. */
    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        if (!player.isPlaying()) {
            player.start();
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart();
            }
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void release() {
        stop();
        urls.clear();
        currentUid = null;
    }
}
