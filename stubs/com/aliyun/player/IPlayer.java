package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;

/** Stand-in for the Aliyun player's IPlayer: its listener types and scaling modes. */
public interface IPlayer {

    /** How the picture fills the view. */
    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    /** Told when the source is ready to play. */
    interface OnPreparedListener {
        void onPrepared();
    }

    /** Told when the first frame is shown. */
    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    /** Told when a seek has finished. */
    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /** Told when playing reached the end. */
    interface OnCompletionListener {
        void onCompletion();
    }

    /** Told when the source can't be played. */
    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
