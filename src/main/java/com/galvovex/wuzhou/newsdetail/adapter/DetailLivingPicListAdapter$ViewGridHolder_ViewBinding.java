/*
 * Fills the fields of the many-picture live-post holder from the row view the list adapter
 * inflates: avatar, name, time, text, video cover and its frame, and the picture grid. unbind
 * clears them again. ButterKnife.bind, run in the holder's constructor, finds this class by the
 * holder's name plus the _ViewBinding suffix. It then calls the constructor with the holder and
 * the row's root view. unbind can only follow construction, and only once.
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
import com.galvovex.wuzhou.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.autoLinkTextView.AutoLinkTextView;

public class DetailLivingPicListAdapter$ViewGridHolder_ViewBinding implements Unbinder {
  private DetailLivingPicListAdapter.ViewGridHolder target;

  @UiThread
  public DetailLivingPicListAdapter$ViewGridHolder_ViewBinding(DetailLivingPicListAdapter.ViewGridHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted field name appears in that error. So any layout used with this holder must contain
    // all seven ids.
    target.livingListItemHead = Utils.findRequiredViewAsType(source, R.id.living_list_item_head, "field 'livingListItemHead'", CircleImageView.class);
    target.livingListItemName = Utils.findRequiredViewAsType(source, R.id.living_list_item_name, "field 'livingListItemName'", TypefaceTextViewInCircle.class);
    target.livingListItemTime = Utils.findRequiredViewAsType(source, R.id.living_list_item_time, "field 'livingListItemTime'", TypefaceTextViewInCircle.class);
    target.livingListItemContent = Utils.findRequiredViewAsType(source, R.id.living_list_item_content, "field 'livingListItemContent'", AutoLinkTextView.class);
    target.livingListItemVideo = Utils.findRequiredViewAsType(source, R.id.living_list_item_video, "field 'livingListItemVideo'", ImageView.class);
    target.flLivingListItemVideo = Utils.findRequiredViewAsType(source, R.id.fl_living_list_item_video, "field 'flLivingListItemVideo'", FrameLayout.class);
    target.livingListItemCommentGridview = Utils.findRequiredViewAsType(source, R.id.living_list_item_comment_gridview, "field 'livingListItemCommentGridview'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailLivingPicListAdapter.ViewGridHolder target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a repeated call fails
    // here instead of clearing the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.livingListItemHead = null;
    target.livingListItemName = null;
    target.livingListItemTime = null;
    target.livingListItemContent = null;
    target.livingListItemVideo = null;
    target.flLivingListItemVideo = null;
    target.livingListItemCommentGridview = null;
  }
}
