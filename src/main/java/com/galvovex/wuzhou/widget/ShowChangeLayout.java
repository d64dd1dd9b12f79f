/*
 * Shows a centred icon and progress bar as a short-lived overlay. It starts GONE. show() makes it
 * visible and schedules HideRunnable to hide it again after duration milliseconds, 1000 by
 * default. Callers set the icon and progress, then call show().
 */
package com.galvovex.wuzhou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvovex.wuzhou.R;

public class ShowChangeLayout extends RelativeLayout {
    private ImageView imageView;
    private ProgressBar progressBar;
    private static final String TAG = "gesturetest";
    private HideRunnable hideTask;
    private int duration = 1000;
    public ShowChangeLayout(Context context) {
        super(context);
        initView(context);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.show_change_layout, this);
        imageView = (ImageView) findViewById(R.id.iv_center);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        hideTask = new HideRunnable();
        setVisibility(GONE);
    }
    public void show(){
        setVisibility(VISIBLE);

        // The pending hide is dropped first, so repeated show() calls keep the overlay up until
        // duration after the last call, not the first.
        removeCallbacks(hideTask);
        postDelayed(hideTask, duration);

    }
    /**
     * Takes effect from the next show(); a hide that is already scheduled keeps its old delay.
     */
    public void setDuration(int duration){
        this.duration = duration;
    }

    public void setImageResource(int resId){
        imageView.setImageResource(resId);
    }

    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    private class HideRunnable implements Runnable{
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }

}
