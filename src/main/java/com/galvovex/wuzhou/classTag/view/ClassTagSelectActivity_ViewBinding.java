/*
 * Links ClassTagSelectActivity's view fields to views found under a root view, and sends clicks on
 * the three action buttons to the activity's onClick through DebouncingOnClickListener, which
 * ignores clicks that follow too closely. The three clickable views are kept in fields so unbind
 * can detach their listeners. unbind nulls every bound field on the activity and on itself; it
 * works once, and a second call throws IllegalStateException.
 */
package com.galvovex.wuzhou.classTag.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.MyNestedScrollView;
import com.galvovex.wuzhou.widget.classifView.DragGridView2;

public class ClassTagSelectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null here means the bindings were already released.
     */
    private ClassTagSelectActivity target;

    private View baoliaoSaveView;
    private View deleteTvView;
    private View nextTvView;

    @UiThread
    public ClassTagSelectActivity_ViewBinding(ClassTagSelectActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassTagSelectActivity_ViewBinding(final ClassTagSelectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // absent, and castView throws when the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onClick'");
        target.baoliao_save = Utils.castView(view, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        baoliaoSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without click handlers are looked up and cast in a single step.
        target.top_center_title = Utils.findRequiredViewAsType(source, R.id.top_center_title, "field 'top_center_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.delete_tv, "field 'delete_tv' and method 'onClick'");
        target.delete_tv = Utils.castView(view, R.id.delete_tv, "field 'delete_tv'", TextView.class);
        deleteTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
        target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
        nextTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.mClassifyView = Utils.findRequiredViewAsType(source, R.id.mClassifyView, "field 'mClassifyView'", DragGridView2.class);
        target.selected_tv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selected_tv'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", MyNestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the target field be nulled before the activity's fields are cleared.
        ClassTagSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baoliao_save = null;
        target.top_center_title = null;
        target.recyclerView = null;
        target.delete_tv = null;
        target.next_tv = null;
        target.layout_error = null;
        target.view_error_tv = null;
        target.mClassifyView = null;
        target.selected_tv = null;
        target.nestedScrollView = null;

        // Listeners are removed from the saved views too, because those views could otherwise keep
        // calling into the activity after unbinding.
        baoliaoSaveView.setOnClickListener(null);
        baoliaoSaveView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        nextTvView.setOnClickListener(null);
        nextTvView = null;
    }
}
