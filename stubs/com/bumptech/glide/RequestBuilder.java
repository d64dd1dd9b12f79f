package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for Glide's RequestBuilder: collects the model and options of one load and starts it
 * into a target. The target gets the placeholder at once, then the result (or the error drawable,
 * else the placeholder) on the main thread; a later load into the same view replaces this one.
 */
public class RequestBuilder<TranscodeType> extends BaseRequestOptions<RequestBuilder<TranscodeType>> {
    private final RequestManager manager;
    private final Class<TranscodeType> transcodeClass;
    private Object model;
    private RequestListener<TranscodeType> listener;

    RequestBuilder(RequestManager manager, Class<TranscodeType> transcodeClass) {
        this.manager = manager;
        this.transcodeClass = transcodeClass;
    }

    /** The thing to load: a URL or path string, Uri, File, resource id, byte[], Bitmap or Drawable. */
    public RequestBuilder<TranscodeType> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * No main-thread check is made in this stub, unlike Glide, which throws when into is called
     * off the main thread.
     */
    public ImageViewTarget<TranscodeType> into(ImageView view) {
        // The view's size is read at once, so it is 0 before layout, unlike Glide, which waits for
        // layout; the ImageView's scale type also adds no crop or fit in this stub, unlike Glide.
        int width = getOverrideWidth() > 0 ? getOverrideWidth() : view.getWidth();
        int height = getOverrideHeight() > 0 ? getOverrideHeight() : view.getHeight();
        return begin(new ImageViewTarget<TranscodeType>(view), view, width, height);
    }

    public <Y extends Target<TranscodeType>> Y into(Y target) {
        int width = getOverrideWidth();
        int height = getOverrideHeight();
        if (width <= 0 && target instanceof SimpleTarget) {
            width = ((SimpleTarget<?>) target).getWidth();
            height = ((SimpleTarget<?>) target).getHeight();
        }
        View view = target instanceof ImageViewTarget ? ((ImageViewTarget<?>) target).getView() : null;
        return begin(target, view, width, height);
    }

    private <Y extends Target<TranscodeType>> Y begin(final Y target, View view, final int width, final int height) {
        final Engine engine = manager.glide.engine;
        final Object key = view != null ? view : target;
        final Object token = engine.claim(key);
        final Object model = this.model;
        final RequestListener<TranscodeType> listener = this.listener;
        final RequestOptions options = new RequestOptions().apply(this);
        final Drawable placeholder = drawable(getPlaceholderId(), getPlaceholderDrawable());
        target.onLoadStarted(placeholder);
        manager.start(new Runnable() {
            @Override
            public void run() {
                engine.load(model, transcodeClass, options, width, height, new Engine.Callback<TranscodeType>() {
                    @Override
                    public void onResourceReady(TranscodeType resource, DataSource dataSource) {
                        if (engine.isCurrent(key, token)
                                && (listener == null || !listener.onResourceReady(resource, model, target, dataSource, true))) {
                            target.onResourceReady(resource, null);
                        }
                    }

                    @Override
                    public void onLoadFailed(GlideException e) {
                        if (engine.isCurrent(key, token)
                                && (listener == null || !listener.onLoadFailed(e, model, target, true))) {
                            Drawable error = drawable(options.getErrorId(), options.getErrorPlaceholder());
                            target.onLoadFailed(error != null ? error : placeholder);
                        }
                    }
                });
            }
        });
        return target;
    }

    private Drawable drawable(int id, Drawable drawable) {
        if (drawable != null || id == 0) {
            return drawable;
        }
        Context context = manager.context;
        return context.getResources().getDrawable(id, context.getTheme());
    }
}
