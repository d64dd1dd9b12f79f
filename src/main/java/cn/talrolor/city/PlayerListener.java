package cn.talrolor.city;

import com.galvovex.wuzhou.audio.bean.AudioArticleBean;

/**
 * Hears the audio player: loading and buffering, play position, start, pause, stop and
 * completion, the article now playing, and whether a previous or next one exists.
 */
public interface PlayerListener {
    void loadingStart();

    void loadingEnd();

    void firstFrameStart(int position);

    void bufferListener(long ms);

    void playInfoListener(long ms);

    void start();

    void pause();

    void stop();

    void onCompletion();

    void noMediaSource();

    void onTimingClosed();

    void articleRecall(int position, String errorText);

    void playingArticleData(AudioArticleBean article);

    void playNext();

    void playLast();

    void CanPlayNext(boolean canPlayNext);

    void CanPlayLast(boolean canPlayLast);

    void destory();
}
