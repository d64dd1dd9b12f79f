/*
 * Connects MyCollectFragment's list, empty-text and empty-image fields to the views with these ids
 * under the given root, and clears them again on unbind. Utils.findRequiredViewAsType throws if an
 * id is missing or has another type. Because target is nulled first, a second unbind throws
 * IllegalStateException.
 */
package com.galvovex.wuzhou.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.ListViewOfNews;

public class MyCollectFragment_ViewBinding implements Unbinder {
  private MyCollectFragment target;

  @UiThread
  public MyCollectFragment_ViewBinding(MyCollectFragment target, View source) {
    this.target = target;

    target.newsListView = Utils.findRequiredViewAsType(source, R.id.lv_my_collect, "field 'newsListView'", ListViewOfNews.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsListView = null;
    target.tvNoData = null;
    target.ivNoData = null;
  }
}
