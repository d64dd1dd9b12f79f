/*
 * On success, this prepares text-to-speech for the news detail page. Without privacy consent or
 * SDK init, it shows the privacy dialog and hands the answer to PrivacyResultCallback. With
 * consent, it initialises the speech SDK and, when audio content is enabled, creates and
 * configures the synthesizer. It then marks the audio type, stops the other player and drives the
 * activity's TTS controller. Finally it posts two runnables that show and refresh the floating
 * view, and these read this object's flags.
 */
package com.galvovex.wuzhou.newsdetail;

import cn.talrolor.city.AppState;
import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.AudioNotificationManager;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.manager.AudioPlayerManager;
import com.iflytek.cloud.SpeechSynthesizer;

class PrivacyCheckCallback implements ResultCallback<Boolean> {
    final NewsDetailWebViewClient client;
    final boolean isTTSPlay;
    final boolean showTTSTips;
    final String url;

    PrivacyCheckCallback(NewsDetailWebViewClient webViewClient, boolean isTTSPlay, boolean showTTSTips, String url) {
        this.client = webViewClient;
        this.isTTSPlay = isTTSPlay;
        this.showTTSTips = showTTSTips;
        this.url = url;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        // The speech SDK may only be initialised after the user agreed to the privacy terms.
        if (!this.client.detailActivity.readApp.isAgreePrivacy && !this.client.detailActivity.readApp.isInitedSDK) {
            this.client.detailActivity.showPrivacyDialog();
            this.client.detailActivity.setmOnPrivacyClickListener(new PrivacyResultCallback(this));
        } else if (this.client.detailActivity.readApp.isAgreePrivacy) {
            if (!this.isTTSPlay) {
                AppState.setPlayState(false);
            }
            this.client.detailActivity.readApp.initXunfeiSDK();
            if (AudioContentManager.getInstance().enabled) {
                this.client.detailActivity.tvDetailTTSPlayPauseResume.setAlpha(0.8F);
                AudioContentManager.getInstance().speechSynthesizer = SpeechSynthesizer.createSynthesizer(this.client.detailActivity.mContext, AudioContentManager.getInstance().initListener);
                AudioContentManager.getInstance().configureEngine();
            }
        }
        // Everything from here runs on every success, including when the privacy dialog was just
        // shown and is not yet answered.
        ReaderApplication.getInstace().currentPlayingAudioType = 1;
        AudioPlayerManager.stopPlayer();
        Logger.log("clientplayvoice", "clientplayvoice");
        if (!this.isTTSPlay) {
            AudioNotificationManager.release(false, false);
        }
        // Both branches call ttsPlayController; the branch where TTS is not playing first clears
        // speakStarted.
        if (this.isTTSPlay) {
            this.client.detailActivity.ttsPlayController();
        } else {
            AudioContentManager.getInstance().speakStarted = false;
            this.client.detailActivity.ttsPlayController();
        }
        // The flag is false only when isTTSPlay and showTTSTips are both true, the same rule
        // DelayedTtsRunnable applies.
        AudioContentManager.getInstance().updateFloatingView(!this.isTTSPlay || !this.showTTSTips);
        // DelayedTtsRunnable runs after 350 ms, and TtsCheckRunnable runs on the next message loop
        // pass, so the delayed refresh comes last. Each one shows the floating view if it is
        // hidden.
        this.client.detailActivity.getWindow().peekDecorView().postDelayed(new DelayedTtsRunnable(this), 350);
        this.client.detailActivity.getWindow().peekDecorView().post(new TtsCheckRunnable(this));
        // Concatenating with the empty string turns the numeric newsId into a string.
        AudioContentManager.getInstance().newsId = "" + this.client.detailActivity.newsId;
    }

    @Override
    public void onFail(Boolean errMsg) {
    }
}
