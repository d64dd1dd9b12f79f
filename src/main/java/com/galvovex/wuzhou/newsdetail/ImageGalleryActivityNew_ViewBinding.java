/*
 * Binds ImageGalleryActivityNew's annotated fields to views in its layout and sends clicks on the
 * download and link buttons to the activity's onClick. The constructor looks up every required
 * view and throws if one is missing or has the wrong type. unbind then nulls those fields and
 * removes the click listeners, and it may be called only once.
 */
package com.galvovex.wuzhou.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class ImageGalleryActivityNew_ViewBinding implements Unbinder {
  private ImageGalleryActivityNew target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View viewDownload;

  private View viewLink;

  @UiThread
  public ImageGalleryActivityNew_ViewBinding(ImageGalleryActivityNew target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGalleryActivityNew_ViewBinding(final ImageGalleryActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type.
    target.tvPageHeader = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeader'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.see_image_gallery_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews' and method 'onClick'");
    target.imgBtnDetailPhotoDownloadNews = Utils.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews'", ImageButton.class);
    viewDownload = view;
    // The debouncing wrapper filters rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.link_button, "field 'link_button' and method 'onClick'");
    target.link_button = Utils.castView(view, R.id.link_button, "field 'link_button'", ImageButton.class);
    viewLink = view;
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
    ImageGalleryActivityNew target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageHeader = null;
    target.viewPager = null;
    target.imgBtnDetailPhotoDownloadNews = null;
    target.link_button = null;

    // Detaching the listeners stops the views from holding a reference to the activity after
    // unbinding.
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewLink.setOnClickListener(null);
    viewLink = null;
  }
}
