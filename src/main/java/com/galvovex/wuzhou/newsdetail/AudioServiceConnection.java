/*
 * Once the audio service binds, this hands its binder to the detail activity reached through the
 * web view client and registers that activity for progress updates. It then queues the current
 * article as an audio item and starts playback with the activity's audio list. Nothing happens if
 * the column cache reports it is released. Disconnection is ignored, so the stored binder is not
 * cleared.
 */
package com.galvovex.wuzhou.newsdetail;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.talrolor.city.AudioItem;
import cn.talrolor.city.ColumnCache;

import com.galvovex.wuzhou.newsdetail.service.AudioService;

class AudioServiceConnection implements ServiceConnection {
    final NewsDetailWebViewClient client;
    final String title;
    final String audioUrl;

    AudioServiceConnection(NewsDetailWebViewClient newsDetailWebViewClient, String title, String audioUrl) {
        this.client = newsDetailWebViewClient;
        this.title = title;
        this.audioUrl = audioUrl;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // Once ColumnCache is released, all setup is skipped, so no listener or playlist entry is
        // added.
        if (!ColumnCache.getInstance().isReleased) {
            this.client.detailActivity.audioBinder = (AudioService.AudioBinder) service;
            this.client.detailActivity.audioBinder.getService().addProgressListener(this.client.detailActivity);
            // The numeric newsId becomes a string, and the next call passes it to playItemWithList
            // as the key, so the item queued here is the one asked to play.
            AudioItem item = new AudioItem(String.valueOf(this.client.detailActivity.newsId), this.title, this.audioUrl, this.client.detailActivity.leftImageUrl);
            this.client.detailActivity.audioBinder.getService().addToPlaylist(item);
            this.client.detailActivity.audioBinder.getService().playItemWithList(String.valueOf(this.client.detailActivity.newsId), this.client.detailActivity.isAudioListPlaying, this.client.detailActivity.audioDataList);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
