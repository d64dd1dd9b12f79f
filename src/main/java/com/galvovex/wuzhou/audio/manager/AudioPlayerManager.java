package com.galvovex.wuzhou.audio.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;

import cn.talrolor.city.RequestCallback;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's audio player: plays the audio articles of its play list one after another with the
 * system's media player, and keeps the playing state that the lists, the notification and the
 * screens read. One instance for the whole app.
 */
public class AudioPlayerManager {

    /**
     * Whether an audio is playing, paused, or not playing at all.
     */
    public enum PlayState {
        Playing, Paused, NotPlaying
    }

    /**
     * Told when the user closes the player.
     */
    public interface CloseListener {
        void onClosed();
    }

    /**
     * Size suffix of the cover pictures, as the picture service takes it.
     */
    public static final String IMAGE_SUFFIX = "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1";

    public static PlayState playState = PlayState.NotPlaying;
    /**
     * The state before the notification took over, to show again on the player's button.
     */
    public static PlayState savedPlayState = PlayState.NotPlaying;
    public static int currentIndex;
    public static int currentPosition;
    public static boolean isPaused;
    public static boolean isStopped = true;
    public static boolean resumeFlag;
    public static boolean pendingResume;
    public static boolean controlledFromNotification;
    public static boolean notificationPlaying;
    /**
     * Whether a single audio (not a play list) is loaded, and whether it was stopped.
     */
    public static boolean isSingleAudio;
    public static boolean isSingleAudioStopped;
    /**
     * The screen that the player shows in, and the extras that open the playing article again.
     */
    public static Activity currentActivity;
    public static Bundle launchTarget;

    private static AudioPlayerManager instance;

    public final List<AudioArticleBean> playList = new ArrayList<AudioArticleBean>();
    public String currentFileId;
    public CloseListener closeListener;
    public boolean notificationDisabled;
    private MediaPlayer mediaPlayer;
    /**
     * The colour of the player's controls; gray in the gray theme.
     */
    public int themeColor;
    public boolean grayTheme;

    private AudioPlayerManager() {
    }

    public static synchronized AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public List<AudioArticleBean> getPlayList() {
        return playList;
    }

    /**
     * The player's colour, and whether the gray theme is on.
     */
    public void setThemeColor(int color, boolean gray) {
        this.themeColor = color;
        this.grayTheme = gray;
    }

    /**
     * Plays the article at currentIndex from its start; the callback hears whether it started.
     */
    public void playCurrent(RequestCallback<Boolean> callback) {
        callback.onStart();
        boolean started = startPlayback(false);
        callback.onResult(started);
    }

    /**
     * Starts the article at currentIndex, or with resume the paused one where it stopped.
     * Returns whether anything plays.
     */
    public boolean startPlayback(boolean resume) {
        if (resume && mediaPlayer != null && isPaused) {
            mediaPlayer.start();
            setState(PlayState.Playing);
            return true;
        }
        if (currentIndex < 0 || currentIndex >= playList.size()) {
            return false;
        }
        AudioArticleBean item = playList.get(currentIndex);
        String url = item.getContentUrl();
        if (url == null || url.isEmpty()) {
            return false;
        }
        stopCurrent();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    setState(PlayState.Playing);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNextAudio();
                }
            });
            mediaPlayer.prepareAsync();
            currentFileId = String.valueOf(item.getFileID());
            currentPosition = currentIndex;
            isStopped = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            stopCurrent();
            return false;
        }
    }

    private static void setState(PlayState state) {
        playState = state;
        isPaused = state == PlayState.Paused;
        isStopped = state == PlayState.NotPlaying;
    }

    /**
     * Pauses a playing audio and resumes a paused one; with fromNotification the notification
     * asked for it.
     */
    public void togglePlayPause(boolean fromNotification) {
        controlledFromNotification = fromNotification;
        if (mediaPlayer == null) {
            startPlayback(false);
        } else if (playState == PlayState.Playing) {
            mediaPlayer.pause();
            setState(PlayState.Paused);
        } else if (playState == PlayState.Paused) {
            mediaPlayer.start();
            setState(PlayState.Playing);
        }
    }

    public void togglePlay(boolean fromNotification) {
        togglePlayPause(fromNotification);
    }

    /**
     * Stops and lets go of the audio playing now.
     */
    public void stopCurrent() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Not prepared yet: nothing to stop.
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setState(PlayState.NotPlaying);
    }

    /**
     * Plays the next article; after the last one the player stops.
     */
    public void playNextAudio() {
        if (currentIndex + 1 < playList.size()) {
            currentIndex++;
            startPlayback(false);
        } else {
            stopCurrent();
        }
    }

    /**
     * Plays the article before; at the first one it starts again.
     */
    public void playLastAudio() {
        if (currentIndex > 0) {
            currentIndex--;
        }
        startPlayback(false);
    }

    /**
     * The screen the player shows in.
     */
    public static void bindActivity(Activity activity) {
        currentActivity = activity;
    }

    /**
     * Pauses the audio (playing false) or resumes it (true).
     */
    public static void setPlaying(boolean playing) {
        AudioPlayerManager manager = getInstance();
        if (manager.mediaPlayer == null) {
            return;
        }
        if (playing && playState == PlayState.Paused) {
            manager.mediaPlayer.start();
            setState(PlayState.Playing);
        } else if (!playing && playState == PlayState.Playing) {
            manager.mediaPlayer.pause();
            setState(PlayState.Paused);
        }
    }

    public static void setPaused(boolean resume) {
        setPlaying(resume);
    }

    public static void setPlayState(boolean playing) {
        setPlaying(playing);
    }

    /**
     * Pauses the audio; with keepResume it resumes when the page that paused it goes.
     */
    public static void pauseAudio(boolean keepResume) {
        pendingResume = keepResume && playState == PlayState.Playing;
        setPlaying(false);
    }

    /**
     * Stops the audio; with single only when a single audio is loaded.
     */
    public static void stopPlaying(boolean single) {
        if (single && !isSingleAudio) {
            return;
        }
        getInstance().stopCurrent();
        if (isSingleAudio) {
            isSingleAudioStopped = true;
        }
    }

    public static void stopPlaying() {
        stopPlaying(false);
    }

    public static void stopPlayer() {
        stopPlaying(false);
    }

    /**
     * Stops the audio and empties the play list; with closed the closing is told to closeListener.
     */
    public static void release(boolean closed) {
        AudioPlayerManager manager = getInstance();
        manager.stopCurrent();
        manager.playList.clear();
        currentIndex = 0;
        currentActivity = null;
        if (closed && manager.closeListener != null) {
            manager.closeListener.onClosed();
        }
    }

    /**
     * The picture drawn in one colour, for the player's buttons.
     */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
