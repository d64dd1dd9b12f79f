/*
 * About 350 ms after a TTS start, this shows the floating audio view if it is hidden. It then
 * refreshes the view's start button from the owning PrivacyCheckCallback's flags.
 */
package com.galvovex.wuzhou.newsdetail;

import cn.talrolor.city.AudioContentManager;

import com.imuxuan.floatingview.FloatingView;

class DelayedTtsRunnable implements Runnable {
    final PrivacyCheckCallback callback;

    DelayedTtsRunnable(PrivacyCheckCallback privacyCheckCallback) {
        this.callback = privacyCheckCallback;
    }

    @Override
    public void run() {
        if (!FloatingView.get().isShowing()) {
            AudioContentManager.getInstance().showFloatingView();
        }
        AudioContentManager instance = AudioContentManager.getInstance();
        // The flag is false only when isTTSPlay and showTTSTips are both true: true/true gives
        // false, while true/false gives true.
        boolean startBtnStatus = true;
        if (this.callback.isTTSPlay && this.callback.showTTSTips) {
            startBtnStatus = false;
        }
        instance.updateFloatingView(startBtnStatus);
    }
}
