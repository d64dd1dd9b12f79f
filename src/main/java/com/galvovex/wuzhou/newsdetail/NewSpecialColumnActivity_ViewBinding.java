/*
 * Binds the special-column activity's toolbar, fragment container and ratio header into its fields
 * and routes clicks on the share icon to its onClick. unbind clears them and may be called once; a
 * second call throws IllegalStateException.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.RatioFrameLayout;

public class NewSpecialColumnActivity_ViewBinding implements Unbinder {
    private NewSpecialColumnActivity target;

    private View viewImgRightShare;

    @UiThread
    public NewSpecialColumnActivity_ViewBinding(NewSpecialColumnActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSpecialColumnActivity_ViewBinding(final NewSpecialColumnActivity target, View source) {
        // Non-null until unbind; null is what the check in unbind tests.
        this.target = target;

        View view;
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
        target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
        target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
        // The share icon is bound for its click only and stored in no activity field, so unbind
        // just detaches its listener.
        view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
        viewImgRightShare = view;
        // The debouncing listener drops repeat clicks until the main thread re-enables it, so a
        // double tap shares once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSpecialColumnActivity target = this.target;
        // Clearing target before the field work makes any repeated unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLayout = null;
        target.specialColumnsFragment = null;
        target.img_layout = null;

        viewImgRightShare.setOnClickListener(null);
        viewImgRightShare = null;
    }
}
