/*
 * Runs on the UI thread and passes the poster URL and result string to the host BaseActivity's
 * poster dialog, but only while that dialog exists and is showing; otherwise the result is
 * dropped.
 */
package com.galvovex.wuzhou.digital.epaper.ui;

import com.galvovex.wuzhou.base.BaseActivity;

class PosterRunnable implements Runnable {
    final PosterCallback posterCallback;
    final String result;

    PosterRunnable(PosterCallback posterCallback, String result) {
        this.posterCallback = posterCallback;
        this.result = result;
    }

    @Override
    public void run() {
        if (((BaseActivity) posterCallback.activity).posterAlertDialog != null && ((BaseActivity) posterCallback.activity).posterAlertDialog.isShowing()) {
            ((BaseActivity) posterCallback.activity).posterAlertDialog.setPosterData(posterCallback.sharePath, result);
        }
    }
}
