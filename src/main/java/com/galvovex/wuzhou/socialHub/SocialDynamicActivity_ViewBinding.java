/*
 * Connects SocialDynamicActivity's views to its fields and its click handler. The two-argument
 * constructor finds each required view under a root view, assigns share_tv,
 * comment_publish_layout1 and dianzan_iv on the activity, and gives each of four views a
 * DebouncingOnClickListener that forwards to target.onClick. Each view is also kept here so unbind
 * can detach its listener. unbind clears the activity fields and those listeners, and a second
 * call throws.
 */
package com.galvovex.wuzhou.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class SocialDynamicActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null marks the bindings as already cleared.
   */
  private SocialDynamicActivity target;

  private View shareTvView;

  private View commentPublishView;

  private View dianzanView;

  private View imgRightShareView;

  @UiThread
  public SocialDynamicActivity_ViewBinding(SocialDynamicActivity target) {
    // Uses the window's decor view as the root, so all four ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind fails at the check
    // above instead of running twice.
    this.target = null;

    target.share_tv = null;
    target.comment_publish_layout1 = null;
    target.dianzan_iv = null;

    // Removing each listener stops the released views from calling onClick on an unbound activity.
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    commentPublishView.setOnClickListener(null);
    commentPublishView = null;
    dianzanView.setOnClickListener(null);
    dianzanView = null;
    imgRightShareView.setOnClickListener(null);
    imgRightShareView = null;
  }

  @UiThread
  public SocialDynamicActivity_ViewBinding(final SocialDynamicActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredView throws when the id is missing from source, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.share_tv, "field 'share_tv' and method 'onClick'");
    target.share_tv = Utils.castView(view, R.id.share_tv, "field 'share_tv'", ImageView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_publish_layout1, "field 'comment_publish_layout1' and method 'onClick'");
    target.comment_publish_layout1 = Utils.castView(view, R.id.comment_publish_layout1, "field 'comment_publish_layout1'", RelativeLayout.class);
    commentPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dianzan_iv, "field 'dianzan_iv' and method 'onClick'");
    target.dianzan_iv = Utils.castView(view, R.id.dianzan_iv, "field 'dianzan_iv'", ImageView.class);
    dianzanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_right_share gets only the click listener here; the activity's img_right_share field is
    // not assigned by this binding.
    view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
    imgRightShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }
}
