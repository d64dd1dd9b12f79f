/*
 * A Runnable that postNotificationUpdate posts to the UI thread. It registers the notification as
 * a playback listener once, looks up the current item's cover URL, and either builds the
 * notification right away with the placeholder or starts a Glide load whose CoverTarget finishes
 * the build.
 */
package cn.talrolor.city;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.tvcast.bean.CastPlayerDataBean;

class ShowTask implements Runnable {
    final CastNotification castNotification;
    final boolean updateNow;

    ShowTask(CastNotification notification, boolean updateNow) {
        this.castNotification = notification;
        this.updateNow = updateNow;
    }

    @Override
    public void run() {
        // Runs only on the first rebuild, because the flag is cleared right after the listener is
        // added.
        if (this.castNotification.listenerRegistered) {
            PlaybackService.getInstance().addListener(this.castNotification);
            this.castNotification.listenerRegistered = false;
        }
        String image = "";
        // When the index is past the list, the image stays empty and the placeholder is used.
        if (AppState.getInstance().currentIndex < AppState.getInstance().dataList.size()) {
            image = ((CastPlayerDataBean) AppState.getInstance().getDataList().get(AppState.getInstance().currentIndex)).pic;
        }
        if (StringUtils.isEmpty(image)) {
            this.castNotification.refreshNotification(false, null, this.updateNow);
        } else {
            Glide.with(ReaderApplication.getInstace())
                    .asBitmap()
                    .load(image)
                    .into(new CoverTarget(this, 500, 500));
        }
    }
}
