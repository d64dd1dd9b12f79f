/*
 * Binds the two views of a LocalDtailAdapter grid-row holder by resource id: a MyGridView and a
 * RecyclerView. Each is required and type-checked, so a missing or mismatched view throws at
 * construction and names the field. unbind nulls the target before clearing the fields, so calling
 * it twice throws IllegalStateException instead of repeating the work.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.MyGridView;

public class LocalDtailAdapter$LocalStreetVH_ViewBinding implements Unbinder {
    private LocalDtailAdapter.LocalStreetVH target;

    @UiThread
    public LocalDtailAdapter$LocalStreetVH_ViewBinding(LocalDtailAdapter.LocalStreetVH localStreetVH, View view) {
        this.target = localStreetVH;
        localStreetVH.scrollGrid = (MyGridView) Utils.findRequiredViewAsType(view, R.id.scroll_grid, "field 'scrollGrid'", MyGridView.class);
        localStreetVH.gridRecycler = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.grid_recycler, "field 'gridRecycler'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LocalDtailAdapter.LocalStreetVH localStreetVH = this.target;
        if (localStreetVH != null) {
            this.target = null;
            localStreetVH.scrollGrid = null;
            localStreetVH.gridRecycler = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
