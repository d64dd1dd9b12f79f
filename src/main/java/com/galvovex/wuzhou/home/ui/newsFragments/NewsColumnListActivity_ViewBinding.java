/*
 * Wires NewsColumnListActivity's back button and toolbar layout, and routes back-button clicks to
 * the activity's onClick through a debouncing listener. unbind clears both fields, removes the
 * click listener and may run only once.
 */
package com.galvovex.wuzhou.home.ui.newsFragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class NewsColumnListActivity_ViewBinding implements Unbinder {
  private NewsColumnListActivity target;

  private View imgLeftNavagationBackView;

  @UiThread
  public NewsColumnListActivity_ViewBinding(NewsColumnListActivity target) {
    // Without a given root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsColumnListActivity_ViewBinding(final NewsColumnListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
    target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
    // The button is kept here so unbind can still remove its listener after the activity reference
    // is dropped.
    imgLeftNavagationBackView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // reset posted by the previous one, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsColumnListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLeftNavagationBack = null;
    target.toorbar_back_lay = null;

    imgLeftNavagationBackView.setOnClickListener(null);
    imgLeftNavagationBackView = null;
  }
}
