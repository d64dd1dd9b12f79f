/*
 * Connects the fragment's annotated fields to views in the inflated layout, and routes clicks on
 * the operation text, operation icon and bottom delete bar to the fragment's onClick. The
 * constructor must run after the layout exists. unbind nulls the fields and clears the three click
 * listeners, and a second call to unbind throws.
 */
package com.galvovex.wuzhou.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Held so unbind can take the click listeners off these views.
   */
  private View operationTextView;

  private View operationIconView;

  private View bottomDeleteLayoutView;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field in the message.
    target.hint = Utils.findRequiredView(source, R.id.download_hint, "field 'hint'");
    target.header = Utils.findRequiredView(source, R.id.download_header, "field 'header'");
    view = Utils.findRequiredView(source, R.id.download_operation_text, "field 'operationText' and method 'onClick'");
    target.operationText = Utils.castView(view, R.id.download_operation_text, "field 'operationText'", TextView.class);
    operationTextView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'operationIcon' and method 'onClick'");
    target.operationIcon = Utils.castView(view, R.id.left_icon, "field 'operationIcon'", ImageView.class);
    operationIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bottom_delete_layout, "field 'bottom_delete_layout' and method 'onClick'");
    target.bottom_delete_layout = Utils.castView(view, R.id.bottom_delete_layout, "field 'bottom_delete_layout'", RelativeLayout.class);
    bottomDeleteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hint = null;
    target.header = null;
    target.operationText = null;
    target.operationIcon = null;
    target.recyclerView = null;
    target.bottom_delete_layout = null;

    // Removing the listeners drops the views' references back to the fragment.
    operationTextView.setOnClickListener(null);
    operationTextView = null;
    operationIconView.setOnClickListener(null);
    operationIconView = null;
    bottomDeleteLayoutView.setOnClickListener(null);
    bottomDeleteLayoutView = null;
  }
}
