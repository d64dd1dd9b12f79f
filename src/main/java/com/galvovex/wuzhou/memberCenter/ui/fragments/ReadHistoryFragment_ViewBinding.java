/*
 * Fills ReadHistoryFragment's five view fields from its inflated layout, and on unbind sets them
 * back to null, so the fragment only touches these views between the two steps.
 */
package com.galvovex.wuzhou.memberCenter.ui.fragments;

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
import com.wang.avi.AVLoadingIndicatorView;

public class ReadHistoryFragment_ViewBinding implements Unbinder {
  private ReadHistoryFragment target;

  @UiThread
  public ReadHistoryFragment_ViewBinding(ReadHistoryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.newsListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'newsListView'", ListViewOfNews.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadHistoryFragment target = this.target;
    // Unbind works only once, because target is cleared here and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListView = null;
    target.tvNoData = null;
    target.layout_error = null;
    target.ivNoData = null;
    target.avloadingprogressbar = null;
  }
}
