/*
 * ButterKnife binding for ReplyCommentView: when the view is bound it looks up the reply list by
 * id and assigns it to the view's package-private field, and unbind clears that field.
 */
package com.galvovex.wuzhou.comment.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.MyListView;

public class ReplyCommentView_ViewBinding implements Unbinder {
  private ReplyCommentView target;

  @UiThread
  public ReplyCommentView_ViewBinding(ReplyCommentView target) {
    this(target, target);
  }

  @UiThread
  public ReplyCommentView_ViewBinding(ReplyCommentView target, View source) {
    this.target = target;

    // Throws if the id is missing or its view is not a MyListView.
    target.replyCommentList = Utils.findRequiredViewAsType(source, R.id.reply_comment_list, "field 'replyCommentList'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentView target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replyCommentList = null;
  }
}
