package com.aliplayer.model.newplayer;

import android.content.Context;

import com.aliplayer.model.widget.AliyunVodPlayerView;

/** Stand-in for the Aliyun player's newer view, used for banner videos; it plays as the older one. */
public class NewAliyunVodPlayerView extends AliyunVodPlayerView {

    public NewAliyunVodPlayerView(Context context) {
        super(context);
    }
}
