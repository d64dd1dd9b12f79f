/*
 * Looks up the four views a LocalAdapter card-row holder needs inside its item view, stores them
 * in the holder's fields, and nulls them again when unbind is called. Each lookup uses
 * ButterKnife's required-view helpers. A missing id, or a view of the wrong type, therefore fails
 * during construction with the quoted field name in the message.
 */
package com.galvovex.wuzhou.Local.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.SelfadaptionImageView;

public class LocalAdapter$LocalRawViewHolder_ViewBinding implements Unbinder {
    private LocalAdapter.LocalRawViewHolder target;

    @UiThread
    public LocalAdapter$LocalRawViewHolder_ViewBinding(LocalAdapter.LocalRawViewHolder localRawViewHolder, View view) {
        this.target = localRawViewHolder;
        localRawViewHolder.localImg = (SelfadaptionImageView) Utils.findRequiredViewAsType(view, R.id.local_img, "field 'localImg'", SelfadaptionImageView.class);
        localRawViewHolder.localName = (TextView) Utils.findRequiredViewAsType(view, R.id.local_name, "field 'localName'", TextView.class);
        localRawViewHolder.viewBg = Utils.findRequiredView(view, R.id.view_bg, "field 'viewBg'");
        localRawViewHolder.localLayout = (FrameLayout) Utils.findRequiredViewAsType(view, R.id.local_layout, "field 'localLayout'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        LocalAdapter.LocalRawViewHolder localRawViewHolder = this.target;
        if (localRawViewHolder != null) {
            this.target = null;
            localRawViewHolder.localImg = null;
            localRawViewHolder.localName = null;
            localRawViewHolder.viewBg = null;
            localRawViewHolder.localLayout = null;
            return;
        }
        // Reached only when target is already null, so a second unbind call fails loudly instead
        // of passing silently.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
