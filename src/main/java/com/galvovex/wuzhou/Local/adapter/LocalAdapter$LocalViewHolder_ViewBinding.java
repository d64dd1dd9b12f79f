/*
 * Binds the single grid view of a LocalAdapter grid-row holder by resource id on construction and
 * clears it on unbind. The target reference is nulled first, so a repeated unbind finds no target
 * and throws IllegalStateException.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.MyGridView;

public class LocalAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private LocalAdapter.LocalViewHolder target;

    @UiThread
    public LocalAdapter$LocalViewHolder_ViewBinding(LocalAdapter.LocalViewHolder localViewHolder, View view) {
        this.target = localViewHolder;
        // Throws at construction if the layout lacks scroll_grid or if that view is not a
        // MyGridView.
        localViewHolder.scrollGrid = (MyGridView) Utils.findRequiredViewAsType(view, R.id.scroll_grid, "field 'scrollGrid'", MyGridView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LocalAdapter.LocalViewHolder localViewHolder = this.target;
        if (localViewHolder != null) {
            this.target = null;
            localViewHolder.scrollGrid = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
