/*
 * Connects a user-center list row's views to its UserCenterAdapter.ViewHolder. The constructor
 * looks up each view by id in the row and stores it in the holder, and unbind clears those fields
 * so the holder no longer refers to the row's views. A missing id or a view of the wrong type
 * makes construction throw, so the row layout must contain all four views.
 */
package com.galvovex.wuzhou.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class UserCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserCenterAdapter.ViewHolder target;

  @UiThread
  public UserCenterAdapter$ViewHolder_ViewBinding(UserCenterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userCenterLeftIv = Utils.findRequiredViewAsType(source, R.id.user_center_item_left_iv, "field 'userCenterLeftIv'", ImageView.class);
    target.userCenterMiddleTv = Utils.findRequiredViewAsType(source, R.id.user_center_item_middle_tv, "field 'userCenterMiddleTv'", TextView.class);
    target.userCenterRightIv = Utils.findRequiredViewAsType(source, R.id.user_center_item_right_iv, "field 'userCenterRightIv'", ImageView.class);
    target.left_drawer_red_dot = Utils.findRequiredViewAsType(source, R.id.left_drawer_red_dot, "field 'left_drawer_red_dot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userCenterLeftIv = null;
    target.userCenterMiddleTv = null;
    target.userCenterRightIv = null;
    target.left_drawer_red_dot = null;
  }
}
