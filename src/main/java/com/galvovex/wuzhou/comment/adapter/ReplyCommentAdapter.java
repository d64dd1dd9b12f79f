/*
 * Feeds a list view with Comment rows, each showing the decoded user name, the content followed by
 * its time, and the time alone. Rows are inflated once and then reused through a ViewHolder kept
 * as the row view's tag. formatTime turns each comment's created string into the relative text
 * from DateUtils, switching to an absolute month-day time once it is more than seven days old.
 * addComments appends to the same list that getCount and getView read, and then asks the list to
 * redraw.
 */
package com.galvovex.wuzhou.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.CommentPresenter;
import cn.talrolor.city.DateUtils;
import cn.talrolor.city.UrlUtils;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.comment.bean.Comment;
import com.galvovex.wuzhou.comment.ui.SlideInputDialog;
import com.galvovex.wuzhou.provider.NewsCommentHelper;
import com.galvovex.wuzhou.widget.TypefaceTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyCommentAdapter extends BaseAdapter {

	private int pageSize;

	/**
	 * Each constructor replaces this with the caller's list reference, so the caller and
	 * addComments share one list object.
	 */
	private ArrayList<Comment> comments = new ArrayList<Comment>();

	private boolean loading = false;

	private ArrayList<Comment> pendingComments = new ArrayList<Comment>();

	private boolean visible = true;
	private Context context;
	private NewsCommentHelper commentHelper;
	private ForegroundColorSpan titleSpan;
	private RelativeSizeSpan smallSizeSpan;
	private CommentPresenter presenter;
	private String articleId;
	private SlideInputDialog.Builder listener;

	private ForegroundColorSpan timeSpan;
	private ForegroundColorSpan highlightSpan;

	public ReplyCommentAdapter(Context context, ArrayList<Comment> comments) {

		this.comments = comments;
		this.context = context;
		commentHelper = new NewsCommentHelper(context);
		
		articleId=this.articleId;
		
		initSpans();
	}

	public ReplyCommentAdapter(Context context, ArrayList<Comment> comments,
			String articleId) {

		this.comments = comments;
		this.context = context;
		commentHelper = new NewsCommentHelper(context);
		// Only this constructor stores an article id.
		this.articleId = articleId;
		initSpans();
	}

	/**
	 * 字符串的时间转换成时间格式
	 */
	private String formatTime(String time) {
		// Returned unchanged when parsing or formatting fails.
		String publishTimeNew = "";
		try {
			// The single-letter minute and second fields accept one or two digits when parsing.
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
			Date date = format.parse(time);
			publishTimeNew = DateUtils
					.formatTimeAgo(new Date().getTime(), date.getTime());

			// For a day-count text the number before "天" is parsed: "7天前" stays as it is, while
			// "8天前" is replaced by the absolute date.
			if (publishTimeNew != null && publishTimeNew.contains("天前")) {
				int preDays = Integer
						.parseInt(String.valueOf(
								publishTimeNew.substring(0,
										publishTimeNew.indexOf("天")))
								.trim());

				// older than a week: show the absolute date instead
				if (preDays > 7) {
					publishTimeNew = new SimpleDateFormat("MM-dd HH:mm")
							.format(date);
				}
			}

		} catch (Exception e) {
			// Any exception, such as a null or unparsable time or a non-numeric day prefix, ends
			// here; the result is then "" or the relative text already computed.
			e.printStackTrace();
		}
		return publishTimeNew;
	}

	private void initSpans() {

		// Blue, dark grey and light grey foreground colours, plus text scaled to 90 percent.
		highlightSpan = new ForegroundColorSpan(Color.rgb(19, 175, 253));
		titleSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));
		timeSpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));
		smallSizeSpan = new RelativeSizeSpan(0.9F);
	}

	public void addComments(ArrayList<Comment> addComments) {
		// Mutates the shared list; notifyDataSetChanged makes the list view query getCount and
		// getView again.
		comments.addAll(addComments);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift whenever comments are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view without a tag has no holder, so it is replaced by a freshly inflated
		// row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xdkb_replycomment_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position must be smaller than getCount, or get throws.
		Comment comment = comments.get(position);
		holder.textNewcommentAuthor.setText(UrlUtils.decode(comment.getUserName())
				+ ":");
		// Five spaces separate the content from the formatted time, which is also written to the
		// separate time view.
		holder.textNewcommentContent.setText(comment.getContent()
				+ "     "
				+ formatTime(comment.getCreated()));
		holder.textNewcommentTime.setText(formatTime(comment.getCreated()));

		return convertView;
	}

	/**
	 * Its fields are filled by ButterKnife.bind through the matching view binding and are null
	 * again after that binding is unbound.
	 */
	static class ViewHolder {
		@BindView(R.id.text_newcomment_author)
		TypefaceTextView textNewcommentAuthor;
		@BindView(R.id.text_newcomment_content)
		TypefaceTextView textNewcommentContent;
		@BindView(R.id.text_newcomment_time)
		TypefaceTextView textNewcommentTime;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
