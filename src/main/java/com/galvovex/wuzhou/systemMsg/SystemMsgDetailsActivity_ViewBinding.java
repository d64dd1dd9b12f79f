/*
 * Looks up the system message details screen's views in a root view by id and stores them in the
 * activity's fields, failing at once if any required view is absent or of the wrong type. The
 * error layout also gets a debouncing click listener that forwards to the activity's
 * onViewClicked. unbind undoes this by nulling every field and removing that listener, and it may
 * run only once per binding.
 */
package com.galvovex.wuzhou.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.MyWebView2;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;

public class SystemMsgDetailsActivity_ViewBinding implements Unbinder {

    private SystemMsgDetailsActivity target;

    /**
     * Kept here so that unbind can still reach the error layout and remove its listener after the
     * activity's own field has been nulled.
     */
    private View layoutErrorView;

    @UiThread
    public SystemMsgDetailsActivity_ViewBinding(SystemMsgDetailsActivity target) {
        // Searching from the window's decor view covers every view the activity has inflated into
        // its window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemMsgDetailsActivity_ViewBinding(SystemMsgDetailsActivity target, View source) {
        this.target = target;

        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        // Fetched as a plain View first so that one lookup serves both the typed field and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        layoutErrorView = view;
        // The debouncing listener filters rapid repeat clicks before they reach the activity's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewInCircle.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TypefaceTextViewInCircle.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
        target.system_left_icon = Utils.findRequiredViewAsType(source, R.id.system_left_icon, "field 'system_left_icon'", ImageView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMsgDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, because the target reference
        // is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
        target.title = null;
        target.time = null;
        target.topLayout = null;
        target.system_left_icon= null;
        target.webview= null;

        // Clearing the listener drops the anonymous class's reference to the activity, so the view
        // no longer holds the screen after unbinding.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
    }
}
