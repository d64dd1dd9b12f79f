/*
 * Fills the column activity's view fields from its layout and routes four back and share buttons
 * to the activity's single onClick. The one-argument constructor binds against the window's decor
 * view, so the activity's content must already be set. Every lookup is required, so a missing id
 * or a wrong view type fails binding at once. Unbind nulls the activity's view fields and detaches
 * the click listeners, and it may run only once.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsColumnActivity_ViewBinding implements Unbinder {
  private NewsColumnActivity target;

  /**
   * These four fields keep the clickable views so that unbind can remove their listeners after the
   * activity's own fields have been nulled.
   */
  private View specialBackView;

  private View specialShareView;

  private View backView;

  private View shareView;

  @UiThread
  public NewsColumnActivity_ViewBinding(NewsColumnActivity target) {
    // Binding against the decor view lets the lookups find any view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsColumnActivity_ViewBinding(final NewsColumnActivity target, View source) {
    this.target = target;

    target.columnViewPager = Utils.findRequiredViewAsType(source, R.id.columnVP, "field 'columnViewPager'", ViewPager.class);
    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    // One local is reused for each clickable view: it is looked up, cast into the activity field
    // and kept for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
    target.imgSpecialBack = Utils.castView(view, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
    specialBackView = view;
    // All four listeners call the same target.onClick, so the activity must tell the buttons apart
    // by the view it receives. The debouncing base class drops a repeat click that arrives before
    // the previous one has been let through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare' and method 'onClick'");
    target.imgSpecialShare = Utils.castView(view, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
    specialShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field names here must match the activity's fields exactly, spelling included, or this
    // class will not compile against it.
    target.specialTitile = Utils.findRequiredViewAsType(source, R.id.special_titile, "field 'specialTitile'", TextView.class);
    target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", LinearLayout.class);
    target.img_layout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'img_layout'", RatioFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsColumnActivity target = this.target;
    // Clearing target before the fields are nulled makes any later unbind fail fast instead of
    // running against stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnViewPager = null;
    target.lvSpecial = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
    target.imgSpecialShare = null;
    target.imgBack = null;
    target.imgShare = null;
    target.specialTitile = null;
    target.top_tabLayoutParent = null;
    target.topTabLayout = null;
    target.toolbarLayout = null;
    target.img_layout = null;

    // Removing the listeners releases the anonymous classes, which hold a reference to the
    // activity.
    specialBackView.setOnClickListener(null);
    specialBackView = null;
    specialShareView.setOnClickListener(null);
    specialShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
