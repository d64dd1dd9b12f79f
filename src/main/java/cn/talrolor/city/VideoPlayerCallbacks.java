package cn.talrolor.city;

import com.aliplayer.model.widget.AliyunVodPlayerView;

/**
 * Callbacks of the video player pages.
 */
public class VideoPlayerCallbacks {

    /** Told which player view plays on once the full-screen player is shown or left. */
    public interface FullScreenCallback {
        void onPlayerView(AliyunVodPlayerView activePlayerView);
    }
}
