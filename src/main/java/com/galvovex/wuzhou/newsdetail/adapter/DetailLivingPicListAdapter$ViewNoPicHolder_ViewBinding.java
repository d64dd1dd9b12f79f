/*
 * Wires the no-picture live-post holder to its row view. It assigns six views, covering the author
 * header, post text, video cover and the cover's frame, and unbind sets them back to null. The
 * holder's constructor triggers this through ButterKnife.bind, so the holder's field names and
 * types must match the assignments here.
 */
package com.galvovex.wuzhou.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.autoLinkTextView.AutoLinkTextView;

public class DetailLivingPicListAdapter$ViewNoPicHolder_ViewBinding implements Unbinder {
  private DetailLivingPicListAdapter.ViewNoPicHolder target;

  @UiThread
  public DetailLivingPicListAdapter$ViewNoPicHolder_ViewBinding(
      DetailLivingPicListAdapter.ViewNoPicHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the found view is not of the
    // requested class, naming the quoted field. A layout used for this holder therefore needs all
    // six ids.
    target.livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    target.livingListItemName = Utils.findRequiredViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
    target.livingListItemTime = Utils.findRequiredViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
    target.livingListItemContent = Utils.findRequiredViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", AutoLinkTextView.class);
    target.livingListItemVideo = Utils.findRequiredViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
    target.flLivingListItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailLivingPicListAdapter.ViewNoPicHolder target = this.target;
    // Nulling target first marks the binding as cleared, and any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livingListItemHead = null;
    target.livingListItemName = null;
    target.livingListItemTime = null;
    target.livingListItemContent = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
  }
}
