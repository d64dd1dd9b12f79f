/*
 * Lets a user write a topic discussion post with either up to nine pictures or a single video, and
 * then submits it. The grid's entries live in dataList, alongside parallel path lists. Pictures go
 * through OssUploader: compressPhotosAsync, then onEndCompressImages calls commitPhotos, then
 * onEndUploadedImages collects the returned URLs and calls insertTopicDiscussContent. A video is
 * compressed by TopicService, which reports on the "TopicReceiver" broadcast; on success the
 * receiver swaps the compressed file into dataList and posts arg1 2 to the handler built by
 * initBaoliaoHandler, which calls insertTopicVideoDiscuss. Unsent drafts are saved under the
 * "topic_data" cache key and restored in initView when no existing discussion is being edited.
 */
package com.galvovex.wuzhou.topicPlus.ui;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoliaoPresenter;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.CompressState;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.ImageCompressor;
import cn.talrolor.city.ImageEngineFactory;
import cn.talrolor.city.ImagePresenter;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.Logger;
import cn.talrolor.city.NetworkListener;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.PhotoApi;
import cn.talrolor.city.ProgressNotifier;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TopicDetailPresenter;
import cn.talrolor.city.TopicPublishCallback;
import cn.talrolor.city.TopicPublishView;
import cn.talrolor.city.TopicPublisher;
import cn.talrolor.city.UploadCallback;
import cn.talrolor.city.UploadState;
import com.luck.picture.lib.config.PictureMimeType;
import androidx.annotation.NonNull;
import com.luck.picture.lib.PictureSelector;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.creation.views.TopicMarqueeDetailActivity;
import com.galvovex.wuzhou.home.model.BaoliaoBackBean;
import com.galvovex.wuzhou.home.model.BaoliaoServiceBean;
import com.galvovex.wuzhou.topicPlus.bean.TopicDetailDiscussListResponse;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.galvovex.wuzhou.view.TopicDiscussAddPicsLines;
import com.galvovex.wuzhou.widget.MarQueeTextView;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 评论内容提交页面
 * */

public class TopicPublishActivity extends BaseActivity implements ImageUploadListener2, NetworkListener, UploadCallback, TopicPublishView {
    /**
     * Created with the activity, registered in initView and unregistered in onDestroy, so it only
     * receives broadcasts while this page exists.
     */
    UploadProgressReceiver uploadReceiver = new UploadProgressReceiver();
    @BindView(R.id.img_right_galley)
    TypefaceTextViewInCircle img_right_galley;
    @BindView(R.id.discuss_change_url_rv)
    RecyclerView discuss_change_url_rv;
    @BindView(R.id.discuss_change_content_et)
    EditText discuss_change_content_et;
    @BindView(R.id.discuss_change_lines_v)
    TopicDiscussAddPicsLines discuss_change_lines_v;
    String topicId = "";
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.discuss_change_title_tv)
    TextView discuss_change_title_tv;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.tv_baoliao2)
    TextView tv_baoliao2;
    @BindView(R.id.bottom_marquee_layout)
    LinearLayout bottom_marquee_layout;
    @BindView(R.id.bottom_marquee)
    MarQueeTextView bottom_marquee;
    ImagePresenter imagePresenter = null;
    ArrayList<String> pendingList = new ArrayList<String>();
    SoftInputManager editTextHelper = null;
    GridRecyclerAdapter gridAdapter = null;
    OssUploader uploadPresenter = null;
    MaterialDialog mdDialog = null;
    TopicDetailPresenter topicPresenter;
    String uid = null;
    /**
     * Backing list of the grid adapter. It holds local paths or remote URLs plus the placeholder
     * strings "camera_default" and "video_default", which draw the add tiles. The adapter keeps
     * this exact object, and the field is never reassigned, so every change is made in place
     * (clear, add, remove) and followed by notifyDataSetChanged.
     */
    ArrayList<String> dataList = new ArrayList<String>();
    ArrayList<LocalMedia> localMediaList = new ArrayList<LocalMedia>();
    /**
     * Thumbnail paths for the chosen video. The video submit branch only runs when this list is
     * non-empty, and saveData stores it as the bean's video list.
     */
    ArrayList<String> videoThumbnailList = new ArrayList<String>();
    private TopicDetailDiscussListResponse.ListEntity discussBean;

    private String hintWord;
    private String talkAbout;
    private String description;
    /**
     * Display names appended alongside dataList entries when media is chosen; entries are appended
     * and only cleared on the video failure path.
     */
    public ArrayList<String> mDataListName = new ArrayList<>();
    /**
     * Picture paths without placeholders, in grid order; this is the list handed to
     * insertTopicDiscuss and to the image preview screen.
     */
    public ArrayList<String> inComingDataList = new ArrayList<String>();
    /**
     * Video source paths; index 0 is played when a non-placeholder tile is tapped and no pictures
     * are present.
     */
    public ArrayList<String> inComingVideoDataList = new ArrayList<String>();
    /**
     * When true, picker results are appended to pictureMediaList instead of replacing it.
     */
    public boolean isTakePhoto = false;
    /**
     * Passed to the picture picker as selectionData so earlier choices come back preselected; its
     * indices line up with the picture entries of dataList.
     */
    ArrayList<LocalMedia> pictureMediaList = new ArrayList<LocalMedia>();
    ArrayList<LocalMedia> videoMediaList = new ArrayList<LocalMedia>();
    public String TYPE_PICTURE = "picture";
    public String TYPE_VIDEO = "video";
    /**
     * Compared with TYPE_PICTURE and TYPE_VIDEO on submit; null or "" falls through to the picture
     * submit path, which also handles text-only posts.
     */
    public String mediaType = null;
    /**
     * Number of dataList entries right after media is added, counted before the camera placeholder
     * is appended.
     */
    public int currentPicSizeQ = 0;
    /**
     * Source video file that compressVideo checks for and hands to TopicService.
     */
    public String videoPath = "";
    public String cameraFilePath = null;
    MaterialDialog unusedDialog = null;
    TextView uploadButton = null;
    TextView progressNumView = null;
    TextView videoContentView = null;
    AlertDialog progressDialog = null;
    MaterialProgressBar progressBar = null;
    /**
     * Output path chosen in compressVideo; the receiver writes it into dataList index 0 once the
     * service reports success.
     */
    String compressedFilePath = null;
    Intent serviceIntent = null;

    /**
     * Receives compression progress and completion from TopicService on the "TopicReceiver" action
     * and turns it into dialog and notifier updates.
     */
    class UploadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent data) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, data);
            // Missing extras fall back to 0 or false, so a broadcast without "serviceSuccess" only
            // updates progress and never triggers the submit.
            final int pressPercent = data.getIntExtra("servicePress", 0);
            final float progress = data.getFloatExtra("serviceProgres", 0);
            boolean serviceSuccess = data.getBooleanExtra("serviceSuccess", false);
            boolean serviceYSWC = data.getBooleanExtra("serviceYSWC", false);
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // If the broadcast carries a serialized service bean holding a presenter, that
                // presenter is cancelled before progress is shown.
                BaoliaoServiceBean mBaoliaoService = (BaoliaoServiceBean) bundle.getSerializable("baoliaoPresenter");
                if (mBaoliaoService != null) {
                    BaoliaoPresenter mBaoliaoPresenterIml = mBaoliaoService.getBaoliaoPresenterIml();
                    if (mBaoliaoPresenterIml != null) {
                        mBaoliaoPresenterIml.cancel();
                    }
                }
            }

            // UI work is posted to the UI thread. The dialog's bar and percent text only change
            // while progressDialog exists and is showing, which is after the submit click and
            // before cancel or upload dismisses it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressNotifier.getInstance().showProgress("压缩中...");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        if (progressBar != null) {
                            progressBar.setProgress(pressPercent);
                        }
                        if (progressNumView != null) {
                            progressNumView.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressNumView.setText(pressPercent + "%");
                                }
                            });
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressNotifier.getInstance().updateProgress("压缩中", progress);
                        }
                    });
                }
            });

            // On success, index 0 of dataList, which case 909 fills with the source video path, is
            // replaced by the compressed file. For example, [src.mp4, thumb.jpg] becomes
            // [VID_Topic.mp4, thumb.jpg]. initBaoliaoHandler runs first so the shared handler
            // exists and points at this activity before arg1 2 is sent; without it sendMessage
            // could hit a null or stale handler.
            if (serviceSuccess && dataList.size() > 0) {
                dataList.remove(0);
                dataList.add(0, compressedFilePath);
                Message message = new Message();
                message.arg1 = 2;
                initBaoliaoHandler();
                ProgressNotifier.getInstance().handler.sendMessage(message);
            }

        }

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_topic_discuss_change;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    /**
     * Reads optional launch extras. A non-null discussBean switches initView into editing an
     * existing discussion instead of restoring the cached draft.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras.containsKey("topicid")) {
            topicId = extras.getString("topicid");
        }
        if (extras.containsKey("hintWord")) {
            hintWord = extras.getString("hintWord", "");
        }
        if (extras.containsKey("talkAbout")) {
            talkAbout = extras.getString("talkAbout", "");
        }
        if (extras.containsKey("description")) {
            description = extras.getString("description", "");
        }
        discussBean = (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");
    }

    @Override
    public void followResult(String message, int code) {}

    @Override
    public void showNetError() {}

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    /**
     * Sets up views, event subscriptions and the receiver, then fills the grid either from the
     * discussion being edited or from the saved draft.
     */
    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        tv_baoliao2.setText(PhotoApi.getInstance().getUploadTip());
        topicPresenter = new TopicDetailPresenter(this);
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册EventBus
        }

        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        if (readApp.isOneKeyGray) red_dot.setTextColor(dialogColor);
        // The participation description is shown as a marquee only when non-blank; tapping it
        // opens the full text in TopicMarqueeDetailActivity.
        if (!StringUtils.isBlank(description)) {
            bottom_marquee_layout.setVisibility(View.VISIBLE);
            final String marqueeText = description;
            bottom_marquee.setText(marqueeText);
            bottom_marquee.setFocusable(true);
            bottom_marquee.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "参与说明");
                    intent.putExtra("content", marqueeText);
                    intent.setClass(mContext, TopicMarqueeDetailActivity.class);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // The receiver is registered as not exported on every version, so only broadcasts sent
        // from inside the app reach it.
        IntentFilter intentFilter = new IntentFilter("TopicReceiver");
        ContextCompat.registerReceiver(this, uploadReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Adding then clearing the translucent status flag leaves it cleared; drawing system bar
        // backgrounds is enabled before setStatusBar applies the colours.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setStatusBar();
        // Editing branch: text and topicId come from the bean, and pictures take precedence; its
        // videos and video thumbnails are only loaded when the bean has no pictures. discussBean
        // must carry non-null attUrls here.
        if (discussBean != null) {
            discuss_change_content_et.setText(discussBean.getContent());
            topicId = discussBean.getTopicID() + "";
            TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrlsEntity = discussBean.getAttUrls();
            if (attUrlsEntity.getPics() != null && attUrlsEntity.getPics().size() > 0) {
                ArrayList<String> mImageList = new ArrayList<>();
                for (int j = 0; j < attUrlsEntity.getPics().size(); j++) {
                    mImageList.add(attUrlsEntity.getPics().get(j).getUrl());
                }
                inComingDataList.addAll(mImageList);
                dataList.addAll(mImageList);
            } else if (attUrlsEntity.getVideos() != null && attUrlsEntity.getVideos().size() > 0) {
                ArrayList<String> mVideoList = new ArrayList<>();
                for (int k = 0; k < attUrlsEntity.getVideos().size(); k++) {
                    mVideoList.add(attUrlsEntity.getVideos().get(k).getUrl());
                }
                if (attUrlsEntity.getVideoPics() != null && attUrlsEntity.getVideoPics().size() > 0) {
                    ArrayList<String> mVideoPicsList = new ArrayList<>();
                    for (int k = 0; k < attUrlsEntity.getVideoPics().size(); k++) {
                        mVideoPicsList.add(attUrlsEntity.getVideoPics().get(k).getUrl());
                    }
                    // Remote thumbnails are kept so the video submit branch, which needs a
                    // non-empty videoThumbnailList, can run for an edited video post.
                    videoThumbnailList.addAll(mVideoPicsList);
                }
                inComingVideoDataList.addAll(mVideoList);
                dataList.addAll(mVideoList);
            }
        } else {
            // Draft branch: restores what saveData wrote under "topic_data". The bean's video list
            // holds thumbnails because saveData stores videoThumbnailList there.
            CacheManager mCacheManager = CacheManager.getInstance();
            BaoliaoBackBean baoliaoBackBean = (BaoliaoBackBean) mCacheManager.prefsStore.getAsObject("topic_data");
            if (null != baoliaoBackBean) {
                ArrayList<String> mImageList = baoliaoBackBean.mImageList;
                if (mImageList != null && mImageList.size() > 0) {
                    dataList.addAll(mImageList);
                }
                ArrayList<String> mVideoList = baoliaoBackBean.mVideoList;
                if (mVideoList != null && mVideoList.size() > 0) {
                    videoThumbnailList.addAll(mVideoList);
                }
                String baoliaoContent = baoliaoBackBean.getBaoliaoContent();
                if (baoliaoContent != null && !baoliaoContent.equals("")) {
                    discuss_change_content_et.setText(baoliaoContent);
                }

                ArrayList<String> inselectImgDataList = baoliaoBackBean.getInselectImgDataList();
                if (inselectImgDataList != null && inselectImgDataList.size() > 0) {
                    inComingDataList.addAll(inselectImgDataList);
                }
                ArrayList<String> inselectVideoDataList = baoliaoBackBean.getInselectVideoDataList();
                if (inselectVideoDataList != null && inselectVideoDataList.size() > 0) {
                    inComingVideoDataList.addAll(inselectVideoDataList);
                    // The first restored video becomes videoPath so compressVideo can find the
                    // source file again.
                    videoPath = inComingVideoDataList.get(0);
                }
                if (baoliaoBackBean.getMediaType() != null) {
                    mediaType = baoliaoBackBean.getMediaType();
                }
            }
        }
        // An empty grid gets both add tiles, so a fresh page shows ["camera_default",
        // "video_default"].
        if (dataList.size() <= 0) {
            dataList.add("camera_default");
            dataList.add("video_default");
        }
        GradientDrawable globalDrawable = new GradientDrawable();
        GradientDrawable pressdDrawable = new GradientDrawable();
        // The button background is dialogColor when the configured toolbar colour is the theme
        // colour. Otherwise the configured string is parsed, which throws for a malformed colour,
        // and themeGray 1 overrides it back to dialogColor.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            globalDrawable.setColor(dialogColor);
        } else {
            int toolBg = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            globalDrawable.setColor(toolBg);
            if (themeData.themeGray == 1) globalDrawable.setColor(dialogColor);
        }
        pressdDrawable.setColor(getResources().getColor(R.color.selector_press));
        img_right_galley.setVisibility(View.VISIBLE);
        tv_home_title.setText(!StringUtils.isEmpty(hintWord) ? hintWord : getResources().getString(R.string.topic_detail_i_take));
        img_right_galley.setText(getResources().getString(R.string.ssdk_oks_finish));
        img_right_galley.setTextColor(iconColor);
        tv_home_title.setTextColor(iconColor);
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
        img_left_navagation_back.setVisibility(View.VISIBLE);
        discuss_change_title_tv.setText(getResources().getString(R.string.topic_publish_title));

    }

    /**
     * After the privacy and media permission check succeeds, opens a multi-select image gallery (1
     * to 9 pictures, no camera tile) preselected with pictureMediaList; the result returns as
     * request 188 in onActivityResult.
     */
    public void PictureSelectorImg() {
        String alertTips = String.format(mContext.getResources().getString(R.string.permission_media_hint), "梧州零距离");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, alertTips, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean isSuccess) {
                if (isSuccess) {
                    PictureSelector.create(TopicPublishActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .setPictureStyle(PhotoApi.getInstance().getImageSelectorStyle())
                            .imageEngine(ImageEngineFactory.create())
                            .maxSelectNum(9)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(2)
                            .isPreviewImage(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .setOutputCameraPath(DeviceUtils.getCompressPath(TopicPublishActivity.this.mContext))
                            .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                            .isOriginalImageControl(false)
                            .selectionData(pictureMediaList)
                            .forResult(188);
                }
            }
        }, FileUtils2.getMediaPermissions());

    }

    /**
     * After the permission check, opens a single-select video gallery limited to MP4 files,
     * preselected with videoMediaList. The length limit is the configured minutes times 60, so 3
     * minutes allows 180 seconds. The result returns as request 909.
     */
    public void PictureSelectorVideo() {
        String alertTips = String.format(mContext.getResources().getString(R.string.permission_media_hint), "梧州零距离");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, alertTips, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean isSuccess) {
                if (isSuccess) {
                    if (9 - currentPicSizeQ != 9) {
                        pictureMediaList.size();
                    }
                    PictureSelector.create(TopicPublishActivity.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .setPictureStyle(PhotoApi.getInstance().getVideoSelectorStyle())
                            .videoMaxSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
                            .imageEngine(ImageEngineFactory.create())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(1)
                            .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                            .isPreviewVideo(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .setOutputCameraPath(DeviceUtils.getCompressPath(TopicPublishActivity.this.mContext))
                            .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                            .isOriginalImageControl(false)
                            .selectionData(videoMediaList)
                            .forResult(909);
                }
            }
        }, FileUtils2.getMediaPermissions());
    }

    /**
     * Closes the page on the main thread when a publish success event is posted, for example after
     * the background video upload finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(EventMessages.PublishSuccessEvent event) {
        finish();
    }


    /**
     * Builds the presenters and the grid, then wires the tile, submit and back handlers; runs
     * after initView, so dataList is already filled.
     */
    @Override
    protected void initData() {
        initOSS();
        imagePresenter = new ImagePresenter(this);
        // The activity itself is passed to the uploader together with a result callback whose
        // methods do nothing.
        uploadPresenter = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Boolean data) {
            }

            @Override
            public void onError(Boolean data) {
            }
        });
        editTextHelper = SoftInputManager.create(discuss_change_content_et);

        // Five columns per row; the adapter receives the shared dataList and videoThumbnailList
        // objects.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 5);
        discuss_change_url_rv.setLayoutManager(layoutManager);
        gridAdapter = new GridRecyclerAdapter(mContext, dataList, videoThumbnailList);
        discuss_change_url_rv.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // While ProgressNotifier reports an upload, taps only show a wait message so the
                // lists are not changed mid-upload.
                if (ProgressNotifier.getInstance().isUploading()) {
                    ToastUtils.show(TopicPublishActivity.this.getResources().getString(R.string.baoliao_uploading_waiting));
                    return;
                }
                if (position <= dataList.size() - 1) {
                    String path = dataList.get(position);
                    // Matching uses contains, so any entry containing the placeholder text opens
                    // the picker instead of a preview.
                    if (path.contains("camera_default")) {
                        editTextHelper.hideKeyboard();
                        PictureSelectorImg();
                    } else if (path.contains("video_default")) {
                        PictureSelectorVideo();
                    } else {
                        // Pictures win over video. The tapped position indexes inComingDataList
                        // directly, which works because dataList holds the pictures in the same
                        // order with the placeholder only at the end. Request 200 brings back the
                        // possibly edited list.
                        if (inComingDataList != null && inComingDataList.size() > 0) {
                            Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", inComingDataList);
                            bundle.putInt("current_image_positon", position);
                            bundle.putBoolean("isDelete", true);
                            intent.putExtras(bundle);
                            TopicPublishActivity.this.startActivityForResult(intent, 200);
                            return;
                        }
                        if (inComingVideoDataList != null && inComingVideoDataList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", inComingVideoDataList.get(0));
                            mContext.startActivity(intent);
                        }
                    }
                }
            }

            // Removes the closed index from dataList and from every parallel list that is
            // non-empty; those lists must stay index-aligned with dataList or the wrong item is
            // removed.
            @Override
            public void onCloseClick(int position) {
                String data = "=============>" + position;
                if (dataList.size() > 0) {
                    dataList.remove(position);
                    if (pictureMediaList.size() > 0) {
                        pictureMediaList.remove(position);
                    }

                    if (inComingDataList.size() > 0) {
                        inComingDataList.remove(position);
                    }
                    if (videoMediaList.size() > 0) {
                        videoMediaList.remove(position);
                    }
                    // Restores the camera tile when 2 to 8 entries remain and none is present. For
                    // example, nine pictures show no tile; closing one leaves 8, so
                    // "camera_default" is appended.
                    if (dataList.size() > 1 && dataList.size() < 9) {
                        boolean isAdd = true;
                        for (int j = 0; j < dataList.size(); j++) {
                            String data0 = dataList.get(j);
                            if ("camera_default".equals(data0)) {
                                isAdd = false;
                            }
                        }
                        if (isAdd) {
                            dataList.add("camera_default");
                        }
                    }
                    // With one or no entries left, all state resets to a fresh page. For example,
                    // [a.jpg, camera_default] minus a.jpg leaves 1, giving [camera_default,
                    // video_default] and an empty mediaType.
                    if (dataList.size() == 1 || dataList.size() == 0) {
                        inComingDataList.clear();
                        inComingVideoDataList.clear();
                        dataList.clear();
                        videoThumbnailList.clear();
                        mediaType = "";
                        dataList.add("camera_default");
                        dataList.add("video_default");
                    }
                    if (gridAdapter != null) {
                        gridAdapter.notifyDataSetChanged();
                    }

                }
            }

        });

        discuss_change_url_rv.setVisibility(View.VISIBLE);
        discuss_change_lines_v.setVisibility(View.GONE);
        // Submit requires non-empty text, a logged-in user and a network connection, checked in
        // that order, and then branches on mediaType.
        img_right_galley.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(discuss_change_content_et.getText().toString())) {
                    ToastUtils.show(mContext.getResources().getString(R.string.please_input_discuss_content));
                } else {
                    if (!AppFlags.isLogin) {
                        // A user who is not logged in goes to CreditLauncher instead of
                        // submitting.
                        new CreditLauncher(TopicPublishActivity.this, mContext, null);
                    } else {
                        // 点击图文提交时，判断是否有网络
                        if (NetworkUtils.isNetworkConnected(mContext)) {
                            editTextHelper.hideKeyboard();
                            //判断多图/单视频
                            if (TYPE_PICTURE.equals(mediaType)) {
                                insertTopicDiscuss(inComingDataList);
                            } else if (TYPE_VIDEO.equals(mediaType)) {
                                if (videoThumbnailList != null && videoThumbnailList.size() > 0) {
                                    // The process-wide cancel flags are reset so a cancel from an
                                    // earlier attempt does not stop this compression and upload.
                                    CompressState.cancelled = false;
                                    com.hw.videoprocessor.VideoProcessor.running = true;
                                    UploadState.stopped = false;
                                    final AlertDialog.Builder dialog = new AlertDialog.Builder(TopicPublishActivity.this.mContext);
                                    View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.video_dialog, null);
                                    uploadButton = (TextView) mDialogView.findViewById(R.id.upload);
                                    View view1 = mDialogView.findViewById(R.id.view1);
                                    View view2 = mDialogView.findViewById(R.id.view2);
                                    View uploadCancle = (TextView) mDialogView.findViewById(R.id.upload_cancle);
                                    if (readApp.isDarkMode) {
                                        view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                        view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                    }
                                    uploadButton.setTextColor(dialogColor);
                                    uploadButton.setVisibility(View.VISIBLE);
                                    videoContentView = (TextView) mDialogView.findViewById(R.id.video_content);
                                    progressBar = (MaterialProgressBar) mDialogView.findViewById(R.id.progress);
                                    progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                    progressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
                                    progressNumView = (TextView) mDialogView.findViewById(R.id.progress_num);
                                    progressNumView.setTextColor(dialogColor);
                                    // Cancel stops compression and upload through the shared flags
                                    // and both uploaders, drops the app-level presenter, and nulls
                                    // progressDialog so later null checks skip the closed dialog.
                                    uploadCancle.setOnClickListener(new View.OnClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(View v) {
                                            com.hw.videoprocessor.VideoProcessor.running = false;
                                            CompressState.cancelled = true;
                                            UploadState.stopped = true;
                                            uploadPresenter.cancelTasks();
                                            if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
                                                ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancelTasks();
                                                ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
                                            }
                                            ProgressNotifier.getInstance().running = false;
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    // The upload button leaves the page while work continues in
                                    // TopicService; ProgressNotifier keeps showing progress detail
                                    // after this activity finishes.
                                    uploadButton.setOnClickListener(new View.OnClickListener() {
                                        @SensorsDataInstrumented
                                        @Override
                                        public void onClick(View v) {
                                            ProgressNotifier.getInstance().showProgressDetail(ProgressNotifier.getInstance().getProgressText(), "正在提交", "压缩中");
                                            progressDialog.dismiss();
                                            finish();
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        }
                                    });
                                    dialog.setView(mDialogView);
                                    progressDialog = dialog.create();
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    // Not cancelable, so only the cancel and upload buttons can
                                    // close it.
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // The window width of 300 dp is set after show, because the
                                    // dialog window's layout is applied once it is displayed.
                                    progressDialog.getWindow().setLayout(DensityUtils.dip2px(TopicPublishActivity.this.mContext, 300), WindowManager.LayoutParams.WRAP_CONTENT);
                                    // The same dialog is stored in ProgressNotifier so code
                                    // outside this activity can reach and show it.
                                    ProgressNotifier.getInstance().dialog = progressDialog;
                                    ProgressNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
                                    ProgressNotifier.getInstance().dialog.setCancelable(false);
                                    ProgressNotifier.getInstance().dialog.show();
                                    ProgressNotifier.getInstance().showProgress("压缩中...");
                                    // Thumbnails are appended to dataList before compressVideo
                                    // puts that list in the service intent, so the service
                                    // receives them too.
                                    for (int i = 0; i < videoThumbnailList.size(); i++) {
                                        String videoThumbnail = videoThumbnailList.get(i);
                                        if (!dataList.contains(videoThumbnail)) dataList.add(videoThumbnail);
                                    }
                                    compressVideo();
                                }
                            } else {
                                // Reached when mediaType is null or "", as in a text-only post;
                                // the empty inComingDataList makes insertTopicDiscuss submit text
                                // alone.
                                insertTopicDiscuss(inComingDataList);
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Same rule as the hardware back key: pages with no content close at once, others ask
        // whether to save the draft.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                boolean isEmptyBack = isBack();
                if (!isEmptyBack) {
                    cancelAction();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Finishes straight away only when both the text and dataList are empty. Otherwise it asks:
     * the negative button confirms leaving and the positive button keeps the page.
     */
    public void checkBack() {
        if (StringUtils.isEmpty(discuss_change_content_et.getText().toString()) && dataList.size() <= 0) {
            finish();
        } else {
            new MaterialDialog.Builder(mContext)
                    .title(getResources().getString(R.string.topic_discuss_commit_cancel_commit))
                    .cancelable(false)
                    .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
                    .negativeColor(dialogColor)
                    .positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                    .positiveColor(dialogColor)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            dialog.dismiss();
                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        }
    }

    /**
     * Discards the saved draft by storing null under "topic_data".
     */
    public void clearData() {
        CacheManager mCacheManager = CacheManager.getInstance();
        mCacheManager.prefsStore.put("topic_data", null);
    }

    /**
     * Stores the current lists, text and mediaType under "topic_data"; initView reads back these
     * same fields. The stored dataList still contains any placeholder tiles.
     */
    public void saveData() {
        String content = discuss_change_content_et.getText().toString();
        BaoliaoBackBean baoliaoBackBean = new BaoliaoBackBean();
        baoliaoBackBean.setmImageList(dataList);
        baoliaoBackBean.setmVideoList(videoThumbnailList);
        baoliaoBackBean.setBaoliaoContent(content);
        baoliaoBackBean.setInselectImgDataList(inComingDataList);
        baoliaoBackBean.setInselectVideoDataList(inComingVideoDataList);
        baoliaoBackBean.setMediaType(mediaType);
        CacheManager mCacheManager = CacheManager.getInstance();
        mCacheManager.prefsStore.put("topic_data", baoliaoBackBean);
    }

    /**
     * 当没有图片、内容或者没有视频时，直接退出，不弹出确认dialog
     */
    public boolean isBack() {
        // 当没有图片、内容或者没有视频时，直接退出，不弹出确认dialog
        String tempContent = discuss_change_content_et.getText().toString().trim();
        // True only when the trimmed text is empty and there are no pictures and no video
        // thumbnails. Text of "  " counts as empty.
        return (tempContent == null || StringUtils.isEmpty(tempContent)) && (inComingDataList == null || inComingDataList.size() < 1) && (videoThumbnailList == null || videoThumbnailList.size() <= 0);
    }

    /**
     * Back is always consumed here (returns true), so the default finish never runs for it; other
     * keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                boolean isEmptyBack = isBack();
                if (!isEmptyBack) {
                    cancelAction();
                } else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks how to leave a page with content: save stores the draft and finishes, discard clears it
     * and finishes. The dialog reuses the progressDialog field, and it stays cancelable, so
     * tapping outside closes it and the page stays open.
     */
    @Override
    public void cancelAction() {
        View mDialogView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView uploadContent = (TextView) mDialogView.findViewById(R.id.edit_content);
        uploadContent.setTextColor(dialogColor);
        TextView uploadSave = (TextView) mDialogView.findViewById(R.id.edit_save);
        uploadSave.setTextColor(dialogColor);
        TextView uploadCancle = (TextView) mDialogView.findViewById(R.id.edit_cancle);
        View view1 = mDialogView.findViewById(R.id.view1);
        View view2 = mDialogView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        uploadSave.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                saveData();
                if (progressDialog != null) progressDialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        uploadCancle.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                clearData();
                if (progressDialog != null) progressDialog.dismiss();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setView(mDialogView);
        progressDialog = dialog.create();
        progressDialog.show();
        progressDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300), WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Starts TopicService to compress and upload the chosen video. Progress and the finished file
     * come back through UploadProgressReceiver.
     */
    public void compressVideo() {
        File fileFolder = new File(FileUtils2.videoCacheDir);
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        // The output name is fixed, so every run writes to the same VID_Topic.mp4 in the video
        // cache folder.
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            compressedFilePath = new File(fileFolder, "VID" + "_" + "Topic" + ".mp4").getAbsolutePath();
            try {
                // No account gives an empty uid rather than null.
                uid = getAccountInfo() == null ? "" : getAccountInfo().getUid() + "";
                serviceIntent = new Intent(this, TopicService.class);
                serviceIntent.putExtra("videoPath", videoPath);
                serviceIntent.putExtra("filePath", compressedFilePath);
                serviceIntent.putExtra("dataList", dataList);
                serviceIntent.putExtra("topicID", topicId);
                // Editing a discussion with a non-zero ID sends that ID as text; a new post sends
                // "".
                serviceIntent.putExtra("discussID", (discussBean != null && discussBean.getDiscussID() != 0) ? (discussBean.getDiscussID() + "") : "");
                serviceIntent.putExtra("uid", uid);
                serviceIntent.putExtra("isOne", true);
                serviceIntent.putExtra("content", discuss_change_content_et.getText().toString());
                startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the source file is gone, the user is asked to pick again and the progress
            // dialog opened by the submit click is closed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Returns the "movie" folder under the app cache, creating it if needed; mkdirs returning
     * false for an existing folder does not matter here.
     */
    private File getMovieCacheDir() {
        File file = new File(getCacheDir(), "movie");
        file.mkdirs();
        return file;
    }

    /**
     * Asks MediaStore for the MINI_KIND thumbnail of the video with this row id.
     */
    public Bitmap getThumbnail(ContentResolver cr, long bigVideoId) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, bigVideoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Handles picker, camera and preview results. The grid is refreshed at the end even when the
     * result was cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 188 comes from PictureSelectorImg. On Android Q and later the real file
                // path is used, otherwise the media path.
                case 188:
                    if (data != null) {
                        if (!isTakePhoto) {
                            pictureMediaList = PictureSelector.obtainMultipleResult(data);
                        } else {
                            pictureMediaList.addAll(PictureSelector.obtainMultipleResult(data));
                        }
                        mediaType = TYPE_PICTURE;
                        if (inComingDataList != null) {
                            inComingDataList.clear();
                            for (LocalMedia pictureFile : pictureMediaList) {
                                String filePath = "";
                                if (DeviceUtils.isAndroidQ()) {
                                    filePath = pictureFile.getRealPath();
                                } else {
                                    filePath = pictureFile.getPath();
                                }
                                inComingDataList.add(filePath);
                            }
                            // dataList is rebuilt from the picked paths in order, so grid index i
                            // matches inComingDataList and pictureMediaList index i.
                            dataList.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String path = inComingDataList.get(i);
                                dataList.add(path);
                                mDataListName.add(pictureMediaList.get(i).getFileName());
                            }
                            currentPicSizeQ = dataList.size();
                            // The add tile is kept while there is room. Picking 3 gives
                            // currentPicSizeQ 3 and dataList [p1, p2, p3, camera_default]; picking
                            // 9 adds no tile.
                            if (dataList.size() < 9) {
                                dataList.add("camera_default");
                                mDataListName.add("camera_default");
                            } else if (dataList.size() > 9) {
                                if (dataList.contains("camera_default")) {
                                    dataList.remove("camera_default");
                                }
                            }
                            gridAdapter.notifyDataSetChanged();
                        }

                    }
                    break;
                // Request 909 comes from PictureSelectorVideo; only the first selected media is
                // used.
                case 909:
                    if (data != null) {
                        videoMediaList = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMedia = videoMediaList.get(0);
                        if (DeviceUtils.isAndroidQ()) {
                            videoPath = localMedia.getRealPath();
                        } else {
                            videoPath = localMedia.getPath();
                        }
                        mediaType = TYPE_VIDEO;
                        try {
                            Bitmap bitmap = null;
                            // On Android Q and later the last segment of the media path is parsed
                            // as the MediaStore id, so a path ending in "/42" gives id 42. A
                            // non-numeric segment throws, and the catch below resets the video
                            // state.
                            String[] split = localMedia.getPath().split("/");
                            if (DeviceUtils.isAndroidQ()) {
                                long videoId = Long.valueOf(split[split.length - 1]);
                                bitmap = getThumbnail(mContext.getContentResolver(), videoId);
                            } else {
                                bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                            }
                            // The timestamp, to the second, makes the thumbnail file name differ
                            // between picks.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                            String timeStamp = formatter.format(new Date());
                            Bitmap finalBitmap = bitmap;
                            // The bitmap is written off the UI thread, and the lists are updated
                            // back on the UI thread. finalPath is built even when no bitmap was
                            // produced.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalBitmap != null) {
                                        BitmapUtils.saveBitmap(finalBitmap, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                                    }
                                    String finalPath = BitmapUtils.saveDir + "/tempVideoThumbnail" + timeStamp + ".jpg";
                                    Logger.info("log", "临时缩略图path : " + finalPath);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoThumbnailList.clear();
                                            videoThumbnailList.add(finalPath);
                                            inComingVideoDataList.clear();
                                            inComingVideoDataList.add(videoPath);
                                            if (inComingVideoDataList != null) {
                                                dataList.clear();
                                                for (int i = 0; i < inComingVideoDataList.size(); i++) {
                                                    String path = inComingVideoDataList.get(i);
                                                    dataList.add(path);
                                                    mDataListName.add(new File(path).getName());
                                                    String testData = "mDataList :" + dataList.get(0);
                                                    Logger.info("log", testData);
                                                    String testDataName = "mDataListName :" + mDataListName.get(0);
                                                    Logger.info("log", testDataName);
                                                }
                                            }
                                            // The handler is rebuilt before sending, and arg1 6
                                            // only refreshes the grid.
                                            initBaoliaoHandler();
                                            Message message = new Message();
                                            message.arg1 = 6;
                                            ProgressNotifier.getInstance().handler.sendMessage(message);
                                        }
                                    });
                                }
                            }).start();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            videoMediaList.clear();
                            videoThumbnailList.clear();
                            inComingVideoDataList.clear();
                            dataList.clear();
                            mDataListName.clear();
                            videoPath = "";
                            mediaType = "";
                        }
                    }
                    break;
                // Request 100 handles a camera photo. The image at cameraFilePath is decoded
                // within 400 by 400 and saved under a millisecond-based name. When storage is not
                // mounted the method returns early and skips the final refresh.
                case 100:
                    mediaType = TYPE_PICTURE;
                    // 拍照
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String fileName = System.currentTimeMillis() + ".jpg";
                        Bitmap photoBitmap = ImageCompressor.decodeBitmap(mContext, cameraFilePath, 400, 400);
                        String imagePath = FileUtils2.saveBitmap(photoBitmap, fileName, mContext);
                        // The placeholder always sits last, so the last element is removed
                        // whenever a placeholder entry is found, and the new photo then takes its
                        // place.
                        for (int i = 0; i < dataList.size(); i++) {
                            String itemTemp = dataList.get(i);
                            if (itemTemp.contains("camera_default")) {
                                dataList.remove(dataList.size() - 1);
                            }
                        }
                        dataList.add(imagePath);
                        mDataListName.add("CameraName.jpg");
                        currentPicSizeQ = dataList.size();
                        if (dataList.size() < 9) {
                            dataList.add("camera_default");
                            mDataListName.add("camera_default");
                        }
                        gridAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                    break;
                // Request 200 returns from TopicDiscussImageShowActivity with the edited list.
                // This branch reads data's extras directly, so that result must carry them.
                case 200:
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");

                    if (TYPE_PICTURE.equals(mediaType)) {
                        // The picture list is replaced by the returned one, and the grid is
                        // rebuilt from it with the add tile while fewer than 9 remain.
                        inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (inComingDataList != null) {
                            dataList.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String path = inComingDataList.get(i);
                                dataList.add(path);
                                mDataListName.add(new File(path).getName());
                            }
                            if (dataList.size() < 9) {
                                dataList.add("camera_default");
                                mDataListName.add("camera_default");
                            }
                            gridAdapter.notifyDataSetChanged();
                        }
                    } else if (TYPE_VIDEO.equals(mediaType)) {
                        // For video, the thumbnails and paths come back from the preview, and
                        // videoPath ends up as the last returned path.
                        videoThumbnailList = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                        inComingDataList = (ArrayList<String>) bundle.getSerializable("dataList");
                        if (inComingDataList != null) {
                            dataList.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String path = inComingDataList.get(i);
                                dataList.add(path);
                                mDataListName.add(new File(path).getName());
                                videoPath = path;
                            }
                            gridAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
        gridAdapter.notifyDataSetChanged();

    }

    /**
     * Replaces ProgressNotifier's shared handler with one on the main looper tied to this
     * activity. By arg1: 1 replaces dataList with the list in obj, 2 submits the video post, 3 and
     * 6 refresh the grid, 4 shows the bar and sets the status text, and 5 sets the bar to arg2
     * percent with text; 0 and any other value are ignored.
     */
    public void initBaoliaoHandler() {
        ProgressNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 0:
                        break;
                    case 1:
                        dataList.clear();
                        ArrayList<String> paths = (ArrayList<String>) msg.obj;
                        if (paths != null) {
                            dataList.addAll(paths);
                        }
                        break;
                    case 2:
                        insertTopicVideoDiscuss();
                        break;
                    case 3:
                        gridAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        // Cases 4 and 5 only touch the dialog views while progressDialog is
                        // showing; those views are assigned when the video submit dialog is built.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setVisibility(View.VISIBLE);
                            progressNumView.setVisibility(View.VISIBLE);
                            videoContentView.setText(msg.obj + "");
                        }
                        break;
                    case 5:
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressBar.setProgress(msg.arg2);
                            progressNumView.setText(msg.arg2 + "%");
                            videoContentView.setText(msg.obj + "");
                        }
                        break;
                    case 6:
                        gridAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Keeps one indeterminate, non-cancelable progress dialog. The first call creates it and later
     * calls only change its text and show it again.
     */
    public void showMdDialog(String msg) {
        if (mdDialog == null) {
            mdDialog = new MaterialDialog.Builder(mContext)
                    .content(msg)
                    .cancelable(false).widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            mdDialog.setContent(msg);
            mdDialog.show();
        }
    }

    /**
     * Dismisses only when asked to and when the dialog exists and is showing, so repeated calls do
     * nothing harmful.
     */
    public void dimissMdDialog(Boolean isDimiss) {
        if (mdDialog != null && mdDialog.isShowing() && isDimiss) {
            mdDialog.dismiss();
        }
    }

    @Override
    public void onUploadSuccess() {
        finish();
    }

    @Override
    public void insertDiscuss() {
        dimissMdDialog(Boolean.TRUE);
    }




    /**
     * Submits a picture post. Paths go into a LinkedHashMap keyed and valued by the path, skipping
     * "camera_default", which keeps order and drops duplicates. For example, [a.jpg,
     * camera_default] gives {a.jpg=a.jpg} and starts compression; an empty map submits the text
     * with an empty attachment list.
     */
    public void insertTopicDiscuss(ArrayList<String> data) {
        uid = getAccountInfo() == null ? "" : getAccountInfo().getUid() + "";
        for (int i = 0; i < data.size(); i++) {
            String element = data.get(i);
            String dataName = "===================camera_default>" + element;
        }
        if (data.size() > 0) {
            LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
            for (String item : data) {
                if (!item.equals("camera_default")) {
                    String log = "===================>" + item;
                    dataMap.put(item, item);
                }
            }
            String logs = "===================>" + dataMap.toString();
            if (dataMap != null && dataMap.size() > 0) {
                uploadPresenter.compressPhotosAsync(dataMap);
            } else {
                data.clear();
                insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", data);
            }
        } else {
            insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", data);
        }

    }

    /**
     * 插入话题评论
     *
     * @param topicId 话题ID
     * @param uid     作者ID
     * @param content 评论内容
     * @param type    评论类型
     * @param data    附件地址列表
     */
    public void insertTopicDiscussContent(String topicId, String uid, String content, String type, ArrayList<String> data) {
        if (uid != null) {
            TopicPublisher mTopicPublisher = new TopicPublisher(new TopicPublishCallback() {
                @Override
                public void onStart() {

                }
            });
            mTopicPublisher.discussId = discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "";
            mTopicPublisher.publish(null, content, uid, type, topicId, data, new ResultCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String data) {
                    if (!StringUtils.isEmpty(data.toString())) {
                        try {
                            // The reply is read as JSON. When "success" is true, a toast event is
                            // posted with the server message or the default success text, the
                            // topic is followed for the current user, and the page finishes.
                            JSONObject mJsonObject = new JSONObject(data);
                            boolean success = mJsonObject.optBoolean("success");
                            String msg = mJsonObject.optString("msg");
                            if (success) {
                                EventBus.getDefault().post(new EventMessages.UploadFailToastEvent(true, StringUtils.isBlank(msg) ? mContext.getResources().getString(R.string.topic_submint_success) : msg, true));
                                String currentUid = getAccountInfo().getUid() + "";
                                if (topicPresenter != null) {
                                    topicPresenter.followTopic(currentUid, topicId + "", 1);
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // These run whatever the reply said, even when it failed to parse. The done
                    // event is sticky, so subscribers that register later still receive it.
                    dimissMdDialog(Boolean.TRUE);
                    EventBus.getDefault().postSticky(new EventMessages.UploadDoneEvent(true, topicId));
                }

                // Errors dismiss the progress dialog and show the returned message.
                @Override
                public void onError(String data) {
                    dimissMdDialog(Boolean.TRUE);
                    if (!StringUtils.isBlank(data)) ToastUtils.show(data);
                }
            });
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.please_login));
        }
    }

    /**
     * 视频上传
     */
    public void insertTopicVideoDiscuss() {
        // Appends any thumbnails not yet in dataList before handing it to the uploader with type "0";
        // discussId follows the same rule as insertTopicDiscussContent.
        uid = getAccountInfo() == null ? "" : getAccountInfo().getUid() + "";
        for (int i = 0; i < videoThumbnailList.size(); i++) {
            String videoPath = videoThumbnailList.get(i);
            if (!dataList.contains(videoPath)) dataList.add(videoPath);
        }
        uploadPresenter.discussId = discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "";
        // dataList at this point holds the compressed video path first, written by the receiver,
        // followed by the appended thumbnails; the success text is passed along for the uploader
        // to use.
        uploadPresenter.uploadVideoTopic(getResources().getString(R.string.topic_submint_success), topicId, uid, discuss_change_content_et.getText().toString(), "0", dataList);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Undoes initView's registrations; the receiver was registered there, so unregistering it here
     * is valid.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
        if (uploadReceiver != null) {
            unregisterReceiver(uploadReceiver);
        }
        imagePresenter.detach();
    }

    /**
     * Start-of-step callbacks update the dialog directly, while the progress callbacks below post
     * to the UI thread first.
     */
    @Override
    public void onStartCompressImages() {
        showMdDialog("准备压缩图片");
        String logs = "onStartCompressImages-1234-onStartCompressImages";
        Logger.debug("onStartCompressImages", logs);
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        String logs = "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress;
        Logger.debug("onCompressImagesProgress", logs);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + progress + "%");
            }
        });

    }

    /**
     * Compression done: the map of compressed paths goes to commitPhotos with the "topic" and
     * "pic" labels to start uploading.
     */
    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> mapImagePath) {
        String logs = "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + mapImagePath;
        Logger.debug("ShowCommitDiscussDialogView", logs);
        uploadPresenter.commitPhotos("topic", "pic", mapImagePath);
    }

    @Override
    public void onStartUploadedImages() {
        showMdDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        //图片上传
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + progress + "%");
            }
        });
    }

    /**
     * 图片上传完毕
     * 获取到所有图片地址后,提交评论内容
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> discussUploadUrlList) {
        // Uploaded addresses are the map's values, gathered in the map's iteration order; an empty
        // or null map submits the text with no attachments.
        dimissMdDialog(Boolean.TRUE);
        ArrayList<String> discussList = new ArrayList<String>();
        if (discussUploadUrlList != null && discussUploadUrlList.size() > 0) {
            for (Map.Entry<String, String> entry : discussUploadUrlList.entrySet()) {
                String key = entry.getKey();
                discussList.add(entry.getValue());
            }
        }
        //调用发表话题图文评论接口
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交内容");
            }
        });
        uid = getAccountInfo() == null ? "" : getAccountInfo().getUid() + "";
        insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", discussList);

    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }


    /**
     * Probes a content URI by opening it for reading. A missing file or a null descriptor returns
     * false, a close error is ignored, and a successful open returns true; only
     * FileNotFoundException is caught.
     */
    public boolean isContentUriExists(Context context, Uri uri) {
        if (context == null) {
            return false;
        }
        ContentResolver cr = context.getContentResolver();
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            return false;
        }
        if (afd == null) {
            return false;
        } else {
            try {
                afd.close();
            } catch (IOException e) {

            }
        }
        return true;
    }
}
