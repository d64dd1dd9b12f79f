package com.aliplayer.model.widget;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliplayer.model.view.control.ControlView;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player view: a picture surface with a control bar over it, playing
 * through android.media.MediaPlayer. It tells its listeners of loading, preparing, the first
 * frame, the position once a second while playing, seeks, pauses, the end and errors.
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /** How often the position is reported while playing. */
    private static final long PROGRESS_MS = 1000;

    /** Told when loading begins and ends. */
    public interface OnLoadingListener {
        void onLoadingBegin();

        void onLoadingEnd();
    }

    /** Told when playing pauses or starts. */
    public interface OnPlayListener {
        void pause();

        void start();
    }

    /** Told when a seek starts and ends, with its position in ms. */
    public interface OnSeekListener {
        void onSeekStart(int position);

        void onSeekEnd(int position);
    }

    /** Told of a new screen brightness from the brightness gesture. */
    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** Told of a new volume, in percent, from the volume gesture. */
    public interface OnVolumeListener {
        void onVolumeChanged(float volumePercent);
    }

    /** Told when the mobile-network alert is shown or hidden. */
    public interface OnNetAlertListener {
        void onNetAlertShow();

        void onNetAlertHide();
    }

    /** Told of the position, in ms, while playing. */
    public interface OnPlayerInfoListener {
        void onPositionChanged(long currentPosition);
    }

    /** Told when the screen mode changes. */
    public interface OnScreenModeChangeListener {
        void onScreenModeChange(AliyunScreenMode mode);
    }

    /** The last position reported, in ms. */
    public long currentPosition;
    /** Whether a seek is under way. */
    public boolean inSeek;
    /** The source being played. */
    public UrlSource playSource;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final ControlView controlView;
    private MediaPlayer player;
    private PlayerConfig playerConfig = new PlayerConfig();
    private MediaInfo mediaInfo;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private boolean autoPlay;
    private boolean loop;
    private boolean openGesture;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean rendered;
    private int screenBrightness;

    private OnLoadingListener loadingListener;
    private OnPlayListener playListener;
    private OnSeekListener seekStartListener;
    private OnScreenBrightnessListener brightnessListener;
    private OnVolumeListener volumeListener;
    private OnNetAlertListener netAlertListener;
    private OnPlayerInfoListener playerInfoListener;
    private OnScreenModeChangeListener screenModeListener;
    private IPlayer.OnPreparedListener preparedListener;
    private IPlayer.OnRenderingStartListener renderingStartListener;
    private IPlayer.OnSeekCompleteListener seekCompleteListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnErrorListener errorListener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                currentPosition = player.getCurrentPosition();
                if (playerInfoListener != null) {
                    playerInfoListener.onPositionChanged(currentPosition);
                }
                handler.postDelayed(this, PROGRESS_MS);
            }
        }
    };

    public AliyunVodPlayerView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AliyunVodPlayerView(Context context, Activity activity, int themeColor, boolean gray, String title) {
        this(context);
        controlView.setTitleTxt(title);
    }

    /** The surface the picture is drawn on. */
    public View getPlayerView() {
        return surfaceView;
    }

    public ControlView getmControlView() {
        return controlView;
    }

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaInfo getCurrentMediaInfo() {
        return mediaInfo;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Whether playing starts again at the end. */
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (player != null) {
            player.setLooping(loop);
        }
    }

    /** Cache settings (on, folder, longest video in s, size in MB); nothing is cached here. */
    public void setCacheConfig(boolean enable, String dir, int maxDuration, int maxSizeMB) {
    }

    public void setVideoScalingMode(IPlayer.ScaleMode mode) {
        scaleMode = mode;
    }

    public void setOpenGesture(boolean open) {
        openGesture = open;
    }

    public void setScreenBrightness(int brightness) {
        screenBrightness = brightness;
    }

    public void setCurrentVolume(float volume) {
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public AliyunScreenMode getmCurrentScreenMode() {
        return screenMode;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        screenMode = mode;
    }

    /** Changes the screen mode and tells the listener. */
    public void changeScreenMode(AliyunScreenMode mode, boolean reverse) {
        screenMode = mode;
        controlView.setScreenModeStatus(mode);
        updateScreenLayout();
        if (screenModeListener != null) {
            screenModeListener.onScreenModeChange(mode);
        }
    }

    /** Back pressed: full screen goes back to inline. */
    public void onBackPressed(boolean fromBackKey) {
        if (screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
        }
    }

    /** Lays the view out again for the current screen mode. */
    public void updateScreenLayout() {
        requestLayout();
    }

    /** Sets the source and prepares it; playing starts when prepared if autoPlay or playNow says so. */
    public void setPlaySource(UrlSource source, boolean playNow) {
        releasePlayer();
        playSource = source;
        controlView.setTitleTxt(source.getTitle());
        playWhenPrepared = autoPlay || playNow;
        player = new MediaPlayer();
        player.setLooping(loop);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            mediaInfo = new MediaInfo(mp.getDuration());
            if (loadingListener != null) {
                loadingListener.onLoadingEnd();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (playWhenPrepared) {
                start();
            }
        });
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progress);
            currentPosition = mp.getDuration();
            if (completionListener != null) {
                completionListener.onCompletion();
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            inSeek = false;
            if (seekStartListener != null) {
                seekStartListener.onSeekEnd(mp.getCurrentPosition());
            }
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail(what, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        try {
            player.setDataSource(source.getUri());
            if (loadingListener != null) {
                loadingListener.onLoadingBegin();
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail(-1, String.valueOf(e.getMessage()));
        }
    }

    public void setLocalSource(UrlSource source) {
        setPlaySource(source, false);
    }

    private void fail(int code, String message) {
        handler.removeCallbacks(progress);
        if (errorListener != null) {
            errorListener.onError(new ErrorInfo(code, message));
        }
    }

    /** Whether it is playing. */
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    /** Starts or resumes playing; before it is prepared, playing starts once it is. */
    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        player.start();
        if (playListener != null) {
            playListener.start();
        }
        if (!rendered) {
            rendered = true;
            if (renderingStartListener != null) {
                renderingStartListener.onRenderingStart();
            }
        }
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    /** Pauses playing. */
    public void pause() {
        playWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            handler.removeCallbacks(progress);
            if (playListener != null) {
                playListener.pause();
            }
        }
    }

    /** Pauses playing (the activity pauses). */
    public void onPause() {
        pause();
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            inSeek = true;
            if (seekStartListener != null) {
                seekStartListener.onSeekStart(position);
            }
            player.seekTo(position);
        }
    }

    /** Stops playing and lets the player go (the activity ends). */
    public void onDestroy() {
        releasePlayer();
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        rendered = false;
        mediaInfo = null;
    }

    public void setAliyunLoadingBegin(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    public void setOnSeekStartListener(OnSeekListener listener) {
        seekStartListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        brightnessListener = listener;
    }

    public void setOnVolumeListener(OnVolumeListener listener) {
        volumeListener = listener;
    }

    public void setShowOrHideNetAlertListener(OnNetAlertListener listener) {
        netAlertListener = listener;
    }

    public void setOnPlayerInfoListener(OnPlayerInfoListener listener) {
        playerInfoListener = listener;
    }

    public void setOnScreenModeChangeListener(OnScreenModeChangeListener listener) {
        screenModeListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }
}
