/*
 * Assigns the fragment's four view fields from an inflated view by resource id, and sets them back
 * to null on unbind. The constructor must run before the fragment touches those fields. A second
 * unbind throws IllegalStateException.
 */
package com.galvovex.wuzhou.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.github.chrisbanes.photoview.PhotoView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ImageViewerFragment_ViewBinding implements Unbinder {
  private ImageViewerFragment target;

  @UiThread
  public ImageViewerFragment_ViewBinding(ImageViewerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted field name goes into that message.
    target.imgDetailImageview = Utils.findRequiredViewAsType(source, R.id.img_detail_imageview, "field 'imgDetailImageview'", PhotoView.class);
    target.imgDetailImageviewGif = Utils.findRequiredViewAsType(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'", ImageView.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
    target.tvDetailProgress = Utils.findRequiredViewAsType(source, R.id.tv_detail_progress, "field 'tvDetailProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above. The fields set to null
    // below are why the fragment null-checks tvDetailProgress.
    this.target = null;

    target.imgDetailImageview = null;
    target.imgDetailImageviewGif = null;
    target.contentInitProgressbar = null;
    target.tvDetailProgress = null;
  }
}
