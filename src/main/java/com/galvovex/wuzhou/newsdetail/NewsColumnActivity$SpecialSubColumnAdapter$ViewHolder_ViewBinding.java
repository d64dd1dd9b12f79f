/*
 * Connects a sub-column grid item's holder to its text view when the holder is created, and clears
 * that reference when unbind runs. Unbind may succeed only once.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.TypefaceTextView;

public class NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsColumnActivity.SpecialSubColumnAdapter.ViewHolder target;

  @UiThread
  public NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding(
      NewsColumnActivity.SpecialSubColumnAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the layout lacks sp_sub_column_gv_item, or the view is not a TypefaceTextView, this call
    // throws instead of leaving the field null.
    target.spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsColumnActivity.SpecialSubColumnAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the target reference was already dropped by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSubColumnGvItem = null;
  }
}
