/*
 * Backs a ListView of comments under a video, one row per NewsComment.ListEntity. getView reuses a
 * row's holder through the view tag or inflates a new one. It then fills the section label, theme
 * colors, author, time and IP location, quoted parent comment, official badge, avatar and praise
 * state. Praise state comes from the local NewsCommentHelper store: a comment saved there shows as
 * already praised, with the stored count. Tapping praise on an unpraised row calls
 * ShareIntegralManager.praise, and success updates the count, saves the comment and animates the
 * row. Row taps go to CommentClickListener, which must be set before any row is clicked.
 */
package com.galvovex.wuzhou.videoPlayer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareIntegralManager;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.bean.EventResponse;
import com.galvovex.wuzhou.comment.bean.NewsComment;
import com.galvovex.wuzhou.provider.NewsCommentHelper;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.AdapterCommon;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */

public class VideoDetailsCommentListAdapter extends BaseAdapter {

	Context context;
	/**
	 * The constructor replaces this with the caller's list, so refreshData and appendData modify
	 * that same caller-owned list in place.
	 */
	private ArrayList<NewsComment.ListEntity> items = new ArrayList<NewsComment.ListEntity>();
	/**
	 * Index of the row labeled as the start of the new comments; a value outside 0..getCount()-1
	 * labels no row.
	 */
	private int newCommentPosition;
	int themeColor;
	/**
	 * 评论的监听事件
	 */
	private CommentClickListener commentClickListener = null;
	private ThemeData themeData = null;
	NewsCommentHelper commentHelper;
	AdapterCommon adapterCommon;

	public interface CommentClickListener {
		// 点击子项时回调的方法
		void onCommentClick(NewsComment.ListEntity comment, int position);
	}

	/**
	 * The listener may be null here only if setOnCommentClickListener supplies one before the user
	 * taps a row.
	 */
	public VideoDetailsCommentListAdapter(Context context,
			ArrayList<NewsComment.ListEntity> mComments, int newCommentPosition,
			CommentClickListener commentClickListener) {
		themeData = (ThemeData) ReaderApplication.applicationContext;
		this.context = context;
		items = mComments;
		this.newCommentPosition = newCommentPosition;
		this.commentClickListener = commentClickListener;
		commentHelper = new NewsCommentHelper(context);
		if(adapterCommon==null){
			adapterCommon=new AdapterCommon(context);
		}
	}

	/**
	 * Clears and refills the shared list and moves the new-comments label, then redraws all rows.
	 */
	public void refreshData(ArrayList<NewsComment.ListEntity> data,
			int newCommentPosition) {
		items.clear();
		this.newCommentPosition = newCommentPosition;
		items.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the end, so existing positions and the new-comments index stay valid.
	 */
	public void appendData(List<NewsComment.ListEntity> newsComments) {
		items.addAll(newsComments);
		notifyDataSetChanged();
	}

	public void setOnCommentClickListener(CommentClickListener commentClickListener) {
		this.commentClickListener = commentClickListener;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever the list is refreshed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a holder tag is treated like no view and inflated again.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.detail_video_comment_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		final NewsComment.ListEntity comment = items.get(position);
		// Row 0 gets the hot label only if its comment is hot. If it is not hot and
		// newCommentPosition is 0, row 0 falls through and gets the new label instead.
		if(position==0&&comment.getIsHotComment()){
			holder.comment_type_tv.setVisibility(View.VISIBLE);
			holder.comment_type_tv.setText(context.getString(R.string.comment_hot_des));
		}else if(position==newCommentPosition){
			holder.comment_type_tv.setVisibility(View.VISIBLE);
			holder.comment_type_tv.setText(context.getString(R.string.comment_new_des));
		}else{
			holder.comment_type_tv.setVisibility(View.GONE);
		}
		
		// With 5 items, only position 4 shows the divider.
		holder.commentBottomDivider.setVisibility(position==getCount()-1?View.VISIBLE:View.GONE);

		// The theme color is read again on every bind, so a change in dialogColor shows up as rows
		// are redrawn.
		themeColor=ReaderApplication.getInstace().dialogColor;
		holder.textNewcommentAuthor.setTextColor(themeColor);
		holder.dianzanTv.setTextColor(themeColor);
		holder.textNewcommentParentUserName.setTextColor(themeColor);
		// 动画时的图片显示主题色
		// 获取已经写好的正常图片
		Drawable sourceBitmap = context.getResources()
				.getDrawable(R.drawable.great_cancel_button_new);
		// 写好图片的bitmap
		Bitmap dianzanBitmap = BitmapUtils.drawableToBitmap(sourceBitmap);
		// 根据颜色生成跟写好的图片同样形状的图片
		Bitmap drawableBitmap = BitmapUtils.tint(dianzanBitmap, themeColor);
		// A tinted copy of the praised icon is built on every bind by converting the drawable to a
		// bitmap and recoloring it with themeColor.
		Drawable difBitmapDrawable = new BitmapDrawable(drawableBitmap);
		holder.newcommentGreatCancleImage.setImageDrawable(difBitmapDrawable);

		// 设置主题颜色
		holder.textNewcommentAuthor.setTextColor(themeColor);
		holder.commentHeadLeftIcon.setBorderColor(themeColor); //新闻评论头像的表框
		holder.textNewcommentAuthor.setText(UrlUtils.decode(comment.getUserName()));
		holder.textNewcommentContent.setText(comment.getContent());

		// The location is appended right after the relative date with no separator between them.
		String ipLocation = comment.getIpLocation();
		// 设置时间
		holder.textNewcommentTime
				.setText(DateUtils.formatRelativeDate(comment.getCreateTime())
						+ ipLocation);

		String parentUserName = comment.getParentUserName();
		// The quoted parent block shows only when there is a positive parent id and non-empty
		// parent content.
		if (comment.getParentID() > 0
				&& !StringUtils.isEmpty(comment.getParentContent())) {
			holder.llParentComment.setVisibility(View.VISIBLE);
			holder.textNewcommentParentUserName.setText(parentUserName);
			holder.textNewcommentParentContent.setText(comment
					.getParentContent());
			holder.textNewcommentParentUserName.setTextColor(themeColor);
		} else {
			holder.llParentComment.setVisibility(View.GONE);
		}

		// The official badge shows for userID -1, 0 or -3, or for type 2.
		if(comment.getUserID() == -1 || comment.getUserID()==0||comment.getUserID()==-3||comment.getType()==2){
			holder.img_discuss_comment_guanfang.setVisibility(View.VISIBLE);
		}else{
			holder.img_discuss_comment_guanfang.setVisibility(View.GONE);
		}

		adapterCommon.loadAvatar(holder.commentHeadLeftIcon,comment);
		
		// 点赞
		final NewsComment.ListEntity thecomment=commentHelper.getComment(comment.getCommentID());
		float countPraise;
		if (thecomment != null) {
			holder.newcommentGreatImage.setVisibility(View.GONE);
			holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
			countPraise=thecomment.getCountPraise();
			holder.newcommentGreatCount.setTextColor(themeColor);
		} else {
			holder.newcommentGreatImage.setVisibility(View.VISIBLE);
			holder.newcommentGreatCancleImage.setVisibility(View.GONE);
			countPraise=comment.getCountPraise();
			holder.newcommentGreatCount
					.setTextColor(context.getResources().getColor(R.color.text_color_999));
		}
		holder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
		holder.dianzanTv.setVisibility(View.GONE);
		// The tag records which comment this row shows, so the async praise callback can check
		// whether the row was recycled.
		holder.commentPriseLl.setTag(comment);

		/** 点赞按钮 */
		holder.commentPriseLl.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(final View v) {

				// 已点赞时仅提示
				if (holder.newcommentGreatCancleImage.getVisibility()==View.VISIBLE) {
					ToastUtils.showToast(context.getString(R.string.comment_dianzan_des));
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The comment id is sent as a string; the callback runs later, possibly after this
				// row has been rebound.
				ShareIntegralManager.getInstance().praise(comment.getCommentID() + "","1", "2","0",new ResultCallback<EventResponse> () {
					@Override
					public void onSuccess(EventResponse baseModel) {
						// Only a non-null response with isSuccess counts; anything else, or any
						// exception below, ends in the failure toast.
						if (baseModel!=null&&baseModel.isSuccess()) {
							try{
								int data=baseModel.getCountPraise();
								comment.setCountPraise(data);
								// The identity check stops the animation and count from landing on
								// a recycled row that now shows another comment; the model is
								// still updated.
								if (holder.commentPriseLl.getTag() == comment) {
									holder.newcommentGreatImage
											.setVisibility(View.GONE);
									holder.newcommentGreatCancleImage
											.setVisibility(View.VISIBLE);
									Animation dianzanAnimation = AnimationUtils
											.loadAnimation(context,
													R.anim.dianzan);
									dianzanAnimation
											.setAnimationListener(new Animation.AnimationListener() {
												@Override
												public void onAnimationStart(
														Animation animation) {
													holder.dianzanTv
															.setVisibility(View.VISIBLE);
												}

												@Override
												public void onAnimationRepeat(
														Animation animation) {

												}

												@Override
												public void onAnimationEnd(
														Animation animation) {
													holder.dianzanTv.setVisibility(View.GONE);
													holder.dianzanTv.clearAnimation();
												}
											});
									holder.dianzanTv.startAnimation(dianzanAnimation);
									// Here the raw number is shown, while bind formats the count
									// with StringUtils.formatCount.
									holder.newcommentGreatCount.setText("" + data);
									holder.newcommentGreatCount.setTextColor(themeColor);
								}
								// Saving marks the comment as praised locally, so the next bind
								// shows the praised icon and this count.
								commentHelper.saveComment(comment);
								
							}catch(Exception e){
								onFailure(null);
							}
						}else{
							onFailure(null);
						}
					
						
					}
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onFailure(EventResponse response) {
						ToastUtils.showToast(context.getString(R.string.base_operator_fail));
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// The row click calls the listener with no null check, so commentClickListener must be
		// non-null by then.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View view) {
				commentClickListener.onCommentClick(comment,position);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@BindView(R.id.img_discuss_comment_guanfang)
		ImageView img_discuss_comment_guanfang;
		@BindView(R.id.comment_type_tv)
		TypefaceTextView comment_type_tv;
		@BindView(R.id.comment_head_left_icon)
		CircleImageView commentHeadLeftIcon;
		@BindView(R.id.text_newcomment_author)
		TypefaceTextViewInCircle textNewcommentAuthor;
		@BindView(R.id.text_newcomment_time)
		TypefaceTextViewInCircle textNewcommentTime;
		@BindView(R.id.newcomment_great_count)
		TypefaceTextViewInCircle newcommentGreatCount;
		@BindView(R.id.dianzan_tv)
		TypefaceTextViewInCircle dianzanTv;
		@BindView(R.id.newcomment_great_image)
		ImageView newcommentGreatImage;
		// 取消赞图片
		@BindView(R.id.newcomment_great_cancle_image)
		ImageView newcommentGreatCancleImage;
		@BindView(R.id.comment_prise_ll)
		LinearLayout commentPriseLl;
		@BindView(R.id.text_newcomment_content)
		TypefaceTextViewInCircle textNewcommentContent;
		// 父评论信息块
		@BindView(R.id.text_newcomment_parentUserName)
		TypefaceTextViewInCircle textNewcommentParentUserName;
		@BindView(R.id.text_newcomment_parentContent)
		TypefaceTextViewInCircle textNewcommentParentContent;
		@BindView(R.id.ll_parent_comment)
		LinearLayout llParentComment;

		@BindView(R.id.ll_comment_content)
		LinearLayout llCommentContent;

        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;

		/**
		 * ButterKnife.bind fills the annotated fields from the row view and throws if any id is
		 * missing.
		 */
		public ViewHolder(View v) {
			ButterKnife.bind(this, v);
		}
	}
}
