package com.galvovex.wuzhou.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

/**
 * Binds the list container, fragment frame and video layout of NewsColumnRvListFragment, after the
 * restricted-column error views that its superclass's binding takes. A missing id or wrong view
 * type throws at bind time.
 */
public class NewsColumnRvListFragment_ViewBinding extends NewsColumnListFragment_ViewBinding {
  private NewsColumnRvListFragment target;

  @UiThread
  public NewsColumnRvListFragment_ViewBinding(NewsColumnRvListFragment target, View source) {
    super(target, source);
    this.target = target;

    target.rvlist_linearlayout = Utils.findRequiredViewAsType(source, R.id.rvlist_linearlayout, "field 'rvlist_linearlayout'", LinearLayout.class);
    target.fl_newslist_fragment = Utils.findRequiredViewAsType(source, R.id.fl_newslist_fragment, "field 'fl_newslist_fragment'", FrameLayout.class);
    target.video_layout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works once only; a second call throws "Bindings already cleared." and the three fields stay
    // null.
    NewsColumnRvListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvlist_linearlayout = null;
    target.fl_newslist_fragment = null;
    target.video_layout = null;
    super.unbind();
  }
}
