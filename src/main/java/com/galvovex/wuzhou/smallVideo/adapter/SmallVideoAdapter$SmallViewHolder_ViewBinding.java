/*
 * Binds the views of a SmallVideoAdapter.SmallViewHolder and later releases them. The constructor
 * looks up each required child of the item view by id and stores it in the matching holder field.
 * unbind nulls those same fields and the stored target, so it must run after the constructor and
 * only once.
 */
package com.galvovex.wuzhou.smallVideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.SelfadaptionImageView;

public class SmallVideoAdapter$SmallViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected
   * and rejected.
   */
  private SmallVideoAdapter.SmallViewHolder target;

  @UiThread
  public SmallVideoAdapter$SmallViewHolder_ViewBinding(SmallVideoAdapter.SmallViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from the
    // inflated layout or the view has a different type, so a layout mismatch shows up here when
    // the holder is bound.
    target.smallVideoImg = Utils.findRequiredViewAsType(source, R.id.smallVideo_img, "field 'smallVideoImg'", ImageView.class);
    target.smallVideo_img169 = Utils.findRequiredViewAsType(source, R.id.smallVideo_img169, "field 'smallVideo_img169'", SelfadaptionImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootView'", RelativeLayout.class);
    target.rootBackView = Utils.findRequiredView(source, R.id.root_back_view, "field 'rootBackView'");
    target.videoContent = Utils.findRequiredViewAsType(source, R.id.video_content, "field 'videoContent'", TextView.class);
    target.rootRightView = Utils.findRequiredView(source, R.id.root_right_view, "field 'rootRightView'");
    target.rootLeftView = Utils.findRequiredView(source, R.id.root_left_view, "field 'rootLeftView'");
    target.videoTime = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoTime'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallVideoAdapter.SmallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smallVideoImg = null;
    target.smallVideo_img169 = null;
    target.mRootView = null;
    target.rootBackView = null;
    target.videoContent = null;
    target.rootRightView = null;
    target.rootLeftView = null;
    target.videoTime = null;
    target.cardView = null;
  }
}
