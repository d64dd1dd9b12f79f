/*
 * Butter Knife binding for PublishSocialNoticeActivity. The constructors find each bound view by
 * id, either under the activity's decor view or under a given root, and assign it to the
 * activity's field; unbind clears those fields.
 */
package com.galvovex.wuzhou.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;

import richeditor.RichEditor3;

public class PublishSocialNoticeActivity_ViewBinding implements Unbinder {
    private PublishSocialNoticeActivity target;

    @UiThread
    public PublishSocialNoticeActivity_ViewBinding(PublishSocialNoticeActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishSocialNoticeActivity_ViewBinding(PublishSocialNoticeActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the given type. The quoted field name appears in the
        // error when the view is missing or has the wrong type.
        target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor3.class);
        target.article_content_hint = Utils.findRequiredViewAsType(source, R.id.article_content_hint, "field 'article_content_hint'", TextView.class);
        target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        // The layout id title is bound to the EditText field edit_title.
        target.edit_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'edit_title'", EditText.class);
        target.title_right_count = Utils.findRequiredViewAsType(source, R.id.title_right_count,"field 'title_right_count'", TextView.class);
        target.hint_des_count = Utils.findRequiredViewAsType(source, R.id.hint_des_count,"field 'hint_des_count'", TextView.class);
        target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout,"field 'content_layout'", LinearLayout.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back,"field 'img_left_navagation_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishSocialNoticeActivity target = this.target;
        // Unbinding works once only. The target reference is cleared before the fields, so a
        // second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.editor = null;
        target.article_content_hint = null;
        target.baoliao_save = null;
        target.edit_title = null;
        target.title_right_count = null;
        target.hint_des_count = null;
        target.content_layout = null;
        target.img_left_navagation_back = null;
    }
}
