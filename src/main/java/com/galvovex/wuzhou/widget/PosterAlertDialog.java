package com.galvovex.wuzhou.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * The share poster of an article (kind 2) or an e-paper page (kind 1): a spinner while the poster
 * is made, then the poster itself; a tap outside closes it.
 */
public class PosterAlertDialog extends Dialog {
    private final Activity activity;
    private final ImageView posterView;
    private final ProgressBar progressBar;

    public PosterAlertDialog(Context context, Activity activity, int kind, String articleId, String styleId) {
        super(context);
        this.activity = activity;
        FrameLayout root = new FrameLayout(context);
        posterView = new ImageView(context);
        posterView.setAdjustViewBounds(true);
        root.addView(posterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the poster: the saved file at localPath when it can be read, else the picture at
     * posterUrl.
     */
    public void setPosterData(String posterUrl, String localPath) {
        progressBar.setVisibility(View.GONE);
        Bitmap bitmap = localPath != null && new File(localPath).exists() ? BitmapFactory.decodeFile(localPath) : null;
        if (bitmap != null) {
            posterView.setImageBitmap(bitmap);
        } else if (activity != null && !activity.isDestroyed()) {
            Glide.with(activity).load(posterUrl).into(posterView);
        }
    }
}
