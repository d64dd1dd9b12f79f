/*
 * Glide target that receives the cover bitmap at a fixed size and passes it, or a failure, to
 * buildRemoteViews along with the playing flag held by its NotificationCoverLoader.
 */
package com.galvovex.wuzhou.audio.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverTarget extends SimpleTarget<Bitmap> {
    final NotificationCoverLoader loader;

    CoverTarget(NotificationCoverLoader loader, int width, int height) {
        // Width and height ask Glide to deliver the cover at that size; the loader passes 500 by
        // 500.
        super(width, height);
        this.loader=loader;
    }

    /**
     * The method that will be called when the resource load has finished.
     *
     * @param resource the loaded resource.
     * @param transition
     */
    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        loader.manager.buildRemoteViews(true, resource, loader.playing);

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // A failed load still rebuilds the notification, with the placeholder cover.
        loader.manager.buildRemoteViews(false, null, loader.playing);
    }
}
