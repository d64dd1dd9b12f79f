/*
 * Binds and releases the three views of one share-sheet item holder. The constructor looks each
 * view up in the item view by id and assigns it to the holder's field; unbind nulls those fields
 * again.
 */
package com.galvovex.wuzhou.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.CircleImageView;

public class NewShareAlertDialogRecyclerview$shareDialogChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewShareAlertDialogRecyclerview.shareDialogChannelAdapter.ViewHolder target;

  @UiThread
  public NewShareAlertDialogRecyclerview$shareDialogChannelAdapter$ViewHolder_ViewBinding(
      NewShareAlertDialogRecyclerview.shareDialogChannelAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name is used in that error.
    target.share_icon = Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'share_icon'", CircleImageView.class);
    target.share_name = Utils.findRequiredViewAsType(source, R.id.share_name, "field 'share_name'", TypefaceTextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewShareAlertDialogRecyclerview.shareDialogChannelAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_icon = null;
    target.share_name = null;
    target.parent_layout = null;
  }
}
