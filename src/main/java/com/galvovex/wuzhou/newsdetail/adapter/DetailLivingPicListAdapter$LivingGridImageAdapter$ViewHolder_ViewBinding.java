/*
 * Attaches the grid-cell holder to its inflated cell view. The constructor looks up the picture
 * and video image views by id and stores them on the holder, and unbind later drops those
 * references. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's name.
 */
package com.galvovex.wuzhou.newsdetail.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class DetailLivingPicListAdapter$LivingGridImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailLivingPicListAdapter.LivingGridImageAdapter.ViewHolder target;

  @UiThread
  public DetailLivingPicListAdapter$LivingGridImageAdapter$ViewHolder_ViewBinding(
      DetailLivingPicListAdapter.LivingGridImageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rowGridviewImageview = Utils.findRequiredViewAsType(source, R.id.row_gridview_imageview, "field 'rowGridviewImageview'", ImageView.class);
    target.rowVideo = Utils.findRequiredViewAsType(source, R.id.row_video, "field 'rowVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailLivingPicListAdapter.LivingGridImageAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rowGridviewImageview = null;
    target.rowVideo = null;
  }
}
