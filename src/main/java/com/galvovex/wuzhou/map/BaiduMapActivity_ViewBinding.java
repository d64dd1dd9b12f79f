/*
 * Binds four views from a map screen's layout to fields of the activity by resource id, and clears
 * them again on unbind. The search root is either the window's decor view or a view the caller
 * passes in. Each lookup throws if its id is missing or the view has the wrong type.
 */
package com.galvovex.wuzhou.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galvovex.wuzhou.R;

public class BaiduMapActivity_ViewBinding implements Unbinder {
  private BaiduMapActivity target;

  @UiThread
  public BaiduMapActivity_ViewBinding(BaiduMapActivity target) {
    // The decor view only holds the layout once the content view is set, so binding must come
    // after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaiduMapActivity_ViewBinding(BaiduMapActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mMapView'", MapView.class);
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
    target.img_right_share = Utils.findRequiredViewAsType(source, R.id.img_right_share, "field 'img_right_share'", ImageView.class);
    target.scan_tv = Utils.findRequiredViewAsType(source, R.id.scan_tv, "field 'scan_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaiduMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.mMapView = null;
    target.toorbar_back_lay = null;
    target.img_right_share = null;
    target.scan_tv = null;
  }
}
