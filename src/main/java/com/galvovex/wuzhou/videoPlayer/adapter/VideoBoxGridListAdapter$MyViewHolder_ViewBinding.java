/*
 * Binds the five views of a video grid item into a VideoBoxGridListAdapter.MyViewHolder and later
 * clears them. The constructor looks up each view in the inflated item by resource id. Each lookup
 * fails with a message naming the field if the view is absent or has the wrong type. unbind nulls
 * the same fields and may run only once per binding.
 */
package com.galvovex.wuzhou.videoPlayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.RatioFrameLayout;

public class VideoBoxGridListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoBoxGridListAdapter.MyViewHolder target;

  @UiThread
  public VideoBoxGridListAdapter$MyViewHolder_ViewBinding(VideoBoxGridListAdapter.MyViewHolder target,
      View source) {
    // The holder is kept so that unbind can reach the same fields it filled here.
    this.target = target;

    target.ratioFrameLayout = Utils.findRequiredViewAsType(source, R.id.ratioFrameLayout, "field 'ratioFrameLayout'", RatioFrameLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBoxGridListAdapter.MyViewHolder target = this.target;
    // Because target is nulled below, a second unbind on this binding throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratioFrameLayout = null;
    target.imageview = null;
    target.tag = null;
    target.content = null;
    target.cardView = null;
  }
}
