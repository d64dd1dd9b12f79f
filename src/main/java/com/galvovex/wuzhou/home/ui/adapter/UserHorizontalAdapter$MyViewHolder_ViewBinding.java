/*
 * Fills a UserHorizontalAdapter.MyViewHolder with the icon, title, description and divider views
 * found by id in a tab row, and empties them again on unbind. A missing id or a view of the wrong
 * type makes construction throw, so the row layout must contain all four.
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

public class UserHorizontalAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private UserHorizontalAdapter.MyViewHolder target;

  @UiThread
  public UserHorizontalAdapter$MyViewHolder_ViewBinding(UserHorizontalAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tab_icon = Utils.findRequiredViewAsType(source, R.id.tab_icon, "field 'tab_icon'", ImageView.class);
    target.tab_tv = Utils.findRequiredViewAsType(source, R.id.tab_tv, "field 'tab_tv'", TextView.class);
    target.tab_des = Utils.findRequiredViewAsType(source, R.id.tab_des, "field 'tab_des'", TextView.class);
    // Looked up as a plain View with no cast, so any view type with this id is accepted.
    target.splite = Utils.findRequiredView(source, R.id.splite, "field 'splite'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHorizontalAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab_icon = null;
    target.tab_tv = null;
    target.tab_des = null;
    target.splite = null;
  }
}
