package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Glide's RequestManager: starts requests for one context. While paused, new
 * requests wait and start on resumeRequests.
 */
public class RequestManager {
    final Glide glide;
    final Context context;
    private boolean paused;
    private final List<Runnable> waiting = new ArrayList<>();

    RequestManager(Glide glide, Context context) {
        this.glide = glide;
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return as(Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return as(Bitmap.class);
    }

    public RequestBuilder<GifDrawable> asGif() {
        return as(GifDrawable.class);
    }

    public <R> RequestBuilder<R> as(Class<R> resourceClass) {
        return new RequestBuilder<>(this, resourceClass);
    }

    /** Cancels the view's pending load, so that its result no longer lands in the view. */
    public void clear(View view) {
        glide.engine.claim(view);
    }

    public synchronized void pauseRequests() {
        paused = true;
    }

    public void resumeRequests() {
        List<Runnable> start;
        synchronized (this) {
            paused = false;
            start = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable request : start) {
            request.run();
        }
    }

    /** Runs a request now, or keeps it until resumeRequests while paused. */
    void start(Runnable request) {
        synchronized (this) {
            if (paused) {
                waiting.add(request);
                return;
            }
        }
        request.run();
    }
}
