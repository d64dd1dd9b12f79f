/*
 * Wires the image view and three text views of a LocalDtailAdapter item holder to their ids in the
 * inflated layout. It uses ButterKnife's required-view helpers, so an absent id or a wrong view
 * class throws during construction with the field named in the message. unbind drops the target
 * and nulls all four fields, and a second call throws IllegalStateException because the target is
 * already gone.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

public class LocalDtailAdapter$LocalViewHolder_ViewBinding implements Unbinder {
    private LocalDtailAdapter.LocalViewHolder target;

    @UiThread
    public LocalDtailAdapter$LocalViewHolder_ViewBinding(LocalDtailAdapter.LocalViewHolder localViewHolder, View view) {
        this.target = localViewHolder;
        localViewHolder.PImg = (ImageView) Utils.findRequiredViewAsType(view, R.id.P_img, "field 'PImg'", ImageView.class);
        localViewHolder.PName = (TextView) Utils.findRequiredViewAsType(view, R.id.p_name, "field 'PName'", TextView.class);
        localViewHolder.Postion = (TextView) Utils.findRequiredViewAsType(view, R.id.p_postion, "field 'Postion'", TextView.class);
        // Detail is the view that LocalDtailAdapter later styles with a bordered state drawable.
        localViewHolder.Detail = (TextView) Utils.findRequiredViewAsType(view, R.id.detail, "field 'Detail'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LocalDtailAdapter.LocalViewHolder localViewHolder = this.target;
        if (localViewHolder != null) {
            this.target = null;
            localViewHolder.PImg = null;
            localViewHolder.PName = null;
            localViewHolder.Postion = null;
            localViewHolder.Detail = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
