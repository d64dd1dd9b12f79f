package com.imuxuan.floatingview;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.FrameLayout;

/**
 * Stand-in for FloatingView, the app-wide floating window: one FloatingMagnetView, made from a
 * layout by customView, shown by add over the content of the resumed activity (it follows the
 * app from activity to activity) until remove.
 */
public class FloatingView {
    private static volatile FloatingView instance;

    private final Application application;
    private FloatingMagnetView view;
    private int layoutId;
    private MagnetViewListener listener;
    private Activity current;

    private FloatingView(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
                attach();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (current == activity) {
                    detach();
                    current = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // The activity resumed before the first use: the one whose window was shown last.
        for (View root : WindowInspector.getGlobalWindowViews()) {
            View content = root.findViewById(android.R.id.content);
            if (content != null && content.getContext() instanceof Activity) {
                current = (Activity) content.getContext();
            }
        }
    }

    public static FloatingView get() {
        if (instance == null) {
            synchronized (FloatingView.class) {
                if (instance == null) {
                    instance = new FloatingView(ActivityThread.currentApplication());
                }
            }
        }
        return instance;
    }

    /** The layout that the floating view is made of when add makes it. */
    public FloatingView customView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** Makes the floating view, if it isn't there yet, and shows it over the resumed activity. */
    public FloatingView add() {
        if (view == null) {
            view = new FloatingMagnetView(application);
            view.setMagnetViewListener(listener);
            if (layoutId != 0) {
                LayoutInflater.from(application).inflate(layoutId, view, true);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            int margin = (int) (13 * application.getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin * 10);
            view.setLayoutParams(params);
            attach();
        }
        return this;
    }

    /** Takes the floating view away and tells the listener. */
    public FloatingView remove() {
        if (view != null) {
            FloatingMagnetView removed = view;
            detach();
            view = null;
            if (removed.getMagnetViewListener() != null) {
                removed.getMagnetViewListener().onRemove(removed);
            }
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (view != null) {
            view.setMagnetViewListener(listener);
        }
        return this;
    }

    /** The floating view, or null while none is added. */
    public FloatingMagnetView getView() {
        return view;
    }

    /** True while the floating view is added. */
    public boolean isShowing() {
        return view != null;
    }

    private void attach() {
        if (view != null && current != null && view.getParent() == null) {
            ((ViewGroup) current.findViewById(android.R.id.content)).addView(view);
        }
    }

    private void detach() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
