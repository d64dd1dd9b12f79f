/*
 * A 500×500 Glide bitmap target that finishes a ShowTask by building the notification with the
 * loaded cover, or with the placeholder when loading fails.
 */
package cn.talrolor.city;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class CoverTarget extends SimpleTarget<Bitmap> {
    final ShowTask showTask;


    CoverTarget(ShowTask showTask, int width, int height) {
        super(width, height);
        this.showTask = showTask;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        showTask.castNotification.refreshNotification(true, bitmap, showTask.updateNow);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // On failure the placeholder is used, so the notification still appears.
        showTask.castNotification.refreshNotification(false, null, showTask.updateNow);
    }
}
