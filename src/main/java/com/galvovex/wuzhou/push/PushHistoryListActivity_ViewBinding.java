/*
 * Connects the activity's five view fields to their views by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup goes through ButterKnife's required-view helper, which fails if the id is missing or the
 * view has another type.
 */
package com.galvovex.wuzhou.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class PushHistoryListActivity_ViewBinding implements Unbinder {
    private PushHistoryListActivity target;

    @UiThread
    public PushHistoryListActivity_ViewBinding(PushHistoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PushHistoryListActivity_ViewBinding(PushHistoryListActivity target, View source) {
        this.target = target;

        target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.viewErrorIv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.viewErrorTv, "field 'viewErrorTv'", TypefaceTextView.class);
        target.layoutError = Utils.findRequiredViewAsType(source, R.id.layoutError, "field 'layoutError'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushHistoryListActivity target = this.target;
        // Unbinding is allowed only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so this binding no longer
        // holds the activity.
        this.target = null;

        target.xRecyclerView = null;
        target.loadingView = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
    }
}
