/*
 * Runs once from the refresh timer: posts the line-state UI update to the main thread, then
 * cancels and nulls the activity's refresh timer and task.
 */
package com.galvovex.wuzhou.newsdetail;

import java.util.List;
import java.util.TimerTask;

class LiveStateTimerTask extends TimerTask {
    final LivingListItemDetailActivity activity;
    final List liveStreams;

    LiveStateTimerTask(LivingListItemDetailActivity activity, List liveStreams) {
        super();
        this.activity = activity;
        this.liveStreams = liveStreams;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new LiveStateUiUpdater(this));
        // Cancelling the timer from inside its own task stops any repeated runs.
        activity.refreshTimer.cancel();
        activity.refreshTimer = null;
        activity.refreshTask.cancel();
        activity.refreshTask = null;
    }
}
