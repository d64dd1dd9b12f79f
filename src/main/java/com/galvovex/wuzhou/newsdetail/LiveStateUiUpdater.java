/*
 * Applies the outcome of a live-line state check on the UI thread. It first hides the state text
 * and background, then takes one of three branches based on activity flags. A paused line shows a
 * message and stops the player. An ended line plays the current channel's playback URL only when
 * the line status is 3, and otherwise shows an error or ended message. Any other state restarts
 * the live URL. Where no player view exists, initAliPlayer is called instead of startPlay.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;

import com.galvovex.wuzhou.newsdetail.model.LiveExtParamsBean;

class LiveStateUiUpdater implements Runnable {
    final LiveStateTimerTask timerTask;

    LiveStateUiUpdater(LiveStateTimerTask timerTask) {
        super();
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.zoomBg.setVisibility(View.GONE);
        timerTask.activity.liveStateText.setText("");
        timerTask.activity.liveStateText.setVisibility(View.GONE);
        timerTask.activity.liveStateText.setOnClickListener(null);
        // The flag is cleared before branching, so it ends up false on every path.
        timerTask.activity.isCheckingState = false;
        // Paused is tested before ended, so paused wins when both flags are set.
        if (timerTask.activity.isLinePaused) {
            // 当前线路暂停播放
            timerTask.activity.loading_bar.setVisibility(View.GONE);
            timerTask.activity.liveStateText.setText("当前线路已暂停播放，请切换到其他线路观看直播");
            timerTask.activity.setupChannelToggle();
            if (timerTask.activity.playerView != null) {
                timerTask.activity.playerView.stopPlay();
            }
            timerTask.activity.zoomBg.setVisibility(View.VISIBLE);
            // The URL is cleared after stopping, so the paused line is no longer recorded on the
            // view.
            if (timerTask.activity.playerView != null) timerTask.activity.playerView.currentUrl = "";
        } else if (timerTask.activity.isLineEnded) {
            // 当前线路已结束，尝试播放回放
            timerTask.activity.loading_bar.setVisibility(View.GONE);
            boolean playingBack = false;
            // currentChannelIndex must be a valid index into liveStreams, or get throws. For an
            // ended line, only status 3 tries playback; any other status shows the ended message.
            if (((LiveExtParamsBean.LiveStreamArrayBean) timerTask.liveStreams.get(timerTask.activity.currentChannelIndex)).getLiveLineStatus()
                    == 3) {
                // 没有回放地址则播放错误
                String videoUrl = ((LiveExtParamsBean.LiveStreamArrayBean) timerTask.liveStreams.get(timerTask.activity.currentChannelIndex)).getPlaybackUrl() == null
                        ? "" : ((LiveExtParamsBean.LiveStreamArrayBean) timerTask.liveStreams.get(timerTask.activity.currentChannelIndex)).getPlaybackUrl();
                // Because a null playback URL was mapped to "", both null and empty take this
                // error path.
                if (videoUrl.equals("")) {
                    timerTask.activity.liveStateText.setText("播放错误");
                    timerTask.activity.setBackVS();
                    timerTask.activity.setupChannelToggle();
                    timerTask.activity.releasePlayer();
                } else { // 回放播放中
                    // This skips the stop-and-show-background step below.
                    playingBack = true;
                    if (timerTask.activity.loading_bar.getVisibility() != View.VISIBLE) {
                        timerTask.activity.loading_bar.setVisibility(View.VISIBLE);
                    }
                    if (timerTask.activity.playerView != null) {
                        // In play mode 1, the controls view is removed and the overlay is
                        // detached, then attached again.
                        if (timerTask.activity.playMode == 1) {
                            timerTask.activity.playerView.detachChildView(timerTask.activity.playerView.controlsView);
                            timerTask.activity.playerView.detachChildView(timerTask.activity.overlayView);
                            timerTask.activity.playerView.attachChildView(timerTask.activity.overlayView);
                        }
                        timerTask.activity.playerView.startPlay(videoUrl, timerTask.activity.liveEvent.liveTitle);
                    } else {
                        // The test is a plain substring match, so "clip.mp4?t=1" also passes true.
                        if (videoUrl.contains(".mp4")) {
                            timerTask.activity.initAliPlayer(true);
                        } else {
                            timerTask.activity.initAliPlayer(false);
                        }
                    }
                }
            } else {
                timerTask.activity.liveStateText.setText("当前线路已结束，请切换到其他线路观看直播");
                timerTask.activity.setupChannelToggle();
            }
            // Every ended-line path except started playback stops the player and shows the
            // background, including the error and ended-message paths.
            if (!playingBack) {
                if (timerTask.activity.playerView != null) {
                    timerTask.activity.playerView.stopPlay();
                    timerTask.activity.playerView.currentUrl = "";
                }
                timerTask.activity.zoomBg.setVisibility(View.VISIBLE);
            }
        } else {
            // 当前线正在直播
            timerTask.activity.liveStateText.setText("");
            timerTask.activity.liveStateText.setVisibility(View.GONE);
            timerTask.activity.liveStateText.setOnClickListener(null);
            if (timerTask.activity.playerView != null) {
                if (timerTask.activity.playMode == 1) {
                    timerTask.activity.playerView.detachChildView(timerTask.activity.playerView.controlsView);
                    timerTask.activity.playerView.detachChildView(timerTask.activity.overlayView);
                    timerTask.activity.playerView.attachChildView(timerTask.activity.overlayView);
                }
                timerTask.activity.zoomBg.setVisibility(View.GONE);
                // This plays currentPlayUrl from the activity, not an entry from liveStreams.
                timerTask.activity.playerView.startPlay(timerTask.activity.currentPlayUrl,
                        timerTask.activity.liveEvent.liveTitle);
            } else {
                // It uses the same false flag as non-mp4 playback.
                timerTask.activity.initAliPlayer(false);
            }
        }
    }
}
