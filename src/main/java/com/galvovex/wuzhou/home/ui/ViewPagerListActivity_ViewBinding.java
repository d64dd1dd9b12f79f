/*
 * Binds five views of ViewPagerListActivity by ID to its fields: the frame, the tab layout, the
 * toolbar row, the back icon and the sliding pager. They are searched in either the decor view or
 * a given source view, and each lookup requires the view to exist with the expected type. unbind()
 * nulls each field so the views can be released, and refuses a second call.
 */
package com.galvovex.wuzhou.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.ViewPagerSlide;

public class ViewPagerListActivity_ViewBinding implements Unbinder {
  private ViewPagerListActivity target;

  @UiThread
  public ViewPagerListActivity_ViewBinding(ViewPagerListActivity target) {
    // Without an explicit source, views are searched in the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewPagerListActivity_ViewBinding(ViewPagerListActivity target, View source) {
    this.target = target;

    // A missing ID or wrong view type makes findRequiredViewAsType fail, and its message names the
    // field being bound.
    target.myTipoffsFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_tipoffs_list, "field 'myTipoffsFrameLayout'", FrameLayout.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
    target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPagerListActivity target = this.target;
    // Clearing target first means a repeated unbind() hits this exception instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound.
    target.myTipoffsFrameLayout = null;
    target.xTablayout = null;
    target.toorbar_back_lay = null;
    target.left_back = null;
    target.vpNews = null;
  }
}
