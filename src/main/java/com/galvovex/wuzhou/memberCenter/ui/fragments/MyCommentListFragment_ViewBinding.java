/*
 * Connects MyCommentListFragment's comment list, loading indicator, empty-text and empty-image
 * fields to the views with these ids under the given root. Utils.findRequiredViewAsType throws if
 * any id is missing or its view has another type, so all four must be in the layout.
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
import com.wang.avi.AVLoadingIndicatorView;

public class MyCommentListFragment_ViewBinding implements Unbinder {
  private MyCommentListFragment target;

  @UiThread
  public MyCommentListFragment_ViewBinding(MyCommentListFragment target, View source) {
    this.target = target;

    target.lvMemberCenterMycomment = Utils.findRequiredViewAsType(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentListFragment target = this.target;
    // Clearing target before nulling the fields makes unbind single-use: a second call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
    target.tvNoData = null;
    target.ivNoData = null;
  }
}
