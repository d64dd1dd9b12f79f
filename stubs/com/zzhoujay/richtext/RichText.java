package com.zzhoujay.richtext;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zzhoujay.richtext.callback.Callback;
import com.zzhoujay.richtext.callback.OnUrlClickListener;

/**
 * Stand-in for RichText: shows HTML in a TextView. Links go to the url click listener (a link it
 * doesn't take opens as usual); images are loaded with Glide and sized to the size and scale type
 * asked for (Integer.MAX_VALUE wide means the text's width, Integer.MIN_VALUE high keeps the
 * image's proportions); the done callback is told once every image has loaded or failed.
 */
public class RichText {
    private final String source;
    private boolean grayscale;
    private boolean autoFix = true;
    private boolean autoPlay;
    private ImageHolder.ScaleType scaleType = ImageHolder.ScaleType.none;
    private int width = Integer.MIN_VALUE;
    private int height = Integer.MIN_VALUE;
    private OnUrlClickListener urlClickListener;
    private Callback callback;
    private Object tag;
    private int pending;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    /** Shows the images without colour (the app's grey theme). */
    public RichText grayscale(boolean grayscale) {
        this.grayscale = grayscale;
        return this;
    }

    /** Keeps an image's proportions when only one side of its size is given. */
    public RichText autoFix(boolean autoFix) {
        this.autoFix = autoFix;
        return this;
    }

    /** Starts animated images (GIFs) once shown. */
    public RichText autoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public RichText scaleType(ImageHolder.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.urlClickListener = listener;
        return this;
    }

    public RichText done(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Binds the text to an owner: once an owning activity is finishing, late images are dropped. */
    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                return load(textView, src);
            }
        };
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(span.getURL())) {
                        span.onClick(widget);
                    }
                }
            }, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (pending == 0 && callback != null) {
            callback.done(true);
        }
    }

    /** A holder for the image at src, filled when Glide has loaded it. */
    private Drawable load(final TextView textView, String src) {
        final ImageDrawable holder = new ImageDrawable();
        if (src == null || src.isEmpty()) {
            return holder;
        }
        pending++;
        Context context = textView.getContext();
        Glide.with(context).load(src).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (!dropped()) {
                    holder.set(resource, textView);
                    if (autoPlay && resource instanceof Animatable) {
                        ((Animatable) resource).start();
                    }
                }
                loaded();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                loaded();
            }
        });
        return holder;
    }

    private boolean dropped() {
        return tag instanceof Activity && ((Activity) tag).isFinishing();
    }

    private void loaded() {
        if (--pending == 0 && callback != null && !dropped()) {
            callback.done(true);
        }
    }

    /** The image's place in the text; sized when its image arrives. */
    private class ImageDrawable extends Drawable {
        private Drawable image;

        void set(Drawable image, TextView textView) {
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            if (available <= 0) {
                available = textView.getResources().getDisplayMetrics().widthPixels;
            }
            int w = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : available;
            int h = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : w;
            int boxW = width == Integer.MAX_VALUE ? available : width > 0 ? width : w;
            float scale = boxW / (float) w;
            // Only center_inside changes the size here, and every other scale type sizes the image
            // as none does, unlike RichText, which fits the image into its box by each type.
            if (scaleType == ImageHolder.ScaleType.center_inside) {
                scale = Math.min(1f, scale);
            }
            h = height > 0 ? height : autoFix ? Math.round(h * scale) : h;
            w = Math.round(w * scale);
            if (grayscale) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                image.setColorFilter(new ColorMatrixColorFilter(matrix));
            }
            image.setBounds(0, 0, w, h);
            setBounds(0, 0, w, h);
            this.image = image;
            textView.setText(textView.getText());
        }

        @Override
        public void draw(Canvas canvas) {
            if (image != null) {
                image.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
