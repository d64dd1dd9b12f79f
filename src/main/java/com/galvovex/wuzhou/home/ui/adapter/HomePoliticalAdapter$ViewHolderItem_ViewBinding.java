/*
 * Binds the six child views of a political-list row to the matching fields of
 * HomePoliticalAdapter.ViewHolderItem, looking each up by its resource ID in the row view and
 * checking its type. Construction fills the fields and keeps the holder, so unbind() can later
 * clear them; ButterKnife.bind in the holder's constructor is what creates this object.
 */
package com.galvovex.wuzhou.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class HomePoliticalAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private HomePoliticalAdapter.ViewHolderItem target;

  /**
   * Each lookup fails with an exception if the ID is missing from the source view or has another
   * view type, so the row layout must contain all six IDs.
   */
  @UiThread
  public HomePoliticalAdapter$ViewHolderItem_ViewBinding(HomePoliticalAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.listPoliticalArticlesContainer = Utils.findRequiredViewAsType(source, R.id.list_political_articles_container, "field 'listPoliticalArticlesContainer'", LinearLayout.class);
    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
    target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
    target.imgPoliticalImage = Utils.findRequiredViewAsType(source, R.id.img_political_image, "field 'imgPoliticalImage'", ImageView.class);
    target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
  }

  /**
   * This can run only once per binding: the stored target is cleared first, so a second call finds
   * null and throws instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePoliticalAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPoliticalArticlesContainer = null;
    target.imgHomePoliticalItemHead = null;
    target.tvHomePoliName = null;
    target.tvHomePoliJob = null;
    target.imgPoliticalImage = null;
    target.tvPoliticalShowMoreTag = null;
  }
}
