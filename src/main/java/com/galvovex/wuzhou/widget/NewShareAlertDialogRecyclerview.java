/*
 * Builds and runs a bottom share sheet for one news item. The constructor fills routeList (share
 * channels, chosen from a config string and flags) and functionList (report and other actions).
 * createShareDialog inflates the sheet and attaches two horizontal lists through the inner
 * adapter. Every item click goes to handleChannelClick, which dispatches on the item's display
 * title to ShareHelper, the poster dialog, the clipboard, the report screen, the font-size dialog
 * or the block flow. The expected order is: construct, optionally adjust the lists or targets,
 * call createShareDialog (which also stores the activity that later paths need), then
 * showShareDialog.
 */
package com.galvovex.wuzhou.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talrolor.city.EventTracker;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.ShareCallback;
import cn.talrolor.city.DensityUtils;
import androidx.annotation.NonNull;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.BindPhoneHelper;
import org.jetbrains.annotations.NotNull;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.HomeLocationDialog;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.RequestManager2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ShareHelper;
import cn.talrolor.city.MaidianTracker;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.bean.Column;
import com.galvovex.wuzhou.bean.ShareFunctionBean2;
import com.galvovex.wuzhou.bean.ShareRouteBean;
import com.galvovex.wuzhou.home.ui.ReportActivity;
import com.galvovex.wuzhou.newsdetail.NewsDetailService;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.ruller.BubbleSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;

public class NewShareAlertDialogRecyclerview {
	private Context context;
	/**
	 * Created by createShareDialog and null before it, so showShareDialog does nothing until that
	 * call has run.
	 */
	private Dialog shareDialog;
	/**
	 * Assigned only in createShareDialog; the poster and block paths cast it to BaseActivity and
	 * the font dialog takes colours from it, so those paths need that call first.
	 */
	private Activity activity;
	private RecyclerView routeRecyclerView;
	private shareDialogChannelAdapter routeAdapter;
	private RecyclerView functionRecyclerView;
	private shareDialogChannelAdapter functionAdapter;
	/**
	 * Set to 95% of the screen width whenever a dialog window is sized; the adapter divides it by
	 * 4.5 to get each item's width.
	 */
	private int dialogWidth;
	private String newsId;
	private String title;
	private String url;
	private String linkId ;
	private String shareText;
	private String shareContent; // 分享内容
	private String newsType;
	private String columnName;
	/**
	 * Share channels for the upper list (adapter type 0), in display order.
	 */
	private ArrayList<ShareRouteBean> routeList = new ArrayList<>();
	/**
	 * Non-share actions for the lower list (adapter type 1); setFunctionList can replace the list
	 * object.
	 */
	private List<ShareFunctionBean2> functionList = new ArrayList<>();
	private String sourceId;
	private Bitmap bitmap;
	//分享回调协议
	private ShareCallback shareCallback;
	//频道id
	private int columnIntId;
	private String styleId;
	/**
	 * Derived from newsType in the constructor and overridable with setShareType; it is passed
	 * into the poster URL and decides whether poster and card entries are added.
	 */
	private String shareChannelType;
	/**
	 * Both default to "0" and are only copied into the report screen's extras.
	 */
	private String columnId = "0";
	private String targetType = "0";

	/**
	 * Assumes the application context is a ThemeData; the theme colour and gray flag are read from
	 * it.
	 */
	private ThemeData appTheme = (ThemeData) ReaderApplication.applicationContext;
	OnShareItemClickListener itemClickListener;
	private OnShareDismissListener dismissListener;
	private ShareHelper shareHelper;
	// 分享埋点
	MaidianTracker analyticsTracker;


	/**
	 * These display titles double as identifiers. The constructor matches config titles against
	 * them with contains, the adapter shows them, and handleChannelClick switches on them by exact
	 * equality.
	 */
	public static final String WECHAT_FRIEND = "微信好友";
	public static final String WECHAT_MOMENTS = "微信朋友圈";
	public static final String QQ_CHANNEL = "QQ";
	public static final String QZONE_CHANNEL = "QQ空间";
	public static final String SINA_WEIBO_CHANNEL = "新浪微博";
	public static final String POSTER_CHANNEL = "生成海报";
	public static final String CARD_SHARE_CHANNEL = "名片分享";
    public static final String MINI_PROGRAM_CHANNEL = "微信小程序";
	public static final String SMS_CHANNEL = "短信";
	public static final String EMAIL_CHANNEL = "邮件";
	public static final String COPY_LINK_CHANNEL = "复制链接";

	public static final String REPORT_FUNCTION = "举报";
	public static final String FONT_SETTINGS_FUNCTION = "字体设置";
	public static final String BLOCK_FUNCTION = "拉黑";
	/**
	 * Copied into shareHelper.reportStatus on every item click.
	 */
	public int shareSource = 0;

	/**
	 * Together with isFontChangeFirstRun, lets showFontSizeDialog reset the stored font size once.
	 */
	private boolean isFontChangeMode;
	private boolean isFontChangeFirstRun;
	OnFontSizeChangeListener fontSizeListener;

	public NewShareAlertDialogRecyclerview(Context mContext,String mTitle , int columnIntId,  String columnName,String mShareText, String mStyleId, String mNewsType,String mUrl, String mShareContent,
                                           String mNewsId, String linkId , Bitmap  bitmap,ShareCallback shareCallback) {
		this.context = mContext;
		this.newsId = mNewsId;
		this.linkId = linkId;
		this.columnIntId = columnIntId;
		this.columnName = columnName;
		this.title = mTitle;
		this.url = mUrl;
		// If no share text is passed in, a default is built from two string resources around a
		// fixed middle part.
		if (!StringUtils.isEmpty(mShareText)){
			shareText = mShareText;
		}else {
			shareText = context.getResources().getString(R.string.share_left_text)+"新闻客户端"+context.getResources().getString(R.string.share_right_text);
		}
		this.styleId = mStyleId;
		this.shareContent = mShareContent;
		this.newsType = mNewsType;
		this.bitmap = bitmap;
		this.shareCallback = shareCallback;
		// For example, newsType "12" gives "3", and any type not listed gives "1".
		if("11".equals(newsType)){
			shareChannelType="4";
		}else if ("12".equals(newsType)){
			shareChannelType="3";
		}else if ("13".equals(newsType)){
			shareChannelType="5";
		}else if ("6".equals(newsType)){
			shareChannelType="2";
		}else {
			shareChannelType = "1";
		}

		// The lists start empty because the entries below are appended in display order.
		routeList.clear();
		functionList.clear();
		// A newsType of "-1" never gets the mini-program entry, even when the config enables it.
		if (!"-1".equals(newsType)){
			//微信小程序
			if(ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram){
				routeList.add(new ShareRouteBean(R.drawable.share_wx_program_icon, MINI_PROGRAM_CHANNEL, mUrl, mShareContent, title));
			}
		}
		//举报
		functionList.add(new ShareFunctionBean2(R.drawable.report_article_icon, REPORT_FUNCTION, title));

		// The config string holds ";"-separated entries with ","-separated fields. Field 0 is
		// matched as a title and field 2 must be "1" to enable the entry, so each entry needs at
		// least three fields or the index below throws.
		String[] routeArray = ReaderApplication.getInstace().configBean.ShareSetting.news_share_channel.split(";");
		for (int i = 0; i < routeArray.length; i++) {
			String[] channelConfig = routeArray[i].split(",");
			// This local shadows the title field; the beans below are built with mTitle instead.
			String title = channelConfig[0];
			if (channelConfig[2].equals("1")) {
				// A poster entry is skipped when shareChannelType is "5".
				if (title.contains(POSTER_CHANNEL) && !"5".equals(shareChannelType)) {
					routeList.add(new ShareRouteBean(R.drawable.create_poster_icon, POSTER_CHANNEL, mUrl, mShareContent, mTitle));
				} else if (title.contains(WECHAT_MOMENTS)) {
					routeList.add(new ShareRouteBean(R.drawable.share_wechatmements, WECHAT_MOMENTS, mUrl, mShareContent, mTitle));
				} else if (title.contains(WECHAT_FRIEND)) {
					routeList.add(new ShareRouteBean(R.drawable.share_wechat, WECHAT_FRIEND, mUrl, mShareContent, mTitle));
				} else if (title.contains(QZONE_CHANNEL)) {
					routeList.add(new ShareRouteBean(R.drawable.share_qzone, QZONE_CHANNEL, mUrl, mShareContent, mTitle));
				} else if (title.contains(QQ_CHANNEL)) {
					routeList.add(new ShareRouteBean(R.drawable.share_qq, QQ_CHANNEL, mUrl, mShareContent, mTitle));
				} else if (title.contains(SINA_WEIBO_CHANNEL)) {
					routeList.add(new ShareRouteBean(R.drawable.share_sina, SINA_WEIBO_CHANNEL, mUrl, mShareContent, mTitle));
				}else if (title.contains(SMS_CHANNEL)) {
					routeList.add(new ShareRouteBean(R.drawable.share_message, SMS_CHANNEL, mUrl, mShareContent, mTitle));
				} else if (title.contains(EMAIL_CHANNEL)) {
					routeList.add(new ShareRouteBean(R.drawable.dialog_email, EMAIL_CHANNEL, mUrl, mShareContent, mTitle));
				} else if (title.contains(COPY_LINK_CHANNEL)) {
					// This bean receives mNewsId where the other channels receive mShareContent.
					routeList.add(new ShareRouteBean(R.drawable.logo_share_copylink, COPY_LINK_CHANNEL, mUrl, mNewsId, mTitle));
				}
			}
		}

		// For types "4" and "5", the card entry goes to index 0, ahead of every configured
		// channel.
		if("4".equals(shareChannelType) || "5".equals(shareChannelType)){
			//名片分享
			routeList.add(0, new ShareRouteBean(R.drawable.share_idcard, CARD_SHARE_CHANNEL, mUrl, mShareContent, mTitle));
		}
		// ShareHelper is obtained per context, and the share info set here is changed by
		// showPosterDialog and updateShareChannel before sharing.
		shareHelper = ShareHelper.getInstance(mContext);
		shareHelper.setShareInfo(columnName, newsId, styleId, "3");// 分享数据
	}


	private void shareToMiniProgram() {
		// Prepares the image for the mini-program card from the article URL.
		String minipathUrl = shareHelper.prepareShareImage(context,url,url); // 配置小程序图片
		String domain = ServerConfig.getInstance().getBaseUrl() + "/";
		String minifilePath = "";
		// The web fallback URL is the API base with "api/" removed and a fixed path and query
		// appended.
		String wzUrl = domain.replace("api/","")+"/home_view?sid=YOUR_SITE_ID";
		// The mini-program page depends on newsType. For example, "3" with newsId 42 and linkId 7
		// gives "pages/special/index?fileId=42&linkId=7"; unlisted types go to the detail page
		// with id and title.
		if ("3".equals(newsType)){
			minifilePath = "pages/special/index?fileId="+newsId+"&linkId="+linkId;
		}else if ("6".equals(newsType)){
			minifilePath = "pages/liveDetail/index?fileId="+newsId+"&linkId="+linkId;
		}else  if ("10".equals(newsType)){
			minifilePath = "pages/ePaperDetail/detail?articleID="+newsId;
		}else {
			minifilePath = "pages/detail/detail?id="+newsId+"&title="+title;
		}

		//分享的内容
		if (StringUtils.isEmpty(shareText)){
			shareText =context.getResources().getString(R.string.share_left_text)+"新闻客户端"
					+context.getResources().getString(R.string.share_right_text);
		}
		// A supplied ShareCallback takes over the share entirely; otherwise ShareHelper shares
		// directly, using the bitmap and a Column built from the column fields.
		if (shareCallback!=null){
			shareCallback.onShareMiniProgram(ReaderApplication.getInstace().configBean.thirdParam.wechat.miniProgramId,minifilePath,url,minipathUrl,wzUrl,shareText,title);
		}else {

			Column column = new Column();
			column.columnId = columnIntId;
			column.columnName = columnName;
			ShareHelper.shareMiniProgram(context,ReaderApplication.getInstace().configBean.thirdParam.wechat.miniProgramId,minifilePath, url,minipathUrl, wzUrl,bitmap, shareText,title,column,columnIntId+"");

		}
	}

	private void showFontSizeDialog() {
		// The main sheet closes first, so the font dialog replaces it on screen.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}

		// Reuses the share sheet layout, but hides both lists and shows only the seek bar.
		View view = LayoutInflater.from(context).inflate(R.layout.share_popup_new, null, false);
		final Dialog dialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode? R.style.style_dialog_dark:R.style.style_dialog);
		dialog.setContentView(view);
		dialog.show();

		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode?R.drawable.live_circle_bg_dark:R.drawable.live_circle_bg);

		//获取dialog宽度
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Sized like the main sheet, and dialogWidth is overwritten with the same 95% width.
		lp.width = (int) (ReaderApplication.getInstace().screenWidth * 0.95);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialogWidth = lp.width;
		TypefaceTextView tv_cancle = (TypefaceTextView) view.findViewById(R.id.tv_cancle);

		RecyclerView routeRecyclerView = view.findViewById(R.id.recyclerview_shareroute);
		RecyclerView functionRecyclerView = view.findViewById(R.id.recyclerview_function);
		BubbleSeekBar seekBar = view.findViewById(R.id.font_ruler_view);

		routeRecyclerView.setVisibility(View.GONE);
		functionRecyclerView.setVisibility(View.GONE);
		seekBar.setVisibility(View.VISIBLE);
		/*初始化滑块刻度值*/
		AppPrefs appPrefs = AppPrefs.getInstance(ReaderApplication.applicationContext);
		String detailSize = appPrefs.getString("detailFontSize");
		// On the first entry in font-change mode, the stored size is replaced by the configured
		// normal size. The static flag is cleared first so this happens only once.
		if (isFontChangeMode && isFontChangeFirstRun&& NewsDetailService.NewsDetailActivity.firstInFontChangeDialog){
			NewsDetailService.NewsDetailActivity.firstInFontChangeDialog = false;
			detailSize = ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size+"";
			appPrefs.putString("detailFontSize",detailSize);
		}
		// A missing or non-numeric stored size falls back to 1. The bar runs from 1 to 4 with
		// three sections, and progress is the stored value plus 1: a stored "2" puts the thumb at
		// 3.
		int realValue = 1;
		if (StringUtils.isNumeric(detailSize)) {
			realValue = Integer.valueOf(detailSize);
		}
		// A one-element array lets the listener below update the last value. It starts at 0, below
		// the bar's minimum, so the first real value always passes.
		final float[] currentProgress = {0};
		seekBar.getConfigBuilder()
				.min(1)
				.max(4)
				.progress(realValue+1)
				.sectionCount(3)
				.trackColor(ContextCompat.getColor(activity,R.color.gray_dddddd))
				.secondTrackColor(ContextCompat.getColor(activity,R.color.gray_dddddd))
				.thumbColor(ContextCompat.getColor(activity,R.color.gray_dddddd))
				.showSectionText()
				.sectionTextColor(Color.parseColor("#999999"))
				.sectionTextSize(18)
				.showThumbText()
				.touchToSeek()
				.thumbTextColor(Color.parseColor(!StringUtils.isNullOrEmpty(appTheme.themeColor) ? appTheme.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
				.thumbTextSize(18)
				.bubbleColor(ContextCompat.getColor(activity,R.color.gray_dddddd))
				.bubbleTextSize(18)
				.showSectionMark()
				.seekStepSection()
				.autoAdjustSectionMark()
				.sectionTextPosition(2)
				.build();
		seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
					@Override
					public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
						// Repeated callbacks with an unchanged value are ignored, so the listener
						// fires once per step.
						if (progressFloat == currentProgress[0]) {
							return;
						}
						currentProgress[0] = progressFloat;
						int realProgress = 0;
						// Maps the bar back to indexes 0 to 3: 1.0 gives 0, 2.0 gives 1, 3.0 gives
						// 2 and 4.0 gives 3. This reverses the +1 applied when the bar was set up.
						if (progressFloat <= 1) {
							realProgress = 0;
						} else if (progressFloat > 1 && progressFloat <= 2 ) {
							realProgress = 1;
						} else if (progressFloat > 2 && progressFloat <= 3){
							realProgress = 2;
						} else {
							realProgress = 3;
						}
						String selectedText = bubbleSeekBar.sectionTexts[realProgress];
						// The index is reported to the listener; the size is not written to
						// preferences here.
						if (fontSizeListener != null){
							fontSizeListener.onFontSizeChanged(realProgress);
						}
					}

					@Override
					public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUserTouch) {

					}

					@Override
					public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

					}
				});

		// Cancel closes only this font dialog; the main sheet was already dismissed.
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 生成海报
	 */
	private void showPosterDialog() {
		((BaseActivity)activity).posterAlertDialog = new PosterAlertDialog(context, activity, 2, newsId, styleId);
		((BaseActivity)activity). posterAlertDialog.show();

		// Marks the share info with type "11" before the poster request, and handleChannelClick
		// later skips updateShareChannel for poster and card.
		if ( shareHelper!=null){
			shareHelper.setShareInfo(columnName, newsId, styleId, "11");//分享数据
		}
		HashMap<String, String> urlParams = ApiUrls.buildCommonParams();
		// The poster URL is built from the common sid parameter, sourceId (null unless setSourceId
		// was called), newsId and shareChannelType.
		String posterUrl = ApiUrls.getSharePosterUrl(urlParams.get("sid"), sourceId, newsId + "", shareChannelType, "", "", "");

		long currentTime = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
		Date curDate = new Date(currentTime);
		String dateStr = format.format(curDate);
		// The poster dialog is shown immediately and receives the image once this download writes
		// it to a file.
		RequestManager2.getInstance().saveImageToFile(context, posterUrl, new ResultCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(String errorMsg) {
				// On failure, both the sheet and the poster dialog are closed after the toast.
				ToastUtils.show("海报生成失败，请重试");
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
				if (((BaseActivity)activity).posterAlertDialog != null) {
					((BaseActivity)activity).posterAlertDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(final String path) {
				// Nothing is delivered if the context or activity has been cleared by the time the
				// download ends.
				if (context == null || activity == null)
					return;
				// The result may arrive off the UI thread, so the dialog is updated via
				// runOnUiThread, and only if it is still showing.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (((BaseActivity)activity).posterAlertDialog != null && ((BaseActivity)activity).posterAlertDialog.isShowing()) {
							((BaseActivity)activity).posterAlertDialog.setPosterData(posterUrl, path);
						}
					}
				});
			}
		});
	}

	private void handleChannelClick(String title, String shareName) {
		//没同意隐私协议点击非字体设置和复制链接则直接拦截
		if (!ReaderApplication.getInstace().isAgreePrivacy){
			if (!(shareName.contains(FONT_SETTINGS_FUNCTION) || shareName.contains(COPY_LINK_CHANNEL))){
				if (null != activity && activity instanceof BaseActivity){
					((BaseActivity)activity).showPrivacyDialog();
					((BaseActivity)activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
						@Override
						public void onPrivacyClick(boolean isClick) {
							((BaseActivity)activity).materialPrivacyDialog = null;
							if (isClick){
								((BaseActivity)activity).initSDKMethod();
							}
						}
					});
					return;
				}else {
					ToastUtils.show("请先同意隐私政策");
					return;
				}
			}
		}

		// Share content is filled lazily from newsId, which must parse as an integer here.
		if (StringUtils.isEmpty(shareContent)) {
			shareContent = shareHelper.getNewsShareUrlWithContext(Integer.valueOf(newsId),context);
		}
		Column column = new Column();
		column.columnId = columnIntId;
		column.columnName = columnName;
		shareHelper.reportStatus = shareSource;
		// The switch compares whole titles; config titles were mapped to these constants in the
		// constructor, so configured entries match.
		switch (shareName) {
			case REPORT_FUNCTION://举报
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
				// With setReportTarget called, the report targets that id with target "1";
				// otherwise it reports the article with target "2".
				if (hasReportTarget) {
					openReportWithTarget("1", reportTargetId);
				} else {
					openReport();
				}
				break;
			case FONT_SETTINGS_FUNCTION://字体设置
				showFontSizeDialog();
				break;
			case MINI_PROGRAM_CHANNEL://微信小程序
				shareToMiniProgram();
				// When the config forces the tracking SDK, each share case creates the tracker
				// lazily and logs news_share_click with a hand-built JSON string of the news id
				// and a platform label.
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "微信小程序"  + "\"}");
				}
				break;
			case WECHAT_FRIEND:
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new Wechat(), newsId + "",column);
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "微信"  + "\"}");
				}
				break;
			case WECHAT_MOMENTS:
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new WechatMoments(), newsId + "",column);
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "微信朋友圈"  + "\"}");
				}
				break;
			case QQ_CHANNEL:
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new QQ(), newsId + "",column);
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "QQ"  + "\"}");
				}
				break;
			case QZONE_CHANNEL://QQ空间
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new QZone(), newsId + "",column);
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "QQ空间"  + "\"}");
				}
				break;
			case SINA_WEIBO_CHANNEL:
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "新浪"  + "\"}");
				}
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new SinaWeibo(), newsId + "",column);
				break;
			case SMS_CHANNEL:
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "短信"  + "\"}");
				}
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new ShortMessage(), newsId + "",column);
				break;
			// Email is the only share channel here that logs no click event.
			case EMAIL_CHANNEL:
				shareHelper.shareWebContent(shareText, title, "", url, shareContent, new Email(), newsId + "",column);
				break;
			// Poster and card both open the same poster dialog and differ only in the tracked
			// label.
			case POSTER_CHANNEL:
				showPosterDialog();
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "生成海报"  + "\"}");
				}
				break;
			case CARD_SHARE_CHANNEL:
				showPosterDialog();
				if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
					if (analyticsTracker == null) {
						analyticsTracker = new MaidianTracker();
					}
					analyticsTracker.trackEvent("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"" + "生成名片"  + "\"}");
				}
				break;
			case COPY_LINK_CHANNEL://复制链接
				String shareLink = shareContent;

				// When appShareSwitch is "1", the optional prefix and suffix wrap the title:
				// prefix "A", title "T" and suffix "B" give "ATB".
				ConfigResponse.appShareBean appShareBean = appTheme.configresponse.theme.appShare;//分享标题前后缀配置
				String appShareTitle = title;

				if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
					if (!StringUtils.isNullOrEmpty(appShareBean.titlePrefix)) {
						appShareTitle  = appShareBean.titlePrefix + appShareTitle;
					}
					if (!StringUtils.isNullOrEmpty(appShareBean.titleSuffix)) {
						appShareTitle = appShareTitle + appShareBean.titleSuffix;
					}
				}

				// With copyLinkCarryTitle set, the clipboard gets "ATB\n" followed by the link;
				// otherwise it gets the link alone.
				boolean isCarryTitle = ReaderApplication.getInstace().configBean.FenceSetting.copyLinkCarryTitle;
				String linkWithTitle = (isCarryTitle? appShareTitle+"\n":"") + shareLink;
				ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("新闻客户端", linkWithTitle);
				cm.setPrimaryClip(mClipData);

				ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
				EventTracker.getInstance().trackShareSuccess(-1, "复制链接",newsId + "", ""+column.getColumnId(), column.getColumnName(),appShareTitle,shareLink);
				break;
            case BLOCK_FUNCTION://拉黑
                if (context == null)
                    break;
                // A user who is not logged in is handed to CreditLauncher, and no block dialog is
                // shown.
                if (!AppFlags.isLogin) {
                    new CreditLauncher(activity, context, null);
                    break;
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.block_dialog_custom_view, null);
                    builder.setView(dialogView);
                    final AlertDialog alertDialog = builder.create();
                    // The confirmation dialog cannot be cancelled by back or an outside touch,
                    // only by its two buttons.
                    alertDialog.setCancelable(false);
                    LinearLayout parent_layout = dialogView.findViewById(R.id.parent_layout);
                    TextView titleView = (TextView) dialogView.findViewById(R.id.title);
                    TextView sureButton = (TextView) dialogView.findViewById(R.id.ok);
                    TextView content = (TextView) dialogView.findViewById(R.id.content);

                    TextView cancle = (TextView) dialogView.findViewById(R.id.cancle);
                    View view2 = dialogView.findViewById(R.id.view2);
                    sureButton.setTextColor(ReaderApplication.getInstace().dialogColor);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                        }
                    });


                    cancle.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    titleView.setText("确定拉黑当前用户么？");
                    content.setText("拉黑后，您和被拉黑用户将不能查看对方发布的任何内容和主页");
                    sureButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            BindPhoneHelper bindPhoneHelper = new BindPhoneHelper();
                            // Blocks reportTargetId, which stays "0" unless setReportTarget was
                            // called.
                            bindPhoneHelper.blockUser(reportTargetId, "拉黑", new ResultCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String responseMsg) {
                                    ToastUtils.show(StringUtils.isNullOrEmpty(responseMsg)?"拉黑成功":responseMsg);
                                    if (activity != null) {
                                        // A successful block closes the hosting activity.
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg) {
                                    ToastUtils.show(StringUtils.isNullOrEmpty(errorMsg)?"拉黑失败":errorMsg);
                                }
                            });

                        }
                    });
                    alertDialog.show();
                    // The width is set after show(), so the 80% screen width is applied to the
                    // shown window.
                    WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();

                    lp.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);//将宽度设置为屏幕的0.8
                    alertDialog.getWindow().setAttributes(lp);
                    alertDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode?R.drawable.live_circle_bg_dark:R.drawable.live_circle_bg);
                }
                break;
		}
		// Poster and card are skipped because showPosterDialog already set the share type.
		if (!shareName.equals("名片分享") && !shareName.equals("生成海报") ){
			if (shareHelper != null) {
				shareHelper.updateShareChannel(shareName);
			}
		}
		// Every action closes the sheet when it is still open, including the report path, which
		// dismissed it already.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		// A share event is posted after dispatch for every item except font settings and report,
		// whether or not the share itself completes.
		if (!(shareName.contains(FONT_SETTINGS_FUNCTION)) && !(shareName.contains(REPORT_FUNCTION))) {
			EventBus.getDefault().post(new EventMessages.ShareEvent(1000, shareName, "share"));
		}
	}

	/** 举报当前稿件 */
	private void openReport() {
		// Reports the article itself: target "2", with newsId as the target id.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("target", "2");
		bundle.putString("targetID", newsId);
		bundle.putString("targetType", targetType);
		bundle.putString("columnID", columnId);
		bundle.putString("reportTitle", title);
		intent.putExtras(bundle);
		intent.setClass(context, ReportActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Reports an arbitrary target, such as a user set through setReportTarget.
	 */
	private void openReportWithTarget(String target, String reportId) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("target", target);
		bundle.putString("targetID", reportId);
		bundle.putString("targetType", targetType);
		bundle.putString("columnID", columnId);
		bundle.putString("reportTitle", title);
		intent.putExtras(bundle);
		intent.setClass(context, ReportActivity.class);
		context.startActivity(intent);
	}

	public void setColumnId(String columnId) {
		this.columnId = columnId;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public void setDismissListener(OnShareDismissListener listener) {
		dismissListener = listener;
	}

	public void setFontSizeListener(OnFontSizeChangeListener listener) {
		this.fontSizeListener = listener;
	}

	/**
	 * Affects only later poster URLs and the blocks that check it after construction; the card and
	 * poster entries chosen in the constructor stay as they are.
	 */
	public void setShareType(String type) {
		this.shareChannelType = type;
	}


	/**
	 * 设置举报对象ID
	 */
	private String reportTargetId = "0";
	/**
	 * When true, the report path and the block flow use reportTargetId instead of the article.
	 */
	private boolean hasReportTarget = false;
	/**
	 * Also supplies the user id used by the block action.
	 */
	public void setReportTarget(String targetId) {
		reportTargetId = targetId;
		hasReportTarget = true;
	}

	/**
	 * Used only in the poster URL.
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * Called from the dismiss listener that showShareDialog installs on the sheet.
	 */
	public interface OnShareDismissListener {
		void onDismissListenerInterface();
	}

	/**
	 * Receives the font index 0 to 3 from the seek bar.
	 */
	public interface OnFontSizeChangeListener {
		void onFontSizeChanged(int position);
	}

	public void showShareDialog() {

		// Does nothing before createShareDialog or while the sheet is already visible; the dismiss
		// listener is set again on each call.
		if (shareDialog != null && !shareDialog.isShowing()) {
			shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dismissListener != null) {
						dismissListener.onDismissListenerInterface();
					}
				}
			});
			shareDialog.show();
		}
	}

	/**
	 * Sets the font-mode flags and listener, then puts the font settings item first in the
	 * function list, refreshing the adapter when one already exists.
	 */
	public void setupFontSizeMode(boolean enabled, boolean firstInChange, OnFontSizeChangeListener fontSizeListener) {
		this.isFontChangeMode = enabled;
		this.isFontChangeFirstRun = firstInChange;
		setFontSizeListener(fontSizeListener);
		if (functionList != null) {
			addFunctionItem(new ShareFunctionBean2(R.drawable.dialog_font_size_change_icon, FONT_SETTINGS_FUNCTION, title), 0);
			if (functionAdapter != null) {
				functionAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Positions past the end are clamped: with one item, position 5 inserts at 1. A negative
	 * position is passed to List.add unchanged.
	 */
	public void addFunctionItem(ShareFunctionBean2 bean, int position){
		int pos = position;
		if (pos > functionList.size()){
			pos = functionList.size();
		}
		functionList.add(pos, bean);
	}

	/**
	 * Type 0 shows routeList and type 1 shows functionList. It reads the outer lists at bind time,
	 * so list edits made before the sheet is shown appear without a notify.
	 */
	public class shareDialogChannelAdapter extends RecyclerView.Adapter<shareDialogChannelAdapter.ViewHolder> {
		private int channelType;/*0 分享平台  1功能*/
		private int itemWidth = 0;

		public shareDialogChannelAdapter(int channelType) {
			this.channelType = channelType;
		}

		@Override
		public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.share_item_layout, parent, false);
			return new ViewHolder(itemView);

		}

		@Override
		public void onBindViewHolder(@NonNull @NotNull final ViewHolder holder, final int position) {
			String shareRouteTitle = "";
			int shareRouteImg = 0;
			if (channelType == 0) {
				ShareRouteBean shareRouteBean = routeList.get(position);
				shareRouteTitle = shareRouteBean.getShareRouteTitle();
				shareRouteImg = shareRouteBean.getShareRouteImg();
			} else if (channelType == 1) {
				ShareFunctionBean2 functionBean = functionList.get(position);
				shareRouteTitle = functionBean.shareFunctioTitle;
				shareRouteImg = functionBean.shareFunctioImg;
			}
			final String name = shareRouteTitle;
			holder.share_name.setText(name);
			if (ReaderApplication.getInstace().isDarkMode){
				holder.share_name.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
			}
			Glide.with(context).load(context.getResources().getDrawable(shareRouteImg)).centerCrop().into(holder.share_icon);
			if (appTheme.themeGray == 1) {
				GrayUtils.toGray(holder.share_icon);
			}
			// Item width is computed once per adapter from dialogWidth / 4.5. For example, a 1080
			// px screen gives dialogWidth 1026 and items 228 px wide, so about four and a half
			// items are visible.
			if (itemWidth == 0) {
				double width = (double) dialogWidth / (4.5);
				if ("188".equals(styleId)) {
					itemWidth = (int) width;
				} else {
					itemWidth = (int) width;
				}
			}
			ViewGroup.LayoutParams layoutParams = holder.parent_layout.getLayoutParams();
			layoutParams.width = itemWidth;
			holder.parent_layout.setLayoutParams(layoutParams);
			// title is the bean's news title, and name is the displayed channel title used as the
			// dispatch key.
			final String title = channelType == 0 ? routeList.get(position).getTitle() :
					functionList.get(position).getTitle();
			// The listener is read when the user clicks, not when the item is bound, so setting it
			// after binding still works.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null)
						itemClickListener.onItemClick(holder.itemView, channelType, title, name, position);
				}
			});
		}

		@Override
		public int getItemCount() {
			int count = 0;
			if (channelType == 0) {
				count = routeList != null ? routeList.size() : 0;
			} else {
				count = functionList != null ? functionList.size() : 0;
			}
			return count;
		}

		/**
		 * Writes the outer itemClickListener field, so both adapters share one listener and the
		 * last one set applies to both.
		 */
		public void setItemClickListener(OnShareItemClickListener listener) {
			NewShareAlertDialogRecyclerview.this.itemClickListener = listener;
		}

		class ViewHolder extends RecyclerView.ViewHolder {

			/**
			 * These fields are filled by ButterKnife.bind through the matching binding class.
			 */
			@BindView(R.id.share_icon)
			CircleImageView share_icon;
			@BindView(R.id.share_name)
			TypefaceTextView share_name;
			@BindView(R.id.parent_layout)
			LinearLayout parent_layout;

			public ViewHolder(View itemView) {
				super(itemView);
				ButterKnife.bind(this, itemView);
			}
		}
	}

	public interface OnShareItemClickListener {
	 void onItemClick(View v, int channelType, String title, String shareName, int position);
	}

	/**
	 * 显示列表分享弹窗
	 */
	public void showColumnShareDialog(final Activity activity, float y, final ImageView iv_share) {
	    // Repeated fast taps are ignored before any layout work.
	    if (ClickGuard.isFastClick()){
	        return;
        }
		// Moves the anchor y down by the bottom column bar height and the status bar height, minus
		// the configured scale and 10 dp, both converted from dp to pixels.
		int bottom_scale_size = ReaderApplication.getInstace().configBean.TopNewSetting.bottom_scale_size;
		float bottom_columns_height = ReaderApplication.getInstace().olderVersion ?
				activity.getResources().getDimension(R.dimen.bottom_columns_height_older) : activity.getResources().getDimension(R.dimen.bottom_columns_height_normal);
		float offsetY = (int) bottom_columns_height - DensityUtils.dpToPx(context, bottom_scale_size) + StatusBarUtils.getStatusBarHeight(activity) - DensityUtils.dpToPx(context, 10.0F);
		y += offsetY;

		View view = activity.getLayoutInflater().inflate(R.layout.alert_column_share_layout, null);
		// The floating share button dialog is positioned at the adjusted y.
		final HomeLocationDialog dialog = new HomeLocationDialog(context, y, view, R.style.ColumnShareDialogTheme);
		dialog.setCancelable(true);
		dialog.show();

		LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
		LinearLayout bottomBg = (LinearLayout) view.findViewById(R.id.bottomBg);
		ImageView shareIcon = (ImageView) view.findViewById(R.id.shareIcon);
		TextView shareTitle = (TextView) view.findViewById(R.id.shareTitle);

		GradientDrawable myImageViewDrawable = new GradientDrawable();
		myImageViewDrawable.setCornerRadius(DensityUtils.dpToPx(context, 20.0F));
		ThemeData appTheme = (ThemeData) ReaderApplication.applicationContext;
		String baseThemeColor = !StringUtils.isNullOrEmpty(appTheme.themeColor) ? appTheme.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
		// Inserting "50" after "#" turns a six-digit theme colour into an eight-digit ARGB value
		// with that alpha, for example "#1A2B3C" becomes "#501A2B3C". One-key gray mode uses
		// dialogColor instead.
		myImageViewDrawable.setColor(ReaderApplication.getInstace().isOneKeyGray ? ReaderApplication.getInstace().dialogColor : Color.parseColor(baseThemeColor.replace("#", "#50")));
		shareLayout.setBackground(myImageViewDrawable);
		shareIcon.setColorFilter(ReaderApplication.getInstace().dialogColor);
		shareTitle.setTextColor(ReaderApplication.getInstace().dialogColor);

		bottomBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Tapping builds a hidden sheet with share source 13, removes the poster channel, hides
		// the function list, then shows the sheet and closes this button.
		shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//列表页分享走底部弹窗
				createShareDialog(activity, false, 13);
				//底部弹窗不显示生成海报
				removeRouteChannels("生成海报");
				functionRecyclerView.setVisibility(View.GONE);
				showShareDialog();
				dialog.dismiss();
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
	}

	/**
	 * Each call inflates a new sheet and new adapters, replacing any earlier ones, and stores the
	 * activity and share source used by later clicks.
	 */
	public void createShareDialog(Activity activity,boolean isShow,int shareSource) {
		this.activity = activity;
		this.shareSource = shareSource;
		View view = LayoutInflater.from(context).inflate(R.layout.share_popup_new, null, false);
		shareDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode? R.style.style_dialog_dark : R.style.style_dialog);
		shareDialog.setContentView(view);
		// With isShow false, the sheet is only built, and showShareDialog displays it later.
		if (isShow) shareDialog.show();
		Window window = shareDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		shareDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode?R.drawable.live_circle_bg_dark:R.drawable.live_circle_bg);
		//获取dialog宽度
		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width = (int) (ReaderApplication.getInstace().screenWidth * 0.95);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// The adapters read dialogWidth when they first bind, so it is set before they are
		// attached.
		dialogWidth = lp.width;

		LinearLayout parent_layout = (LinearLayout) view.findViewById(R.id.parent_layout);
		View splite_line = (View) view.findViewById(R.id.splite_line);
		TypefaceTextView tv_cancle = (TypefaceTextView) view.findViewById(R.id.tv_cancle);
		routeRecyclerView = view.findViewById(R.id.recyclerview_shareroute);
		functionRecyclerView = view.findViewById(R.id.recyclerview_function);

		if (ReaderApplication.getInstace().isDarkMode){
			parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
			tv_cancle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
			splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
		}
		routeAdapter = new shareDialogChannelAdapter(0);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		routeRecyclerView.setLayoutManager(linearLayoutManager);
		routeRecyclerView.setAdapter(routeAdapter);
		// Both lists route clicks to handleChannelClick; because the listener field is shared,
		// this setting is replaced by the identical one below.
		routeAdapter.setItemClickListener(new OnShareItemClickListener() {
			@Override
			public void onItemClick(View v, int channelType, String title, String shareName, int position) {
				handleChannelClick(title,shareName);
			}
		});

		functionAdapter = new shareDialogChannelAdapter(1);
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
		functionRecyclerView.setLayoutManager(linearLayoutManager2);
		functionRecyclerView.setAdapter(functionAdapter);
		functionAdapter.setItemClickListener(new OnShareItemClickListener() {
			@Override
			public void onItemClick(View v, int channelType, String title, String shareName, int position) {
				handleChannelClick(title,shareName);
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Replaces the list object, so earlier adapter edits no longer apply and an existing adapter
	 * shows the new list on its next refresh.
	 */
	public void setFunctionList(List<ShareFunctionBean2> locationList) {
		this.functionList = locationList;
	}

	public Dialog getShareDialog() {
		return shareDialog;
	}

	/**
	 * Returns null before createShareDialog has stored an activity.
	 */
	public PosterAlertDialog getPosterDialog() {
	    if (activity != null){
            return ((BaseActivity)activity).posterAlertDialog;
        }
		return null;
	}

	/**
	 * Requires createShareDialog to have run, because the field is null before that.
	 */
	public void hideRouteRecycler( ) {
		routeRecyclerView.setVisibility(View.GONE);
	}

	/**
	 * 删除指定的分享渠道
	 * @param shareChannels
	 */
	public void removeRouteChannels(String... shareChannels) {
		// Each match is removed and the scan restarts from index 0 (i becomes -1, then 0), until
		// the number of removals equals the number of titles passed. For [A, P, B] with "P" alone,
		// P is removed at index 1, the count reaches 1 with no restart, and the loop ends. The
		// adapter is not notified.
		if (routeList != null && routeList.size() > 0) {
			int removeSum = 0;
			for (int i = 0; i < routeList.size(); i++) {
				for (int j = 0; j < shareChannels.length; j++) {
					String channelTitle = shareChannels[j];
					if (routeList.get(i).getShareRouteTitle().equals(channelTitle)) {
						routeList.remove(i);
						removeSum++;
						// 删除后从头重新查找
						if (removeSum != shareChannels.length)
							i = -1;
						break;
					}
				}
			}
		}
	}

	/**
	 * 删除举报
	 */
	public void removeReportFunction() {
		if (functionList != null && functionList.size() > 0) {
				for (int i = 0; i < functionList.size(); i++) {
					// Removes only the first report item found.
					if (functionList.get(i).shareFunctioTitle.equals(REPORT_FUNCTION)) {
						functionList.remove(i);
						break;
					}
				}
		}
	}

	/**
	 * 删除生成海报
	 */
	public void removePosterRoute() {
		if (routeList != null && routeList.size() > 0) {
			for (int i = 0; i < routeList.size(); i++) {
				// Removes only the first poster entry; as with the other removals, the adapter is
				// not notified.
				if (routeList.get(i).getShareRouteTitle().equals("生成海报")) {
					routeList.remove(i);
					break;
				}
			}
		}
	}
}
