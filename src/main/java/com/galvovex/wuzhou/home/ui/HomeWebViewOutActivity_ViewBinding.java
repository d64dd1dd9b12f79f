/*
 * Binds the activity's five annotated views and routes taps on the close button and the error
 * layout to HomeWebViewOutActivity.onClick. The constructor must run after the layout is set,
 * because every lookup requires its view to exist. unbind nulls the fields and detaches both
 * listeners, and it may be called only once.
 */
package com.galvovex.wuzhou.home.ui;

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

public class HomeWebViewOutActivity_ViewBinding implements Unbinder {
  private HomeWebViewOutActivity target;

  private View viewImgRightSubmit;

  private View viewLayoutError;

  @UiThread
  public HomeWebViewOutActivity_ViewBinding(HomeWebViewOutActivity target) {
    // Looks views up from the window's decor view, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeWebViewOutActivity_ViewBinding(final HomeWebViewOutActivity target, View source) {
    this.target = target;

    View view;
    // This fails with an exception naming the field and method if the layout lacks the id.
    // castView then checks the type.
    view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'imgRightSubmit' and method 'onClick'");
    target.imgRightSubmit = Utils.castView(view, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    // The clickable views are kept so unbind can remove their listeners after the target fields
    // are cleared.
    viewImgRightSubmit = view;
    // The debouncing listener drops taps that arrive too close together before calling onClick, in
    // addition to the activity's own fast-click guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.flHomeWebviewActivity = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'", FrameLayout.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.newscontent_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onClick'");
    target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    viewLayoutError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'errorIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWebViewOutActivity target = this.target;
    // A second unbind throws because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
    target.layoutError = null;
    target.errorIv = null;

    // The listeners are removed so the views no longer call back into the released activity.
    viewImgRightSubmit.setOnClickListener(null);
    viewImgRightSubmit = null;
    viewLayoutError.setOnClickListener(null);
    viewLayoutError = null;
  }
}
