/*
 * Renders a list of news comments as rows for an AdapterView and handles the actions on each row.
 * getView reuses a row and its ViewHolder through the view tag, then fills it: section headers for
 * the hot and newest groups, author, content, relative time, official badge, quoted parent
 * comment, avatar, and a praise count. The praise state comes from comments saved in a local
 * NewsCommentHelper. Delete and whole-row clicks go out through OnCommentActionListener, and
 * reporting opens ReportActivity. Praising calls a remote service whose PraiseCallback updates the
 * comment, the row if it still shows that comment, and the local store.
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
import cn.talrolor.city.GrayUtils;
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
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.EventTracker;
import cn.talrolor.city.ResultCallback;
import com.galvovex.wuzhou.bean.EventResponse;

public class SocialCommentAdapter extends BaseAdapter {
    private int pageIndex;
    private boolean isLoading;
    Context context;
    /**
     * Backing list, held by reference and not copied. Its order decides row positions, and so
     * which row gets which header.
     */
    private ArrayList<NewsComment.ListEntity> commentList;
    NewsCommentHelper commentHelper;
    private OnCommentActionListener listener;
    /**
     * Count of hot comments at the front of the list. The row at exactly this position gets the
     * newest-comments header.
     */
    private int hotCommentNum;
    private boolean isHeaderShown;
    /**
     * When true, neither section header is shown on any row.
     */
    private boolean headerDisabled;
    /**
     * Gates the whole-row click that is passed to the listener. It starts as true.
     */
    private boolean itemClickEnabled;
    private AdapterCommon commonHelper;

    /**
     * Keeps the given list by reference and builds the local comment store and the font and avatar
     * helper from the same context. hotNum and headerDisabled drive the section headers in
     * getView.
     */
    public SocialCommentAdapter(Context context,
                                ArrayList<NewsComment.ListEntity> commentList,
                                int hotNum,
                                OnCommentActionListener listener,
                                boolean headerDisabled) {
        new ArrayList<>();
        isLoading = false;
        itemClickEnabled = true;
        isHeaderShown = false;
        this.commentList = commentList;
        this.hotCommentNum = hotNum;
        this.context = context;
        this.headerDisabled = headerDisabled;
        commentHelper = new NewsCommentHelper(context);
        this.listener = listener;
        commonHelper = new AdapterCommon(context);
    }

    /**
     * 格式化时间戳
     */
    private String formatTime(String createTime) {
        // Stays empty when parsing or formatting throws, so a bad timestamp leaves only the IP
        // location in the time row.
        String des = "";
        try {
            Date datetime;
            datetime = new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(createTime);
            des = DateUtils.formatTimeAgo(new Date().getTime(), datetime.getTime());
            // Relative text such as "3天前" keeps that form up to seven days. The count before 天 is
            // parsed, so "10天前" gives 10, which exceeds 7; the text is then replaced by the month,
            // day, hour and minute of the creation time.
            if (des != null && des.contains("天前")) {
                int day = Integer.parseInt(String.valueOf(des.substring(0, des.indexOf("天"))).trim());
                if (day > 7) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    des = dateFormat.format(datetime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return des;
    }

    /**
     * Clears the current list object and copies the new entries into it, so a caller still holding
     * that object sees it change. Clearing comes first, so the argument must be a different object
     * from the current list, or the result is empty.
     */
    public void replaceData(ArrayList<NewsComment.ListEntity> commentList, int hotNum) {
        this.commentList.clear();
        this.hotCommentNum = hotNum;
        this.commentList.addAll(commentList);
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list by reference without touching the old one. Unlike replaceData, it
     * keeps hotCommentNum as it was.
     */
    public void setData(ArrayList<NewsComment.ListEntity> commentList) {
        this.commentList = commentList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids do not stay with a comment when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.e("CommentAdapter","-CommentAdapter-hotCommentNum-"+hotCommentNum);
        ViewHolder vh = null;
        // A row with no holder tag is inflated anew. The layout depends on whether the configured
        // comment style is 0 and whether the older-reader variant is active, which gives four
        // possible layouts.
        if (convertView == null || convertView.getTag() == null) {
            if (ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.socialcomment_list_item_older : R.layout.socialcomment_list_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.socialcomment_list_item_older_style2 : R.layout.socialcomment_list_item_style2, parent, false);
            }
            vh = new ViewHolder(convertView);
            // The tag carries the holder, so the else branch can reuse its bound views without
            // another lookup.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
         final NewsComment.ListEntity comment = commentList.get(position);
        // Recorded so that a praise response arriving after this row has been recycled can tell
        // the row no longer shows the same comment.
        vh.boundEntity = comment;

        // A lone entry with the custom flag is a placeholder. Only the empty-state block is shown,
        // and the method returns before any other binding.
        if (commentList.size() == 1&&comment.getCustomFlag()) {
            vh.top_layout.setVisibility(View.GONE);
            vh.nodata_layout.setVisibility(View.VISIBLE);
            if (ReaderApplication.getInstace().isOneKeyGray) { // 置灰
                GrayUtils.applyGray(vh.error_icon);
            }
            return convertView;
        }
        // 复用的视图可能仍处于无数据状态
        vh.top_layout.setVisibility(View.VISIBLE);
        vh.nodata_layout.setVisibility(View.GONE);

        commonHelper.applyFontSize(vh.commentListHeader);
        commonHelper.applyFontStyle(vh.commentListHeader);

        boolean isDarkMode= ReaderApplication.getInstace().isDarkMode;
        // Example with hotCommentNum 3 and a hot first entry: position 0 gets the hot header,
        // positions 1 and 2 get none, and position 3 gets the newest header. With hotCommentNum 0
        // and a first entry that is not hot, position 0 gets the newest header instead.
        if (!headerDisabled
                && position == 0
                && comment.getIsHotComment()) {
            vh.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            vh.flCommentHead.setVisibility(View.VISIBLE);
            vh.commentHeadDivider.setVisibility(View.GONE);
        } else if (!headerDisabled
                && position == hotCommentNum) {
            vh.commentListHeader.setText(context.getString(R.string.comment_new_des));
            vh.flCommentHead.setVisibility(View.VISIBLE);
            vh.commentHeadDivider.setVisibility(View.GONE);
        } else {
            vh.flCommentHead.setVisibility(View.GONE);
            vh.commentHeadDivider.setVisibility(View.VISIBLE);
        }
        final String userName= UrlUtils.decode(comment.getUserName());
        vh.textNewcommentAuthor.setText(userName);
        StringUtils.setContentText(context,vh.textNewcommentContent, comment.getContent());


        String ipLocation = comment.getIpLocation();
        // The IP location is appended directly after the time text, with no separator.
        vh.textNewcommentTime.setText(formatTime(comment.getCreateTime()) + ipLocation);

        Account account = AppreciateAction.getAccount();
        // Without a logged-in account the id becomes -2, which is then compared like any other id.
        // The uid must be numeric for parseInt to succeed.
        String userId = account != null ? account.getUid() + "" : "-2";
        // The viewer's own comments show delete, and all other comments show report instead.
        if (comment.getUserID() == Integer.parseInt(userId)) {
            vh.delete.setVisibility(View.VISIBLE);
            vh.text_newcomment_report.setVisibility(View.GONE);
        } else {
            vh.delete.setVisibility(View.GONE);
            vh.text_newcomment_report.setVisibility(View.VISIBLE);
            // The report listener is attached only in this branch. The delete listener below is
            // attached on every row, but the button is visible only on the viewer's own comments.
            vh.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle=new Bundle();
                    // These report extras are fixed, except for the comment id, which varies per
                    // row.
                    bundle.putString("target","3");
                    bundle.putString("targetID",comment.getCommentID()+"");
                    bundle.putString("targetType","0");
                    bundle.putString("columnID","0");
                    bundle.putString("reportTitle","");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
        vh.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The parameters for the delete are built here, but the listener carries out the
                // deletion. userId is the value captured above, so it is -2 when logged out.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sid", "your_site_id");
                map.put("userID", userId);
                map.put("commentID", comment.getCommentID() + "");

                if (listener != null) {
                    listener.onCommentItemDelete(map);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        int commentParentId = comment.getParentID();
        // A zero or negative parent id hides the quote block. Otherwise the block shows the
        // parent's author and content.
        if (commentParentId <= 0) {
            vh.llParentComment.setVisibility(View.GONE);
        } else {
            vh.llParentComment.setVisibility(View.VISIBLE);
            if (ReaderApplication.getInstace().isDarkMode) { // 夜间
                vh.llParentComment.setBackground(context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));
            }
            vh.textNewcommentParentUserName.setText(comment.getParentUserName());
            StringUtils.setContentText(context,vh.textNewcommentParentContent, comment.getParentContent());
        }

        vh.img_discuss_comment_guanfang.setVisibility(comment.getUserID() == -1 || comment.getUserID() == 0 || comment.getUserID() == -3
                || comment.getType() == 2 ? View.VISIBLE : View.GONE);
        commonHelper.loadAvatar(vh.commentHeadLeftIcon,comment);
        vh.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                BindPhoneHelper.openUserHome(context, comment.getUserID()+"", 4, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        if(ReaderApplication.getInstace().isOneKeyGray){ //需要灰色的地方
            GrayUtils.applyGray(vh.commentHeadLeftIcon);
        }

        int dialogColor = ReaderApplication.getInstace().dialogColor;
        float countPraise = 0;
        // A comment already saved in the local store counts as praised. In that case the
        // cancel-style icon shows and the count takes the theme color; otherwise the plain icon
        // shows and the count is grey.
        if (commentHelper.getComment(comment.getCommentID()) != null) {
            vh.newcommentGreatImage.setVisibility(View.GONE);
            vh.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = comment.getCountPraise();
            vh.newcommentGreatCount.setTextColor(dialogColor);
        } else {
            vh.newcommentGreatImage.setVisibility(View.VISIBLE);
            vh.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = comment.getCountPraise();
            vh.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        // A zero count is made invisible rather than gone, so its space in the row is kept.
        if (countPraise > 0) {
            vh.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            vh.newcommentGreatCount.setVisibility(View.VISIBLE);

        } else {
            vh.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }
        vh.img_bj.setBackgroundColor(dialogColor);
        vh.delete.setTextColor(dialogColor);
        vh.dianzanTv.setTextColor(dialogColor);
        vh.textNewcommentParentUserName.setTextColor(dialogColor);
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // users of the same resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.great_cancel_button_new).mutate();
        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        vh.newcommentGreatCancleImage.setImageDrawable(drawable);
        vh.dianzanTv.setVisibility(View.GONE);
        // A new listener is created on every bind and captures this holder and entity. The praised
        // check inside it reads the holder's icon visibility at click time.
        vh.commentPriseFl.setOnClickListener(new PraiseClickListener(this, vh, comment, dialogColor));
        // A whole-row click reaches the listener only when itemClickEnabled is true and a listener
        // exists.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickEnabled && listener != null) { // 是否可点击评论
                    listener.onItemClick(comment);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, which the generated binding class fills through ButterKnife.bind,
     * plus the entity the row currently shows.
     */
    static class ViewHolder {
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
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.top_layout)
        LinearLayout top_layout;
        @BindView(R.id.nodata_layout)
        LinearLayout nodata_layout;
        @BindView(R.id.error_icon)
        ImageView error_icon;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;


        NewsComment.ListEntity boundEntity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks for the hosting screen. A row click passes the comment entity, and delete passes
     * the parameter map built in getView.
     */
    public interface OnCommentActionListener {

        /**
         * 列表 item 点击处理
         */
        void onItemClick(Object bean);

        /**
         * 作者删除评论处理
         */
        void onCommentItemDelete(HashMap<String, String> params);

    }

    /**
     * 点赞点击监听器
     */
    static class PraiseClickListener implements View.OnClickListener {
        final SocialCommentAdapter adapter;
        final SocialCommentAdapter.ViewHolder holder;
        final NewsComment.ListEntity entity;
        /**
         * Theme color captured at bind time and reused when the callback recolors the count.
         */
        final int dialogColor;

        PraiseClickListener(SocialCommentAdapter adapter, SocialCommentAdapter.ViewHolder holder, NewsComment.ListEntity entity, int dialogColor) {
            this.adapter = adapter;
            this.holder = holder;
            this.entity = entity;
            this.dialogColor = dialogColor;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View view) {
            // A visible cancel icon means the comment is already praised, so a toast is shown and
            // no request is sent.
            if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Only the comment id varies; the other three arguments are fixed strings. The reply
            // goes to PraiseCallback, with this listener as its link back to the adapter, holder
            // and entity.
            ShareIntegralManager.getInstance().praise(entity.getCommentID() + "", "1", "2", "0",
                    new PraiseCallback(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * 点赞请求回调
     */
    static class PraiseCallback implements ResultCallback<EventResponse> {
        final PraiseClickListener parent;
        PraiseCallback(PraiseClickListener parent) {
            this.parent = parent;
        }

        /**
         * On failure a generic toast is shown, and the row and the store are left untouched.
         */
        @Override
        public void onFail(EventResponse response) {
            ToastUtils.show(parent.adapter.context.getString(R.string.base_operator_fail));
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(EventResponse response) {
            // A null or unsuccessful response takes the else branch and shows the same failure
            // toast as onFail.
            if (response != null
                    && response.isSuccess()) {
                try {
                    // The server's count replaces the local one, so a reused row that binds this
                    // entity later shows the new number.
                    int countPraise = response.getCountPraise();
                    parent.entity.setCountPraise(countPraise);
                    // Tracking errors are caught on their own, so they cannot stop the row update
                    // and the local save.
                    try {
                        EventTracker.getInstance().trackCommentLike();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The row is updated only if the holder still shows this entity. Once
                    // recycled, the holder belongs to another comment and is left alone, though
                    // the entity and store are still updated.
                    if (parent.holder.newcommentGreatCount != null && parent.holder.boundEntity == parent.entity) {
                        parent.holder.newcommentGreatImage.setVisibility(View.GONE);
                        parent.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);

                        parent.holder.newcommentGreatCount.setTextColor(parent.dialogColor);
                        if (countPraise > 0 && parent.holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                            parent.holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                        }
                        // The raw count is shown here, while getView formats it through
                        // StringUtils.formatCount.
                        parent.holder.newcommentGreatCount.setText(countPraise + "");
                    }

                    //点赞成功之后，存入本地
                    parent.adapter.commentHelper.saveComment(parent.entity);
                } catch (Exception e) {
                    // Any exception in the block above, including one from the save, ends in the
                    // failure toast, even when the entity's count is already updated.
                    ToastUtils.show(parent.adapter.context.getString(R.string.base_operator_fail));
                }

            } else {
                ToastUtils.show(parent.adapter.context.getString(R.string.base_operator_fail));
            }
        }
    }
}
