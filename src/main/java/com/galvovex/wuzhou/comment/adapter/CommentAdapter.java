/*
 * Turns a list of NewsComment.ListEntity into comment rows for an AdapterView. getView inflates
 * one of four row layouts chosen from the app-wide config and caches a ViewHolder in the row's
 * tag. It then fills in the author, content, relative time with IP location, an optional quoted
 * parent comment, a praised or unpraised icon and the section headers. Praise state is read from
 * NewsCommentHelper: a stored copy of the comment means it was already praised, and
 * PraiseClickListener with PraiseCallback writes that copy after a successful request. Row taps
 * and delete taps go to OnCommentItemListener, report taps open ReportActivity and avatar taps
 * open a user center.
 */
package com.galvovex.wuzhou.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.AppreciateAction;
import cn.talrolor.city.BindPhoneHelper;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.home.ui.ReportActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.provider.NewsCommentHelper;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.AdapterCommon;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CommentAdapter extends BaseAdapter {
    Context context;
    /**
     * Both constructors replace this initial list with the caller's own list, so refresh clears
     * and refills the caller's list in place.
     */
    private ArrayList<NewsComment.ListEntity> comments =new ArrayList<>();
    /**
     * Index of the row that gets the new-comments header when headers are shown.
     */
    private int hotCommentNum;
    private boolean hideHeaders;
    /**
     * Local store of praised comments, read by getComment in getView and written by saveComment in
     * PraiseCallback.
     */
    NewsCommentHelper commentHelper;
    private boolean isLoading = false;
    private OnCommentItemListener listener;
    private int unusedCount;
    /**
     * Gates the row tap; when false, onCommentItemClick is not called, while delete, report,
     * avatar and praise taps keep working.
     */
    private boolean clickEnabled = true;
    private boolean isHotAtTop=false;

    private AdapterCommon commonAdapter;

    /**
     * When set to "1", every header row reads as the hot header.
     */
    public String discussShowType;

    /**
     * The caller's list is kept by reference, not copied, so changes to it show up after
     * notifyDataSetChanged.
     */
    public CommentAdapter(
            Context context,
            ArrayList<NewsComment.ListEntity> comments,
            int hotCommentNum,
            OnCommentItemListener listener,
            boolean isHotAtTop, boolean hideHeaders)
    {
        this.comments = comments;
        this.hotCommentNum = hotCommentNum;
        this.context = context;
        this.commentHelper = new NewsCommentHelper(context);
        this.listener = listener;
        this.isHotAtTop = isHotAtTop;
        this.hideHeaders = hideHeaders;
        if (commonAdapter == null) {
            commonAdapter = new AdapterCommon(this.context);
        }
    }

    /**
     * Same as the other constructor, except that isHotAtTop keeps its default of false.
     */
    public CommentAdapter(
            Context context,
            ArrayList<NewsComment.ListEntity> comments,
            int hotCommentNum,
            OnCommentItemListener listener, boolean hideHeaders
    ) {
        this.comments = comments;
        this.hotCommentNum = hotCommentNum;
        this.context = context;
        this.hideHeaders = hideHeaders;
        this.commentHelper = new NewsCommentHelper(context);
        this.listener = listener;
        if (commonAdapter == null) {
            commonAdapter = new AdapterCommon(this.context);
        }
    }

    /**
     * Returns a relative time from DateUtils.formatTimeAgo, switching to an MM-dd HH:mm stamp when
     * that text counts more than seven days (天前). For example, a result of 10天前 gives days = 10
     * and the absolute form, while 7天前 is kept. Any exception is swallowed: a null or unparsable
     * input returns the empty string, and a day count that fails to parse leaves the relative
     * text.
     */
    private String formatTime(String orinTime) {

        String time = "";

        try {

            // In parsing, single m and s accept one- or two-digit minutes and seconds, so both 9:5
            // and 09:05 style times parse.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");

            Date orinDate = sdf.parse(orinTime);

            Date curDate = new Date();

            time = DateUtils.formatTimeAgo(curDate.getTime(), orinDate.getTime());
            if (time != null && time.contains("天前") ) {
                // Takes the trimmed text before 天 as the day count.
                int days = Integer.parseInt(String.valueOf(time.substring(0, time.indexOf("天"))).trim());
                if (days > 7) {
                    time = new SimpleDateFormat("MM-dd HH:mm").format(orinDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return time;

    }


    /**
     * Replaces the contents of the current list and sets the new header index before redrawing, so
     * that getView reads both together.
     */
    public void refresh(ArrayList<NewsComment.ListEntity> items,int hotNum) {
        comments.clear();
        hotCommentNum = hotNum;
        comments.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps the list object; hotCommentNum is left as it was.
     */
    public void setComments(ArrayList<NewsComment.ListEntity> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public int getCount() {
        return comments.size();
    }

    public Object getItem(int position) {
        return comments.get(position);
    }

    /**
     * Positions serve as ids, so an id names a slot rather than a comment and can point elsewhere
     * after refresh.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or reuses a row, then rebinds every view that differs between items. Because rows are
     * recycled, visibility is set in both branches of each check below, so a reused row does not
     * keep the previous item's state.
     */
    public View getView(int position, View view, final ViewGroup parent) {
        ViewHolder holder = null;
        // Assigned once from uid below. uid itself is reassigned, so only this copy can be
        // captured by the delete click listener.
        String userIdCopy;
        Logger.e("CommentAdapter", "-CommentAdapter-hotCommentNum-" + hotCommentNum);
        // A recycled view with no tag has no holder, so it is inflated afresh rather than cast.
        if (view == null || view.getTag() == null) {
            int layoutId = 0;
            // comment_list_style 0 selects the base layouts and any other value the style2 ones;
            // olderVersion then picks the _older variant of either, giving four possible layouts.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0) {
                 layoutId = ReaderApplication.getInstace().olderVersion ? R.layout.xdkb_newcomment_list_item_older
                        : R.layout.xdkb_newcomment_list_item;
            } else {
                layoutId = ReaderApplication.getInstace().olderVersion ? R.layout.xdkb_newcomment_list_item_older_style2
                        : R.layout.xdkb_newcomment_list_item_style2;
            }
            view = LayoutInflater.from(context).inflate(layoutId, parent,
                    false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NewsComment.ListEntity item = comments.get(position);
        // Records what this holder now shows. PraiseCallback compares it with its own entity and
        // skips UI updates on a row reused for another comment.
        holder.boundEntity = item;

        // Colors are written only in dark mode; with it off, a row keeps the colors it already
        // has.
        if(ReaderApplication.getInstace().isDarkMode){
            holder.flCommentHead.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            holder.splite_line_big.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            holder.commentBottomDivider.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            holder.item_height.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_dark));

            holder.commentHeadDivider.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            holder.commentListHeader.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.video_details_tv.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.textNewcommentTime.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.textNewcommentContent.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_999_dark));


        }

        commonAdapter.applyFontStyle(holder.commentListHeader);

        //跟帖Header
        if (!hideHeaders && position == 0 && item.getIsHotComment()) {
            // Reached for row 0 when headers are shown and the first item is hot. With
            // hotCommentNum 3, rows 0 and 3 get headers, and rows 1, 2 and 4 onward get none.
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.splite_line_big.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if(!hideHeaders && position == hotCommentNum) {
            // If the first item is not hot and hotCommentNum is 0, row 0 lands here and gets the
            // new-comments header instead.
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.splite_line_big.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            // Rows without a header show the small divider in its place.
            holder.flCommentHead.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.splite_line_big.setVisibility(View.GONE);
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
        }

        // Runs after the header choice, so a "1" from the global theme or from discussShowType
        // relabels a new-comments header as hot. It changes only the text, not visibility.
        if("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType) || "1".equals(discussShowType)){
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
        }

        //底部横线
        holder.commentBottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        holder.textNewcommentAuthor.setText(UrlUtils.decode(item.getUserName()));

         StringUtils.setContentText(context,
                holder.textNewcommentContent, item.getContent());

        String ipLocation = item.getIpLocation();

        // The IP location is appended to the formatted time with no separator.
        holder.textNewcommentTime.setText(formatTime(item.getCreateTime()) + ipLocation);

        // Logged-out default: with no account, -2 is compared against each comment's user id, so
        // only a comment whose user id is -2 would count as the user's own.
        String uid = "-2";

        Account account = AppreciateAction.getAccount();

        if(account != null )
        uid = account.getUid()+"";

        // Own comments show delete and hide report. All others show report, whose listener is set
        // only in that branch.
        if (item.getUserID() == Integer.parseInt(uid)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The report screen receives the comment id as targetID, together with fixed
                    // target, targetType and columnID values.
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("target", "3");
                    b.putString("targetID", item.getCommentID() + "");
                    b.putString("targetType", "0");
                    b.putString("columnID", "0");
                    b.putString("reportTitle", "");
                    intent.putExtras(b);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        //删除评论
        userIdCopy = uid;
        // Set on every row, even when delete is hidden. It only hands sid, the current user id and
        // the comment id to the listener; the adapter itself removes nothing.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                HashMap responseParam = new HashMap<>();
                responseParam.put("sid", "wzrbs");
                responseParam.put("userID", userIdCopy);
                responseParam.put("commentID", item.getCommentID() + "");
                if (listener != null) {
                    listener.onCommentItemDelete(responseParam);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A parentID of zero or less means the comment quotes no parent.
        if(item.getParentID() <= 0) {
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);
            // Only the dark background is set here; in light mode the quote keeps whatever
            // background it already has.
            if(ReaderApplication.getInstace().isDarkMode){
                holder.llParentComment.setBackground(context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));
            }
            holder.textNewcommentParentUserName.setText(item.getParentUserName());

             StringUtils.setContentText(context,
                    holder.textNewcommentParentContent, item.getParentContent());
        }

        // The badge shows for user ids -1, 0 and -3 and for type 2; all other items hide it.
        holder.img_discuss_comment_guanfang.setVisibility(item.getUserID() == -1
                || item.getUserID() == 0 || item.getUserID() == -3 || item.getType() == 2 ? View.VISIBLE : View.GONE);

        //评论头像
        commonAdapter.loadAvatar(holder.commentHeadLeftIcon, item);
        //查看头像个人资料
        holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Only positive user ids open the user center; the tap is tracked either way.
                if(item.getUserID() > 0) {
                    BindPhoneHelper.openUserCenter(context, item.getUserID()+"", 4, 0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // One theme color drives the praised count, the delete text, the parent user name and the
        // tinted praised icon below.
        int dialogColor = ReaderApplication.getInstace().dialogColor;
        //点赞跟点赞数
        float praiseCount;
        // A stored copy in NewsCommentHelper means the user already praised this comment, so the
        // praised icon is shown and the count takes the theme color. Both branches read the same
        // count from the item.
        if (commentHelper.getComment(item.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            praiseCount = item.getCountPraise();
            holder.newcommentGreatCount.setTextColor(dialogColor);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            praiseCount = item.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));

        }

        if (praiseCount>0) {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(praiseCount));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the count's space, so a count of 0 leaves the icon
            // where it would sit beside a number.
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }

        holder.img_bj.setBackgroundColor(dialogColor);
        holder.delete.setTextColor(dialogColor);
        holder.dianzanTv.setTextColor(dialogColor);
        holder.textNewcommentParentUserName.setTextColor(dialogColor);

        Drawable drawable = context.getResources().getDrawable(R.drawable.great_cancel_button_new);
        // mutate gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        drawable= drawable.mutate();
        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        holder.newcommentGreatCancleImage.setImageDrawable(drawable);

        holder.dianzanTv.setVisibility(View.GONE);

        // The listener keeps this holder and item. PraiseCallback later writes its result into
        // that same holder while it still shows the item.
        holder.commentPriseFl.setOnClickListener(new PraiseClickListener(this, holder, item, dialogColor));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Row taps reach the listener only when clicks are enabled and a listener was
                // supplied.
                if(clickEnabled && listener != null) {
                    listener.onCommentItemClick(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    /**
     * Fields are filled by ButterKnife.bind through CommentAdapter$ViewHolder_ViewBinding.
     * boundEntity is not a bound view; getView sets it.
     */
    static class ViewHolder {
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_discuss_comment_guanfang)
        ImageView img_discuss_comment_guanfang;
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @BindView(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @BindView(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @BindView(R.id.text_newcomment_parentUserName)
        TextView textNewcommentParentUserName;
        @BindView(R.id.text_newcomment_parentContent)
        TextView textNewcommentParentContent;
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @BindView(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        @BindView(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @BindView(R.id.dianzan_tv)
        TextView dianzanTv;
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.item_height)
        LinearLayout item_height;
        @BindView(R.id.video_details_tv)
        TypefaceTextView video_details_tv;
        @BindView(R.id.splite_line_big)
        View splite_line_big;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;
        @BindView(R.id.img_bj)
        ImageView img_bj;

        NewsComment.ListEntity boundEntity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onCommentItemDelete receives the sid, userID and commentID map built in getView, and
     * onCommentItemClick receives the row's ListEntity.
     */
    public interface OnCommentItemListener {
        void onCommentItemDelete(HashMap responseParam);
        void onCommentItemClick(Object item);
    }
}
