/*
 * Fills the view fields of the ranking list's row holder from an inflated row, and clears them
 * again later. The constructor looks up each view under source by its resource id and casts it to
 * the field's declared type. unbind then drops the holder reference and nulls every field, so the
 * row's views are no longer reachable through the holder.
 */
package com.galvovex.wuzhou.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.view.RatioFrameLayout;
import com.galvovex.wuzhou.widget.RoundImageView;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewNoPadding;

public class SubNewsRankingListAdatper$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it to detect a repeated call.
   */
  private SubNewsRankingListAdatper.ViewHolder holder;

  @UiThread
  public SubNewsRankingListAdatper$ViewHolder_ViewBinding(SubNewsRankingListAdatper.ViewHolder holder,
      View source) {
    this.holder = holder;

    // The quoted description is only used in the error Utils raises when the id is absent from the
    // row layout or the view has another type, so every id looked up here must exist in the
    // inflated row.
    holder.lv_number = Utils.findRequiredViewAsType(source, R.id.lv_number, "field 'lv_number'", TypefaceTextView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TypefaceTextView.class);
    holder.header_img = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'header_img'", CircleImageView.class);
    holder.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", RoundImageView.class);
    holder.right_img = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'right_img'", RoundImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextViewNoPadding.class);
    holder.hot_count = Utils.findRequiredViewAsType(source, R.id.hot_count, "field 'hot_count'", TypefaceTextView.class);
    holder.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", RelativeLayout.class);
    holder.fire_icon = Utils.findRequiredViewAsType(source, R.id.fire_icon, "field 'fire_icon'", ImageView.class);
    holder.layoutAdRatioLeft = Utils.findRequiredViewAsType(source, R.id.layoutAdRatioLeft, "field 'layoutAdRatioLeft'", RatioFrameLayout.class);
    holder.layoutAdRatioRight = Utils.findRequiredViewAsType(source, R.id.layoutAdRatioRight, "field 'layoutAdRatioRight'", RatioFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Only one unbind is allowed: the reference is copied to a local and then cleared, so a second
    // call finds null and throws.
    SubNewsRankingListAdatper.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.lv_number = null;
    holder.name = null;
    holder.header_img = null;
    holder.left_img = null;
    holder.right_img = null;
    holder.title = null;
    holder.hot_count = null;
    holder.item_layout = null;
    holder.fire_icon = null;
    holder.layoutAdRatioLeft = null;
    holder.layoutAdRatioRight = null;
  }
}
