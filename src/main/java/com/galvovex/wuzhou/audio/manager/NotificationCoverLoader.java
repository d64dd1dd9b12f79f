/*
 * Runnable posted to the UI thread by loadCoverAndNotify. It registers the manager as a playback
 * listener once and finds the current item's cover path. It then either rebuilds the notification
 * without a cover or loads the cover through Glide into a CoverTarget.
 */
package com.galvovex.wuzhou.audio.manager;

import cn.talrolor.city.PlaybackService;
import cn.talrolor.city.StringUtils;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.ReaderApplication;

class NotificationCoverLoader implements Runnable {

    final AudioNotificationManager manager;

    final boolean playing;

    NotificationCoverLoader(AudioNotificationManager manager,boolean playing){
        this.manager=manager;
        this.playing=playing;
    }
    @Override
    public void run() {
        // The manager's flag makes this registration happen on the first run only.
        if (manager.needsListenerRegistration) {
            PlaybackService.getInstance().addListener(manager);
            manager.needsListenerRegistration = false;
        }

        String coverPath = "";
        // Prefers pic1 and falls back to the audio poster; if currentIndex is past the end of the
        // list, the path stays empty.
        if (AudioPlayerManager.currentIndex < AudioPlayerManager.getInstance().playList.size()) {
            coverPath = AudioPlayerManager.getInstance().getPlayList().get(AudioPlayerManager.currentIndex).getPic1();
            if (StringUtils.isEmpty(coverPath)) {
                coverPath = AudioPlayerManager.getInstance().getPlayList().get(AudioPlayerManager.currentIndex).getAudioPoster();
            }
        }

        // An empty path skips the image load and goes straight to the placeholder cover.
        if (StringUtils.isEmpty(coverPath)) {
            manager.buildRemoteViews(false, null, playing);
        } else {
            Glide.with(ReaderApplication.getInstace())
                    .asBitmap()
                    .load(coverPath)
                    .into(new CoverTarget(this,500,500));
        }
    }
}
