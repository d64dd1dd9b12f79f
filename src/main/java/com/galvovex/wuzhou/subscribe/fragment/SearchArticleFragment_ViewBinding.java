/*
 * Binds the four views of SearchArticleFragment from its inflated layout by id and clears them
 * again on unbind. Utils.findRequiredViewAsType throws when an id is missing or has the wrong
 * type, so the layout must hold all four views.
 */
package com.galvovex.wuzhou.subscribe.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SearchArticleFragment_ViewBinding implements Unbinder {
    private SearchArticleFragment target;

    @UiThread
    public SearchArticleFragment_ViewBinding(SearchArticleFragment target, View source) {
        this.target = target;
      
        target.lvSearchSearchresult = Utils.findRequiredViewAsType(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'", ListViewOfNews.class);
        
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        target.llSearchLoadingMask = Utils.findRequiredViewAsType(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'", LinearLayout.class);
        target.searchLoadingPb = Utils.findRequiredViewAsType(source, R.id.search_loading_mask_pb, "field 'searchLoadingPb'", MaterialProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchArticleFragment target = this.target;
        // A second unbind throws, because the first drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fields are nulled so the fragment holds no views after unbinding; hideLoading checks
        // the mask for null for this reason.
        target.lvSearchSearchresult = null;

        target.tvNoData = null;
        target.llSearchLoadingMask = null;
        target.searchLoadingPb = null;
    }
}
