/*
 * Connects each view of one comment row to a field of CommentAdapter.ViewHolder and later detaches
 * them. The constructor runs when ViewHolder calls ButterKnife.bind. It looks up every view by its
 * resource id in the inflated row and stores it on the holder, and unbind sets the same fields
 * back to null. The holder reference is the only state: the constructor sets it and the first
 * unbind clears it, so a second unbind throws IllegalStateException.
 */
package com.galvovex.wuzhou.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.TypefaceTextView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private CommentAdapter.ViewHolder holder;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder holder, View source) {
    // Kept so that unbind can null out this same holder's fields.
    this.holder = holder;

    // findRequiredViewAsType throws IllegalStateException when the id is absent from the row or
    // the view is not of the given class, and the quoted field name goes into that message. A
    // layout missing any of these ids therefore fails at bind time rather than later.
    holder.img_discuss_comment_guanfang = Utils.findRequiredViewAsType(source, R.id.img_discuss_comment_guanfang, "field 'img_discuss_comment_guanfang'", ImageView.class);
    holder.commentHeadLeftIcon = Utils.findRequiredViewAsType(source, R.id.comment_head_left_icon, "field 'commentHeadLeftIcon'", CircleImageView.class);
    holder.commentListHeader = Utils.findRequiredViewAsType(source, R.id.comment_list_header, "field 'commentListHeader'", TextView.class);
    // The dividers are bound as plain View with findRequiredView, so only presence is checked and
    // no class check is made.
    holder.commentHeadDivider = Utils.findRequiredView(source, R.id.comment_head_divider, "field 'commentHeadDivider'");
    holder.flCommentHead = Utils.findRequiredViewAsType(source, R.id.fl_comment_head, "field 'flCommentHead'", LinearLayout.class);
    holder.textNewcommentAuthor = Utils.findRequiredViewAsType(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'", TextView.class);
    holder.textNewcommentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_content, "field 'textNewcommentContent'", TextView.class);
    holder.llParentComment = Utils.findRequiredViewAsType(source, R.id.ll_parent_comment, "field 'llParentComment'", LinearLayout.class);
    holder.textNewcommentParentUserName = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentUserName, "field 'textNewcommentParentUserName'", TextView.class);
    holder.textNewcommentParentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentContent, "field 'textNewcommentParentContent'", TextView.class);
    holder.llCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'llCommentContent'", LinearLayout.class);
    holder.textNewcommentTime = Utils.findRequiredViewAsType(source, R.id.text_newcomment_time, "field 'textNewcommentTime'", TextView.class);
    holder.newcommentGreatImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'", ImageView.class);
    holder.newcommentGreatCancleImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'", ImageView.class);
    // This layout group is the praise area; CommentAdapter attaches a PraiseClickListener to it.
    holder.commentPriseFl = Utils.findRequiredViewAsType(source, R.id.comment_prise_ll, "field 'commentPriseFl'", LinearLayout.class);
    holder.newcommentGreatCount = Utils.findRequiredViewAsType(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'", TextView.class);
    holder.dianzanTv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzanTv'", TextView.class);
    holder.commentBottomDivider = Utils.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
    holder.item_height = Utils.findRequiredViewAsType(source, R.id.item_height, "field 'item_height'", LinearLayout.class);
    holder.video_details_tv = Utils.findRequiredViewAsType(source, R.id.video_details_tv, "field 'video_details_tv'", TypefaceTextView.class);
    holder.splite_line_big = Utils.findRequiredView(source, R.id.splite_line_big, "field 'splite_line_big'");
    holder.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    holder.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
    holder.text_newcomment_report = Utils.findRequiredViewAsType(source, R.id.text_newcomment_report, "field 'text_newcomment_report'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after this.holder is nulled.
    CommentAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Every field set in the constructor is cleared here, so the holder drops its references to
    // the row's views. A field added to the constructor needs a matching line below.
    holder.img_discuss_comment_guanfang = null;
    holder.commentHeadLeftIcon = null;
    holder.commentListHeader = null;
    holder.commentHeadDivider = null;
    holder.flCommentHead = null;
    holder.textNewcommentAuthor = null;
    holder.textNewcommentContent = null;
    holder.llParentComment = null;
    holder.textNewcommentParentUserName = null;
    holder.textNewcommentParentContent = null;
    holder.llCommentContent = null;
    holder.textNewcommentTime = null;
    holder.newcommentGreatImage = null;
    holder.newcommentGreatCancleImage = null;
    holder.commentPriseFl = null;
    holder.newcommentGreatCount = null;
    holder.dianzanTv = null;
    holder.commentBottomDivider = null;
    holder.item_height = null;
    holder.video_details_tv = null;
    holder.splite_line_big = null;
    holder.delete = null;
    holder.img_bj = null;
    holder.text_newcomment_report = null;
  }
}
