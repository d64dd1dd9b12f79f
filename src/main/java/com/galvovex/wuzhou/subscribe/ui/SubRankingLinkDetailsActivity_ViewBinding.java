/*
 * Connects SubRankingLinkDetailsActivity's bound fields and click handler to its layout. The
 * constructors find each required view by ID under a root view and assign it to the activity, and
 * they route clicks on the error layout and the back image to the activity's onClick through
 * debouncing listeners. unbind clears those fields and listeners and may run only once.
 */
package com.galvovex.wuzhou.subscribe.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SubRankingLinkDetailsActivity_ViewBinding implements Unbinder {
  private SubRankingLinkDetailsActivity target;

  private View viewLayoutError;

  private View viewImgBack;

  @UiThread
  public SubRankingLinkDetailsActivity_ViewBinding(SubRankingLinkDetailsActivity target) {
    // The default root is the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubRankingLinkDetailsActivity_ViewBinding(final SubRankingLinkDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.flWebView = Utils.findRequiredViewAsType(source, R.id.fl_web_view, "field 'flWebView'", FrameLayout.class);
    target.nfProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'nfProgressBar'", AVLoadingIndicatorView.class);
    // findRequiredView throws when the ID is missing, and the description string is used in that
    // message.
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    // Kept so that unbind can detach the listener.
    viewLayoutError = view;
    // The debouncing listener filters rapid repeat clicks before onClick runs, which adds to
    // ClickGuard inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'errorIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_left_navagation_back' and method 'onClick'");
    target.img_left_navagation_back = Utils.castView(view, R.id.img_back, "field 'img_left_navagation_back'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubRankingLinkDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWebView = null;
    target.nfProgressBar = null;
    target.layoutError = null;
    target.errorIv = null;
    target.img_left_navagation_back = null;

    // The listeners hold the activity, so they are removed here along with the stored views.
    viewLayoutError.setOnClickListener(null);
    viewLayoutError = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
