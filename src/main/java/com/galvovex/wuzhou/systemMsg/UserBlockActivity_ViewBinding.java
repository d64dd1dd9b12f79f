/*
 * Looks up the blocked-user screen's list, loading indicator, error views and right-hand button in
 * a root view by id and stores them in the activity's fields, failing at once if any required view
 * is absent or of the wrong type. The error layout and the button each get a debouncing listener
 * that forwards to the same onViewClicked, which tells them apart by view id. unbind reverses this
 * by nulling the fields and removing both listeners, and a second call throws.
 */
package com.galvovex.wuzhou.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class UserBlockActivity_ViewBinding implements Unbinder {

    private UserBlockActivity target;

    /**
     * Both clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View layoutErrorView;
    private View rightUserBlockView;

    @UiThread
    public UserBlockActivity_ViewBinding(UserBlockActivity target) {
        // The decor view is used as the root so the lookup covers the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserBlockActivity_ViewBinding(UserBlockActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both clickable views route to one handler method, so the activity's switch on the view
        // id is what separates a reload from an unblock-all.
        View rightView = Utils.findRequiredView(source, R.id.baoliao_save, "field 'rightUserBlock' and method 'onViewClicked'");
        target.rightUserBlock = Utils.castView(rightView, R.id.baoliao_save, "field 'rightUserBlock'", TextView.class);
        rightUserBlockView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserBlockActivity target = this.target;
        // Guards against a double unbind, which would otherwise dereference already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loadingView = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
        target.rightUserBlock = null;

        // Removing the listeners drops their references to the activity once it is unbound.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        rightUserBlockView.setOnClickListener(null);
        rightUserBlockView = null;
    }
}
