/*
 * Drives a tip-off submission form: title, content, contact name and phone, an optional location,
 * reporter and category, plus either up to nine images or one video. imagePaths backs the media
 * grid and mixes real paths or URLs with the camera_default and video_default placeholders that
 * act as add buttons, and the picker results handled in onActivityResult rewrite it. Submitting
 * passes a login check and validateInput, then branches on mediaType: a picture worker thread, the
 * video compression path, or straight to submitPost, which hands a BaoliaoPostBean to the
 * presenter. Steps talk through the handler stored on the ProgressNotifier singleton, keyed by
 * msg.arg1, while BaoliaoReceiver relays progress broadcasts from the compression service.
 */
package com.galvovex.wuzhou.home.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BaoLiaoChecker;
import cn.talrolor.city.BaoliaoPresenter;
import cn.talrolor.city.BaoliaoView;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.CacheManager;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.ColumnCache;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EditTextUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.ImageCompressor;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.Logger;
import com.luck.picture.lib.config.PictureMimeType;
import cn.talrolor.city.PermissionUtils;
import cn.talrolor.city.PhotoApi;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.ProgressNotifier;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ImageEngineFactory;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.TipOffClassAdapter;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.CompressState;
import cn.talrolor.city.UploadState;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.activity.VideoAliPlayerViewActivity;
import com.galvovex.wuzhou.baoliao.bean.MySourceReplyListResponse;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.bean.NewColumn;
import com.galvovex.wuzhou.home.model.BaoLiaoReporterBean;
import com.galvovex.wuzhou.home.model.BaoliaoBackBean;
import com.galvovex.wuzhou.home.model.BaoliaoPostBean;
import com.galvovex.wuzhou.home.model.BaoliaoResponse;
import com.galvovex.wuzhou.home.model.BaoliaoServiceBean;
import com.galvovex.wuzhou.home.model.TipOffClassBean;
import com.galvovex.wuzhou.topicPlus.ui.TopicDiscussImageShowActivity;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.galvovex.wuzhou.widget.MarQueeTextView;
import com.galvovex.wuzhou.widget.MyGridView;
import com.galvovex.wuzhou.widget.TypefaceButton;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.iceteck.silicompressorr.SiliCompressor;
import com.iceteck.silicompressorr.videocompression.MediaController;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeBaoliaoFragment extends BaseFragment implements BaoliaoView {
    /**
     * The two values mediaType takes besides empty or null. submitBaoliao and submitPost compare
     * them ignoring case, while the preview result branch for code 200 compares them exactly, so a
     * previewer must return them in this lower-case form.
     */
    private static final String MEDIA_PICTURE = "picture";
    private static final String MEDIA_VIDEO = "video";
    private static final String COMPRESS_WIDTH = "1280";
    private static final String COMPRESS_HEIGHT = "720";
    public static final String FILE_PROVIDER_AUTHORITY = "com.galvovex.wuzhou.compressvideo.provider";
    public static final Object LOCK = new Object();

    @BindView(R.id.baoliao_layout)
    LinearLayout baoliao_layout;
    @BindView(R.id.iv_baoliao_marquee)
    ImageView ivBaoLiaoMarquee;
    @BindView(R.id.tv_baoliao_marquee)
    MarQueeTextView tvBaoLiaoMarquee;
    @BindView(R.id.tv_baoliaoTitle)
    ImageView tvBaoliaoTitle;
    @BindView(R.id.ll_baoliao_marquee)
    LinearLayout llBaoLiaoMarquee;
    @BindView(R.id.et_baoliao_title)
    EditText etBaoliaoTitle;
    @BindView(R.id.tv_baoliao1)
    ImageView tvBaoliao1;
    @BindView(R.id.et_baoliao_content)
    EditText etBaoliaoContent;
    @BindView(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @BindView(R.id.grid_recycler)
    RecyclerView gridRecycler;
    @BindView(R.id.tv_baoliao3)
    ImageView tvBaoliao3;
    @BindView(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @BindView(R.id.tv_baoliao4)
    ImageView tvBaoliao4;
    @BindView(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @BindView(R.id.tv_baoliao6)
    ImageView tv_baoliao6;
    @BindView(R.id.tv_baoliao2)
    TypefaceTextView tvBaoliao2;
    @BindView(R.id.cb_agreement)
    AppCompatCheckBox cbAgreement;
    @BindView(R.id.cb_agreement_layout)
    RelativeLayout cb_agreement_layout;
    @BindView(R.id.tv_agreement)
    TypefaceTextView tvAgreement;
    @BindView(R.id.tv_baoliao5)
    ImageView tvBaoliao5;
    @BindView(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    @BindView(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;
    @BindView(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;
    @BindView(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;
    @BindView(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;
    @BindView(R.id.location_layout)
    LinearLayout location_layout;
    @BindView(R.id.et_location)
    EditText et_location;
    @BindView(R.id.location_top_line)
    View location_top_line;
    @BindView(R.id.reporter_layout)
    RelativeLayout reporter_layout;
    @BindView(R.id.reporter_hint)
    TextView reporter_hint;
    @BindView(R.id.reporter_tv)
    TextView reporter_tv;
    @BindView(R.id.class_recyclerview)
    RecyclerView class_recyclerview;
    @BindView(R.id.class_red_dot)
    ImageView class_red_dot;
    /**
     * Loading indicator switched by setProgressVisible, which also repaints its tint from the
     * current theme on every call.
     */
    @BindView(2131298713)
    MaterialProgressBar progressBar;
    /**
     * Load error panel toggled by setLayoutErrorShow; tapping it asks the presenter to load the
     * settings again.
     */
    @BindView(2131297906)
    LinearLayout layoutError;
    /**
     * Panel shown by showRestrictError when the column's access type and user groups exclude the
     * current user, or the user is logged out.
     */
    @BindView(2131297899)
    LinearLayout layout_column_restrict_error;
    @BindView(2131298869)
    TextView restrict_error_tv;
    @BindView(2131300274)
    ImageView errorIv;
    @BindView(R.id.class_parent_layout)
    LinearLayout class_parent_layout;

    /**
     * Address taken from CityHolder with the country name removed. When the location field still
     * equals this text at submit time, the device coordinates are sent; after any edit, or when no
     * address was found, 0 and 0 are sent instead.
     */
    private String currentLocation;
    /**
     * Indeterminate dialog shown while a picture submission is prepared. It is built in initView,
     * rebuilt by the picture worker if it is null, and dismissed in onSubmitResult.
     */
    public MaterialDialog waitingDialog;
    /**
     * Video compression dialog created in uploadVideo. Whether it exists and is showing decides
     * whether handler codes 4 and 5 and BaoliaoReceiver update its bar and texts; cancel sets it
     * back to null.
     */
    AlertDialog progressDialog;
    /**
     * Shown while the thumbnail of a video from request 500 is written; handler codes 3 and 6
     * dismiss it.
     */
    private MaterialDialog thumbnailDialog;
    TextView uploadText, videoContentText, progressNumText;
    MaterialProgressBar uploadProgressBar;

    private SoftInputManager inputWatcher;
    /**
     * Set by setBaoliaoInfo from the loaded settings. When true, validateInput may demand a
     * location and both submit paths fill in the address and coordinates.
     */
    private boolean locationEnabled = false;
    /**
     * Set by setBaoliaoInfo. When true, compressAndUploadVideo adds reporter id and name extras to
     * the service intent; submitPost sends the reporter fields regardless.
     */
    private boolean hasReporter;
    /**
     * Selects the submit path: MEDIA_PICTURE uploads images through submitWithImages, MEDIA_VIDEO
     * goes through uploadVideo, and empty or null submits text only with imagePaths cleared.
     */
    private String mediaType;
    private String imageName;
    private TextView hintText;
    private boolean agreementChecked;
    /**
     * Passed back to the picker as selectionData, so images chosen before appear already checked
     * when the picker opens again.
     */
    private ArrayList<LocalMedia> selectedImages;//文字图片选了几张
    private ArrayList<LocalMedia> selectedVideos;//视频选了几张
    /**
     * From the isHomeLeft argument. When set, the host activity finishes after a successful submit
     * and after the form reset, and onDetach keeps a background video upload running.
     */
    private boolean finishWhenDone;
    /**
     * Category id sent with the post. showTipOffClasses sets it to the first shown category and
     * each tap in the category list updates it.
     */
    private int classifyId;
    /**
     * When false a picker result replaces selectedImages; when true the result is appended to it.
     * It keeps its default false in this class.
     */
    private boolean appendImages;
    /**
     * Non-null puts the form into edit mode: initView seeds the grid and text from the earlier
     * submission and the presenter gets its id and category.
     */
    private MySourceReplyListResponse sourceReply;//爆料修改
    private ArrayList<TipOffClassBean> tipOffClasses;
    private NewColumn columnBean;
    /**
     * 1 unless the column or the arguments give another value; 3 makes initView load the category
     * list through a separate request.
     */
    private int tipOffType;
    private BaoliaoPresenter presenter;
    /**
     * Built lazily by submitPost or compressAndUploadVideo and reused, so fields from an earlier
     * submission stay until overwritten.
     */
    BaoliaoPostBean postBean;
    private BaoLiaoReporterBean selectedReporter;
    private String activityTitle;
    private boolean hasDraft = false;
    /**
     * Worker started for picture submissions; onSubmitResult interrupts it and clears the
     * reference.
     */
    public Thread submitThread;

    /**
     * Backing list of the media grid, handed to every GridRecyclerAdapter built here. It holds
     * remote URLs, local image or video paths, the compressed video path and the placeholder
     * strings, so callers must refresh the adapter after changing it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Thumbnail paths or URLs for the video. uploadVideo appends them to imagePaths and looks at
     * the first one: a local file means compression is needed, an http or https URL means the
     * video is already on the server.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    /**
     * Display file names kept next to imagePaths; placeholders are mirrored by a camera_default
     * entry.
     */
    private ArrayList<String> fileNames = new ArrayList<>();
    private ArrayList<String> selectedImagePaths = new ArrayList<>();//选中的图片路径
    private ArrayList<String> selectedVideoPaths = new ArrayList<>(); // 选中的视频路径
    GridRecyclerAdapter imageAdapter;
    private HashMap<Integer, String> positionMap = new HashMap<>();
    private ArrayList<String> uploadPaths = new ArrayList<>();

    /**
     * Set when the user taps the upload button in the video dialog to let the work continue in the
     * background. BaoliaoReceiver then does not resubmit, and onDetach keeps the presenter alive
     * when finishWhenDone is also set.
     */
    boolean submittingVideo = false;
    /**
     * Raised when compression is handed to the service, lowered when the service cannot start or
     * the user cancels.
     */
    boolean compressing = true;
    /**
     * Returned by isSubmitting; onSubmitResult, the video cancel button and onDetach clear it.
     */
    private boolean submitting = false;
    /**
     * Compression target, cut_video.mp4 inside the video directory. BaoliaoReceiver puts it at
     * index 0 of imagePaths once the service reports success.
     */
    public String compressedVideoPath;
    Intent serviceIntent;
    /**
     * Draft read back from the prefs store in initView, or null. Its name and phone take
     * precedence over the logged-in account's.
     */
    BaoliaoBackBean cachedBackBean;
    /**
     * Local path of the chosen video. compressAndUploadVideo reads it and shows a toast instead of
     * uploading when the file is gone; the 909 failure branch resets it to empty.
     */
    private String videoPath = "";
    Uri photoUri = null;
    private String cameraImagePath;
    /**
     * The picker limit. In edit mode each already-uploaded image takes one slot from it when
     * the picker opens.
     */
    private int remainingPicCount = 9;
    /**
     * Number of grid entries after the last pick, counted before the camera placeholder is added
     * back.
     */
    private int selectedCount = 0;
    private String tempText = "";
    private String selectedTopicType = "";
    /**
     * Labels picked by the radio group; only the first three are mapped to buttons.
     */
    private String[] topicTypes = {"线索", "投诉", "举报", "求助"};
    private String topicText, contentText, nameText, phoneText;
    int currentIndex = 0;
    private boolean isBackground = false;
    boolean fromHomeScroll = false;
    private boolean fromActivity;

    /**
     * Registered in initView for the BaoliaoReceiver action and unregistered in onDetach.
     */
    BaoliaoReceiver baoliaoReceiver = new BaoliaoReceiver();

    int toolbarState = 0; //0:iscroll文章订阅下是toolbar（浮动），  其他情况是linearlayout
    Toolbar toolbar;
    View statusBarView;
    View headerDivider, extraView;
    LinearLayout toolbarContainer, headerContainer;
    ValueAnimator valueAnimator;
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;
    int animOffset;
    int animDuration;
    private float downX = 0.0F, downY = 0.0F;

    public HomeBaoliaoFragment() {
    }

    /**
     * Stores the host's header views only when a toolbar is supplied; otherwise they stay null and
     * toolbarState stays 0. With a null toolbar initView uses the 46dp top padding in scrolling
     * mode and onUserVisible leaves the padding alone.
     */
    public HomeBaoliaoFragment(Toolbar toolbar, LinearLayout headerContainer, View headerDivider
            , LinearLayout toolbarContainer, View statusBarView, int toolbarState, View extraView) {
        if (toolbar != null) {
            this.toolbarContainer = toolbarContainer;
            this.headerContainer = headerContainer;
            this.headerDivider = headerDivider;
            this.toolbar = toolbar;    //顶部toolbar
            this.statusBarView = statusBarView;
            this.toolbarState = toolbarState;
            this.extraView = extraView;
        }
    }

    /**
     * Shows the category chips only for a non-empty list when the layout is bound; a null or empty
     * list leaves the section hidden and classifyId untouched.
     */
    private void showTipOffClasses(ArrayList<TipOffClassBean> tipOffClassBeans) {
        if (tipOffClassBeans != null && tipOffClassBeans.size() > 0 && class_parent_layout != null) {
            if (readApp.isOneKeyGray) {
                class_red_dot.setColorFilter(primaryColor);
            }
            class_parent_layout.setVisibility(View.VISIBLE);
            // Preselects the first category so a post carries a category even when the user never
            // taps one.
            classifyId = tipOffClassBeans.get(0).id;
            // Flexbox row from the start edge lays the chips out left to right, wrapping onto new
            // lines as needed.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
            manager.setFlexDirection(FlexDirection.ROW);//主轴方向
            manager.setJustifyContent(JustifyContent.FLEX_START);//设置主轴排列方式
            class_recyclerview.setLayoutManager(manager);
            TipOffClassAdapter adapter = new TipOffClassAdapter(false, 4, tipOffClassBeans, mContext);
            class_recyclerview.setAdapter(adapter);
            adapter.setOnItemClickListener(new TipOffClassAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, TipOffClassBean bean) {
                    // selectedId drives the highlight; the whole list is redrawn so the previously
                    // selected chip loses it.
                    adapter.selectedId = bean.id;
                    adapter.notifyDataSetChanged();
                    classifyId = bean.id;
                }
            });
        }
    }

    /**
     * Picks the hint by login state: a logged-in user without access gets the second hint,
     * everyone else the first. Hiding only changes visibility when the panel is not already gone.
     */
    private void showRestrictError(boolean show) {
        if (show) {
            restrict_error_tv.setText(getResources().getString(!hasColumnAccess && AppFlags.isLogin
                    ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The listener is attached only on the change from hidden to shown, while the hint
            // text above is refreshed on every call.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // A tap hides the panel when the user is logged in and has access, and
                        // opens the CreditLauncher flow with isdetail set when logged out. A
                        // logged-in user without access gets no action.
                        if (hasColumnAccess || !AppFlags.isLogin) {
                            if (AppFlags.isLogin) {
                                showRestrictError(false);
                            } else if (AppFlags.isLogin && getAccountInfo() != null) {
                                showRestrictError(false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new CreditLauncher(mActivity, mContext, bundle);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    //提交爆料
    private void submitBaoliao() {
        // Rapid repeated taps are dropped before any state is touched, so one submission is not
        // started twice by a double tap.
        if (ClickGuard.isFastClick()) return;
        // Replaces the handler installed by initArguments with one on the calling thread's looper;
        // the workers and BaoliaoReceiver below all post to whatever handler the notifier holds at
        // that moment.
        ProgressNotifier.getInstance().handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 comes from the picture worker with the final path list in obj. The
                // selection lists are emptied, imagePaths is replaced by that list and the post is
                // sent.
                if (msg.arg1 == 1) {
                    btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                    imagePaths.clear();
                    if (selectedImages != null) {
                        selectedImages.clear();
                    }
                    if (selectedVideos != null) {
                        selectedVideos.clear();
                    }
                    if (msg.obj != null)
                        imagePaths.addAll((ArrayList<String>) msg.obj);
                    submitPost();
                } else if (msg.arg1 == 0) {
                    // Code 0 relabels the button to show the submission is under way.
                    btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
                } else if (msg.arg1 == 2) {
                    // Code 2 means the video is ready, either small enough to send as is or
                    // already compressed, so submitPost can run.
                    submitPost();
                } else if (msg.arg1 == 3) {
                    // Code 3 follows saving the thumbnail for a request 500 video: redraw the grid
                    // and close its dialog.
                    imageAdapter.notifyDataSetChanged();
                    if (thumbnailDialog != null)
                        thumbnailDialog.dismiss();
                } else if (msg.arg1 == 4) {
                    // Code 4 puts the text from obj into the video dialog and shows its bar, only
                    // while the dialog is on screen.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        progressNumText.setVisibility(View.VISIBLE);
                        videoContentText.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 5) {
                    // Code 5 carries a percentage in arg2; example: arg2 of 42 sets the bar to 42
                    // and the label to 42%.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        uploadProgressBar.setProgress(msg.arg2);
                        progressNumText.setText(msg.arg2 + "%");
                        videoContentText.setText("" + msg.obj);
                    }
                }
            }
        };
        // The trimmed texts are kept in fields because validateInput, submitPost,
        // compressAndUploadVideo and saveDraft read these fields rather than the views.
        topicText = etBaoliaoTitle.getText().toString().trim();
        contentText = etBaoliaoContent.getText().toString().trim();
        nameText = etBaoliaoName.getText().toString().trim();
        phoneText = etBaoliaoPhone.getText().toString().trim();
        // The keyboard is hidden before validation so the toast and dialogs are not covered by it.
        inputWatcher.hideKeyboard();
        // Nothing is sent and no dialog appears when a required field is missing.
        if (!validateInput()) return;
        // Removes the camera placeholder from imagePaths so the add button is not treated as media
        // to upload.
        for (int i = 0; i < imagePaths.size(); i++) {
            String imgUrl = imagePaths.get(i);
            if (!StringUtils.isEmpty(imgUrl) && imgUrl.contains("camera_default")) {
                imagePaths.remove(i);
            }
        }
        // Text-only forms have an empty or null mediaType and skip both media branches.
        if (MEDIA_PICTURE.equalsIgnoreCase(mediaType)) {
            Logger.e(tag, tag + "-0");
            List<String> dataList = new ArrayList<>();
            // The worker posts code 0, shows the waiting dialog on the UI thread, copies
            // imagePaths into dataList and posts code 1 with it, so the actual submit happens on
            // the handler's thread.
            submitThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.e(tag, tag + "-0-1");
                    Message msgStatus = new Message();
                    msgStatus.arg1 = 0;
                    ProgressNotifier.getInstance().handler.sendMessage(msgStatus);
                    // Dialogs must be shown on the UI thread, hence the hop from the worker.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null) {
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                            } else {
                                waitingDialog = new MaterialDialog.Builder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .widgetColor(primaryColor)
                                        .content(getString(R.string.uploadfile_waiting_content))
                                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                            }
                        }
                    });
                    // Remote URLs from an edit and new local paths are both copied into dataList
                    // unchanged.
                    for (String path : imagePaths) {
                        boolean exist = false;
                        if (path.contains("http://") || path.contains("https://")) {
                            exist = true;
                        }
                        if (exist) {
                            dataList.add(path);
                        } else {
                            dataList.add(path);
                        }
                    }
                    Message msg = new Message();
                    msg.arg1 = 1;
                    msg.obj = dataList;
                    ProgressNotifier.getInstance().handler.sendMessage(msg);
                }
            });
            // The picture path returns here at once; the result comes back through the handler and
            // later onSubmitResult.
            submitThread.start();
        } else if (MEDIA_VIDEO.equalsIgnoreCase(mediaType)) {
            Logger.e(tag, tag + "-1");
            // Video needs thumbnails and possibly compression before the post, handled by
            // uploadVideo.
            uploadVideo();
        } else {
            Logger.e(tag, tag + "-2");
            // No media: submitPost clears imagePaths and submits only the text fields.
            submitPost();
        }
    }

    //校验输入参数
    private boolean validateInput() {
        // Checks in a fixed order, title, content, name, phone, agreement, then phone format and
        // location, and stops at the first failure with its own toast, so the user sees one
        // message at a time.
        if (StringUtils.isBlank(topicText)) {
            ToastUtils.show(getString(R.string.baoliao_topic_tips));
            return false;
        }
        if (StringUtils.isBlank(contentText)) {
            ToastUtils.show(getString(R.string.baoliao_content_tips));
            return false;
        }
        if (StringUtils.isBlank(nameText)) {
            ToastUtils.show(getString(R.string.baoliao_lianxiren_tips));
            return false;
        }
        if (StringUtils.isBlank(phoneText)) {
            ToastUtils.show(getString(R.string.baoliao_mobile_tijiao));
            return false;
        }
        // The agreement must be ticked for every submission; initView always starts it unchecked.
        if (!agreementChecked) {
            ToastUtils.show(getString(R.string.baoliao_fuwutiaokuan1) + "城市头条" + getString(R.string.baoliao_fuwutiaokuan2));
            return false;
        }
        // The phone must have at least 11 characters and pass UrlUtils.isMobile; for example a
        // 10-character number fails the length test and gets the format toast.
        if (phoneText != null && phoneText.length() >= 11 && UrlUtils.isMobile(phoneText)) {
            // A location is demanded only when the settings enabled it, the app config allows
            // location permission, the field is visible and it is blank.
            if (locationEnabled && readApp.configBean.OverallSetting.open_location_permission
                    && location_layout.getVisibility() == View.VISIBLE
                    && StringUtils.isEmpty(et_location.getText().toString().trim())) {
                ToastUtils.show("请输入定位信息");
                return false;
            }
            // Reaching here means every check passed.
            return true;
        }
        ToastUtils.show(getString(R.string.baoliao_mobile_right_tijiao));
        return false;
    }

    //压缩视频：交给BaoliaoService处理，文件较小时直接提交
    private void compressAndUploadVideo() {
        // Runs on uploadVideo's worker thread. It makes sure the video directory exists and then
        // either hands compression and upload to BaoliaoService or, for files small enough, posts
        // code 2 so the handler submits the original file.
        File dir = new File(FileUtils2.videoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(videoPath);
        if (file.exists()) {
            // Android Q always uses the service; elsewhere only files above 10 MiB do. Example: a
            // 12 MiB file has 12,582,912 bytes, more than 10,485,760, and is compressed, while an
            // 8 MiB file is sent as it is.
            if (DeviceUtils.isAndroidQ() || file.length() > 10 * 1024 * 1024) {
                // The output name is fixed, so each compression writes over the previous
                // cut_video.mp4.
                compressedVideoPath = new File(dir, "cut_video" + ".mp4").getAbsolutePath();
                compressing = true;
                try {
                    // The service gets the whole form through extras because it finishes the
                    // upload on its own after compressing.
                    serviceIntent = new Intent(getActivity(), BaoliaoService.class);
                    serviceIntent.putExtra("videoPath", videoPath);
                    serviceIntent.putExtra("filePath", compressedVideoPath);
                    serviceIntent.putExtra("contentStr", contentText);
                    serviceIntent.putExtra("topicStr", topicText);
                    serviceIntent.putExtra("nameStr", nameText);
                    serviceIntent.putExtra("phoneStr", phoneText);
                    // By now imagePaths holds the video path followed by its thumbnails, since
                    // uploadVideo appended them before calling here.
                    serviceIntent.putExtra("dataList", imagePaths);
                    serviceIntent.putExtra("isOne", true);
                    // In edit mode the earlier submission's id and category are sent; a new post
                    // sends an empty id and the current classifyId.
                    serviceIntent.putExtra("fromUpdate", sourceReply == null ? false : true);//爆料修改的
                    serviceIntent.putExtra("updateTipoffID", sourceReply != null ? "" + sourceReply.getId() : "");//爆料修改的，id
                    serviceIntent.putExtra("classifyID", sourceReply != null ? sourceReply.getClassifyID().intValue() : classifyId);//爆料修改的，类型
                    serviceIntent.putExtra("location", et_location.getText().toString().trim());
                    // Location extras are added only when location is enabled, and postBean's
                    // address is updated for the later submit.
                    if (locationEnabled) {
                        if (postBean == null) {
                            postBean = new BaoliaoPostBean();
                        }
                        postBean.locationAddress = et_location.getText().toString().trim();
                        // Coordinates are sent only while the field still equals the geocoded
                        // address; an edited or empty field sends 0 and 0.
                        if (!StringUtils.isEmpty(currentLocation) && (currentLocation.equals(postBean.locationAddress))) {//定位并获取到了，而且没有改动
                            serviceIntent.putExtra("longitude", CityHolder.getLongitude());
                            serviceIntent.putExtra("latitude", CityHolder.getLatitude());
                        } else {//没有定位，或者用的不是原本的地址
                            serviceIntent.putExtra("longitude", 0);
                            serviceIntent.putExtra("latitude", 0);
                        }
                    }
                    // Reporter extras are sent only when the settings offer reporters; a missing
                    // choice sends empty strings.
                    if (hasReporter) {
                        serviceIntent.putExtra("reporterID", selectedReporter != null ? "" + selectedReporter.getReportId() : "");
                        serviceIntent.putExtra("reporterName", selectedReporter != null ? "" + selectedReporter.getReportName() : "");
                    }

                    // Keeps the presenter's category in step with the one given to the service.
                    presenter.classifyID = sourceReply != null ? sourceReply.getClassifyID().intValue() : classifyId;
                    getActivity().startService(serviceIntent);
                } catch (Exception e) {
                    // If the service cannot be started the error is logged and compressing is
                    // lowered.
                    e.printStackTrace();
                    compressing = false;
                }
            } else {
                // Small file: code 2 makes the handler call submitPost with imagePaths unchanged.
                Message msg = new Message();
                msg.arg1 = 2;
                ProgressNotifier.getInstance().handler.sendMessage(msg);
            }
        } else {
            // Missing file: the toast and dialog dismissal go to the UI thread because this method
            // runs on a worker.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Needs at least one video thumbnail, else it only shows a toast. A local first thumbnail
     * means a new video: the dialog is built on the UI thread while the worker appends the
     * thumbnails to imagePaths and runs compressAndUploadVideo. A remote first thumbnail means an
     * edit whose video is already uploaded, so the thumbnails are appended and submitPost runs at
     * once.
     */
    private void uploadVideo() {
        Logger.e(tag, tag + "-getBaoliaoFialMap-" + imagePaths.toString());
        // An empty list means no video was chosen even though mediaType says video.
        if (videoThumbnails != null && videoThumbnails.size() > 0) {
            // Both http: and https: count as remote, so neither triggers compression.
            if (!videoThumbnails.get(0).contains("http:") && !videoThumbnails.get(0).contains("https:")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Resets the shared cancel and run flags left by an earlier
                                // cancel, so this run is not stopped right away.
                                CompressState.cancelled = false;
                                submittingVideo = false;
                                com.hw.videoprocessor.VideoProcessor.running = true;
                                UploadState.stopped = false;

                                // The dialog has its own layout with upload and cancel buttons, a
                                // text line, a progress bar and a percentage label; the last three
                                // are kept in fields for the handler and receiver.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                View dialogView = LayoutInflater.from(mContext).inflate(R.layout.video_dialog, null);
                                uploadText = (TextView) dialogView.findViewById(R.id.upload);
                                TextView uploadCancel = (TextView) dialogView.findViewById(R.id.upload_cancle);

                                uploadText.setTextColor(primaryColor);
                                uploadText.setVisibility(View.VISIBLE);
                                videoContentText = (TextView) dialogView.findViewById(R.id.video_content);
                                uploadProgressBar = (MaterialProgressBar) dialogView.findViewById(R.id.progress);

                                uploadProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(primaryColor));
                                uploadProgressBar.setProgressTintList(ColorStateList.valueOf(primaryColor));
                                progressNumText = (TextView) dialogView.findViewById(R.id.progress_num);
                                progressNumText.setTextColor(primaryColor);
                                // Cancel raises every stop flag, cancels the presenter, releases
                                // and drops the presenter held by the application, marks the
                                // notifier as not uploading, and closes the dialog.
                                uploadCancel.setOnClickListener(new View.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View view) {
                                        compressing = false;
                                        com.hw.videoprocessor.VideoProcessor.running = false;
                                        CompressState.cancelled = true;
                                        UploadState.stopped = true;
                                        btnCommitBl.setText(getString(R.string.submit));

                                        // The presenter is cancelled before the application's copy
                                        // is released so no result is delivered afterwards.
                                        presenter.cancel();
                                        if (ReaderApplication.getInstace().baoliaoPresenterIml != null) {
                                            ReaderApplication.getInstace().baoliaoPresenterIml.release();
                                            ReaderApplication.getInstace().baoliaoPresenterIml = null;
                                        }
                                        ProgressNotifier.getInstance().uploading = false;
                                        submitting = false;
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    }
                                });
                                // Upload lets the work go on in the background: it shows a
                                // notification, feeds onSubmitResult a success whose msg is
                                // submitVideoing so the form resets without a success toast, and
                                // closes the dialog.
                                uploadText.setOnClickListener(new View.OnClickListener() {
                                    @SensorsDataInstrumented
                                    @Override
                                    public void onClick(View v) {
                                        // This flag keeps BaoliaoReceiver from submitting again
                                        // when compression later finishes.
                                        submittingVideo = true;
                                        ProgressNotifier.getInstance().showNotification(ProgressNotifier.getInstance().getNotification(), "正在提交", "压缩中");
                                        onSubmitResult("{\"success\":true, \"msg\":\"submitVideoing\"}");
                                        progressDialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                                builder.setView(dialogView);
                                progressDialog = builder.create();
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                // 300dp wide with content height; the window size is set after
                                // show so the window already exists.
                                progressDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

                                // The notifier keeps the same dialog so onSubmitResult and
                                // onDetach can cancel it.
                                ProgressNotifier.getInstance().dialog = progressDialog;
                                ProgressNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
                                ProgressNotifier.getInstance().dialog.setCancelable(false);
                                ProgressNotifier.getInstance().dialog.show();

                                // The notifier's text starts at the compressing stage;
                                // BaoliaoReceiver keeps it there while progress comes in.
                                ProgressNotifier.getInstance().setProgressText("压缩中...");
                            }
                        });
                        // Appended on the worker before compressAndUploadVideo copies imagePaths
                        // into the service intent.
                        for (String item : videoThumbnails) {
                            imagePaths.add(item);
                        }
                        compressAndUploadVideo();
                    }
                }).start();
            } else {
                // Remote video: thumbnails follow the video URL already in imagePaths, matching
                // the order the service path uses.
                for (int i = 0; i < videoThumbnails.size(); i++) {
                    String item = videoThumbnails.get(i);
                    imagePaths.add(item);
                }
                submitPost();
            }
        } else {
            // Shown when mediaType is video but no thumbnail was ever produced.
            ToastUtils.show("请选择视频");
        }
    }

    /**
     * Fills the location field only while the fragment is attached and its views are bound. With
     * no address the field is emptied and given a hint naming the configured activity title, and a
     * tap restarts location; otherwise it shows the address.
     */
    private void showLocation() {
        if (!isDetached() && location_top_line != null && location_layout != null) {
            // Read fresh each time, so a later location callback replaces the earlier text.
            currentLocation = CityHolder.getAddress();
            location_top_line.setVisibility(View.VISIBLE);
            location_layout.setVisibility(View.VISIBLE);
            // After a failed lookup the user can type an address or tap to locate again.
            if (StringUtils.isEmpty(currentLocation)) {
                String activityTitle = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;
                et_location.setHint("定位失败，请输入" + activityTitle + "地址信息");
                et_location.setText("");
                // The tap only starts locating and shows a toast; the field is refreshed only when
                // showLocation is called again.
                et_location.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        // 重新定位
                        new CityHolder(readApp).startLocation();
                        ToastUtils.show("重新定位中");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Every occurrence of the country name is removed, so only the remaining part of
                // the address is shown.
                currentLocation = currentLocation.replace("中国", "");
                et_location.setText(currentLocation);
            }
        }
    }

    /**
     * Returns the movie folder inside the app cache, creating it first; the result of mkdirs is
     * not checked.
     */
    private File getVideoCacheDir() {
        File dir = new File(mContext.getCacheDir(), "movie");
        dir.mkdirs();
        return dir;
    }

    /**
     * MINI_KIND thumbnail looked up by MediaStore id, used on Android Q where the picker path ends
     * in that id.
     */
    private Bitmap getVideoThumbnail(ContentResolver cr, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Installs a main-looper handler on the ProgressNotifier singleton. initArguments calls it on
     * creation and the 909 result path calls it again when onSubmitResult has dropped the handler.
     * Codes mean the same as in submitBaoliao, plus code 6 after a picked video's thumbnail is
     * saved.
     */
    private void initMessageHandler() {
        ProgressNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Unlike the handler in submitBaoliao, code 1 here does not clear the selected
                // media lists.
                if (msg.arg1 == 1) {
                    btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                    imagePaths.clear();
                    if (msg.obj != null)
                        imagePaths.addAll((ArrayList<String>) msg.obj);
                    submitPost();
                } else if (msg.arg1 == 0) {
                    btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
                } else if (msg.arg1 == 2) {
                    submitPost();
                } else if (msg.arg1 == 3) {
                    imageAdapter.notifyDataSetChanged();
                    if (thumbnailDialog != null)
                        thumbnailDialog.dismiss();
                } else if (msg.arg1 == 4) {
                    // Codes 4 and 5 here act only when progressDialog exists but is not showing,
                    // and code 5 shows the bare number without a percent sign.
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.INVISIBLE);
                        progressNumText.setVisibility(View.INVISIBLE);
                        videoContentText.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 5) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        uploadProgressBar.setProgress(msg.arg2);
                        progressNumText.setText("" + msg.arg2);
                        videoContentText.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 6) {
                    //视频封面
                    try {
                        // The grid refresh is guarded so a failure there still lets the thumbnail
                        // dialog close below.
                        imageAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (thumbnailDialog != null)
                        thumbnailDialog.dismiss();
                }
            }
        };
    }

    /**
     * Re-reads the four text views, then stores the grid list, thumbnails, selections, texts,
     * media type and reporter as one BaoliaoBackBean under baoliao_data. Placeholders in
     * imagePaths are saved too, which is why initView adds fresh ones only when the restored list
     * is empty.
     */
    public void saveDraft() {
        topicText = etBaoliaoTitle.getText().toString().trim();
        contentText = etBaoliaoContent.getText().toString().trim();
        nameText = etBaoliaoName.getText().toString().trim();
        phoneText = etBaoliaoPhone.getText().toString().trim();
        //保存草稿，内容、标题、媒体数据
        BaoliaoBackBean baoliaoData = new BaoliaoBackBean();
        // Same list objects the grid uses, so what is saved is the grid state at this moment.
        baoliaoData.setmImageList(imagePaths);//图片
        baoliaoData.setmVideoList(videoThumbnails);//视频
        baoliaoData.setBaoliaoContent(contentText);
        baoliaoData.setTopic(topicText);
        baoliaoData.setInselectImgDataList(selectedImagePaths);
        baoliaoData.setInselectVideoDataList(selectedVideoPaths);
        baoliaoData.setName(nameText);
        baoliaoData.setPhone(phoneText);
        baoliaoData.setMediaType(mediaType);
        baoliaoData.selectReporter = selectedReporter;
        // The same key is written with null by clearDraft and read by initView.
        CacheManager.getInstance().prefsStore.put("baoliao_data", baoliaoData);
    }

    /**
     * Main-thread EventBus handler for a chosen reporter; initView also calls it directly for a
     * reporter from the arguments or the draft. A null reporter clears the label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaoLiaoReporterMessage(EventMessages.BaoLiaoReporterEvent msg) {
        selectedReporter = msg.reporter;
        if (selectedReporter != null) {
            reporter_tv.setText(selectedReporter.getReportName());
        } else {
            reporter_tv.setText("");
        }
    }

    /**
     * Posts to the bar so any thread may call it, and only while the bar is bound and the fragment
     * attached.
     */
    public void setProgressVisible(boolean visible) {
        if (progressBar != null && !isDetached()) {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    // The bar may be unbound by the time the posted task runs, hence the second
                    // null check.
                    if (progressBar != null) {
                        //灰色模式下progressbar颜色
                        if (themeData.themeGray == 1) {
                            progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                        } else {
                            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
                        }

                        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Fills postBean from the captured texts, category and reporter, then dispatches by mediaType.
     * Pictures go to submitWithImages with the context, video passes imagePaths (video path then
     * thumbnails), and text-only clears imagePaths and submits on a new thread.
     */
    public void submitPost() {
        if (postBean == null)
            postBean = new BaoliaoPostBean();

        // Location fields are refreshed only when location is enabled; otherwise earlier values in
        // postBean stay.
        if (locationEnabled) {
            postBean.locationAddress = et_location.getText().toString().trim();
            // Coordinates are sent only while the field equals the geocoded text; an edited
            // address sends 0.0 and 0.0.
            if (!StringUtils.isEmpty(currentLocation) && (currentLocation.equals(postBean.locationAddress))) {
                postBean.locationLongitude = CityHolder.getLongitude();
                postBean.locationLatitude = CityHolder.getLatitude();
            } else {
                postBean.locationLongitude = 0.0;
                postBean.locationLatitude = 0.0;
            }
        }
        postBean.userName = nameText;
        postBean.phone = phoneText;
        postBean.content = contentText;
        postBean.topic = topicText;
        // Uses classifyId; the video service path uses the edit-mode category instead when
        // editing.
        postBean.classifyID = classifyId;
        postBean.reporterID = selectedReporter != null ? "" + selectedReporter.getReportId() : "";
        postBean.reporterName = selectedReporter != null ? selectedReporter.getReportName() : "";
        // The picture upload gets the context, presumably for reading local files; video and text
        // use the same submit call.
        if (MEDIA_PICTURE.equalsIgnoreCase(mediaType)) {
            presenter.submitWithImages(mContext, postBean, imagePaths, mediaType);
        } else if (MEDIA_VIDEO.equalsIgnoreCase(mediaType)) {
            presenter.submit(postBean, imagePaths, mediaType);
        } else {
            // Clearing removes the placeholders so a text-only post carries no media entries.
            imagePaths.clear();
            //发线程去传，否则会主线程卡顿
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.submit(postBean, imagePaths, mediaType);
                }
            }).start();
        }
    }

    //获取和登录相关配置
    @Override
    protected void initArguments(Bundle bundle) {
        // Reads the launch bundle; with a null bundle every option keeps its default. The shared
        // handler is installed below in either case, before initView can send messages.
        if (bundle != null) {
            finishWhenDone = bundle.getBoolean("isHomeLeft");
            fromActivity = bundle.getBoolean("isActivity");
            fromHomeScroll = bundle.getBoolean("isHomeScroll");
            // Resolution order: a column's tipOffType wins, a column value of 0 becomes 1, and
            // without a column the bundle value is used, default 1.
            tipOffType = bundle.getInt("tipOffType", 1);
            if (bundle.getSerializable("column") instanceof NewColumn) {
                columnBean = (NewColumn) bundle.getSerializable("column");
            }
            if (columnBean != null) {
                if ((tipOffType = columnBean.tipOffType) == 0) {
                    tipOffType = 1;
                }
            } else {
                tipOffType = bundle.getInt("tipOffType", 1);
            }
            // data carries an earlier submission to edit.
            if (bundle.containsKey("data")) {
                sourceReply = (MySourceReplyListResponse) bundle.getSerializable("data");
            }
            // topClassTagList holds the categories; initView drops the first entry before showing
            // them.
            if (bundle.containsKey("topClassTagList")) {
                tipOffClasses = (ArrayList<TipOffClassBean>) bundle.getSerializable("topClassTagList");
            }
            // A reporter passed in wins over one stored in a draft.
            if (bundle.containsKey("currentReporterBean")) {
                selectedReporter = (BaoLiaoReporterBean) bundle.getSerializable("currentReporterBean");
            }
        }
        // Must run before any picker result or worker posts to the notifier's handler.
        initMessageHandler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }

    /**
     * Builds the form in a fixed order: registers EventBus and the progress receiver, themes the
     * views, creates the presenter, then fills imagePaths from edit data, then the draft, then
     * placeholders if still empty, wires the grid and buttons, and finally loads data when access
     * allows.
     */
    @SuppressLint("RestrictedApi")
    @Override
    protected void initView() {
        // EventBus rejects registering the same subscriber twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ((BaseActivity) mActivity).initOSS();

        IntentFilter filter = new IntentFilter("BaoliaoReceiver");
        // Not exported, so only broadcasts sent inside this app with the BaoliaoReceiver action
        // reach it.
        ContextCompat.registerReceiver(getActivity(), baoliaoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //订阅页面 因为状态栏高度问题，需要调整顶部布局高度
        if (fromHomeScroll && readApp.configBean.FenceSetting.isScroll && !fromActivity) {
            // Floating toolbar header: padding is 40dp plus the toolbar's top height plus the
            // status bar; otherwise 46dp plus the status bar, leaving room for the header drawn
            // above.
            if (toolbar != null && toolbarState == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                baoliao_layout.setPadding(0, DensityUtils.dip2px(mContext, 40.0F) + ReaderApplication.getInstace().homeToolbarTopHeight + readApp.staBarHeight, 0, 0);
            } else {
                baoliao_layout.setPadding(0, DensityUtils.dip2px(mContext, 46.0F) + readApp.staBarHeight, 0, 0);
            }
        }
        //主题颜色
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(primaryColor));
        // Every icon and the agreement text follow the theme colour.
        ivBaoLiaoMarquee.setColorFilter(primaryColor);
        tvBaoliaoTitle.setColorFilter(primaryColor);
        tvBaoliao1.setColorFilter(primaryColor);
        tvBaoliao3.setColorFilter(primaryColor);
        tvBaoliao4.setColorFilter(primaryColor);
        tvBaoliao5.setColorFilter(primaryColor);
        tv_baoliao6.setColorFilter(primaryColor);

        tvAgreement.setTextColor(primaryColor);

        // Rounded button background filled with the theme colour; the 15 is in pixels.
        GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setColor(primaryColor);
        btnDrawable.setCornerRadius(15f);
        btnCommitBl.setBackgroundDrawable(btnDrawable);
        // The hint text under the grid comes from the photo settings.
        tvBaoliao2.setText(PhotoApi.getInstance().getHintText());

        EditTextUtils.setCursorColor(etBaoliaoTitle, primaryColor);
        EditTextUtils.setCursorColor(etBaoliaoContent, primaryColor);
        EditTextUtils.setCursorColor(etBaoliaoName, primaryColor);
        EditTextUtils.setCursorColor(etBaoliaoPhone, primaryColor);

        //设置长度
        if (readApp.configBean.DetailsSetting.baoliao_input_text_length > 0)
            etBaoliaoContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(readApp.configBean.DetailsSetting.baoliao_input_text_length)});

        // The content hint comes from config, and a length filter above is applied only when the
        // configured length is positive.
        etBaoliaoContent.setHint(readApp.configBean.DetailsSetting.baoliao_input_font_length);
        tvAgreement.setText("“城市头条”");
        // Used for the location hint and the reporter label.
        activityTitle = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;
        selectedImages = new ArrayList<>();
        selectedVideos = new ArrayList<>();

        // Built now so the picture worker usually reuses it rather than building another one.
        waitingDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .title(getString(R.string.uploadfile_waiting_title))
                .widgetColor(primaryColor)
                .cancelable(false)
                .content(getString(R.string.uploadfile_waiting_content))
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
        // Edit mode sets isUpdate, the earlier id as a string and its category; a new post starts
        // with category 0.
        presenter = new BaoliaoPresenter(this);
        presenter.isUpdate = sourceReply != null;
        presenter.updateTipoffID = sourceReply != null ? ("" + sourceReply.getId()) : "";
        presenter.classifyID = sourceReply != null ? sourceReply.getClassifyID().intValue() : 0;

        // The chosen label is kept in selectedTopicType; ids other than the three buttons leave it
        // unchanged.
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn01_bl:
                        selectedTopicType = topicTypes[0];
                        break;
                    case R.id.radio_btn02_bl:
                        selectedTopicType = topicTypes[1];
                        break;
                    case R.id.radio_btn03_bl:
                        selectedTopicType = topicTypes[2];
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // The agreement starts unchecked on every open, so validateInput demands a fresh tick each
        // time.
        cbAgreement.setChecked(false);
        agreementChecked = cbAgreement.isChecked();

        //我同意点击整个layout都可以
        cb_agreement_layout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (!agreementChecked) {
                    cbAgreement.setChecked(true);
                } else {
                    cbAgreement.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cbAgreement.setButtonDrawable(getResources().getDrawable(R.drawable.cb_common));
        cbAgreement.setSupportButtonTintList(BitmapUtils.createColorStateList(primaryColor, primaryColor, primaryColor, primaryColor));
        // Ticking stores consent in the cache, marks the app as privacy-agreed and, when the host
        // is a BaseActivity, starts SDK setup and the phone-state permission check; unticking only
        // clears the flag.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
                cbAgreement.setSupportButtonTintList(BitmapUtils.createColorStateList(primaryColor, primaryColor, primaryColor, primaryColor));
                mCache.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");
                mCache.put("cache_private_where_click", isChecked ? "true" : "false");
                if (agreementChecked) {
                    readApp.isAgreePrivacy = true;
                    if (mActivity != null && mActivity instanceof BaseActivity) {
                        ((BaseActivity) mActivity).initSDKMethod();
                        ((BaseActivity) mActivity).checkReadPhoneStatusPermissions();
                    }
                } else {
                    readApp.isAgreePrivacy = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The saved draft, or null when none was stored or it was cleared.
        cachedBackBean = (BaoliaoBackBean) CacheManager.getInstance().prefsStore.getAsObject("baoliao_data");
        // A reporter from the arguments is shown right away and blocks the draft's reporter below.
        if (selectedReporter != null) {
            BaoLiaoReporterMessage(new EventMessages.BaoLiaoReporterEvent(selectedReporter));
        }
        // Edit mode fills the grid with the uploaded media and the text fields with the earlier
        // topic and content.
        if (sourceReply != null) {
            MySourceReplyListResponse.AttachmentsBean attachments = sourceReply.getAttachments();
            if (attachments != null) {
                // Existing pictures make this a picture post.
                if (attachments.getPics() != null && attachments.getPics().size() > 0) {
                    ArrayList<String> mPicList = attachments.getPics();//获取已提交的图片
                    imagePaths.addAll(mPicList);
                    // The camera placeholder lets the user add more images to an edit that already
                    // has pictures.
                    if (mPicList.size() > 0) {
                        imagePaths.add("camera_default");//传递相机默认图
                    }
                    mediaType = MEDIA_PICTURE;
                }
                // An existing video makes this a video post even if pictures were also present.
                if (attachments.getVideos() != null && attachments.getVideos().size() > 0) {
                    ArrayList<String> mVideoList = attachments.getVideos();//获取已提交的视频
                    ArrayList<String> mVideoThList = attachments.getVideoPics();//获取已提交的视频缩略图
                    if (mVideoThList != null && mVideoThList.size() > 0) {
                        videoThumbnails.addAll(mVideoThList);
                    }
                    if (mVideoList != null && mVideoList.size() > 0) {
                        // Video URLs go into imagePaths and their thumbnails into videoThumbnails,
                        // so uploadVideo later sees a remote thumbnail and skips compression.
                        imagePaths.addAll(mVideoList);//添加视频
                        mediaType = MEDIA_VIDEO;
                    }
                }
            }
            String content = sourceReply.getContent();
            etBaoliaoContent.setText(content);//爆料修改
            etBaoliaoTitle.setText(sourceReply.getTopic());//爆料修改
            // Empty mediaType marks a text-only edit.
            if (StringUtils.isEmpty(mediaType)) {
                mediaType = "";
            }
        }
        // Draft entries are appended after any edit-mode entries, and draft texts overwrite the
        // edit texts when they are not empty.
        if (cachedBackBean != null) {
            ArrayList<String> mImageList = cachedBackBean.mImageList;//获取图片
            if (mImageList != null && mImageList.size() > 0) {
                imagePaths.addAll(mImageList);
            }

            ArrayList<String> mVideoList = cachedBackBean.mVideoList;//获取视频
            if (mVideoList != null && mVideoList.size() > 0) {
                videoThumbnails.addAll(mVideoList);
            }

            String mContent = cachedBackBean.getBaoliaoContent();//爆料内容
            if (mContent != null && !mContent.equals("")) {
                etBaoliaoContent.setText(mContent);
            }

            String mTopic = cachedBackBean.getTopic();//用户输入的话题
            if (mTopic != null && !mTopic.equals("")) {
                etBaoliaoTitle.setText(mTopic);
            }

            // Restoring the selections lets preview and playback work on the restored grid.
            ArrayList<String> inselectimgDataList = cachedBackBean.getInselectImgDataList();//选中的图片
            if (inselectimgDataList != null && inselectimgDataList.size() > 0) {
                selectedImagePaths.addAll(inselectimgDataList);
            }

            ArrayList<String> inselectVideoDataList = cachedBackBean.getInselectVideoDataList();//选中的视频
            if (inselectVideoDataList != null && inselectVideoDataList.size() > 0) {
                selectedVideoPaths.addAll(inselectVideoDataList);
                // The first saved video becomes the one compressed and uploaded.
                videoPath = selectedVideoPaths.get(0);
            }

            if (cachedBackBean != null && cachedBackBean.getName() != null) {
                etBaoliaoName.setText(cachedBackBean.getName());//联系人姓名
            }

            if (cachedBackBean != null && cachedBackBean.getPhone() != null) {
                etBaoliaoPhone.setText(cachedBackBean.getPhone());//联系人电话
            }

            // The draft's media type overrides any type set from edit data.
            if (cachedBackBean != null && cachedBackBean.getMediaType() != null) {
                mediaType = cachedBackBean.getMediaType();//选中媒体类型
            }
            // Used only when no reporter came with the arguments; a draft without a reporter
            // clears the label.
            if (selectedReporter == null) {
                BaoLiaoReporterMessage(new EventMessages.BaoLiaoReporterEvent(cachedBackBean.selectReporter));
            }
        }
        // Empty form: camera and video add buttons, in that order.
        if (imagePaths.size() <= 0) {//爆料没有缓存
            imagePaths.add("camera_default");//传递相机默认图
            imagePaths.add("video_default");//传递视频默认图
        }
        // With more than one category the first is dropped before display; a single-entry list is
        // not shown.
        if (tipOffClasses != null && tipOffClasses.size() > 1) {
            tipOffClasses.remove(0);
            showTipOffClasses(tipOffClasses);
        }

        EditTextUtils.setCursorColor(etBaoliaoTitle, primaryColor);//爆料标题
        EditTextUtils.setCursorColor(etBaoliaoContent, primaryColor);//爆料内容
        EditTextUtils.setCursorColor(etBaoliaoName, primaryColor);
        EditTextUtils.setCursorColor(etBaoliaoPhone, primaryColor);
        // Watches the content field so the keyboard can be hidden before picking or submitting.
        inputWatcher = SoftInputManager.create(etBaoliaoContent);
        // Five grid columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        gridRecycler.setLayoutManager(gridLayoutManager);
        // The adapter shares imagePaths and videoThumbnails, so later changes only need a refresh.
        imageAdapter = new GridRecyclerAdapter(mContext, imagePaths, videoThumbnails);
        gridRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onCloseClick(final int position) {//具体的删除功能
                // Removal rules: the same position is removed from every parallel list that
                // holds it. A camera placeholder is added back when 2 to 8 entries remain and
                // none is present. With 0 or 1 left, the form resets to both placeholders and no
                // media type. Example: removing b from [a, b, c, camera] leaves [a, c, camera].
                if (imagePaths.size() > 0) {
                    imagePaths.remove(position);//移除当前位置
                    if (selectedImages.size() > 0 && position < selectedImages.size()) {
                        selectedImages.remove(position);
                    }
                    if (selectedVideos.size() > 0 && position < selectedVideos.size()) {
                        selectedVideos.remove(position);
                    }
                    if (selectedImagePaths.size() > 0 && position < selectedImagePaths.size()) {
                        selectedImagePaths.remove(position);
                    }
                    if (imagePaths.size() > 1 && imagePaths.size() < 9) {
                        boolean needCamera = true;
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).equals("camera_default")) {
                                needCamera = false;
                            }
                        }
                        if (needCamera) {
                            imagePaths.add("camera_default");
                        }
                    }
                    if (imagePaths.size() == 1 || imagePaths.size() == 0) {
                        selectedImagePaths.clear();
                        selectedVideoPaths.clear();
                        imagePaths.clear();
                        videoThumbnails.clear();
                        mediaType = "";
                        imagePaths.add("camera_default");
                        imagePaths.add("video_default");
                    }
                    // After a removal the adapter is rebuilt on the same lists and given a
                    // listener with the same removal and click rules; that listener then refreshes
                    // in place with notifyDataSetChanged.
                    imageAdapter = new GridRecyclerAdapter(mContext, imagePaths, videoThumbnails);
                    gridRecycler.setAdapter(imageAdapter);
                    imageAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onCloseClick(int position) {
                            if (imagePaths.size() > 0) {
                                imagePaths.remove(position);//移除当前位置
                                if (selectedImages.size() > 0 && position < selectedImages.size()) {
                                    selectedImages.remove(position);
                                }
                                if (selectedVideos.size() > 0 && position < selectedVideos.size()) {
                                    selectedVideos.remove(position);
                                }
                                if (selectedImagePaths.size() > 0 && position < selectedImagePaths.size()) {
                                    selectedImagePaths.remove(position);
                                }
                                if (imagePaths.size() > 1 && imagePaths.size() < 9) {
                                    boolean needCamera = true;
                                    for (int i = 0; i < imagePaths.size(); i++) {
                                        if (imagePaths.get(i).equals("camera_default")) {
                                            needCamera = false;
                                        }
                                    }
                                    if (needCamera) {
                                        imagePaths.add("camera_default");
                                    }
                                }
                                if (imagePaths.size() == 1 || imagePaths.size() == 0) {
                                    selectedImagePaths.clear();
                                    selectedVideoPaths.clear();
                                    imagePaths.clear();
                                    videoThumbnails.clear();
                                    mediaType = "";
                                    imagePaths.add("camera_default");
                                    imagePaths.add("video_default");
                                }
                                if (imageAdapter != null) {
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onItemClick(int position) {
                            // Same click rules as the outer listener below.
                            if (!ProgressNotifier.getInstance().isUploading()) {
                                // Positions past the end of the list are ignored.
                                if (position <= imagePaths.size() - 1) {
                                    String url = imagePaths.get(position);
                                    if (url.contains("camera_default")) {
                                        inputWatcher.hideKeyboard();
                                        openImagePicker();
                                    } else if (url.contains("video_default")) {
                                        openVideoPicker();//添加视频
                                    } else if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                                        // Opens the previewer with delete enabled; its result
                                        // comes back with request code 200.
                                        Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putStringArrayList("topic_discuss_images_list", selectedImagePaths);
                                        bundle.putInt("current_image_positon", position);
                                        bundle.putBoolean("isDelete", true);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 200);
                                    } else if (selectedVideoPaths != null && selectedVideoPaths.size() > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                                        intent.putExtra("url", selectedVideoPaths.get(0));
                                        mContext.startActivity(intent);
                                    }
                                }
                            } else {
                                ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemClick(int position) {
                // Taps are ignored with a wait toast while the notifier reports an upload.
                // Otherwise the tapped entry decides: camera placeholder opens the image picker,
                // video placeholder the video picker, a picked image opens the previewer, and a
                // picked video plays the first selected video.
                if (!ProgressNotifier.getInstance().isUploading()) {
                    if (position <= imagePaths.size() - 1) {
                        String url = imagePaths.get(position);
                        // The keyboard is hidden before the picker covers the screen.
                        if (url.contains("camera_default")) {
                            inputWatcher.hideKeyboard();
                            openImagePicker();  //选择图片
                        } else if (url.contains("video_default")) {
                            openVideoPicker();//添加视频
                        } else if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                            // The previewer receives the selected local paths and the tapped grid
                            // position.
                            Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", selectedImagePaths);
                            bundle.putInt("current_image_positon", position);
                            bundle.putBoolean("isDelete", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 200);
                        } else if (selectedVideoPaths != null && selectedVideoPaths.size() > 0) {
                            // Playback always uses the first selected video path, whatever entry
                            // was tapped.
                            Intent intent = new Intent();
                            intent.setClass(mContext, VideoAliPlayerViewActivity.class);
                            intent.putExtra("url", selectedVideoPaths.get(0));
                            mContext.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });

        //发表爆料点击 提交
        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // While the notifier reports an upload, taps only show a wait toast; a new
                // submission cannot overlap the running one.
                if (!ProgressNotifier.getInstance().isUploading()) {
                    // Login and permission check first; submitBaoliao runs only when the check
                    // reports success.
                    BaoLiaoChecker.getInstance().check(mContext, new BaoLiaoChecker.LoginCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                submitBaoliao();
                            }
                        }
                    });
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Retry after a load error; the presenter is recreated if missing.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (presenter == null) {
                    presenter = new BaoliaoPresenter(HomeBaoliaoFragment.this);
                }
                presenter.loadData();//重新加载
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Protocol page under the configured base URL, opened without a share button.
                bundle.putString("url", ReaderApplication.getInstace().configUrl + "/protocol.html");
                bundle.putString("columnName", getResources().getString(R.string.baoliao_user_rule));
                bundle.putBoolean("isShowShare", false);
                ActivityLauncher.openWeb(mContext, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Account name and phone fill the fields only when the draft has no value of its own.
        if (getAccountInfo() != null) {
            //没有缓存数据时用账号信息
            if (cachedBackBean == null || cachedBackBean.getName() == null) {
                etBaoliaoName.setText(getAccountInfo().getNickName());//用户名
            }

            if (cachedBackBean == null || cachedBackBean.getPhone() == null) {
                etBaoliaoPhone.setText(getAccountInfo().getMobile());//用户手机号
            }
        }
        // Column access depends on its access type and allowed user groups; without a column
        // hasColumnAccess keeps its current value.
        if (columnBean != null) {
            hasColumnAccess = ((BaseActivity) mActivity).checkColumnContainUserGroupID(columnBean.accessType, columnBean.allowUserGroupID);
        }
        if (hasColumnAccess) {
            // Settings load now only if the parent fragment is visible; otherwise onUserVisible
            // loads them later.
            if (isParentVisible(getParentFragment())) {
                presenter.loadData();//加载数据
            }
        } else {
            showRestrictError(true);
        }

        // Type 3 fetches categories through a separate presenter with argument 2; start and
        // failure callbacks do nothing.
        if (tipOffType == 3) {
            BaoliaoPresenter loader = new BaoliaoPresenter(null, 0);
            loader.loadTipOffClasses("2", new ResultCallback<ArrayList<TipOffClassBean>>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFail(ArrayList<TipOffClassBean> data) {

                }

                @Override
                public void onSuccess(ArrayList<TipOffClassBean> data) {
                    showTipOffClasses(data);
                }
            });
        }
    }

    /**
     * Any upload toast event, success or failure, also resets the form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(EventMessages.UploadFailToastEvent event) {
        VideoUploadMessageEvent(null);
    }

    /**
     * Resets media selections, grid lists and the title and content fields, restores both add
     * buttons and the submit label, and finishes the host when finishWhenDone; name, phone and the
     * agreement box are kept. An error during the reset is logged and the finish check still runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(EventMessages.VideoUploadEvent event) {
        try {
            selectedImagePaths.clear();
            selectedVideoPaths.clear();
            if (selectedVideos != null) {
                selectedVideos.clear();
            }
            if (selectedImages != null) {
                selectedImages.clear();
            }
            imagePaths.clear();
            videoThumbnails.clear();
            fileNames.clear();
            // Always true after the clear above, so the grid always returns to the two add
            // buttons.
            if (imagePaths != null && imagePaths.size() == 0) {
                imagePaths.add("camera_default");
                imagePaths.add("video_default");
                fileNames.add("camera_default");
            }
            imageAdapter.notifyDataSetChanged();
            etBaoliaoContent.setText("");
            etBaoliaoTitle.setText("");
            btnCommitBl.setText(getString(R.string.submit));
            // The reset state is null rather than empty; both send the next submission down the
            // text-only path.
            mediaType = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skipped when the host is already finishing, so finish is not called twice.
        if (!getActivity().isFinishing() && finishWhenDone) {
            getActivity().finish();
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Re-run on every show. For restricted columns access is checked again: with access,
     * logged-out users still see the panel and logged-in users get it hidden; without access it is
     * shown. Settings load once, guarded by dataLoaded, and only when the parent is visible.
     */
    @Override
    protected void onUserVisible() {
        // accessType 0 means an open column, so no access check is made.
        if (columnBean != null && columnBean.accessType != 0) {
            hasColumnAccess = ((BaseActivity) mActivity).checkColumnContainUserGroupID(columnBean.accessType, columnBean.allowUserGroupID);
            if (hasColumnAccess) {
                if (AppFlags.isLogin) {
                    showRestrictError(false);
                } else {
                    showRestrictError(true);
                }
                // dataLoaded is set by setBaoliaoInfo, so a successful load is not repeated.
                if (!dataLoaded && isParentVisible(getParentFragment())) {
                    //加载数据
                    presenter.loadData();
                }
            } else {
                showRestrictError(true);
            }
        } else if (!dataLoaded && isParentVisible(getParentFragment())) {
            //加载数据
            presenter.loadData();
        }
        // Top padding for the floating header: 46dp plus status bar when the header is zoomed,
        // otherwise 40dp plus toolbar height plus status bar.
        if (readApp.configBean.FenceSetting.isScroll && !fromActivity && fromHomeScroll && toolbar != null && toolbarState == 0
                && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (ReaderApplication.getInstace().isZoom) {
                baoliao_layout.setPadding(0, DensityUtils.dip2px(mContext, 46.0F) + readApp.staBarHeight, 0, 0);
            } else {
                baoliao_layout.setPadding(0, DensityUtils.dip2px(mContext, 40.0F) + ReaderApplication.getInstace().homeToolbarTopHeight + readApp.staBarHeight, 0, 0);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Handles the submit reply as a JSON string; a parse failure counts as failure. Closes both
     * dialogs, posts a success or failure toast event, finishes the host when finishWhenDone,
     * resets the form, stops the picture worker and, when imagePaths is empty, drops the shared
     * handler.
     */
    @Override
    public void onSubmitResult(String result) {
        Logger.e(tag, tag + "-submitBaoliaoResilt-" + result);
        submitting = false;
        BaoliaoResponse baoliaoResponse = null;
        // Parse errors are swallowed and leave the response null, which takes the failure branch.
        try {
            baoliaoResponse = BaoliaoResponse.objectFromData(result);
        } catch (Exception ex) {
        }

        if (ProgressNotifier.getInstance().dialog != null)
            ProgressNotifier.getInstance().dialog.cancel();
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
        //提交服务端成功。通知UI，并finish页面。
        if (baoliaoResponse != null && baoliaoResponse.success) {
            // Example: {"success":true,"msg":"submitVideoing"} from the video dialog skips the
            // success toast; a success with any other or no msg shows it.
            if (StringUtils.isBlank(baoliaoResponse.msg) || !baoliaoResponse.msg.equals("submitVideoing")) {
                EventBus.getDefault().post(new EventMessages.UploadFailToastEvent(true,
                        mContext.getResources().getString(R.string.ask_submint_success), true));
            }
            // Finishing here happens before the form reset below.
            if (finishWhenDone) {
                getActivity().finish();
            }
        } else {
            EventBus.getDefault().post(new EventMessages.UploadFailToastEvent(true,
                    mContext.getResources().getString(R.string.base_upload_fail), false));
        }
        // The reset runs on both outcomes, so a failed submission also empties the form.
        VideoUploadMessageEvent(null);
        try {
            // Interrupting stops the picture worker if it is still running.
            if (submitThread != null) {
                submitThread.interrupt();
                submitThread = null;
            }
            // The handler is dropped only when the grid is empty; the reset above normally leaves
            // the two placeholders, so it usually stays.
            if (ProgressNotifier.getInstance() != null && ProgressNotifier.getInstance().handler != null && imagePaths.size() <= 0) {
                ProgressNotifier.getInstance().handler.removeCallbacks(null);
                ProgressNotifier.getInstance().handler = null;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * After privacy consent and media permissions, opens a multi-select image gallery with the
     * camera off and the current selection preselected; the result returns with request code 188.
     */
    public void openImagePicker() {
        String strMSG = String.format(mContext.getResources().getString(R.string.permission_media_hint), "城市头条");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, strMSG, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean result) {
                // A refused permission opens nothing.
                if (result) {
                    // In edit mode, each already-uploaded http(s) image takes one picker slot
                    // when the picker opens. Starting from 9 with 3 remote images, each
                    // opening allows 6.
                    int maxPicCount = remainingPicCount;
                    if (sourceReply != null) {
                        //已提交的网络图片占用可选数量
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (imagePaths.get(i).contains("http:") || imagePaths.get(i).contains("https:")) {
                                maxPicCount--;
                            }
                        }
                    }

                    // The count computed above caps how many images may be chosen, with at least
                    // one required.
                    PictureSelector.create(HomeBaoliaoFragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .setPictureStyle(PhotoApi.getInstance().getImageStyle())
                            .imageEngine(ImageEngineFactory.create())
                            .maxSelectNum(maxPicCount)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(2)
                            .isPreviewImage(true)
                            .isPreviewVideo(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .setPictureStyle(DeviceUtils.getMinCompressSize(mContext))
                            .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                            .isOriginalImageControl(false)
                            .selectionData(selectedImages)
                            .forResult(188);
                }
            }
        }, FileUtils2.mediaPermissions());
    }

    /**
     * Writes null under the draft key so initView finds no draft next time.
     */
    public void clearDraft() {
        CacheManager.getInstance().prefsStore.put("baoliao_data", null);
    }

    /**
     * Acts only on RESULT_OK: 100 camera photo, 188 image picker, 200 preview, 300 single delete,
     * 500 raw video, 909 video picker. Every call ends with a grid refresh, cancelled results
     * included.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Camera photo: compress, save, append to the grid and re-add the camera button if
            // there is room.
            if (requestCode == 100) {//拍照
                mediaType = MEDIA_PICTURE;
                // Without mounted external storage the photo is dropped.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                // The photo is compressed with 400 by 400 as limits and saved under a millisecond
                // timestamp name.
                String newImagePath = FileUtils2.saveFile(ImageCompressor.compress(mContext, cameraImagePath, 400, 400), System.currentTimeMillis() + ".jpg", mContext);
                // Drops the last entry once per camera placeholder found, since the placeholder is
                // kept last.
                for (int i = 0; i < imagePaths.size(); i++) {
                    if (imagePaths.get(i).contains("camera_default")) {
                        imagePaths.remove(imagePaths.size() - 1);
                    }
                }
                imagePaths.add(newImagePath);
                fileNames.add("CameraName.jpg");
                selectedCount = imagePaths.size();
                // Example: with 8 entries after the photo the camera button comes back; with 9 the
                // grid is full.
                if (imagePaths.size() < 9) {
                    imagePaths.add("camera_default");
                    fileNames.add("camera_default");
                }
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 188) {//选择图片
                if (data != null) {
                    // The picker returns the whole selection, so replacing keeps it in step with
                    // what was checked.
                    if (!appendImages) {
                        selectedImages = PictureSelector.obtainMultipleResult(data);
                    } else {
                        selectedImages.addAll(PictureSelector.obtainMultipleResult(data));
                    }
                    // Picking images makes this a picture post.
                    mediaType = MEDIA_PICTURE;
                    if (selectedImagePaths != null) {
                        selectedImagePaths.clear();
                        for (LocalMedia localMedia : selectedImages) {
                            String imgPath;
                            // Path choice: cropped and uncompressed uses the crop, plain uses the
                            // real path on Android Q or the path elsewhere, compressed uses the
                            // compressed file.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                imgPath = localMedia.getCutPath();
                            } else if (!localMedia.isCut() && !localMedia.isCompressed()) {
                                if (DeviceUtils.isAndroidQ()) {
                                    imgPath = localMedia.getRealPath();
                                } else {
                                    imgPath = localMedia.getPath();
                                }
                            } else {
                                imgPath = localMedia.getCompressPath();
                            }
                            selectedImagePaths.add(imgPath);
                        }
                        // Keeps only remote URLs from an edit and drops local paths and
                        // placeholders; i steps back after each removal so the next element is not
                        // skipped.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (!imagePaths.get(i).contains("http:") && !imagePaths.get(i).contains("https:")) {
                                imagePaths.remove(i);
                                i--;
                            }
                        }
                        // The fresh selection follows the kept remote images.
                        for (int i = 0; i < selectedImagePaths.size(); i++) {
                            String imgPath = selectedImagePaths.get(i);
                            imagePaths.add(imgPath);
                            fileNames.add(new File(imgPath).getName());
                        }
                        selectedCount = imagePaths.size();

                        // Example: 3 remote plus 5 picked makes 8, so the camera button is added;
                        // exactly 9 leaves the grid as is, and above 9 any camera placeholder is
                        // removed.
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            fileNames.add("camera_default");
                        } else if (imagePaths.size() > 9 && imagePaths.contains("camera_default")) {
                            imagePaths.remove("camera_default");
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 200) {//预览返回
                // The previewer returns the media type and the remaining paths in dataList.
                Bundle bundle = data.getExtras();
                mediaType = bundle.getString("mediaType");
                if (MEDIA_PICTURE.equals(mediaType)) {
                    // The returned list replaces the selection and rebuilds the grid from scratch.
                    selectedImagePaths = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (selectedImagePaths != null) {
                        imagePaths.clear();
                        for (int i = 0; i < selectedImagePaths.size(); i++) {
                            String imgPath = selectedImagePaths.get(i);
                            imagePaths.add(imgPath);
                            fileNames.add(new File(imgPath).getName());
                        }
                        if (imagePaths.size() < 9) {
                            imagePaths.add("camera_default");
                            fileNames.add("camera_default");
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                } else if (MEDIA_VIDEO.equals(mediaType)) {
                    // A video preview also returns its thumbnails and sets videoPath to the last
                    // returned path.
                    videoThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                    selectedImagePaths = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (selectedImagePaths != null) {
                        imagePaths.clear();
                        for (int i = 0; i < selectedImagePaths.size(); i++) {
                            String imgPath = selectedImagePaths.get(i);
                            imagePaths.add(imgPath);
                            fileNames.add(new File(imgPath).getName());
                            videoPath = imgPath;
                        }
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 300) {
                // Code 300 removes one item: a picture at the given position, plus on Android Q
                // its selection entry matched by path; a video clears all media back to the camera
                // button. Any error is logged.
                try {
                    int position = data.getIntExtra("position", -1);
                    String mediaType = data.getStringExtra("mediaType");
                    String currentPath = data.getStringExtra("path");
                    if (mediaType.equals(MEDIA_PICTURE)) {
                        imagePaths.remove(position);
                        if (DeviceUtils.isAndroidQ()) {
                            for (int j = 0; j < selectedImages.size(); j++) {
                                if (selectedImages.get(j).getPath().equals(currentPath)) {
                                    selectedImages.remove(j);
                                    break;
                                }
                            }
                        }
                        selectedCount = imagePaths.size();
                        // The camera button returns below 9 entries if it is missing.
                        if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                            imagePaths.add(imagePaths.size(), "camera_default");
                        }
                    } else if (mediaType.equals(MEDIA_VIDEO)) {
                        imagePaths.clear();
                        selectedVideos.clear();
                        videoThumbnails.clear();
                        imagePaths.add("camera_default");
                    }
                    imageAdapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == 500) {//视频
                // Code 500 gets a video Uri, grabs a frame with MediaMetadataRetriever, saves it
                // as a JPEG at quality 80 on a worker and posts code 3 to refresh.
                mediaType = MEDIA_VIDEO;
                if (data.getData() != null) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    // The retriever reads the Uri through the content resolver of the given
                    // context.
                    media.setDataSource(mContext, data.getData());
                    Bitmap thumbnail = media.getFrameAtTime();
                    try {
                        media.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    // Non-cancelable dialog while the thumbnail is written; code 3 dismisses it.
                    thumbnailDialog = new MaterialDialog.Builder(getActivity())
                            .progress(true, 0)
                            .title(getString(R.string.uploadfile_waiting_title))
                            .widgetColor(primaryColor)
                            .cancelable(false)
                            .content("正在生成缩略图...")
                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                    thumbnailDialog.setCanceledOnTouchOutside(false);
                    thumbnailDialog.setCancelable(false);
                    thumbnailDialog.show();
                    final Bitmap thumbnail2 = thumbnail;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (thumbnail2 != null) {
                                BitmapUtils.saveBitmap(thumbnail2,
                                        "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                            }
                            // The path is built even when no frame was saved.
                            String thumbnailPath = BitmapUtils.saveDir +
                                    "/" + "tempVideoThumbnail" + timeStamp + ".jpg";
                            // The thumbnail is appended, not replacing an earlier one.
                            videoThumbnails.add(thumbnailPath);
                            // The grid then holds only videoPath.
                            selectedImagePaths.clear();
                            selectedImagePaths.add(videoPath);
                            if (selectedImagePaths != null) {
                                imagePaths.clear();
                                for (int i = 0; i < selectedImagePaths.size(); i++) {
                                    String imgPath = selectedImagePaths.get(i);
                                    imagePaths.add(imgPath);
                                    fileNames.add(new File(imgPath).getName());
                                }
                            }
                            Message msg = new Message();
                            msg.arg1 = 3;
                            ProgressNotifier.getInstance().handler.sendMessage(msg);
                        }
                    }).start();
                }
            } else if (requestCode == 909) {//选择视频
                // Code 909: the first picked video becomes videoPath and its thumbnail is built,
                // saved on a worker, and then the grid lists are rewritten on the main looper
                // before code 6 closes the dialog and refreshes.
                if (data != null) {
                    selectedVideos = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectedVideos.get(0);
                    // Android Q uses the real path; other versions use the picker path.
                    if (DeviceUtils.isAndroidQ()) {
                        videoPath = media.getRealPath();
                    } else {
                        videoPath = media.getPath();
                    }
                    mediaType = MEDIA_VIDEO;
                    try {
                        String[] numbers = media.getPath().split("/");
                        Bitmap thumbnail;
                        if (DeviceUtils.isAndroidQ()) {
                            // On Android Q the last path segment of getPath() is parsed as a MediaStore
                            // id. A non-numeric segment throws, and the catch below clears all
                            // video state.
                            long id = Long.valueOf(numbers[numbers.length - 1]);
                            thumbnail = getVideoThumbnail(mContext.getContentResolver(), id);
                        } else {
                            // Before Android Q the thumbnail comes from the file path at
                            // MICRO_KIND size.
                            thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                        }
                        // The thumbnail file is named by the second it was made.
                        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        final Bitmap thumbnail2 = thumbnail;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (thumbnail2 != null) {
                                    BitmapUtils.saveBitmap(thumbnail2,
                                            "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                                }
                                String tempThumbnailPath = BitmapUtils.saveDir + "/" + "tempVideoThumbnail" + timeStamp + ".jpg";
                                Logger.d("log", "临时缩略图path : " + tempThumbnailPath);

                                // The lists are changed on the main looper because the adapter
                                // reads them while drawing.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // One video only: the earlier thumbnail and selection are
                                        // replaced.
                                        videoThumbnails.clear();
                                        videoThumbnails.add(tempThumbnailPath);
                                        selectedVideoPaths.clear();
                                        selectedVideoPaths.add(videoPath);
                                        if (selectedVideoPaths != null) {
                                            imagePaths.clear();
                                            for (int i = 0; i < selectedVideoPaths.size(); i++) {
                                                String strT = selectedVideoPaths.get(i);
                                                imagePaths.add(strT);
                                                fileNames.add(media.getFileName());
                                                Logger.d("log", "mDataList :" + imagePaths.get(0));
                                                Logger.d("log", "mDataListName :" + fileNames.get(0));
                                            }
                                        }
                                        // onSubmitResult may have dropped the shared handler, so
                                        // it is installed again before sending.
                                        if (ProgressNotifier.getInstance().handler == null) {
                                            initMessageHandler();
                                        }
                                        Message msg = new Message();
                                        msg.arg1 = 6;
                                        ProgressNotifier.getInstance().handler.sendMessage(msg);
                                    }
                                });
                            }
                        }).start();

                    } catch (Throwable e) {
                        // Clearing mediaType too sends a later submit down the text-only path.
                        e.printStackTrace();
                        selectedVideos.clear();
                        videoThumbnails.clear();
                        selectedVideoPaths.clear();
                        imagePaths.clear();
                        fileNames.clear();
                        videoPath = "";
                        mediaType = "";
                    }
                }
            }
        }
        // Runs for every result, including cancelled ones and unknown codes.
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Unregisters the receiver and EventBus, closes dialogs, and cancels the presenter unless
     * finishWhenDone is set and a video is being uploaded in the background.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistered on the activity it was registered on in initView.
        if (baoliaoReceiver != null) {
            getActivity().unregisterReceiver(baoliaoReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // With finishWhenDone set, a background video upload keeps its presenter so it can
            // finish after the screen closes.
            if (!finishWhenDone) {
                presenter.cancel();
            } else if (!finishWhenDone || !submittingVideo) {
                presenter.cancel();
            }
            if (waitingDialog != null) {
                waitingDialog.cancel();
            }
            // The notifier's dialog is the video dialog shared in uploadVideo.
            if (ProgressNotifier.getInstance().dialog != null) {
                ProgressNotifier.getInstance().dialog.cancel();
            }
            submitting = false;
        }
    }

    /**
     * Showing the fragment again reruns the access and padding checks.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }

    /**
     * Captures content, name and phone into the fields when leaving the screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        contentText = etBaoliaoContent.getText().toString().trim();
        nameText = etBaoliaoName.getText().toString().trim();
        phoneText = etBaoliaoPhone.getText().toString().trim();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * After privacy consent and media permissions, opens a single-choice MP4 gallery capped at the
     * configured minutes; for example 5 minutes allows 300 seconds. The result returns with code
     * 909.
     */
    public void openVideoPicker() {
        //判断权限，若权限不能，则申请权限
        String strMSG = String.format(mContext.getResources().getString(R.string.permission_media_hint), "城市头条");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, strMSG, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean result) {
                if (result) {
                    if (9 - selectedCount != 9) {
                        selectedImages.size();
                    }
                    // Previous picks are passed as selectionData so the chosen video stays
                    // checked.
                    PictureSelector.create(HomeBaoliaoFragment.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .setPictureStyle(PhotoApi.getInstance().getVideoStyle())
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
                            .setPictureStyle(DeviceUtils.getMinCompressSize(mContext))
                            .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                            .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                            .isOriginalImageControl(false)
                            .selectionData(selectedVideos)
                            .forResult(909);
                }
            }
        }, FileUtils2.mediaPermissions());
    }

    /**
     * Looks up the DATA column for content Uris only; another scheme, a null cursor or an empty
     * result returns an empty string.
     */
    public String getRealPathFromUri(Uri contentUri, Context context) {
        String path = "";
        if (ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())) {
            Cursor cur = context.getContentResolver().query(
                    contentUri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cur) {
                if (cur.moveToFirst()) {
                    // getColumnIndexOrThrow throws instead of returning -1 when the column is
                    // absent.
                    int idx = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (idx > -1) {
                        path = cur.getString(idx);
                    }
                }
                cur.close();
            }
        }
        return path;
    }

    /**
     * Applies the loaded settings and sets dataLoaded so onUserVisible stops reloading. hideInfo
     * blanks the notice text, and the reporter and location sections follow the two flags.
     */
    public void setBaoliaoInfo(String baoliaoInfo, boolean hideInfo, boolean asksLocation, boolean offersReporter) {
        dataLoaded = true;
        if (hideInfo) {
            baoliaoInfo = "";
        }
        // Stored for validateInput and both submit paths.
        locationEnabled = asksLocation;
        hasReporter = offersReporter;
        // A blank notice hides the scrolling banner; setSelected starts its marquee.
        if (!StringUtils.isBlank(baoliaoInfo)) {
            tvBaoLiaoMarquee.setText(baoliaoInfo);
            tvBaoLiaoMarquee.setSelected(true);
            llBaoLiaoMarquee.setVisibility(View.VISIBLE);
        } else {
            llBaoLiaoMarquee.setVisibility(View.GONE);
        }
        // The reporter label opens the selection list with the current choice; the pick comes back
        // through BaoLiaoReporterMessage.
        if (offersReporter) {
            reporter_layout.setVisibility(View.VISIBLE);
            reporter_hint.setText(activityTitle + "记者");
            reporter_hint.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, BaoLiaoReporterSelectListActivity.class);
                    intent.putExtra("ReporterPageType", 0);
                    intent.putExtra("reporter", selectedReporter);
                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            reporter_layout.setVisibility(View.GONE);
        }
        // When the settings ask for location: request permission if needed, locate when granted,
        // or, with the app switch off, show the cached address directly.
        if (asksLocation) {
            if (readApp.configBean.OverallSetting.open_location_permission) {
                // The request runs only when neither fine nor coarse location is granted;
                // afterwards both must be granted before locating.
                if (mActivity.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, mActivity.getPackageName()) != PackageManager.PERMISSION_GRANTED
                        && mActivity.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, mActivity.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    String msg = mContext.getResources().getString(R.string.home_location);
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, msg, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            // Both permissions are required; granting only one leaves the field as
                            // it is.
                            if (result && PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                    && PermissionUtils.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                                    @Override
                                    public void onLocation(Address address) {
                                        showLocation();
                                    }
                                });
                            }
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else if (readApp.configBean.OverallSetting.open_location_permission) {
                    // Already granted: locate directly; showLocation runs when the address
                    // arrives.
                    ColumnCache.getInstance().requestLocation(mContext, new ColumnCache.LocationCallback() {
                        @Override
                        public void onLocation(Address address) {
                            showLocation();
                        }
                    });
                }
            } else {
                // App config off: show whatever CityHolder already holds, without a request.
                showLocation();
            }
        }
    }

    /**
     * Posted to the view's queue so any thread may call it; it does nothing until the views are
     * bound.
     */
    public void setLayoutErrorShow(boolean show) {
        if (layoutError != null) {
            layoutError.post(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
                    //灰色模式下错误图去色
                    if (errorIv != null && show && themeData.themeGray == 1) {
                        // Gray mode: zero saturation turns the error image gray.
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0.0F);
                        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                        errorIv.setColorFilter(filter);
                    }
                }
            });
        }
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Empty means blank title and content, no selected images and no video thumbnails; the title
     * and content are read from the views again into the fields.
     */
    public boolean isInputEmpty() {
        topicText = etBaoliaoTitle.getText().toString().trim();
        contentText = etBaoliaoContent.getText().toString().trim();
        if (topicText != null && !StringUtils.isBlank(topicText)) {
            return false;
        }

        if (contentText != null && !StringUtils.isBlank(contentText)) {
            return false;
        }

        // Selected image paths count as input even when the text is blank.
        if (selectedImagePaths != null
                && selectedImagePaths.size() >= 1) {
            return false;
        }

        // No thumbnails and no video; a null list also counts as empty.
        return videoThumbnails == null || videoThumbnails.size() <= 0;
    }

    /**
     * Opens the Uri read-only and closes it at once; a null context, a missing file or a null
     * descriptor gives false.
     */
    public boolean isUriValid(Context context, Uri uri) {
        if (context == null) return false;

        ContentResolver contentResolver = context.getContentResolver();

        AssetFileDescriptor afd = null;

        try {
            // Only the open matters; the descriptor is not read.
            afd = contentResolver.openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            return false;
        }

        // A null descriptor is treated like a missing file.
        if (afd == null) {
            return false;
        } else {
            try {
                afd.close();
            } catch (IOException e) {
                // ignore
            }
        }

        return true;
    }

    /**
     * Lets the host ask whether a submission is in progress.
     */
    public boolean isSubmitting() {
        return submitting;
    }

    /**
     * Takes service broadcasts: servicePress is an integer percent for the dialog, serviceProgres
     * a float for the notification, and serviceSuccess marks finished compression. A presenter
     * packed in the extras is released.
     */
    class BaoliaoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Missing extras default to zero progress and no success.
            final int servicePress = intent.getIntExtra("servicePress", 0);
            final float serviceProgres = intent.getFloatExtra("serviceProgres", 0.0F);
            final boolean serviceSuccess = intent.getBooleanExtra("serviceSuccess", false);

            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The service may send its presenter wrapper; releasing it here frees it once this
                // broadcast is handled.
                BaoliaoServiceBean service = (BaoliaoServiceBean) extras.getSerializable("baoliaoPresenter");
                if (service != null) {
                    BaoliaoPresenter uploader = service.getBaoliaoPresenterIml();
                    if (uploader != null) {
                        uploader.release();
                    }
                }
            }
            // The receiver touches views, so progress goes to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressNotifier.getInstance().setProgressText("压缩中...");

                    // The dialog shows progress only while it is on screen; after the user sends
                    // the upload to the background only the notification moves.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        if (uploadProgressBar != null) {
                            uploadProgressBar.setProgress(servicePress);
                        }
                        if (progressNumText != null) {
                            progressNumText.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressNumText.setText(servicePress + "%");
                                }
                            });
                        }
                    }
                    // The notification gets the float progress with the compressing label.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressNotifier.getInstance().setProgress("压缩中", serviceProgres);
                        }
                    });
                }
            });
            // On success, unless the upload was sent to the background, the compressed file
            // replaces index 0 and code 2 submits. Example: [video.mp4, thumb.jpg] becomes
            // [cut_video.mp4, thumb.jpg].
            if (serviceSuccess && !submittingVideo && imagePaths.size() > 0) {
                imagePaths.remove(0);
                imagePaths.add(0, compressedVideoPath);
                Message msg = new Message();
                msg.arg1 = 2;
                ProgressNotifier.getInstance().handler.sendMessage(msg);
            }
        }
    }

    /**
     * AsyncTask around SiliCompressor; params are the input path, output location, width, height
     * and bitrate, the last three as strings.
     */
    class CompressVideoTask extends AsyncTask<String, Float, String> {
        String inputPath;
        long startTime;
        long endTime;
        Context context;

        public CompressVideoTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            String filePath;
            try {
                inputPath = params[0];
                new File(inputPath);
                // Example: width "1280" and height "720", as in the size constants, ask for a 1280
                // by 720 output.
                int width = Integer.parseInt(params[2]);
                int height = Integer.parseInt(params[3]);
                int bitrate = Integer.parseInt(params[4]);
                startTime = System.currentTimeMillis();
                // Each progress callback from the compressor is republished to onProgressUpdate on
                // the UI thread.
                filePath = SiliCompressor.with(context).compressVideo(inputPath, params[1], width, height, bitrate, new MediaController.CompressProgressListener() {
                    @Override
                    public void onProgress(float percent) {
                        CompressVideoTask.this.publishProgress(new Float[]{percent});
                    }
                });
            } catch (URISyntaxException e) {
                e.printStackTrace();
                filePath = null;
            }
            return filePath;
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            endTime = System.currentTimeMillis();
            File inputFile = new File(inputPath);
            File outputFile = new File(path);
            inputFile.length();
            outputFile.length();
            Logger.d("log", "onPostExecute=============Path: " + path);
            // An empty grid list is not touched and no submit is sent.
            if (imagePaths.size() > 0) {
                imagePaths.remove(0);
                imagePaths.add(0, path);

                Message msg = new Message();
                msg.arg1 = 2;
                ProgressNotifier.getInstance().handler.sendMessage(msg);
            }
        }

        @Override
        protected void onProgressUpdate(Float... values) {
            super.onProgressUpdate(values);
            // The bar moves only while the waiting dialog is showing.
            if (waitingDialog != null && waitingDialog.isShowing()) {
                if (uploadProgressBar != null) {
                    uploadProgressBar.setProgress(Integer.parseInt("" + values[0]));
                }
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Logger.d("log", "onCancelled: ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
