/*
 * Binds the five views of SearchSubMoreFragment from its layout by id and clears them on unbind.
 * Each lookup throws if the id is missing or the view has another type, so the layout must contain
 * all five.
 */
package com.galvovex.wuzhou.subscribe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.ListViewOfNews;

public class SearchSubMoreFragment_ViewBinding implements Unbinder {
    private SearchSubMoreFragment target;

    @UiThread
    public SearchSubMoreFragment_ViewBinding(SearchSubMoreFragment target, View source) {
        this.target = target;
      
        target.subMoreLv = Utils.findRequiredViewAsType(source, R.id.tkf_list_view_more, "field 'subMoreLv'", ListViewOfNews.class);
      
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.sub_more_sort_lay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_lay, "field 'sub_more_sort_lay'", LinearLayout.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSubMoreFragment target = this.target;
        // Unbinding twice throws, because the first unbind drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fragment's fields are nulled so it keeps no references to the destroyed view tree.
        target.subMoreLv = null;

        target.layout_error = null;
        target.sub_more_sort_lay = null;
        target.view_error_iv = null;
        target.view_error_tv = null;
    }
}
