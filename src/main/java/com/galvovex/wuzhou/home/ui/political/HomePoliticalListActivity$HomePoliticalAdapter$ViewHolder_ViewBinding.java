/*
 * Finds the six child views of an adapter row by id and assigns them to the row holder's fields,
 * then clears them again on unbind. The constructor fills every field through
 * Utils.findRequiredViewAsType, which looks each view up by id and checks it against the requested
 * class. It also keeps the holder so that unbind can null the same six fields. Unbind works once
 * per binding.
 */
package com.galvovex.wuzhou.home.ui.political;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class HomePoliticalListActivity$HomePoliticalAdapter$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder whose fields were filled by the constructor. It becomes null after unbind, and a
    * second unbind call uses that to detect it has already run.
    */
   private HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder holder;

   @UiThread
   public HomePoliticalListActivity$HomePoliticalAdapter$ViewHolder_ViewBinding(HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder target, View source) {
      this.holder = target;
      target.listPoliticalArticlesContainer = Utils.findRequiredViewAsType(source, R.id.list_political_articles_container, "field 'listPoliticalArticlesContainer'", LinearLayout.class);
      target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
      target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
      target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
      target.imgPoliticalImage = Utils.findRequiredViewAsType(source, R.id.img_political_image, "field 'imgPoliticalImage'", ImageView.class);
      target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder target = this.holder;
      if (target == null) {
         // Reached on a second unbind, because the first call already set holder to null.
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Dropping the holder reference marks this binding as spent before its views are
         // released.
         this.holder = null;
         target.listPoliticalArticlesContainer = null;
         target.imgHomePoliticalItemHead = null;
         target.tvHomePoliName = null;
         target.tvHomePoliJob = null;
         target.imgPoliticalImage = null;
         target.tvPoliticalShowMoreTag = null;
      }
   }
}
