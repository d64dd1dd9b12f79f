/*
 * Handles the answer to the privacy dialog opened by PrivacyCheckCallback. It always clears the
 * activity's dialog reference. On agreement, it initialises the SDK and checks phone state
 * permission. When audio content is enabled, it also builds and configures the synthesizer, as the
 * agreed branch of PrivacyCheckCallback does.
 */
package com.galvovex.wuzhou.newsdetail;

import cn.talrolor.city.AppState;
import cn.talrolor.city.AudioContentManager;

import com.galvovex.wuzhou.base.BaseActivity;
import com.iflytek.cloud.SpeechSynthesizer;

class PrivacyResultCallback implements BaseActivity.OnPrivacyClickListener {
    final PrivacyCheckCallback callback;

    PrivacyResultCallback(PrivacyCheckCallback privacyCheckCallback) {
        this.callback = privacyCheckCallback;
    }

    @Override
    public void onPrivacyClick(boolean isAgree) {
        // This is cleared for both answers, so a refusal does nothing else.
        this.callback.client.detailActivity.materialPrivacyDialog = null;
        if (isAgree) {
            // If TTS was not already playing, the play state is set to false before the SDK is
            // initialised.
            if (!this.callback.isTTSPlay) {
                AppState.setPlayState(false);
            }
            this.callback.client.detailActivity.initSDKMethod();
            this.callback.client.detailActivity.checkReadPhoneStatusPermissions();
            if (AudioContentManager.getInstance().enabled) {
                this.callback.client.detailActivity.tvDetailTTSPlayPauseResume.setAlpha(0.8F);
                AudioContentManager.getInstance().speechSynthesizer = SpeechSynthesizer.createSynthesizer(this.callback.client.detailActivity.mContext, AudioContentManager.getInstance().initListener);
                AudioContentManager.getInstance().configureEngine();
            }
        }
    }
}
