/*
 * Attaches the single text view of a sub-column grid item to its view holder, and detaches it
 * again on unbind. Utils.findRequiredViewAsType throws if the view is missing or has another type.
 * A second unbind throws IllegalStateException, because the target reference is cleared on the
 * first.
 */
package com.galvovex.wuzhou.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.TypefaceTextView;

public class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsOneSpecialColumnFragment.SpecialSubColumnAdapter.ViewHolder target;

  @UiThread
  public NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsOneSpecialColumnFragment.SpecialSubColumnAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsOneSpecialColumnFragment.SpecialSubColumnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeated unbind fail.
    this.target = null;

    target.spSubColumnGvItem = null;
  }
}
