/*
 * Looks up the three text views of a reply-comment row and stores them in the fields of a
 * ReplyCommentAdapter.ViewHolder when constructed, then clears those fields again in unbind. The
 * binding keeps the holder until unbind runs, so a second unbind throws.
 */
package com.galvovex.wuzhou.comment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.widget.TypefaceTextView;

public class ReplyCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; set to null by unbind, which marks the bindings as cleared.
   */
  private ReplyCommentAdapter.ViewHolder holder;

  @UiThread
  public ReplyCommentAdapter$ViewHolder_ViewBinding(ReplyCommentAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Finds the id inside source and casts it to TypefaceTextView; the quoted field name goes into
    // the error thrown when the view is missing or has another type.
    holder.textNewcommentAuthor = Utils.findRequiredViewAsType(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'", TypefaceTextView.class);
    holder.textNewcommentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_content, "field 'textNewcommentContent'", TypefaceTextView.class);
    holder.textNewcommentTime = Utils.findRequiredViewAsType(source, R.id.text_newcomment_time, "field 'textNewcommentTime'", TypefaceTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyCommentAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so any later unbind call fails the null check above.
    this.holder = null;

    holder.textNewcommentAuthor = null;
    holder.textNewcommentContent = null;
    holder.textNewcommentTime = null;
  }
}
