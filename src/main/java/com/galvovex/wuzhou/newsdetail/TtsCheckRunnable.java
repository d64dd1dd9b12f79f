/*
 * Posted after a TTS start, it shows the floating audio view if it is hidden. Only when the
 * callback's URL is empty does it refresh the start button, using the same rule as
 * DelayedTtsRunnable.
 */
package com.galvovex.wuzhou.newsdetail;

import cn.talrolor.city.AudioContentManager;
import cn.talrolor.city.StringUtils;

import com.imuxuan.floatingview.FloatingView;

class TtsCheckRunnable implements Runnable {
    final PrivacyCheckCallback callback;

    TtsCheckRunnable(PrivacyCheckCallback privacyCheckCallback) {
        this.callback = privacyCheckCallback;
    }

    @Override
    public void run() {
        if (!FloatingView.get().isShowing()) {
            AudioContentManager.getInstance().showFloatingView();
        }
        // With a non-empty URL, the button is left to the later 350 ms refresh.
        if (StringUtils.isEmpty(this.callback.url)) {
            AudioContentManager.getInstance().updateFloatingView(!this.callback.isTTSPlay || !this.callback.showTTSTips);
        }
    }
}
