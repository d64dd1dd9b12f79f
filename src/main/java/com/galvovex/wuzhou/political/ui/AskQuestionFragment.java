/*
 * Runs the ask-a-question form: it loads the category, department and region choices through
 * CatalogPresenter, lets the user attach images, one video and one audio file through a
 * PictureSelector popup, checks the form and posts it through SubmitPresenter. On submit, doSubmit
 * fills postParams and then uploads attachments as a chain in the order images, video, audio,
 * skipping kinds that are absent. Each completion callback appends its URLs to the shared
 * attachmentJson string and then either starts the next upload or submits the form. The three grid
 * path lists share one convention: a "camera_default" entry is the add tile, which is stripped
 * before upload and restored by onSubmitFinished along with the cleared attachment state. Progress
 * text goes to one reused MaterialDialog, and a Handler installed on the UploadManager singleton
 * refreshes the video and audio grids after thumbnails are written on background threads.
 */
package com.galvovex.wuzhou.political.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureMimeType;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.ImageEngineFactory;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.ImageGridAdapter;
import cn.talrolor.city.CatalogPresenter;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.SubmitPresenter;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.SubmitView;
import cn.talrolor.city.Logger;
import cn.talrolor.city.PoliticalView;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.EditTextUtils;
import cn.talrolor.city.UploadManager;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.SoftInputManager;
import cn.talrolor.city.ClickGuard;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.PhotoApi;
import cn.talrolor.city.AppPrefs;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseFragment;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.political.adapter.PoliticalCityCheckAdapter;
import com.galvovex.wuzhou.political.model.PoliticalBean;
import com.galvovex.wuzhou.political.model.PoliticalCatalogResponse;
import com.galvovex.wuzhou.political.model.PoliticalColumnsResponse;
import com.galvovex.wuzhou.political.model.PoliticalDetailsResponse;
import com.galvovex.wuzhou.political.model.PoliticalStatResponse;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.widget.ListViewOfNews;
import com.galvovex.wuzhou.widget.MyGridView;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.WheelView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters (PoliticalView for catalog data, SubmitView for submit and
 * file upload results) and as the ImageUploadListener2 that OssUploader reports image compression
 * and upload progress to.
 */
public class AskQuestionFragment extends BaseFragment implements PoliticalView, SubmitView, ImageUploadListener2 {
    /**
     * Request codes that onActivityResult uses to route album results. The camera buttons pass a
     * result listener instead, so camera results never arrive through these codes.
     */
    private static final int IMAGE_REQUEST_CODE = 188;
    private static final int VIDEO_REQUEST_CODE = 909;
    private static final int AUDIO_REQUEST_CODE = 1115;
    private String columnName;
    /**
     * Both modes come from the bundle and are compared with 1 in setupPrivacyViews and
     * setupUserPrivacyViews; any other value, including the 0 that Bundle.getInt returns for a
     * missing key, hides that group.
     */
    private int agreementMode;
    private int anonymousMode;
    /**
     * Filled by getPoliticalCatalogList. categoryList feeds the class wheel (type 1),
     * acceptDepList the department wheel (type 2), and cityList the three-level region picker,
     * whose entries may have children and grandchildren.
     */
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> categoryList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> acceptDepList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> cityList;
    private CatalogPresenter catalogPresenter;
    private SubmitPresenter submitPresenter;
    /**
     * isSecrecy and isAnonymous start false and are set only by the radio listeners; doSubmit
     * sends them as "1" or "0".
     */
    private boolean isSecrecy;
    private boolean isAnonymous;
    /**
     * Paths shown in the image grid, with the "camera_default" add tile kept last while fewer than
     * 9 real entries exist. imageMedia holds the LocalMedia objects at the same indexes without
     * the tile, which removeImageAt relies on when it removes the same position from both.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<LocalMedia> imageMedia = new ArrayList<>();
    /**
     * On Android Q this list ends up holding a generated thumbnail path for display, not the video
     * file, so the upload reads videoPath instead; before Q it holds the media path itself.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<LocalMedia> videoMedia = new ArrayList<>();
    private ArrayList<String> audioPaths = new ArrayList<>();
    private ArrayList<LocalMedia> audioMedia = new ArrayList<>();
    private ImageGridAdapter imageAdapter;
    private ImageGridAdapter videoAdapter;
    private ImageGridAdapter audioAdapter;
    private int pendingCount = 0;
    /**
     * Video and audio file paths read on Android Q; uploadVideo and uploadAudio send these there,
     * and the remove methods and onSubmitFinished reset them to "" so a later submit no longer
     * sees an attachment.
     */
    private String videoPath = "";
    private String audioPath = "";
    /**
     * JSON array text of uploaded attachments. onEndUploadedImages starts it, onVideoUploaded and
     * onAudioUploaded append by splicing before the closing bracket, and onSubmitFinished sets it
     * back to null.
     */
    private String attachmentJson;
    private boolean showPrivacyGroup = true;
    private boolean showUserPrivacy = true;
    /**
     * Name sent with the question. It holds the anonymous placeholder until setupUserPrivacyViews
     * (privacy group hidden) or submitQuestion overwrites it.
     */
    private String userNameValue = "匿名";
    private String phoneValue = "";
    private String titleValue = "";
    private String contentValue = "";
    private String classId = "";
    private String groupId = "";
    private String regionId = "";
    public AppPrefs preferences = AppPrefs.getInstance(ReaderApplication.applicationContext);
    private ArrayList<String> pendingUrls = new ArrayList<>();
    private SoftInputManager titleWatcher;
    /**
     * Form fields for submitPolitical. The map is reused between submits: onSubmitFinished removes
     * only "attachment", and doSubmit overwrites every other key each time.
     */
    HashMap<String, String> postParams = new HashMap<>();
    /**
     * Created in setupImageGrid with this fragment as its listener, so its compress and upload
     * progress comes back through the ImageUploadListener2 methods at the end of the class.
     */
    private OssUploader uploader;
    /**
     * Audio path chosen on the calling thread in uploadAudio and then read by the worker thread it
     * starts.
     */
    String uploadPath = "";
    private MaterialDialog thumbnailDialog;
    /**
     * Last wheel pick for the class list, or -1 while none has been made; with classFirstPick it
     * decides which item the first onSelected call commits. groupIndex and groupFirstPick do the
     * same for the department list.
     */
    int classIndex = -1;
    boolean classFirstPick = true;
    int groupIndex = -1;
    boolean groupFirstPick = true;
    /**
     * Start position of the wheel, shared by both wheel pickers: showWheelPicker loads it from
     * classIndex or groupIndex when that one is set, otherwise keeps whatever the last picker
     * left.
     */
    int regionIndex = 0;
    /**
     * Level indexes of the region picker: provinceIndex into cityList, cityIndex into its
     * children, districtIndex into the grandchildren.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;
    /**
     * Read only by handleImageResult for intent results: false replaces imageMedia with the
     * returned selection, true appends to it.
     */
    private boolean appendMode;
    /**
     * Single progress dialog created lazily by showUploadProgress and then only updated;
     * dismissUploadDialog and onDestroy close it.
     */
    private MaterialDialog progressDialog;
    private String pendingName;
    private String pendingSubject;
    private boolean uploadingImages;
    private boolean uploadingVideo;
    private boolean uploadingAudio;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.political_title_edit)
    TypefaceEditText political_title_edit;
    @BindView(R.id.class_more)
    ImageView class_more;
    @BindView(R.id.political_class_dialog)
    TypefaceTextView political_class_dialog;
    @BindView(R.id.group_more)
    ImageView group_more;
    @BindView(R.id.political_group_dialog)
    TypefaceTextView political_group_dialog;
    @BindView(R.id.city_more)
    ImageView city_more;
    @BindView(R.id.political_city_dialog)
    TypefaceTextView political_city_dialog;
    @BindView(R.id.political_attachments_img_size)
    TypefaceTextView political_attachments_img_size;
    @BindView(R.id.grideview_images_bl)
    MyGridView grideview_images_bl;
    @BindView(R.id.political_content_edit)
    TypefaceEditText political_content_edit;
    @BindView(R.id.political_privacy_bottom_splite1)
    View political_privacy_bottom_splite1;
    @BindView(R.id.political_privacy_pri)
    RadioButton political_privacy_pri;
    @BindView(R.id.political_privacy_pub)
    RadioButton political_privacy_pub;
    @BindView(R.id.privacy_url)
    TypefaceTextView privacy_url;
    @BindView(R.id.political_privacy_bottom_splite2)
    View political_privacy_bottom_splite2;
    @BindView(R.id.political_privacy_check)
    CheckBox political_privacy_check;
    @BindView(R.id.political_privacy_hint_tv)
    TypefaceTextView political_privacy_hint_tv;
    @BindView(R.id.privacy_parent_layout)
    RelativeLayout privacy_parent_layout;
    @BindView(R.id.privacy_parent_layout_tv)
    RelativeLayout privacy_parent_layout_tv;
    @BindView(R.id.user_privacy_splite1)
    View user_privacy_splite1;
    @BindView(R.id.user_privacy_pri)
    RadioButton user_privacy_pri;
    @BindView(R.id.user_privacy_pub)
    RadioButton user_privacy_pub;
    @BindView(R.id.user_privacy_hint_layout)
    RelativeLayout user_privacy_hint_layout;
    @BindView(R.id.user_privacy_hint_tv)
    TypefaceTextView user_privacy_hint_tv;
    @BindView(R.id.user_privacy_parent_layout)
    RelativeLayout user_privacy_parent_layout;
    @BindView(R.id.user_privacy_splite2)
    View user_privacy_splite2;
    @BindView(R.id.user_name_layout)
    RelativeLayout user_name_layout;
    @BindView(R.id.political_user_name_edit)
    TypefaceEditText political_user_name_edit;
    @BindView(R.id.user_name_bottom_splite)
    View user_name_bottom_splite;
    @BindView(R.id.user_phone_layout)
    RelativeLayout user_phone_layout;
    @BindView(R.id.political_user_phone_edit)
    TypefaceEditText political_user_phone_edit;
    @BindView(R.id.user_phone_bottom_splite)
    View user_phone_bottom_splite;
    @BindView(R.id.political_attachments_video_size)
    TypefaceTextView political_attachments_video_size;
    @BindView(R.id.grideview_video_bl)
    MyGridView grideview_video_bl;
    @BindView(R.id.political_attachments_audio_size)
    TypefaceTextView political_attachments_audio_size;
    @BindView(R.id.grideview_audio_bl)
    MyGridView grideview_audio_bl;

    /**
     * Bundle.getInt yields 0 for an absent key, so a caller that omits "anonymous" or "agreement"
     * gets the hidden layout for that group.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        columnName = bundle.getString("columnName");
        anonymousMode = bundle.getInt("anonymous");
        agreementMode = bundle.getInt("agreement");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_ask_political_layout;
    }

    /**
     * Order matters here: the presenters must exist before requestCatalog and requestColumns,
     * setupImageGrid creates the uploader that later submits use, and initHandler runs last so the
     * grid adapters it refreshes already exist.
     */
    @Override
    protected void initViewsAndEvents() {
        political_privacy_check.setChecked(false);
        political_privacy_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The app-wide isAgreePrivacy flag follows the checkbox in both directions;
                // unchecking only clears the flag.
                if (isChecked) {
                    AskQuestionFragment.this.readApp.isAgreePrivacy = true;

                    // SDK init and the permission check run only once the
                    // privacy agreement has been accepted.
                    if (AskQuestionFragment.this.mActivity != null
                            && AskQuestionFragment.this.mActivity instanceof BaseActivity) {
                        ((BaseActivity) AskQuestionFragment.this.mActivity).initSDKMethod();
                        ((BaseActivity) AskQuestionFragment.this.mActivity).checkReadPhoneStatusPermissions();
                    }
                } else {
                    AskQuestionFragment.this.readApp.isAgreePrivacy = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Pre-fills name and phone from the logged-in account; the phone is set only when the
        // account has one, leaving the hint visible otherwise.
        if (readApp.getAccountInfo() != null) {
            political_user_name_edit.setText(readApp.getAccountInfo().getNickName());
            if (!StringUtils.isEmpty(readApp.getAccountInfo().getMobile())) {
                political_user_phone_edit.setText(readApp.getAccountInfo().getMobile());
            }
        }

        // In dark mode every input gets the same grey hint colour so hints stay readable on the
        // dark bottom background.
        if (readApp.isDarkMode) {
            bottom_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            political_title_edit.setHintTextColor(Color.parseColor("#666666"));
            political_class_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_group_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_city_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_content_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_name_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_phone_edit.setHintTextColor(Color.parseColor("#666666"));
        }

        privacy_url.setTextColor(dialogColor);
        EditTextUtils.setCursorColor(political_content_edit, dialogColor);

        // Kept so each grid's add tile can hide the keyboard before the attachment popup covers
        // the screen.
        titleWatcher = SoftInputManager.attach(political_title_edit);

        catalogPresenter = new CatalogPresenter(mContext, this);
        submitPresenter = new SubmitPresenter(mContext, this);
        submitPresenter.start();

        // The catalog answer arrives in getPoliticalCatalogList, which stores the three lists and
        // calls applyDefaultSelections.
        catalogPresenter.requestCatalog();
        catalogPresenter.requestColumns();

        setupPrivacyViews();
        setupUserPrivacyViews();
        setupImageGrid();
        setupVideoGrid();
        setupAudioGrid();

        initHandler();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Pre-selects any list that has exactly one choice, so the user need not open a picker. A
     * single region is taken only when it has no children; for example one province with two
     * cities is left for showCityPicker, since regionId must name the deepest level.
     */
    private void applyDefaultSelections() {
        if (categoryList != null && categoryList.size() == 1) {
            classId = "" + categoryList.get(0).getId();
            political_class_dialog.setText(categoryList.get(0).getName());
        }
        if (acceptDepList != null && acceptDepList.size() == 1) {
            groupId = "" + acceptDepList.get(0).getId();
            political_group_dialog.setText(acceptDepList.get(0).getName());
        }
        if (cityList != null && cityList.size() == 1
                && cityList.get(0).getChildren().size() == 0) {
            regionId = "" + cityList.get(0).getId();
            political_city_dialog.setText(cityList.get(0).getName());
        }
    }

    /**
     * All radios and the agreement checkbox are tinted with the theme colour whether or not the
     * privacy group is shown.
     */
    private void setupPrivacyViews() {
        political_privacy_pub.setButtonTintList(ColorStateList.valueOf(dialogColor));
        political_privacy_pri.setButtonTintList(ColorStateList.valueOf(dialogColor));
        user_privacy_pub.setButtonTintList(ColorStateList.valueOf(dialogColor));
        user_privacy_pri.setButtonTintList(ColorStateList.valueOf(dialogColor));
        political_privacy_check.setButtonTintList(ColorStateList.valueOf(dialogColor));

        showPrivacyGroup = agreementMode == 1;
        if (showPrivacyGroup) {
            privacy_parent_layout.setVisibility(View.VISIBLE);
            privacy_parent_layout_tv.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite1.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite2.setVisibility(View.VISIBLE);

            // Only the checked branch changes isSecrecy; the unchecked branch only swaps the hint
            // text, because the other radio's own listener fires with isChecked true and sets the
            // flag.
            political_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pub));
                        isSecrecy = false;
                    } else {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pri));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            political_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pri));
                        isSecrecy = true;
                    } else {
                        political_privacy_hint_tv.setText(mContext.getResources().getString(R.string.political_privacy_pub));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        } else {
            privacy_parent_layout.setVisibility(View.GONE);
            privacy_parent_layout_tv.setVisibility(View.GONE);
            political_privacy_bottom_splite1.setVisibility(View.GONE);
            political_privacy_bottom_splite2.setVisibility(View.GONE);
        }
    }

    private void setupUserPrivacyViews() {
        // When the identity group is shown the user may switch between public and anonymous;
        // otherwise the name and phone rows stay visible and the account values become the
        // defaults.
        showUserPrivacy = anonymousMode == 1;
        if (showUserPrivacy) {
            user_privacy_parent_layout.setVisibility(View.VISIBLE);
            user_privacy_hint_layout.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            user_phone_layout.setVisibility(View.VISIBLE);
            user_phone_bottom_splite.setVisibility(View.VISIBLE);
            user_name_bottom_splite.setVisibility(View.VISIBLE);
            user_privacy_splite1.setVisibility(View.VISIBLE);
            user_privacy_splite2.setVisibility(View.VISIBLE);

            // Choosing public restores the name and phone rows hidden by the anonymous choice and
            // clears isAnonymous.
            user_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pub));
                        user_name_layout.setVisibility(View.VISIBLE);
                        user_phone_layout.setVisibility(View.VISIBLE);
                        user_phone_bottom_splite.setVisibility(View.VISIBLE);
                        user_name_bottom_splite.setVisibility(View.VISIBLE);
                        isAnonymous = false;
                    } else {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pri));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            // Choosing anonymous hides the name and phone rows and sets isAnonymous, which
            // submitQuestion and doSubmit use to send the placeholder name and an empty phone.
            user_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pri));
                        user_name_layout.setVisibility(View.GONE);
                        user_phone_layout.setVisibility(View.GONE);
                        user_phone_bottom_splite.setVisibility(View.GONE);
                        user_name_bottom_splite.setVisibility(View.GONE);
                        isAnonymous = true;
                    } else {
                        user_privacy_hint_tv.setText(mContext.getResources().getString(R.string.user_political_privacy_pub));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        } else {
            user_privacy_parent_layout.setVisibility(View.GONE);
            user_privacy_hint_layout.setVisibility(View.GONE);
            user_privacy_splite1.setVisibility(View.GONE);
            user_privacy_splite2.setVisibility(View.GONE);
            // With the identity group hidden, the name default comes from AppFlags rather than the
            // account, and the phone from the account; both are overwritten again from the inputs
            // in submitQuestion.
            Account account = readApp.getAccountInfo();
            if (account != null) {
                userNameValue = AppFlags.getInstance().userName;
                phoneValue = account.getMobile();
            }
        }
    }

    private void setupImageGrid() {
        // The result callback does nothing; progress and completion reach the fragment through the
        // listener argument instead.
        uploader = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Boolean success) {
            }

            @Override
            public void onFail(Boolean result) {
            }
        });
        // OSS is set up through the host activity only when it is a BaseActivity.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).initOSS();
        }

        // On first setup the list is empty, so this adds the add tile as the only entry and the
        // grid is sized for one cell.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new ImageGridAdapter(mContext, imagePaths, this, 1);
        grideview_images_bl.setAdapter(imageAdapter);
        updateGridLayout(1, 1);
        grideview_images_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String showPath = imagePaths.get(position);
                // Only the add tile reacts, and only while it is last and fewer than 9 real items
                // precede it. Constructing AttachmentPopup is enough to show it, because its
                // constructor calls showAtLocation; type 1 shows the image buttons.
                if (showPath.contains("default")) {
                    if (position == imagePaths.size() - 1) {
                        if (imagePaths.size() - 1 != 9) {
                            titleWatcher.hideSoftInput();
                            AttachmentPopup popup = new AttachmentPopup(mContext, 1);
                            popup.setOutsideTouchable(true);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void setupVideoGrid() {
        // Same add-tile setup as the image grid; the adapter's type 2 and the popup's type 2
        // select video handling.
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        videoAdapter = new ImageGridAdapter(mContext, videoPaths, this, 2);
        grideview_video_bl.setAdapter(videoAdapter);
        updateGridLayout(1, 2);
        grideview_video_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String showPath = videoPaths.get(position);
                // A tap on the video add tile opens the popup with only the video album and video
                // camera buttons.
                if (showPath.contains("default")) {
                    if (position == videoPaths.size() - 1) {
                        if (videoPaths.size() - 1 != 9) {
                            titleWatcher.hideSoftInput();
                            AttachmentPopup popup = new AttachmentPopup(mContext, 2);
                            popup.setOutsideTouchable(true);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void setupAudioGrid() {
        // Same add-tile setup for audio; type 3 makes the popup show the audio album and audio
        // guide buttons.
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        audioAdapter = new ImageGridAdapter(mContext, audioPaths, this, 3);
        grideview_audio_bl.setAdapter(audioAdapter);
        updateGridLayout(1, 3);
        grideview_audio_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                String showPath = audioPaths.get(position);
                // A tap on the audio add tile hides the keyboard and opens the audio variant of
                // the popup.
                if (showPath.contains("default")) {
                    if (position == audioPaths.size() - 1) {
                        if (audioPaths.size() - 1 != 9) {
                            titleWatcher.hideSoftInput();
                            AttachmentPopup popup = new AttachmentPopup(mContext, 3);
                            popup.setOutsideTouchable(true);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Installs this fragment's Handler on the UploadManager singleton, replacing any earlier one;
     * it is created on the calling thread, so its messages and posted runnables run on that
     * thread. Dispatch is by msg.arg1, not msg.what.
     */
    @SuppressLint("HandlerLeak")
    private void initHandler() {
        UploadManager.getInstance().handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    // arg1 0 and 1 are sent by the video and audio result handlers after their
                    // thumbnail path has been posted into the list, so the adapter refresh sees
                    // the new entry.
                    case 0:
                        videoAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        audioAdapter.notifyDataSetChanged();
                        break;
                    // arg1 5 switches UploadManager's own dialog to a determinate 0-100 bar,
                    // taking the percent from arg2 and the text from obj.
                    case 5:
                        UploadManager.getInstance().dialog.getProgressBar().setIndeterminate(false);
                        UploadManager.getInstance().dialog.getProgressBar().setMax(100);
                        UploadManager.getInstance().dialog.getProgressBar().setSecondaryProgress(100);
                        UploadManager.getInstance().dialog.getProgressLabel().setVisibility(View.VISIBLE);
                        UploadManager.getInstance().dialog.setProgress(msg.arg2);
                        UploadManager.getInstance().dialog.setContent(msg.obj + "");
                        break;
                    // arg1 10 routes text in obj to this fragment's progress dialog.
                    case 10:
                        showUploadProgress(msg.obj + "");
                        break;
                    case 11:
                        removeMessages(10);
                        break;
                }
            }
        };
    }

    /**
     * Public entry point for the host to trigger submission; all checks live in submitQuestion.
     */
    public void submit() {
        submitQuestion();
    }

    /**
     * Checks run in a fixed order (class, region, group, title, content, name, phone, phone
     * length, agreement) and stop at the first failure with a toast built from the field's label
     * string. titleValue and contentValue are cached only once their checks pass.
     */
    private void submitQuestion() {
        String title = political_title_edit.getText().toString().trim();
        String content = political_content_edit.getText().toString().trim();
        String userName = political_user_name_edit.getText().toString().trim();
        String phone = political_user_phone_edit.getText().toString().trim();

        if (StringUtils.isEmpty(classId)) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_class) + "不能为空");
            return;
        }
        if (StringUtils.isEmpty(regionId)) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_city) + "不能为空");
            return;
        }
        if (StringUtils.isEmpty(groupId)) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_group) + "不能为空");
            return;
        }
        if (StringUtils.isEmpty(title)) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_title_1) + "不能为空");
            return;
        }
        titleValue = title;
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_content) + "不能为空");
            return;
        }
        contentValue = content;
        // Name is required when the identity group is hidden, and when it is shown unless the
        // anonymous radio is checked.
        if ((!showUserPrivacy && StringUtils.isEmpty(userName)) || (showUserPrivacy && StringUtils.isEmpty(userName) && !user_privacy_pri.isChecked())) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_user_name) + "不能为空");
            return;
        }
        // Either the checked anonymous radio or the isAnonymous flag forces the placeholder name;
        // otherwise the typed name is used.
        if (showUserPrivacy && (user_privacy_pri.isChecked() || isAnonymous)) {
            userNameValue = "匿名";
        } else {
            userNameValue = userName;
        }

        // Phone is required in the visible identity group only for a public question; the
        // hidden-group case is checked below.
        if (showUserPrivacy && StringUtils.isEmpty(phone) && !user_privacy_pri.isChecked()) {
            ToastUtils.show(mContext.getResources().getString(R.string.political_ask_user_phone) + "不能为空");
            return;
        }
        // A typed phone is taken unless the anonymous radio is checked; in that case phoneValue
        // keeps its earlier value, with an empty value set to "".
        if (showUserPrivacy && !user_privacy_pri.isChecked()) {
            phoneValue = phone;
        } else if (!showUserPrivacy) {
            phoneValue = phone;
        } else if (StringUtils.isEmpty(phoneValue)) {
            phoneValue = "";
        }
        // Rejects a missing phone when the identity group is hidden, and any typed phone that is
        // not exactly 11 characters unless anonymous is checked; for example "12345" has length 5
        // and shows the phone error.
        if ((!showUserPrivacy && StringUtils.isEmpty(phone)) || (!StringUtils.isEmpty(phone) && phone.length() != 11 && !user_privacy_pri.isChecked())) {
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
            return;
        }
        // The agreement checkbox is required whatever agreementMode is.
        if (!political_privacy_check.isChecked()) {
            ToastUtils.show("需要同意" + mContext.getResources().getString(R.string.political_ask_privacy_agreed_tv));
            return;
        }
        doSubmit();
    }

    /**
     * Field names on the wire differ from the field names here: classId goes under "groupID",
     * groupId under "acceptDep", and regionId under "regionID". An anonymous submit always sends
     * an empty phone.
     */
    private void doSubmit() {
        postParams.put("title", titleValue);
        postParams.put("content", contentValue);
        postParams.put("isAnonymous", isAnonymous ? "1" : "0");
        if (!isAnonymous) {
            postParams.put("userName", userNameValue);
            postParams.put("phone", phoneValue);
        } else {
            postParams.put("userName", userNameValue);
            postParams.put("phone", "");
        }
        postParams.put("isSecrecy", isSecrecy ? "1" : "0");
        postParams.put("groupID", classId);
        postParams.put("acceptDep", groupId);
        postParams.put("regionID", regionId);

        // The add tiles are removed first so that the size checks below count only real
        // attachments; onSubmitFinished puts them back.
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        if (videoPaths.contains("camera_default")) {
            videoPaths.remove("camera_default");
        }
        if (audioPaths.contains("camera_default")) {
            audioPaths.remove("camera_default");
        }

        ToastUtils.show("正在提交");
        Logger.debug("log", "uploadImages前:" + postParams.toString());
        // Only the first present kind is started here; the upload callbacks continue the chain,
        // and the form is submitted at once only when nothing is attached.
        if (imagePaths.size() > 0) {
            uploadImages();
        } else if (videoPaths.size() > 0) {
            uploadVideo();
        } else if (audioPaths.size() > 0) {
            uploadAudio();
        } else {
            Logger.debug("log", "无附件上传:" + postParams.toString());
            if (submitPresenter != null) {
                submitPresenter.submitPolitical(postParams);
            }
        }
    }

    /**
     * Each path is used as both key and value, so the map keeps selection order and folds
     * duplicate paths into one entry. Results return through onStartCompressImages,
     * onCompressImagesProgress and onEndCompressImages, which hands the compressed map to
     * commitPhotos.
     */
    private void uploadImages() {
        uploadingImages = true;
        LinkedHashMap<String, String> images = new LinkedHashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            images.put(imagePaths.get(i), imagePaths.get(i));
        }
        uploader.compressPhotosAsync(images);
    }

    /**
     * The upload runs on a new thread; the result comes back through onVideoUploaded. On Android Q
     * the grid list holds a thumbnail, so the real file path in videoPath is sent instead; type 1
     * marks video, as onUploadProgress expects.
     */
    private void uploadVideo() {
        uploadingVideo = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isAndroidQ()) {
                    submitPresenter.uploadFile(videoPath, 1);
                } else {
                    if (videoPaths.contains("camera_default")) {
                        videoPaths.remove("camera_default");
                    }
                    if (videoPaths.size() > 0) {
                        submitPresenter.uploadFile(videoPaths.get(0), 1);
                    }
                }
            }
        }).start();
    }

    /**
     * Picks the path before starting the thread (videoPath-style audioPath on Android Q, else the
     * first grid entry) and uploads it with type 2. If neither branch sets it, uploadPath keeps
     * its previous value.
     */
    private void uploadAudio() {
        if (DeviceUtils.isAndroidQ()) {
            uploadPath = audioPath;
        } else {
            if (audioPaths.contains("camera_default")) {
                audioPaths.remove("camera_default");
            }
            if (audioPaths.size() > 0) {
                uploadPath = audioPaths.get(0);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitPresenter.uploadFile(uploadPath, 2);
            }
        }).start();
    }

    /**
     * Audio is the last link of the chain, so a URL always leads to submit. Appending drops the
     * closing bracket and adds the new object, e.g. [{"url":"a"}] becomes
     * [{"url":"a"},{"url":"b","order":"1","type":"mp3"}]. An empty URL goes to handleFailure
     * instead.
     */
    @Override
    public void onAudioUploaded(String audioUrl) {
        if (!StringUtils.isEmpty(audioUrl)) {
            JSONObject audio = new JSONObject();
            try {
                audio.put("url", audioUrl);
                audio.put("order", "1");
                audio.put("type", "mp3");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + audio.toString() + "]";
                } else {
                    JSONArray array = new JSONArray();
                    array.put(audio);
                    attachmentJson = array.toString();
                }
                postParams.put("attachment", attachmentJson);
                submitPresenter.submitPolitical(postParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            submitPresenter.handleFailure();
        }
    }

    /**
     * Adds the video object to attachmentJson the same way as the audio callback, then submits or
     * continues to audio.
     */
    @Override
    public void onVideoUploaded(String videoUrl) {
        if (!StringUtils.isEmpty(videoUrl)) {
            JSONObject video = new JSONObject();
            try {
                video.put("url", videoUrl);
                video.put("order", "1");
                video.put("type", "mp4");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + video.toString() + "]";
                } else {
                    JSONArray array = new JSONArray();
                    array.put(video);
                    attachmentJson = array.toString();
                }
                // Submits now when there is no audio left to send (an empty list after the tile
                // was stripped and no Android Q path) or when uploadingAudio is set; otherwise
                // audio is uploaded next.
                if (uploadingAudio || (audioPaths.size() <= 0 && StringUtils.isEmpty(audioPath))) {
                    postParams.put("attachment", attachmentJson);
                    submitPresenter.submitPolitical(postParams);
                } else {
                    uploadAudio();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            submitPresenter.handleFailure();
        }
    }

    /**
     * Resets all attachment state after either outcome: each grid goes back to just its add tile,
     * the Android Q paths and attachmentJson are cleared, and "attachment" is removed from
     * postParams so a retry cannot resend old URLs.
     */
    @Override
    public void onSubmitFinished(boolean success) {
        imagePaths.clear();
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }

        videoPath = "";
        videoPaths.clear();
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }

        audioPath = "";
        audioPaths.clear();
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }

        uploadingImages = false;
        uploadingVideo = false;
        uploadingAudio = false;
        attachmentJson = null;
        postParams.remove("attachment");

        // On success the host activity is closed unless it is HomeActivity, where the form is one
        // tab and stays open empty; failure is handed to handleFailure.
        if (success) {
            ToastUtils.show("提交成功");
            if (!(mActivity instanceof HomeActivity)) {
                mActivity.finish();
            }
        } else {
            submitPresenter.handleFailure();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showException(String errorMsg) {
    }

    /**
     * Closes the progress dialog only when the caller asks for it and it is currently showing.
     */
    public void dismissUploadDialog(boolean isCancelUpload) {
        if (progressDialog != null && progressDialog.isShowing() && isCancelUpload) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void getPoliticalList(boolean isLoadMore, int page, int count, ArrayList<PoliticalBean.PoliticalListchildBean> datas) {
    }

    @Override
    public void getMyPoliticalList(boolean isLoadMore, int page, int count, ArrayList<PoliticalBean.PoliticalListchildBean> datas) {
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse headlineListResponse) {
    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse headlineListResponse) {
    }

    /**
     * The casts need the bean's getters to return ArrayList instances; defaults are applied right
     * after the lists are stored.
     */
    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {
        categoryList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getType();
        acceptDepList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getAcceptDep();
        cityList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) listBean.getRegion();
        applyDefaultSelections();
    }

    @Override
    public void evaluatePolitical(boolean isSuccess) {
    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse headlineListResponse) {
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the current attachments as
     * they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Album image and video results pass the intent with a null list; the camera paths
                // call the same handlers with a list and a null intent.
                case IMAGE_REQUEST_CODE:
                    if (data != null) {
                        handleImageResult(data, null);
                    }
                    break;
                case VIDEO_REQUEST_CODE:
                    if (data != null) {
                        handleVideoResult(data, null);
                    }
                    break;
                case AUDIO_REQUEST_CODE:
                    if (data != null) {
                        // The audio picker allows one file, so only entry 0 is read. Android Q
                        // prefers getRealPath() and falls back to getAndroidQToPath() when that
                        // is blank.
                        audioMedia = PictureSelector.obtainMultipleResult(data);
                        if (DeviceUtils.isAndroidQ()) {
                            audioPath = audioMedia.get(0).getRealPath();
                            if (StringUtils.isBlank(audioPath)) {
                                audioPath = audioMedia.get(0).getAndroidQToPath();
                            }
                            Logger.debug("log", "AndroidQVideoPath:" + audioPath);

                            try {
                                // The last path segment is taken as a numeric MediaStore id; a
                                // non-numeric segment throws into the catch, which skips the
                                // thumbnail and dialog.
                                String thumb = audioMedia.get(0).getPath();
                                String[] thumbs = thumb.split("/");
                                //android Q版本
                                long videoThumbId = Long.valueOf(thumbs[thumbs.length - 1]);
                                final Bitmap thumbnail = getVideoThumbnail(mContext.getContentResolver(), videoThumbId);
                                // The second-resolution timestamp keeps each saved thumbnail name
                                // distinct between picks, e.g. tempAudioThumbnail plus
                                // yyyyMMdd_HHmmss plus .jpg.
                                final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                                thumbnailDialog = new MaterialDialog.Builder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .titleColor(dialogColor)
                                        .cancelable(false)
                                        .content("正在生成缩略图...")
                                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                        .build();
                                thumbnailDialog.setCanceledOnTouchOutside(false);
                                thumbnailDialog.setCancelable(false);//设置是否可以通过点击 Back 键取消
                                thumbnailDialog.show();

                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (thumbnail != null) {
                                            BitmapUtils.saveBitmap(thumbnail, "tempAudioThumbnail" + timestamp + ".jpg", 80);
                                        }
                                        String tempImagePath = BitmapUtils.saveDir + "/tempAudioThumbnail" + timestamp + ".jpg";

                                        Logger.debug("log", "临时缩略图path : " + tempImagePath);
                                        // The list rewrite is posted before the arg1 1 message is
                                        // sent to the same handler, so the rewrite runs first and
                                        // the audio adapter refresh then sees the new entry.
                                        UploadManager.getInstance().handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                audioPaths.clear();
                                                audioPaths.add(tempImagePath);
                                            }
                                        });
                                        Message msg = new Message();
                                        msg.arg1 = 1;
                                        UploadManager.getInstance().handler.sendMessage(msg);
                                        thumbnailDialog.dismiss();
                                    }
                                }).start();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Before Android Q the grid shows the selected file's own path, which
                            // uploadAudio later sends.
                            audioPaths.clear();
                            audioPaths.add(audioMedia.get(0).getPath());
                            audioAdapter.notifyDataSetChanged();
                        }
                        // The count label is set right away, even while the Android Q thumbnail is
                        // still being written.
                        political_attachments_audio_size.setText("1/1");
                    }
                    break;
            }
        }
    }

    /**
     * Asks MediaStore for the small (MINI_KIND) thumbnail of the given id; callers treat a null
     * bitmap by skipping the save.
     */
    private Bitmap getVideoThumbnail(ContentResolver resolver, long mediaId) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Merges a picker result into imageMedia: an album intent replaces or appends per appendMode
     * (the album is opened with the current selection pre-selected, so replacing keeps earlier
     * picks), while a camera list is appended to a non-empty selection or taken as the selection.
     */
    private void handleImageResult(Intent data, ArrayList<LocalMedia> intentResultList) {
        if (data != null) {
            if (!appendMode) {
                imageMedia = PictureSelector.obtainMultipleResult(data);
            } else {
                imageMedia.addAll(PictureSelector.obtainMultipleResult(data));
            }
        } else if (intentResultList != null) {
            if (imageMedia != null && imageMedia.size() != 0) {
                imageMedia.addAll(intentResultList);
            } else {
                imageMedia = intentResultList;
            }
        }
        if (imageMedia == null) {
            imageMedia = new ArrayList<>();
        }
        // imagePaths is rebuilt from imageMedia so the two stay index-aligned, with the add tile
        // only ever at the end. Android Q reads getRealPath(), older versions read getPath().
        imagePaths.clear();
        for (int i = 0; i < imageMedia.size(); i++) {
            LocalMedia media = imageMedia.get(i);
            String path = DeviceUtils.isAndroidQ() ? media.getRealPath() : media.getPath();
            imagePaths.add(path);
        }

        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        // Fewer than 9 real paths get the tile and a label of real count over 9, e.g. 4 images
        // give 5 entries and "4/9". Exactly 9 show "9/9" with no tile; more than 9, possible when
        // the camera appends to a full set, leaves the label unchanged.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
            political_attachments_img_size.setText((imagePaths.size() - 1) + "/9");
        } else if (imagePaths.size() > 9) {
            if (imagePaths.contains("camera_default")) {
                imagePaths.remove("camera_default");
            }
        } else {
            political_attachments_img_size.setText(imagePaths.size() + "/9");
        }
        imageAdapter.notifyDataSetChanged();
        // The grid is sized from the list including the add tile, so 4 images plus the tile count
        // as 5 cells.
        updateGridLayout(imagePaths.size(), 1);
    }

    /**
     * Video results always replace the previous selection, since only one video is allowed.
     */
    private void handleVideoResult(Intent data, ArrayList<LocalMedia> intentResultList) {
        if (data != null) {
            videoMedia = PictureSelector.obtainMultipleResult(data);
        } else if (intentResultList != null) {
            videoMedia = intentResultList;
        }
        if (videoMedia == null) {
            videoMedia = new ArrayList<>();
        }
        // videoPath records the file to upload: the real path on Android Q when the list has an
        // item, otherwise item 0's getPath().
        if (DeviceUtils.isAndroidQ() && videoMedia.size() > 0) {
            videoPath = videoMedia.get(0).getRealPath();
        } else {
            videoPath = videoMedia.get(0).getPath();
        }
        if (DeviceUtils.isAndroidQ()) {
            try {
                // The last "/"-separated segment of getPath() is parsed as a number and used as the
                // MediaStore id for the thumbnail lookup. If it is not numeric, Long.valueOf
                // throws and the catch skips the thumbnail and the dialog. The "1/1" label below
                // is still set.
                String thumb = videoMedia.get(0).getPath();
                String[] thumbs = thumb.split("/");
                //android Q版本
                long videoThumbId = Long.valueOf(thumbs[thumbs.length - 1]);
                final Bitmap thumbnail = getVideoThumbnail(mContext.getContentResolver(), videoThumbId);
                final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

                thumbnailDialog = new MaterialDialog.Builder(getActivity())
                        .progress(true, 0)
                        .title(getString(R.string.uploadfile_waiting_title))
                        .titleColor(dialogColor)
                        .cancelable(false)
                        .content("正在生成缩略图...")
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .build();
                thumbnailDialog.setCanceledOnTouchOutside(false);
                thumbnailDialog.setCancelable(false);//设置是否可以通过点击 Back 键取消
                thumbnailDialog.show();

                // Saving the JPEG (quality 80) runs off the main thread. The grid list rewrite and
                // the refresh (arg1 0) are both posted, so the list change and notifyDataSetChanged
                // run on the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (thumbnail != null) {
                            BitmapUtils.saveBitmap(thumbnail, "tempVideoThumbnail" + timestamp + ".jpg", 80);
                        }
                        String tempImagePath = BitmapUtils.saveDir + "/tempVideoThumbnail" + timestamp + ".jpg";

                        Logger.debug("log", "临时缩略图path : " + tempImagePath);
                        UploadManager.getInstance().handler.post(new Runnable() {
                            @Override
                            public void run() {
                                videoPaths.clear();
                                videoPaths.add(tempImagePath);
                            }
                        });
                        Message msg = new Message();
                        msg.arg1 = 0;
                        UploadManager.getInstance().handler.sendMessage(msg);
                        thumbnailDialog.dismiss();
                    }
                }).start();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Before Android Q the grid shows the media's own getPath() path, which is also what
            // uploadVideo sends.
            videoPaths.clear();
            videoPaths.add(videoMedia.get(0).getPath());
            videoAdapter.notifyDataSetChanged();
        }
        // The label is fixed at "1/1" because one video is the limit.
        political_attachments_video_size.setText("1/1");
    }

    /**
     * Drills down province, city, district in one bottom dialog by switching the shared adapter's
     * level; a pick that has no children finishes the choice, sets regionId to the deepest picked
     * id and closes the dialog.
     */
    private void showCityPicker(final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> items, String title) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        // 除去标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layoutView = getLayoutInflater().inflate(R.layout.view_political_city_layout, null);
        dialog.setContentView(layoutView);
        dialog.setCanceledOnTouchOutside(true);

        // 获取Dialog布局
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        TypefaceTextView dialog_title = (TypefaceTextView) layoutView.findViewById(R.id.dialog_title);
        final LinearLayout provinces_layout = (LinearLayout) layoutView.findViewById(R.id.provinces_layout);
        final TypefaceTextView provinces_tv = (TypefaceTextView) layoutView.findViewById(R.id.provinces_tv);
        final ImageView provinces_line = (ImageView) layoutView.findViewById(R.id.provinces_line);
        final LinearLayout city_layout = (LinearLayout) layoutView.findViewById(R.id.city_layout);
        final TypefaceTextView city_tv = (TypefaceTextView) layoutView.findViewById(R.id.city_tv);
        final ImageView city_line = (ImageView) layoutView.findViewById(R.id.city_line);
        final LinearLayout country_layout = (LinearLayout) layoutView.findViewById(R.id.country_layout);
        final TypefaceTextView country_tv = (TypefaceTextView) layoutView.findViewById(R.id.country_tv);
        final ImageView country_line = (ImageView) layoutView.findViewById(R.id.country_line);
        ListViewOfNews listview = (ListViewOfNews) layoutView.findViewById(R.id.listview);

        // With the grey theme on, the level underline icons are desaturated instead of tinted with
        // the theme colour.
        if (themeData.themeGray == 1) {
            GrayUtils.applyGray(provinces_line);
            GrayUtils.applyGray(city_line);
            GrayUtils.applyGray(country_line);
        } else {
            provinces_line.setColorFilter(dialogColor);
            city_line.setColorFilter(dialogColor);
            country_line.setColorFilter(dialogColor);
        }

        dialog_title.setText(title);
        dialog_title.setTextColor(dialogColor);
        // The adapter is built from cityList; adapter.getType() tells which level the current rows
        // belong to, and setType with setCityData or setCountryData moves it down one level.
        final PoliticalCityCheckAdapter adapter = new PoliticalCityCheckAdapter(mContext, cityList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // the list has a header row, so data positions start at 1
                int index = position - 1;
                // Level 0: remembers the province, shows its cities and reveals the city tab.
                if (adapter.getType() == 0) {
                    provinces_tv.setText(cityList.get(index).getName());
                    provinces_line.setVisibility(View.INVISIBLE);
                    provinceIndex = index;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> childrenBeen = (ArrayList) cityList.get(index).getChildren();
                    adapter.setType(1);
                    adapter.setCityData(childrenBeen);
                    city_layout.setVisibility(View.VISIBLE);
                    city_line.setVisibility(View.VISIBLE);

                    // A province with no children is itself the region; the label shows only its
                    // name.
                    if (cityList.get(provinceIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(cityList.get(provinceIndex).getName());
                        regionId = "" + cityList.get(provinceIndex).getId();
                        dialog.dismiss();
                    }
                } else if (adapter.getType() == 1) {
                    // Level 1: index is into the chosen province's children; the district list of
                    // that city is loaded next.
                    city_tv.setText(cityList.get(provinceIndex).getChildren().get(index).getName());
                    city_line.setVisibility(View.INVISIBLE);
                    cityIndex = index;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> countryList = (ArrayList) cityList.get(provinceIndex).getChildren().get(cityIndex).getChildren();
                    adapter.setType(2);
                    adapter.setCountryData(countryList);
                    country_layout.setVisibility(View.VISIBLE);
                    country_line.setVisibility(View.VISIBLE);

                    // A city with no children ends the pick; the label joins province and city
                    // names with no separator, e.g. "A" and "B" show "AB".
                    if (cityList.get(provinceIndex).getChildren().get(cityIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(cityList.get(provinceIndex).getName() + cityList.get(provinceIndex).getChildren().get(cityIndex).getName());
                        regionId = "" + cityList.get(provinceIndex).getChildren().get(cityIndex).getId();
                        dialog.dismiss();
                    }
                } else if (adapter.getType() == 2) {
                    // Level 2 always ends the pick, labelling province, city and district names
                    // joined and taking the district id as regionId.
                    country_tv.setText(cityList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(index).getName());
                    districtIndex = index;
                    political_city_dialog.setText(cityList.get(provinceIndex).getName()
                            + cityList.get(provinceIndex).getChildren().get(cityIndex).getName()
                            + cityList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(districtIndex).getName());
                    regionId = "" + cityList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(districtIndex).getId();
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        provinces_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        city_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        country_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows a bottom wheel dialog for the class list (type 1) or the department list (type 2); an
     * empty or null list returns before any dialog is built.
     */
    private void showWheelPicker(final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> items, final String title, final int type) {
        if (items == null || items.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(mContext, R.style.DialogThemeMax);
        dialog.setCancelable(false);
        // 除去标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View layoutView = getLayoutInflater().inflate(R.layout.view_political_class_layout, null);
        dialog.setContentView(layoutView);
        dialog.setCanceledOnTouchOutside(true);

        // 获取Dialog布局
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final WheelView wheelView = (WheelView) layoutView.findViewById(R.id.wheelListview);
        LinearLayout parent_layout = (LinearLayout) layoutView.findViewById(R.id.parent_layout);
        // In dark mode the dialog background shape is recoloured in place, which requires the
        // layout background to be a GradientDrawable.
        if (readApp.isDarkMode) {
            GradientDrawable myGrad = (GradientDrawable) parent_layout.getBackground();
            myGrad.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        TypefaceTextView dialog_title = (TypefaceTextView) layoutView.findViewById(R.id.dialog_title);
        dialog_title.setText(title);
        dialog_title.setTextColor(dialogColor);

        // The wheel pads two rows above the items, which is why onSelected subtracts 2 below.
        wheelView.setOffset(2);
        wheelView.setItems(items);
        // Start position is the last pick for this list, else whatever regionIndex already holds,
        // possibly from the other list; an index past the end starts at 0. For example groupIndex
        // 6 left in regionIndex with a 5-item class list opens the class wheel at 0.
        if (type == 1) {
            regionIndex = classIndex == -1 ? regionIndex : classIndex;
        } else {
            regionIndex = groupIndex == -1 ? regionIndex : groupIndex;
        }
        if (items.size() > regionIndex) {
            wheelView.setSeletion(regionIndex);
        } else {
            wheelView.setSeletion(0);
        }
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                // the wheel is offset by two padding rows
                selectedIndex = selectedIndex - 2;
                if (type == 1) {
                    if (classFirstPick) {
                        // The first call for a list commits the item at regionIndex, clamped to 0
                        // when out of range, instead of the reported index, then clears the flag
                        // so later calls follow the wheel.
                        classId = categoryList.get(regionIndex < categoryList.size() ? regionIndex : 0).getId() + "";
                        political_class_dialog.setText(categoryList.get(regionIndex < categoryList.size() ? regionIndex : 0).getName());
                        classFirstPick = false;
                    } else {
                        // The remembered pick is re-applied first, so a reported index past the
                        // list end returns with the last valid choice still shown. For example a
                        // wheel report of 3 becomes index 1, the second item.
                        if (classIndex != -1) {
                            classId = "" + categoryList.get(classIndex).getId();
                            political_class_dialog.setText(categoryList.get(classIndex).getName());
                        }
                        if (selectedIndex >= categoryList.size()) {
                            return;
                        }
                        classId = "" + categoryList.get(selectedIndex).getId();
                        political_class_dialog.setText(item);
                        classIndex = selectedIndex;
                    }
                } else if (type == 2) {
                    if (groupFirstPick) {
                        // Same first-call rule for the department list: the item at regionIndex,
                        // or 0 when out of range, is committed once.
                        groupId = acceptDepList.get(regionIndex < acceptDepList.size() ? regionIndex : 0).getId() + "";
                        political_group_dialog.setText(acceptDepList.get(regionIndex < acceptDepList.size() ? regionIndex : 0).getName());
                        groupFirstPick = false;
                    } else {
                        // Later calls re-apply the remembered department, then commit the reported
                        // index when it is inside the list.
                        if (groupIndex != -1) {
                            groupId = "" + acceptDepList.get(groupIndex).getId();
                            political_group_dialog.setText(acceptDepList.get(groupIndex).getName());
                        }
                        if (selectedIndex >= acceptDepList.size()) {
                            return;
                        }
                        groupId = "" + acceptDepList.get(selectedIndex).getId();
                        political_group_dialog.setText(item);
                        groupIndex = selectedIndex;
                    }
                }
            }

        });
    }

    /**
     * Image upload start reuses the single progress dialog with the start hint text.
     */
    @Override
    public void onStartUploadedImages() {
        showUploadProgress(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    /**
     * Detaching both presenters stops them from calling back into this fragment after it is gone;
     * the progress dialog is dismissed and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (catalogPresenter != null) {
            catalogPresenter.detachView();
            catalogPresenter = null;
        }
        if (submitPresenter != null) {
            submitPresenter.detachView();
            submitPresenter = null;
        }
        if (getUploadDialog() != null) {
            getUploadDialog().dismiss();
            progressDialog = null;
        }
    }

    /**
     * The text is shown on the UI thread so the dialog is touched there whatever thread reports
     * the percent.
     */
    @Override
    public void onUploadImagesProgress(int percent) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(getResources().getString(R.string.upload_ing_hint2, "图片") + percent + "%");
            }
        });
    }

    /**
     * Type 1 is video and any other type audio, matching the 1 and 2 passed to uploadFile.
     */
    @Override
    public void onUploadProgress(long percent, int type) {
        String fileType = null;
        if (type == 1) {
            fileType = "视频";
        } else {
            fileType = "音频";
        }
        final String text = "正在上传" + fileType + ",上传进度:" + percent + "%";
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(text);
            }
        });
    }

    /**
     * Each grid is sized to min(count, 3) cells of 60 dp and gets as many columns, so rows wrap
     * after three; e.g. 2 entries give 120 dp and 2 columns, 5 give 180 dp and 3 columns.
     */
    public void updateGridLayout(int currentNum, int type) {
        LinearLayout.LayoutParams layoutParams_all = (LinearLayout.LayoutParams) grideview_images_bl.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_video = (LinearLayout.LayoutParams) grideview_video_bl.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_audio = (LinearLayout.LayoutParams) grideview_audio_bl.getLayoutParams();
        if (currentNum <= 3) {
            layoutParams_all.width = DensityUtils.dip2px(mContext, currentNum * (60 + 0));
        } else {
            layoutParams_all.width = DensityUtils.dip2px(mContext, 3 * (60 + 0));
        }
        if (type == 1) {
            grideview_images_bl.setLayoutParams(layoutParams_all);
        } else if (type == 2) {
            if (currentNum <= 3) {
                layoutParams_video.width = DensityUtils.dip2px(mContext, currentNum * (60 + 0));
            } else {
                layoutParams_video.width = DensityUtils.dip2px(mContext, 3 * (60 + 0));
            }
            grideview_video_bl.setLayoutParams(layoutParams_video);
        } else {
            if (currentNum <= 3) {
                layoutParams_audio.width = DensityUtils.dip2px(mContext, currentNum * (60 + 0));
            } else {
                layoutParams_audio.width = DensityUtils.dip2px(mContext, 3 * (60 + 0));
            }
            grideview_audio_bl.setLayoutParams(layoutParams_audio);
        }
        if (currentNum <= 3) {
            if (type == 1) {
                grideview_images_bl.setNumColumns(currentNum);
            } else if (type == 2) {
                grideview_video_bl.setNumColumns(currentNum);
            } else {
                grideview_audio_bl.setNumColumns(currentNum);
            }
        } else {
            if (type == 1) {
                grideview_images_bl.setNumColumns(3);
            } else if (type == 2) {
                grideview_video_bl.setNumColumns(3);
            } else {
                grideview_audio_bl.setNumColumns(3);
            }
        }
    }

    public void removeImageAt(int position) {
        // imagePaths and imageMedia are removed at the same index, which holds because the tile is
        // always last in imagePaths.
        if (position <= imagePaths.size()) {
            imagePaths.remove(position);
            imageMedia.remove(position);
            // The label counts imageMedia, so the add tile is never included; the grid is resized
            // before the tile is restored.
            political_attachments_img_size.setText(imageMedia.size() + "/9");
            updateGridLayout(imagePaths.size(), 1);
            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                imagePaths.add("camera_default");
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    public void removeVideoAt(int position) {
        if (position <= videoPaths.size()) {
            // Clearing videoPath keeps uploadVideo and onEndUploadedImages from treating a removed
            // Android Q video as still attached.
            videoPaths.remove(position);
            videoMedia.remove(position);
            videoPath = "";
            political_attachments_video_size.setText(videoMedia.size() + "/1");
            if (videoPaths.size() < 9 && !videoPaths.contains("camera_default")) {
                videoPaths.add("camera_default");
            }
            videoAdapter.notifyDataSetChanged();
            updateGridLayout(videoPaths.size(), 2);
        }
    }

    public void removeAudioAt(int position) {
        if (position <= audioPaths.size()) {
            audioPaths.remove(position);
            audioMedia.remove(position);
            // Clearing audioPath has the same role for audio: onVideoUploaded and
            // onEndUploadedImages stop seeing an attachment.
            audioPath = "";
            political_attachments_audio_size.setText(audioMedia.size() + "/1");
            if (audioPaths.size() < 9 && !audioPaths.contains("camera_default")) {
                audioPaths.add("camera_default");
            }
            audioAdapter.notifyDataSetChanged();
            updateGridLayout(audioPaths.size(), 3);
        }
    }

    @OnClick({R.id.political_class_dialog, R.id.political_group_dialog, R.id.political_city_dialog, R.id.class_more, R.id.group_more, R.id.city_more, R.id.privacy_url})
    public void onViewClicked(View view) {
        // Debounces rapid taps so a double tap cannot open two pickers.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.class_more:
            case R.id.political_class_dialog:
                showWheelPicker(categoryList, mContext.getResources().getString(R.string.political_select_hint_2), 1);
                break;
            case R.id.group_more:
            case R.id.political_group_dialog:
                showWheelPicker(acceptDepList, mContext.getResources().getString(R.string.political_select_hint_1), 2);
                break;
            case R.id.city_more:
            case R.id.political_city_dialog:
                showCityPicker(categoryList, mContext.getResources().getString(R.string.political_select_hint_3));
                break;
            // Opens the privacy agreement web page under the server's base URL, without a share
            // button.
            case R.id.privacy_url:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Bundle bundle1 = new Bundle();
                // The page path on the server's web address.
                bundle1.putString("url", ServerConfig.getInstance().getWebBaseUrl() + "/politics/privacy/app.html");
                bundle1.putString("columnName", "用户协议");
                bundle1.putBoolean("isShowShare", false);
                ActivityLauncher.openWebPage(mContext, bundle1);
                break;
        }
    }

    public class AttachmentPopup extends PopupWindow {
        public AttachmentPopup(final Context context, final int attachmentType) {
            // Full-screen and focusable; the constructor shows the popup at the bottom of the
            // fragment's root view, so creating it is enough to display it.
            View popupView = View.inflate(context, R.layout.political_select_images_popupwindow, null);
            LinearLayout ll_popup = (LinearLayout) popupView.findViewById(R.id.see_select_images_popupwindow_ll);

            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);  //设置宽
            setHeight(LinearLayout.LayoutParams.MATCH_PARENT);   //设置高
            setFocusable(true);                 //设置为获取焦点，
            setOutsideTouchable(true);         //设置允许在外点击消失

            setContentView(popupView);
            View parent = AskQuestionFragment.this.getView();
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button btnAlbumImage = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btnAlbumVideo = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button btnCameraImage = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btnCameraVideo = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button btnCancel = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_5);
            Button btnAlbumAudio = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_6);
            Button btnAudioGuide = (Button) popupView.findViewById(R.id.see_select_images_popupwindow_btn_7);

            // All buttons start hidden and the type reveals one pair: 1 shows the image album and
            // camera, 2 the video album and camera, anything else the audio album and the audio
            // guide.
            btnAlbumImage.setVisibility(View.GONE);
            btnAlbumVideo.setVisibility(View.GONE);
            btnCameraImage.setVisibility(View.GONE);
            btnCameraVideo.setVisibility(View.GONE);
            btnAlbumAudio.setVisibility(View.GONE);
            btnAudioGuide.setVisibility(View.GONE);
            if (attachmentType == 1) {
                btnAlbumImage.setVisibility(View.VISIBLE);
                btnCameraImage.setVisibility(View.VISIBLE);
            } else if (attachmentType == 2) {
                btnAlbumVideo.setVisibility(View.VISIBLE);
                btnCameraVideo.setVisibility(View.VISIBLE);
            } else {
                btnAlbumAudio.setVisibility(View.VISIBLE);
                btnAudioGuide.setVisibility(View.VISIBLE);
            }

            btnAlbumImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Album selection replaces the image set, since the gallery opens with the
                    // current imageMedia pre-selected.
                    appendMode = false;
                    String notice = String.format(context.getResources().getString(R.string.permission_media_hint), "掌上新闻");
                    // Every picker waits for the privacy and permission check, and the popup is
                    // dismissed whether or not permission is granted.
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, notice, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            if (result) {
                                // Opens a multi-select gallery capped at 9 items with the current
                                // images pre-selected; the result comes back to onActivityResult
                                // under IMAGE_REQUEST_CODE.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .setPictureStyle(PhotoApi.getInstance().getImageStyle())
                                        .imageEngine(ImageEngineFactory.create())
                                        .maxSelectNum(9)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(2)
                                        .isCamera(true)
                                        .isPreviewImage(true)
                                        .isCompress(false)
                                        .isZoomAnim(true)
                                        .setOutputCameraPath(DeviceUtils.getCameraDir(context))
                                        .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                                        .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                                        .isOriginalImageControl(false)
                                        .selectionData(imageMedia)
                                        .forResult(IMAGE_REQUEST_CODE);
                                AttachmentPopup.this.dismiss();
                            } else {
                                AttachmentPopup.this.dismiss();
                            }
                        }
                    }, FileUtils2.mediaPermissions());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnCameraImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String notice = String.format(context.getResources().getString(R.string.permission_camera_and_media_hint), "掌上新闻");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, notice, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            if (result) {
                                // Camera photos return through the listener and are appended by
                                // handleImageResult, since the intent argument is null.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                                        .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                                        .isUseCustomCamera(true)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result != null) {
                                                    handleImageResult(null, result);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                AttachmentPopup.this.dismiss();
                            } else {
                                AttachmentPopup.this.dismiss();
                            }
                        }
                    }, FileUtils2.getCameraPermissions());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnAlbumVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    appendMode = true;
                    String notice = String.format(context.getResources().getString(R.string.permission_camera_and_media_hint), "掌上新闻");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, notice, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            if (result) {
                                // Single mp4 selection whose length cap is the configured number
                                // of minutes times 60, e.g. 5 minutes gives 300 seconds; the
                                // result goes to onActivityResult under VIDEO_REQUEST_CODE.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openGallery(PictureMimeType.ofVideo())
                                        .setPictureStyle(PhotoApi.getInstance().getVideoStyle())
                                        .videoMaxSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
                                        .imageEngine(ImageEngineFactory.create())
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(1)
                                        .querySpecifiedFormatSuffix(PictureMimeType.ofMP4())
                                        .isPreviewImage(true)
                                        .isCompress(false)
                                        .isZoomAnim(true)
                                        .setOutputCameraPath(DeviceUtils.getCameraDir(context))
                                        .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                                        .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                                        .isOriginalImageControl(false)
                                        .forResult(VIDEO_REQUEST_CODE);
                                AttachmentPopup.this.dismiss();
                            } else {
                                AttachmentPopup.this.dismiss();
                            }
                        }
                    }, FileUtils2.getCameraPermissions());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnCameraVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String notice = String.format(context.getResources().getString(R.string.permission_camera_and_media_hint), "掌上新闻");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, notice, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            if (result) {
                                // Records with a custom camera for at most 300 seconds; the result
                                // replaces the video through handleVideoResult.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openCamera(PictureMimeType.ofVideo()).videoQuality(0)
                                        .recordVideoSeconds(300)
                                        .bindCustomPlayVideoCallback(new FileTypeUtil.MediaHandler())
                                        .isUseCustomCamera(true)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                if (result != null) {
                                                    handleVideoResult(null, result);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                AttachmentPopup.this.dismiss();
                            } else {
                                AttachmentPopup.this.dismiss();
                            }
                        }
                    }, FileUtils2.getCameraPermissions());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnAlbumAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    String notice = String.format(context.getResources().getString(R.string.permission_media_hint), "掌上新闻");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mActivity, notice, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean result) {
                            if (result) {
                                // Single "audio/mpeg" file with a size cap; the result is handled
                                // in the AUDIO_REQUEST_CODE branch of onActivityResult.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openGallery(PictureMimeType.ofAudio())
                                        .imageEngine(ImageEngineFactory.create())
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .maxFileSize(52428800L)
                                        .querySpecifiedFormatSuffix("audio/mpeg")
                                        .selectionMode(1)
                                        .isPreviewAudio(true)
                                        .isCompress(false)
                                        .forResult(AUDIO_REQUEST_CODE);
                                AttachmentPopup.this.dismiss();
                            } else {
                                AttachmentPopup.this.dismiss();
                            }
                        }
                    }, FileUtils2.mediaPermissions());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    AttachmentPopup.this.dismiss();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Taps on the popup's root view, outside its buttons, close it as Cancel does.
            popupView.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    AttachmentPopup.this.dismiss();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Opens the audio selection guide web page, titled with the hint string minus its
            // full-width question mark.
            btnAudioGuide.setOnClickListener(new View.OnClickListener() {

                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (ClickGuard.isFastClick()) {

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    //音频选择指南
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("url", ServerConfig.getInstance().getWebBaseUrl() + "/politics/radioMethod/app.html");
                    bundle1.putString("columnName", context.getString(R.string.select_audio_hint).replace("？", ""));
                    bundle1.putBoolean("isShowShare", false);
                    ActivityLauncher.openWebPage(context, bundle1);
                    AttachmentPopup.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * Compression done; the compressed files are uploaded under the "politics" and "pic"
     * arguments, and completion arrives in onEndUploadedImages.
     */
    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> compressImages) {
        Logger.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + compressImages);
        uploader.commitPhotos("politics", "pic", compressImages);
    }

    /**
     * Returns the shared progress dialog, which may be null before the first showUploadProgress or
     * after onDestroy.
     */
    public MaterialDialog getUploadDialog() {
        return progressDialog;
    }

    public void showUploadProgress(String message) {
        // Nothing is shown once the fragment is detached or its activity is finishing, so late
        // progress reports cannot open a dialog on a dead window.
        if (!isDetached() && !mActivity.isFinishing()) {
            if (progressDialog == null) {
                // The dialog is created and shown only once; later calls change its text and show
                // it again if it was dismissed.
                progressDialog = new MaterialDialog.Builder(mContext)
                        .content(message)
                        .cancelable(false)
                        .titleColor(dialogColor)
                        .progress(true, 0)
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                progressDialog.setCancelable(false);//设置是否可以通过点击 Back 键取消
            } else {
                progressDialog.setContent(message);
                if (!progressDialog.isShowing() && !isDetached()) {
                    progressDialog.showDialog(mActivity);
                }
            }
        }
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> imageUrls) {
        // Image upload is done, so the progress dialog closes before the chain continues.
        dismissUploadDialog(true);
        Logger.debug("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + imageUrls);
        ArrayList<String> images = new ArrayList<>();
        if (submitPresenter != null) {
            // URLs are taken in the map's iteration order and numbered from 1, e.g. two URLs give
            // orders "1" and "2", each typed "jpg".
            for (Map.Entry<String, String> imageUrl : imageUrls.entrySet()) {
                images.add(imageUrl.getValue());
            }
            try {
                JSONArray imageIds = new JSONArray();

                for (int i = 0; i < images.size(); i++) {
                    JSONObject image = new JSONObject();
                    image.put("url", images.get(i));
                    image.put("order", (i + 1) + "");
                    image.put("type", "jpg");
                    imageIds.put(image);
                }
                // Images are always the first link of the chain, so this starts a new
                // attachmentJson rather than appending to one.
                attachmentJson = imageIds.toString();

                // The add tiles were stripped in doSubmit, so empty lists and blank paths mean no
                // video or audio is left and the form is submitted now.
                if (videoPaths.size() == 0 && StringUtils.isEmpty(videoPath) && audioPaths.size() == 0 && StringUtils.isEmpty(audioPath)) {
                    postParams.put("attachment", attachmentJson);
                    submitPresenter.submitPolitical(postParams);
                } else {
                    // Video goes before audio; onVideoUploaded then decides whether audio still
                    // has to be sent.
                    if (videoPaths.size() > 0 || !StringUtils.isEmpty(videoPath)) {
                        uploadVideo();
                    } else if (audioPaths.size() > 0 || !StringUtils.isEmpty(audioPath)) {
                        uploadAudio();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStartCompressImages() {
        // Compression start opens the progress dialog with the compress hint before any percentage
        // arrives.
        showUploadProgress(getResources().getString(R.string.upload_compress_start_hint, "图片"));
        Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        Logger.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
        // Compression percentages are shown on the UI thread, in the same dialog that later shows
        // upload percentages.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
