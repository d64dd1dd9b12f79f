/*
 * Binds the activity's grid field to R.id.LocationGridView in either the activity's decor view or
 * a given source view, and failing to find it is an error. unbind() nulls the field and drops the
 * target reference.
 */
package com.galvovex.wuzhou.home.ui;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class SwitchLocationActivity_ViewBinding implements Unbinder {
  private SwitchLocationActivity target;

  @UiThread
  public SwitchLocationActivity_ViewBinding(SwitchLocationActivity target) {
    // Without an explicit source, views are searched in the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLocationActivity_ViewBinding(SwitchLocationActivity target, View source) {
    this.target = target;

    target.locationGridview = Utils.findRequiredViewAsType(source, R.id.LocationGridView, "field 'locationGridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLocationActivity target = this.target;
    // A second unbind() throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationGridview = null;
  }
}
