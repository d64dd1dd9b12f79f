/*
 * Binds the restricted-column error layout and its message text of NewsColumnListFragment by id,
 * and clears them on unbind. A missing id or mismatched view type throws at construction, and
 * calling unbind twice throws too.
 */
package com.galvovex.wuzhou.home.ui.newsFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class NewsColumnListFragment_ViewBinding implements Unbinder {
  private NewsColumnListFragment target;

  @UiThread
  public NewsColumnListFragment_ViewBinding(NewsColumnListFragment target, View source) {
    this.target = target;

    target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
    target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsColumnListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeated unbind be detected.
    this.target = null;

    target.layout_column_restrict_error = null;
    target.restrict_error_tv = null;
  }
}
