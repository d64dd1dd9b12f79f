/*
 * Lets a user compose an article submission with a title, a topic, a rich-text body and title
 * images in one of three layouts (one image, one large image, or three images), then publish it or
 * save it as a server draft. initView either restores a locally cached draft or fetches the
 * default topic from the server, and then loadArticleData fills the screen from an article passed
 * in the extras. The body comes back as an EventBus ArticleContentEvent from the separate editor
 * screen. Title images travel from the picker or camera to onActivityResult(188), then to
 * CropperActivity, back to onActivityResult with the crop code, and into updateImage, with the
 * shared imageIndex choosing the slot. showPublishDialog uploads local title images through
 * OssUploader before submitting, and cancelAction offers to keep a local draft under draftKey when
 * the user leaves with unsaved input.
 */
package com.galvovex.wuzhou.creation.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureMimeType;
import cn.talrolor.city.ImageEngineFactory;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ViewStateListener;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.Logger;
import cn.talrolor.city.StatusBarUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.OssUploader;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.ImageUploadListener2;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.PhotoApi;
import cn.talrolor.city.MediaSelectDialog;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.creation.beans.CreationConfigBean;
import com.galvovex.wuzhou.creation.beans.CreationSubmitBean;
import com.galvovex.wuzhou.creation.presenter.CreationConfigPresenterIml;
import com.galvovex.wuzhou.floatingAction.FloatingActionButton;
import com.galvovex.wuzhou.floatingAction.FloatingActionMenu;
import com.galvovex.wuzhou.socialHub.ArticalPublishContentActivity2;
import com.galvovex.wuzhou.util.CropperActivity;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description ：投稿编辑页面（旧样式）
 */
public class PublishCreationActivityOld extends BaseActivity implements ViewStateListener {
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    /**
     * Read-only display of the article body. Touches on it are consumed and a short tap opens the
     * full editor.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;
    /**
     * Second web view that receives the same HTML as editor. Its page height is measured after
     * loading and copied onto editor's layout height.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    /**
     * Bound to the single_image_title_layout id. This container holds both the single-image and
     * the large-image layouts and is hidden while the three-image layout is shown.
     */
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    /**
     * Position 0, 1 or 2 in this spinner becomes titleImageType, which decides which image layout
     * is visible and which path fields are read on submit.
     */
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;

    /**
     * Width/height ratio string read from NewsListSetting. The width is divided by it to size the
     * single-image frame, and it is passed to the cropper for indexes 0 and 1.
     */
    private String singleImageRatio;//图片比例
    /**
     * Width/height ratio string for the three-image frames, sent to the cropper for indexes 2 to
     * 4. A blank value keeps the XML sizes.
     */
    private String threeImageRatio;//图片比例
    /**
     * When non-null, an existing article is being re-edited. This skips the local draft restore,
     * makes checkUseSave return false so no exit prompt appears, and supplies the aid sent on
     * submit.
     */
    private AudioArticleBean articleData;//初始化文章信息，为草稿箱、重新编辑
    /**
     * Read from the extras and passed unchanged to submitArticle.
     */
    private boolean isSubList;
    /**
     * HTML body. After getArticalContent it holds the cleaned markup, and that cleaned form is
     * what gets submitted or saved. Its emptiness controls the hint, the editor visibility and the
     * publish check.
     */
    private String content;//文章内容
    /**
     * Each title-image path is either an http(s) URL (from a draft or an existing article) or a
     * local file produced by the cropper. selectedImage tells the two apart by prefix, which
     * decides whether re-crop is offered.
     */
    private String singleImagePath = "";//单图标题路径
    private String bigImagePath = "";//大图标题路径
    /**
     * Holds the file originally picked for this slot, so that re-cropping starts from the full
     * image and not from the earlier crop.
     */
    private String singleImageTempPath = "";//单图标题 原始选中路径（用于重新裁剪）
    private String bigImageTempPath = "";//大图标题 原始选中路径（用于重新裁剪）
    private String threeImage1Path = "";//三图标题路径
    private String threeImage2Path = "";//三图标题路径
    private String threeImage3Path = "";//三图标题路径
    private String threeImage1TempPath = "";//三图标题 原始选中路径（用于重新裁剪）
    private String threeImage2TempPath = "";//三图标题 原始选中路径（用于重新裁剪）
    private String threeImage3TempPath = "";//三图标题 原始选中路径（用于重新裁剪）
    /**
     * Kept equal to the spinner position. onItemSelected rewrites it, and so do the draft and
     * article loaders.
     */
    private int titleImageType = 0;//选择的标题图显示类型  0：默认单图，1：大图 2：三图
    /**
     * True only while the large-image type (1) is selected. It decides whether slot 0/1 edits go
     * to bigImagePath or singleImagePath.
     */
    private boolean isBigPic;//true 代表大图，false 代表单图
    /**
     * Slot being edited: 0 single, 1 large, 2 to 4 the three images in order. It is set when an
     * option is chosen in the image dialog and read later, when the picker and cropper results
     * come back.
     */
    private int imageIndex;//哪个图片要修改
    /**
     * Set by selectedImage before the option dialog opens. The dialog callback uses it to know
     * which option array the tapped text belongs to.
     */
    private int imageSource;//图片来源  0：线上图片  1：本地裁剪图片 2：无图
    /**
     * Title images to upload, keyed pic1 to pic3 with the insertion order kept. It is cleared on
     * every submit, and the uploader's result map is read back with the same keys.
     */
    private LinkedHashMap<String, String> pendingImages = new LinkedHashMap<>();
    /**
     * Zero means no topic is chosen. checkUseSave treats any non-zero value as unsaved input.
     */
    private long topicId = 0;//话题ID  默认为0 未选择
    /**
     * Milliseconds. A touch on the editor released sooner than this counts as a tap: down at t and
     * up at t+150 opens the editor, while up at t+300 does nothing.
     */
    private int touchClickDelay = 200;
    private long touchDownTime;
    /**
     * Set only while title images are uploading and reset in both submit callbacks and on a failed
     * upload. It blocks a second publish dialog or submit.
     */
    private boolean isUploading = false;
    private boolean isHeightMeasured;
    /**
     * Kept as a field so that the buttons inside cancelAction's custom view can dismiss the dialog
     * that contains them.
     */
    AlertDialog exitDialog = null;
    /**
     * Single cache slot shared by every new article. Saving a draft overwrites the previous one.
     */
    private String draftKey = "save_creation_data";//草稿key
    /**
     * A new instance is created for each submit that has title images.
     */
    private OssUploader imageUploader;
    /**
     * 裁剪请求码
     */
    protected int cropRequestCode = 1002;
    /**
     * The dialog callback compares the tapped text against these same arrays, so the labels and
     * their order must stay in step with the index checks there.
     */
    protected String[] optionsFull = {"重新剪裁", "本地选择", "拍照", "删除"};//本地裁剪图，可以重新裁剪和删除
    protected String[] optionsWithDelete = {"本地选择", "拍照", "删除"};//线上图，可以删除
    protected String[] optionsNoDelete = {"本地选择", "拍照"};//没有图默认选项


    /**
     * 编辑框获取富文本
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(EventMessages.ArticleContentEvent event) {
        // Runs both as an EventBus subscriber on the main thread and as a direct call with a built
        // event when a draft or an existing article is loaded. Either way the field is replaced by
        // the cleaned markup.
        content = event.content;
        // Removes every width="..." attribute; the non-greedy match stops at the first closing
        // quote. For example, <img width="640" src="a.png"> becomes <img  src="a.png">. The match
        // ignores case, so WIDTH="..." is removed too. Images then fall back to the max-width
        // style that replaceStr injects.
        Pattern pattern = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        content = matcher.replaceAll("");
        // replaceStr reads the content field rather than taking an argument, so the width-stripped
        // text must be stored first.
        content = replaceStr();
        // Both views receive identical HTML. editor shows it, and editor_height triggers
        // onPageFinished, whose height measurement resizes editor.
        JSHookAop.loadDataWithBaseURL(editor, "", content, "text/html", "UTF-8", null);
        editor.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
        JSHookAop.loadDataWithBaseURL(editor_height, "", content, "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);

        // An empty body shows the hint text in place of the editor view. Tapping the hint also
        // opens the editor.
        article_content_hint.setVisibility(StringUtils.isEmpty(content) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Clears the event from EventBus's sticky store, so a later registration does not receive
        // this body again.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * A failed title-image upload, which OssUploader reports only by this event, ends the
     * uploading state, so the article can be published or saved again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadFail(EventMessages.UploadFailDialogEvent event) {
        isUploading = false;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing extras leave articleData null, which selects the new-article path: draft
        // restore, default topic and exit prompt. The "changeData" key must hold an
        // AudioArticleBean, because the cast fails otherwise.
        if (extras != null) {
            articleData = (AudioArticleBean) extras.getSerializable("changeData");//可能是草稿箱或者重新编辑的数据
            isSubList = extras.getBoolean("isSubList");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_creation_old;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_publish_creation_old_older;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "发布文章";
    }

    @Override
    protected void initView() {
        // The guard avoids registering twice, which EventBus rejects. Registration has to happen
        // before the editor screen posts its content event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In dark mode the fill of the dashed placeholder shapes is cleared. The casts require
        // these backgrounds to be GradientDrawable instances.
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash1.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash2.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash3.getBackground()).setColor(Color.TRANSPARENT);
        }

        // mutate() gives this view its own drawable state, so later changes do not leak into other
        // users of the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());
        fa_artical_operation.open(true);

        //单图设置高度比例
        singleImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        // A blank ratio keeps the layout's own size. For example, if the width in px comes to 300
        // and the ratio is "1.5", the height becomes (int)(300 / 1.5) = 200 px.
        if (!StringUtils.isBlank(singleImageRatio)) {
            ViewGroup.LayoutParams singleParams = single_image_layout.getLayoutParams();
            singleParams.width = DensityUtils.dp2px(mContext, readApp.olderVersion ? 120 : 100);
            singleParams.height = (int) (singleParams.width / Float.valueOf(singleImageRatio));
            single_image_layout.setLayoutParams(singleParams);
        }

        //三图设置高度比例
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // Only the first frame's size is computed. The other two copy its width and height, so all
        // three match.
        if (!StringUtils.isBlank(threeImageRatio)) {
            ViewGroup.LayoutParams threeParams1 = three_framelayout1.getLayoutParams();
            threeParams1.width = DensityUtils.dp2px(mContext, readApp.olderVersion ? 120 : 100);
            threeParams1.height = (int) (threeParams1.width / Float.valueOf(threeImageRatio));
            three_framelayout1.setLayoutParams(threeParams1);
            ViewGroup.LayoutParams threeParams2 = three_framelayout2.getLayoutParams();
            threeParams2.width = threeParams1.width;
            threeParams2.height = threeParams1.height;
            three_framelayout2.setLayoutParams(threeParams2);
            ViewGroup.LayoutParams threeParams3 = three_framelayout3.getLayoutParams();
            threeParams3.width = threeParams1.width;
            threeParams3.height = threeParams1.height;
            three_framelayout3.setLayoutParams(threeParams3);
        }

        //初始化OSS
        initOSS();

        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
        }

        //导航条颜色配置
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            StatusBarUtils.setImmersiveStatusBar(this);
            ViewGroup.LayoutParams params = view1.getLayoutParams();
            params.height = readApp.staBarHeight;
            view1.setLayoutParams(params);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }

        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBar();
        }

        //判断是否有保存草稿
        int titleImgType = 0;
        // A local draft is looked at only for new articles. Re-editing ignores the cache
        // completely.
        CreationSubmitBean saveBean = articleData != null ? null : (CreationSubmitBean) mCache.getAsObject(draftKey);
        // A cached bean with saveFlag false (written by the exit dialog's discard choice) counts
        // as no draft, and the server default topic is loaded instead.
        if (saveBean != null && saveBean.saveFlag) {
            edt_article_title.setText("" + saveBean.title);
            titleImgType = saveBean.titleImageType;
            topicId = saveBean.topicID;
            String saveTopicName = saveBean.topicName;
            // The topic chip appears only when both a name and a non-zero id were saved.
            if (!StringUtils.isBlank(saveTopicName) && topicId != 0) {
                topic_tv.setText(saveTopicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            content = saveBean.content;
            if (!StringUtils.isEmpty(content)) {
                // The stored body goes through the same cleaning and display path as an event from
                // the editor.
                getArticalContent(new EventMessages.ArticleContentEvent(content, content));
            }

            //加载图片信息
            if (saveBean.bigPic == 1) {//大图
                bigImagePath = saveBean.pic1;
                titleImageType = 1;
                isBigPic = true;
                //加载大图
                Glide.with(mContext).load(bigImagePath).into(single_image);
            } else {//三图和单图
                if (saveBean.titleImageType == 2) {//三图
                    threeImage1Path = saveBean.pic1;
                    threeImage2Path = saveBean.pic2;
                    threeImage3Path = saveBean.pic3;
                    titleImageType = 2;
                    //加载三图
                    Glide.with(mContext).load(threeImage1Path).into(three_image1);
                    Glide.with(mContext).load(threeImage2Path).into(three_image2);
                    Glide.with(mContext).load(threeImage3Path).into(three_image3);
                } else {//单图
                    singleImagePath = saveBean.pic1;
                    //加载单图
                    Glide.with(mContext).load(singleImagePath).into(single_image);
                }
            }
        } else {
            //初始化发布投稿
            CreationConfigPresenterIml contributePresenter = new CreationConfigPresenterIml(mContext);
            //如果没有保存草稿，获取后台配置的话题
            contributePresenter.loadContributeConfig(ApiUrls.buildCommonParams().get("uid"), new ResultCallback<CreationConfigBean>() {

                @Override
                public void onFail(CreationConfigBean bean) {

                }

                @Override
                public void onSuccess(CreationConfigBean configBean) {
                    if (configBean != null) {

                        topic_tv.setText(configBean.topicTitle);
                        if (!StringUtils.isBlank(configBean.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = configBean.topicID;
                    }
                }


                @Override
                public void onStart() {

                }
            });
        }

        //标题图Spinner
        ArrayAdapter<String> publishAdapter = new ArrayAdapter<>(mContext, R.layout.title_image_spinner_item, ApiConstants.TITLE_GROUPS_THREE);
        publishAdapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(publishAdapter);
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each branch stores the type, switches the visible layout and sets isBigPic. It
                // then reloads the path kept for that type, or clears the view, so switching types
                // does not lose images already chosen for another type.
                switch (position) {
                    case 0://单图
                        titleImageType = 0;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = false;
                        //呈现出单图
                        if (!StringUtils.isEmpty(singleImagePath)) {
                            Glide.with(mContext).load(singleImagePath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 1://大图
                        titleImageType = 1;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = true;
                        //呈现出大图
                        if (!StringUtils.isEmpty(bigImagePath)) {
                            Glide.with(mContext).load(bigImagePath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2://三图
                        titleImageType = 2;
                        three_images_title_layout.setVisibility(View.VISIBLE);
                        single_image_parent_layout.setVisibility(View.GONE);
                        isBigPic = false;
                        //呈现出三图
                        if (!StringUtils.isEmpty(threeImage1Path)) {
                            Glide.with(mContext).load(threeImage1Path).into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImage2Path)) {
                            Glide.with(mContext).load(threeImage2Path).into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImage3Path)) {
                            Glide.with(mContext).load(threeImage3Path).into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }
                        break;
                    default:
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        //设置默认标题图
        spinnerTitleImage.setSelection(titleImgType);


        article_content_hint.setVisibility(StringUtils.isBlank(content) ? View.VISIBLE : View.GONE);

        if (readApp.isDarkMode) {
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // 没有内容时隐藏编辑框
        if (StringUtils.isBlank(content)) {
            editor.setVisibility(View.GONE);
        }

        // Returning true consumes every event, so the web view never scrolls or handles links
        // itself. Only press duration is measured, so a long press or a drag that ends late opens
        // nothing.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long time = System.currentTimeMillis() - touchDownTime;
                        if (time < touchClickDelay) {
                            openContentEditor();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        editor_height.setWebChromeClient(new WebChromeClient());
        // The measuring view reports its body scrollHeight once loading has finished. The value is
        // in CSS pixels and is scaled by screen density: "500" at density 3 sets editor's height
        // to 1500 px. A non-numeric result leaves the height unchanged.
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isHeightMeasured) {
                    editor_height.evaluateJavascript(
                            "javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value)) {
                                        int contentHeight = Integer.valueOf(value);
                                        ViewGroup.LayoutParams params = editor.getLayoutParams();
                                        int realHeight = (int) (contentHeight * getResources().getDisplayMetrics().density);
                                        params.height = realHeight;
                                        editor.setLayoutParams(params);
                                    }
                                }
                            });
                }
            }
        });

        // JavaScript must be enabled on editor_height for the height query in onPageFinished to
        // return a value.
        configureWebView(editor_height);

        // Runs last, so an existing article's fields and spinner selection replace the defaults
        // set above.
        loadArticleData();

    }

    private void configureWebView(WebView webView) {
        // Settings for the measuring view: network loads allowed, DOM storage on, no caching,
        // JavaScript and file access on, and single-column layout in overview mode.
        final WebSettings settings = webView.getSettings();
        settings.setBlockNetworkLoads(false);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {
    }

    /**
     * 加载编辑页面
     */
    private void openContentEditor() {
        ToastUtils.show("打开编辑器页面");

        // The current body goes to the editor screen. The edited body does not come back through
        // onActivityResult but as an ArticleContentEvent received by getArticalContent.
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", content);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 话题选择、裁剪、图片选择返回结果
     *
     * @param requestCode
     * @param resultCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18811 is the request code handed to ActivityLauncher.startTopicSelect. The result code
        // is not checked. The chip is updated only when both id and name are present, and a
        // non-numeric id keeps the previous topicId.
        if (requestCode == 18811) {//话题
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    String topicID = extras.getString("id", "");
                    String topicName = extras.getString("name", "");
                    if (!StringUtils.isBlank(topicID) && !StringUtils.isBlank(topicName)) {
                        topic_tv.setText(topicName);
                        topic_tv.setVisibility(View.VISIBLE);
                        topic_delete.setVisibility(View.VISIBLE);
                        if (StringUtils.isNumeric(topicID)) {
                            topicId = Long.valueOf(topicID);
                        }
                    }
                }
            }
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK) {//裁剪返回结果
            if (data != null) {
                String cropperImagePath = data.getExtras().getString("cropper_image");
                String imgRatio = data.getExtras().getString("imgRatio");
                Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cropper image:" + cropperImagePath);
                Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cropper imgRatio:" + imgRatio);
                // isDelete is false, so the slot's original pick is kept and can be re-cropped
                // later.
                updateImage(cropperImagePath, false);
            }
        } else if (requestCode == 188) {
            if (data != null) {
                ArrayList<LocalMedia> tempList = PictureSelector.obtainMultipleResult(data);
                if (tempList != null && tempList.size() == 1) {
                    LocalMedia localMedia = tempList.get(0);
                    String imgCutPath = localMedia.getRealPath();
                    if (StringUtils.isBlank(imgCutPath)) {
                        // Falls back to the copy path when the real path is blank.
                        imgCutPath = localMedia.getAndroidQToPath();
                    }
                    // The picked file is remembered as the slot's original before cropping, so
                    // "重新剪裁" can start from it later.
                    if (imageIndex == 0) {
                        singleImageTempPath = imgCutPath;
                    } else if (imageIndex == 1) {
                        bigImageTempPath = imgCutPath;
                    } else if (imageIndex == 2) {
                        threeImage1TempPath = imgCutPath;
                    } else if (imageIndex == 3) {
                        threeImage2TempPath = imgCutPath;
                    } else if (imageIndex == 4) {
                        threeImage3TempPath = imgCutPath;
                    }
                    // Every pick goes straight to the cropper with the slot's ratio. The crop
                    // result arrives under cropRequestCode.
                    if (!StringUtils.isEmpty(imgCutPath)) {
                        Intent intent = new Intent(mContext, CropperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cropper_filePath", imgCutPath);
                        bundle.putString("imgRatio", getImgTypeRatio());
                        bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, cropRequestCode);
                    }

                }
            }
        }
    }

    /**
     * 获取图片比例
     *
     * @return
     */
    public String getImgTypeRatio() {
        // Indexes 0 and 1 share singleImageRatio. When it is blank, the fallback is "169" for
        // index 1 and "43" for index 0. The three-image slots fall back to "43". For example,
        // imageIndex 3 with a blank threeImageRatio gives "43".
        if (imageIndex == 0 || imageIndex == 1) {
            return StringUtils.isBlank(singleImageRatio) ? (imageIndex == 1 ? "169" : "43") : singleImageRatio;
        } else {
            return StringUtils.isBlank(threeImageRatio) ? "43" : threeImageRatio;
        }
    }

    /**
     * 获取图片比例
     *
     * @return
     */
    public float getImgTypeRatioFloag() {
        // Float form of the same ratio, or 0.0f when the config value is blank. For example, "1.5"
        // gives 1.5f.
        float ratio = 0.0f;
        if (imageIndex == 0 || imageIndex == 1) {
            ratio = StringUtils.isBlank(singleImageRatio) ? 0.0f : Float.valueOf(singleImageRatio);
        } else {
            ratio = StringUtils.isBlank(threeImageRatio) ? 0.0f : Float.valueOf(threeImageRatio);
        }
        return ratio;
    }

    /**
     * 加载文章信息（<p>内容</p>）
     */
    private void loadArticleData() {
        // Only runs for a re-edited article. The title images are shown at once from the passed
        // bean, while the body and topic need a second request.
        if (articleData != null) {
            String pic1 = articleData.getPic1();
            String pic2 = articleData.getPic2();
            String pic3 = articleData.getPic3();
            int bigPic = articleData.getBigPic();
            int isTripleGraph = articleData.getIsTripleGraph();
            int isThreeArticleImg = articleData.getIsThreeArticleImg();
            //加载发布标题
            edt_article_title.setText("" + articleData.getTitle());
            //标题图加载
            if (bigPic == 1) {//大图
                bigImagePath = pic1;
                titleImageType = 1;
                isBigPic = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(mContext).load(bigImagePath).into(single_image);
            } else if (isTripleGraph == 1 || isThreeArticleImg == 1) {//三图
                threeImage1Path = pic1;
                threeImage2Path = pic2;
                threeImage3Path = pic3;
                titleImageType = 2;
                spinnerTitleImage.setSelection(2);
                Glide.with(mContext).load(threeImage1Path).into(three_image1);
                Glide.with(mContext).load(threeImage2Path).into(three_image2);
                Glide.with(mContext).load(threeImage3Path).into(three_image3);
            } else {//单图
                singleImagePath = pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }

            //获取文章详情
            CreationConfigPresenterIml presenter = new CreationConfigPresenterIml(mContext);
            // Fetches the full article by file id to get its body and topic. The returned linkID
            // always replaces topicId, and any exception during the update is caught and printed.
            presenter.loadArticleInfo(ApiUrls.buildCommonParams().get("uid"), "" + articleData.getFileID(), new ResultCallback<AudioArticleBean>() {

                @Override
                public void onFail(AudioArticleBean audioArticleBean) {

                }

                @Override
                public void onSuccess(AudioArticleBean obj) {
                    try {
                        String articleContent = obj.getContent();
                        articleData.setContent(articleContent);
                        content = articleData.getContent();
                        //加载话题标签
                        if (!StringUtils.isEmpty(obj.getTopicName())) {
                            topic_tv.setText(obj.getTopicName());
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = obj.getLinkID();
                        if (!StringUtils.isEmpty(content)) {
                            getArticalContent(new EventMessages.ArticleContentEvent(content, content));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {
                }

            });
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that a later content event cannot reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the exit dialog only when checkUseSave reports unsaved input.
        // Otherwise the default back handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                cancelAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onSelectFinish(MediaSelectDialog.SelectResult event) {
        // Sends a media-dialog selection down the same path as a picker result, so it is cropped
        // the same way.
        onActivityResult(188, RESULT_OK, event.data);
    }

    /**
     * 选择图片
     *
     * @param saveLocalImagePath 图片路径（判断有无图片，用以更新可选项）
     * @param index              图片下标 0.单图标题图 1.大图标题图 2.三图标题图第一图 3.三图标题图第二张 4.三图标题图第三张图
     */
    public void selectedImage(final String saveLocalImagePath, final int index) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
        // The option set depends on the slot's current path. Empty gives source 2 (pick or shoot).
        // An http(s) URL gives source 0 (also delete, but no re-crop, as there is no local
        // original). Anything else gives source 1, a local crop, which can also be re-cropped.
        if (StringUtils.isEmpty(saveLocalImagePath)) {
            imageSource = 2;
            builder.items(optionsNoDelete);
        } else {
            if (saveLocalImagePath.startsWith("https") || saveLocalImagePath.startsWith("http")) {
                imageSource = 0;
                builder.items(optionsWithDelete);
            } else {
                imageSource = 1;
                builder.items(optionsFull);
            }
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence text) {
                // imageIndex changes only once an option is tapped, so dismissing the dialog
                // leaves the slot of any pending result alone.
                imageIndex = index;
                switch (imageSource) {
                    case 0:
                        if (optionsWithDelete[0].equals(text)) {//本地选择
                            pickImageFromGallery();
                        } else if (optionsWithDelete[1].equals(text)) {//拍照
                            takePhotos();
                        } else if (optionsWithDelete[2].equals(text)) {//删除
                            clearCurrentImage();
                        }
                        break;
                    case 1:
                        if (optionsFull[0].equals(text)) {//重新剪裁
                            cropCurrentImage();
                        } else if (optionsFull[1].equals(text)) {//本地选择
                            pickImageFromGallery();
                        } else if (optionsFull[2].equals(text)) {//拍照
                            takePhotos();
                        } else if (optionsFull[3].equals(text)) {//删除
                            clearCurrentImage();
                        }
                        break;
                    case 2:
                        if (optionsNoDelete[0].equals(text)) {//本地选择
                            pickImageFromGallery();
                        } else if (optionsNoDelete[1].equals(text)) //拍照
                        {
                            takePhotos();
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * 图片选择器
     */
    private void pickImageFromGallery() {
        // Opens the gallery only after the permission check grants access. Exactly one image is
        // selected, the in-gallery camera is off, and the result returns under 188.
        String ptitle = String.format(mContext.getResources().getString(R.string.permission_media_hint), "梧州零距离");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, ptitle, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean granted) {
                if (granted) {
                    PictureSelector
                            .create(PublishCreationActivityOld.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .setPictureStyle(PhotoApi.getInstance().getSelectorStyle())
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(1)
                            .isPreviewImage(true)
                            .isPreviewVideo(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                            .isOriginalImageControl(false)
                            .forResult(188);
                }
            }
        }, FileUtils2.getStoragePermissions());
    }

    /**
     * 拍照
     */
    private void takePhotos() {
        // Uses the same 188 request code as the gallery, so a captured photo also passes through
        // the cropper before it reaches a slot.
        String ptitle = mContext.getResources().getString(R.string.camera_can);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, ptitle, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onPermissionResult(boolean granted) {
                if (granted) {
                    PictureSelector.create(PublishCreationActivityOld.this)
                            .openCamera(PictureMimeType.ofImage())
                            .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                            .forResult(188);
                }
            }
        }, "android.permission.CAMERA");
    }


    /**
     * 清除图片
     */
    private void clearCurrentImage() {
        // An empty new path together with isDelete=true empties the slot and also forgets its
        // original pick.
        updateImage("", true);
    }

    /**
     * 裁剪图片
     */
    private void cropCurrentImage() {
        // Re-crop works only while the slot's original file still exists on disk. If the file has
        // been removed, or nothing was picked, no cropper opens and no message is shown.
        String cropperTempPath = "";
        switch (imageIndex) {
            case 0:
                if (!StringUtils.isEmpty(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                    cropperTempPath = singleImageTempPath;
                }
                break;
            case 1:
                if (!StringUtils.isEmpty(bigImageTempPath) && new File(bigImageTempPath).exists()) {
                    cropperTempPath = bigImageTempPath;
                }
                break;
            case 2:
                if (!StringUtils.isEmpty(threeImage1TempPath) && new File(threeImage1TempPath).exists()) {
                    cropperTempPath = threeImage1TempPath;
                }
                break;
            case 3:
                if (!StringUtils.isEmpty(threeImage2TempPath) && new File(threeImage2TempPath).exists()) {
                    cropperTempPath = threeImage2TempPath;
                }
                break;
            case 4:
                if (!StringUtils.isEmpty(threeImage3TempPath) && new File(threeImage3TempPath).exists()) {
                    cropperTempPath = threeImage3TempPath;
                }
                break;
        }

        if (!StringUtils.isEmpty(cropperTempPath)) {
            Intent intent = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", cropperTempPath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * 更新图片
     */
    private void updateImage(String newCropperImage, boolean isDelete) {
        // For slots 0 and 1, isBigPic rather than imageIndex chooses the field. The two agree
        // because the click handler derives the index from isBigPic. A previous path is deleted
        // only if it exists as a local file, so http URLs are never touched.
        if (imageIndex == 0 || imageIndex == 1) {
            if (isBigPic) {
                if (!StringUtils.isEmpty(bigImagePath) && new File(bigImagePath).exists()) {
                    new File(bigImagePath).delete();
                }
                // A delete also forgets the original pick (the user's own
                // photo, which stays on the device), so a later re-crop of this slot does nothing.
                if (isDelete && !StringUtils.isEmpty(bigImageTempPath) && new File(bigImageTempPath).exists()) {
                    bigImageTempPath = "";
                }
                bigImagePath = newCropperImage;
            } else {
                if (!StringUtils.isEmpty(singleImagePath) && new File(singleImagePath).exists()) {
                    new File(singleImagePath).delete();
                }
                if (isDelete && !StringUtils.isEmpty(singleImageTempPath) && new File(singleImageTempPath).exists()) {
                    singleImageTempPath = "";
                }
                singleImagePath = newCropperImage;
            }
            Glide.with(mContext).load(newCropperImage).into(single_image);
        } else {
            if (imageIndex == 2) {
                if (!StringUtils.isEmpty(threeImage1Path) && new File(threeImage1Path).exists()) {
                    new File(threeImage1Path).delete();
                }
                if (isDelete && !StringUtils.isEmpty(threeImage1TempPath) && new File(threeImage1TempPath).exists()) {
                    threeImage1TempPath = "";
                }
                threeImage1Path = newCropperImage;
                Glide.with(mContext).load(newCropperImage).into(three_image1);
            } else if (imageIndex == 3) {
                if (!StringUtils.isEmpty(threeImage2Path) && new File(threeImage2Path).exists()) {
                    new File(threeImage2Path).delete();
                }
                if (isDelete && !StringUtils.isEmpty(threeImage2TempPath) && new File(threeImage2TempPath).exists()) {
                    threeImage2TempPath = "";
                }
                threeImage2Path = newCropperImage;
                Glide.with(mContext).load(newCropperImage).into(three_image2);
            } else if (imageIndex == 4) {
                if (!StringUtils.isEmpty(threeImage3Path) && new File(threeImage3Path).exists()) {
                    new File(threeImage3Path).delete();
                }
                if (isDelete && !StringUtils.isEmpty(threeImage3TempPath) && new File(threeImage3TempPath).exists()) {
                    threeImage3TempPath = "";
                }
                threeImage3Path = newCropperImage;
                Glide.with(mContext).load(newCropperImage).into(three_image3);
            }
        }
    }


    /**
     * One handler serves all bound click targets.
     */
    @OnClick({R.id.left_back, R.id.topic_tv, R.id.topic_layout, R.id.article_content_hint
            , R.id.button_publish, R.id.button_save, R.id.topic_delete,
            R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.single_image_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back://返回
                // The toolbar back button follows the same rule as the back key.
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.topic_tv://话题
            case R.id.topic_layout://话题
                // Opens topic selection with the current id. The result comes back under 18811 in
                // onActivityResult.
                ActivityLauncher.startTopicSelect(this, topicId, true, "选择话题", 18811);
                break;
            // Removing the topic clears the chip and resets topicId to 0, so no topic is
            // submitted.
            case R.id.topic_delete://删除话题
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0;
                break;
            case R.id.button_publish://发布
                showPublishDialog(0);
                break;
            case R.id.button_save://保存草稿
                showPublishDialog(1);
                break;
            case R.id.single_image_layout://单图或大图
                // ClickGuard drops rapid repeat taps, so two option dialogs cannot stack up.
                if (ClickGuard.isFastClick()) return;
                int index = isBigPic ? 1 : 0;
                selectedImage(index == 0 ? singleImagePath : bigImagePath, index);
                break;
            case R.id.three_image1://三图
                if (ClickGuard.isFastClick()) return;
                selectedImage(threeImage1Path, 2);
                break;
            case R.id.three_image2://三图
                if (ClickGuard.isFastClick()) return;
                selectedImage(threeImage2Path, 3);
                break;
            case R.id.three_image3://三图
                if (ClickGuard.isFastClick()) return;
                selectedImage(threeImage3Path, 4);
                break;
            case R.id.article_content_hint://编辑框唤醒
                openContentEditor();
                break;
            default:
                break;
        }
    }

    /**
     * 获取富文本
     *
     * @return
     */
    public String replaceStr() {
        // Trims, then turns Java-style escapes such as \" back into plain characters. It gives
        // every <img and every video with class mediaTarget a full-width auto-height style, then
        // strips one wrapping quote at each end. For example, "<img src=\"a.png\">" with the outer
        // quotes becomes <img style="max-width:100%;height:auto" src="a.png">.
        String replaceStr = content.trim();
        if (replaceStr.length() > 0) {
            replaceStr = StringEscapeUtils.unescapeJava(replaceStr);
            replaceStr = replaceStr.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            replaceStr = replaceStr.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (replaceStr.length() > 0) {
                if (replaceStr.startsWith("\"")) {
                    replaceStr = replaceStr.substring(1, replaceStr.length());
                }
                if (replaceStr.endsWith("\"")) {
                    replaceStr = replaceStr.substring(0, replaceStr.length() - 1);
                }
            }
        }
        return replaceStr;
    }

    /**
     * @param position 发布类型  0：正常发布，1：保存到草稿
     */
    private void showPublishDialog(final int position) {
        // Refuses to open a second dialog while title images are still uploading.
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }

        // The same dialog serves both publishing (position 0) and saving a server draft (position
        // 1). Only the heading text differs.
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext).cancelable(true)
                .customView(R.layout.publish_artical_ok_dialog, false)
                .show();

        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            // The dialog window gets a background with 16dp rounded corners in the card color of
            // the current theme.
            GradientDrawable shapeDrawable = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px(mContext, 16f),
                    getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
            dialogWindow.setBackgroundDrawable(shapeDrawable);
        }

        View view = dialog.getCustomView();
        if (view != null) {
            TextView tv_publish_top_title = (TextView) view.findViewById(R.id.tv_publish_top_title);
            TextView tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = (CheckBox) view.findViewById(R.id.cb_artical_title);

            View line1 = view.findViewById(R.id.line1);
            View line2 = view.findViewById(R.id.line2);
            View line3 = view.findViewById(R.id.line3);

            CheckBox cb_artical_pic = (CheckBox) view.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = (TextView) view.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = (CheckBox) view.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = (TextView) view.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = (TextView) view.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = (TextView) view.findViewById(R.id.tv_artical_publish_cancel);

            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }

            if (readApp.isDarkMode) {
                line1.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line2.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line3.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                tv_artical_publish_cancel.setTextColor(getResources().getColor(R.color.gray_999_dark));
                tv_publish_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }

            // The three checks are evaluated once, when the dialog opens, and the confirm handler
            // uses these captured values. Edits made while the dialog is open are not seen.
            final boolean hasContent = !StringUtils.isEmpty(content);
            cb_artical_content.setChecked(hasContent);
            tv_artical_content.setText("稿件内容:" + (hasContent ? "已设置" : "未设置"));

            final boolean hasImg;
            // For the three-image type, any one filled slot counts as set. The image state is only
            // displayed: a missing title image does not block publishing.
            if (titleImageType == 0) {//单图
                hasImg = !StringUtils.isEmpty(singleImagePath);
            } else if (titleImageType == 1) {// 大图
                hasImg = !StringUtils.isEmpty(bigImagePath);
            } else if (titleImageType == 2) {//三图
                hasImg = !StringUtils.isEmpty(threeImage1Path)
                        || !StringUtils.isEmpty(threeImage2Path)
                        || !StringUtils.isEmpty(threeImage3Path);
            } else {
                hasImg = false;
            }
            cb_artical_pic.setChecked(hasImg);
            tv_artical_pic.setText("稿件标题图:" + (hasImg ? "已设置" : "未设置"));

            final boolean hasTitle = !StringUtils.isEmpty(edt_article_title.getText().toString().trim());
            cb_artical_title.setChecked(hasTitle);
            tv_artical_title.setText("稿件标题:" + (hasTitle ? "已设置" : "未设置"));

            if (position == 0) {
                tv_publish_top_title.setText("发布");
            } else if (position == 1) {
                tv_publish_top_title.setText("保存到草稿");
            }

            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Checked in order: body first, then a running upload, then the title. Each
                    // failure shows a message, records the click and returns without closing the
                    // dialog.
                    if (!hasContent) {
                        ToastUtils.show("请输入正文内容");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (isUploading) {
                        ToastUtils.show("正在上传，请稍后");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!hasTitle) {
                        ToastUtils.show("请输入标题");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    final CreationSubmitBean bean = new CreationSubmitBean();
                    bean.content = content;
                    bean.title = edt_article_title.getText().toString().trim();
                    // The flags sent to the server come from the current layout. Only the selected
                    // type's paths are used, so images chosen under another type are not
                    // submitted.
                    bean.bigPic = isBigPic ? 1 : 0;
                    bean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;

                    String pic1 = "";
                    String pic2 = "";
                    String pic3 = "";
                    if (titleImageType == 0) {//单图
                        pic1 = singleImagePath;
                    } else if (titleImageType == 1) {// 大图
                        pic1 = bigImagePath;
                    } else if (titleImageType == 2) {//三图
                        pic1 = threeImage1Path;
                        pic2 = threeImage2Path;
                        pic3 = threeImage3Path;
                    }

                    // Only non-empty paths are queued, under their own keys. For example, a
                    // three-image article with only slot 2 filled queues {pic2: path}, and on
                    // completion pic1 and pic3 read back as null.
                    pendingImages.clear();
                    if (!StringUtils.isEmpty(pic1)) {
                        pendingImages.put("pic1", pic1);
                    }
                    if (!StringUtils.isEmpty(pic2)) {
                        pendingImages.put("pic2", pic2);
                    }
                    if (!StringUtils.isEmpty(pic3)) {
                        pendingImages.put("pic3", pic3);
                    }

                    bean.linkID = topicId;

                    // The aid is set only when re-editing, which ties the submission to the
                    // existing article.
                    if (articleData != null) {
                        bean.aid = articleData.getFileID();
                    }

                    if (position == 0) {//正常发布
                        bean.isDarft = 0;
                    } else if (position == 1) {//保存到草稿箱
                        bean.isDarft = 1;
                    }

                    //上传标题图
                    if (pendingImages.size() > 0) {
                        isUploading = true;
                        ToastUtils.show("正在上传标题图，请稍后");
                        //上传图片
                        imageUploader = new OssUploader(mContext, new ImageUploadListener2() {

                            @Override
                            public void onStartUploadedImages() {
                            }

                            @Override
                            public void onUploadImagesProgress(int progress) {
                            }

                            //上传标题图完毕
                            @Override
                            public void onEndUploadedImages(HashMap<String, String> ossImagePaths) {
                                // The submitted image fields are taken from the uploader's result
                                // map by the same keys used for pendingImages, replacing the local
                                // paths.
                                bean.pic1 = ossImagePaths.get("pic1");
                                bean.pic2 = ossImagePaths.get("pic2");
                                bean.pic3 = ossImagePaths.get("pic3");
                                /**
                                 * 提交稿件
                                 */
                                submitBean(bean);
                            }

                            @Override
                            public void onStartCompressImages() {
                            }

                            @Override
                            public void onCompressImagesProgress(int progress) {
                            }

                            //压缩图片完毕
                            @Override
                            public void onEndCompressImages(LinkedHashMap<String, String> compressedImageList) {

                            }
                        }, new ResultCallback<Boolean>() {

                            @Override
                            public void onFail(Boolean aBoolean) {

                            }

                            @Override
                            public void onSuccess(Boolean obj) {
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                        // Starts the upload of the queued images. The two string arguments are
                        // fixed for every article.
                        imageUploader.commitPhotos("creation", "pic", pendingImages);
                    } else {
                        /**
                         * 提交稿件
                         */
                        submitBean(bean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

                /**
                 * 提交稿件
                 * @param bean
                 */
                private void submitBean(final CreationSubmitBean bean) {
                    // Success and failure are handled the same way: the upload flag is cleared,
                    // the dialog closes and the activity finishes. Neither callback touches the
                    // local draft cache.
                    CreationConfigPresenterIml creationConfigPresenter = new CreationConfigPresenterIml(mContext);
                    creationConfigPresenter.submitArticle(isSubList, bean, "", new ResultCallback<Boolean>() {

                        @Override
                        public void onFail(Boolean aBoolean) {
                            isUploading = false;
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onSuccess(Boolean obj) {
                            isUploading = false;
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            });

            tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public boolean checkUseSave() {
        // Always false when re-editing, so existing articles never show the exit dialog. Otherwise
        // any non-blank body, non-blank title, image of the selected type or chosen topic counts.
        // A topic alone returns true, while a single image left under a type not currently
        // selected does not count.
        if (articleData != null) return false;

        String saveContent = content;
        String saveTitle = edt_article_title.getText().toString().trim();
        boolean saveImage = false;
        if (titleImageType == 0) {//单图
            saveImage = !StringUtils.isBlank(singleImagePath);
        } else if (titleImageType == 1) {// 大图
            saveImage = !StringUtils.isBlank(bigImagePath);
        } else if (titleImageType == 2) {//三图
            saveImage = !StringUtils.isBlank(threeImage1Path)
                    || !StringUtils.isBlank(threeImage2Path)
                    || !StringUtils.isBlank(threeImage3Path);
        }

        if (!StringUtils.isBlank(saveContent)
                || !StringUtils.isBlank(saveTitle)
                || saveImage
                || topicId != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 取消发布弹框
     */
    @Override
    public void cancelAction() {
        // Both buttons finish the activity. "Save" stores the current state as the local draft,
        // while the other button overwrites the cache with a bean whose saveFlag is false, so the
        // next new article starts empty.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView edit_content = (TextView) contentView.findViewById(R.id.edit_content);
        edit_content.setTextColor(dialogColor);
        TextView edit_save = (TextView) contentView.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) contentView.findViewById(R.id.edit_cancle);

        View view1 = contentView.findViewById(R.id.view1);
        View view2 = contentView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }


        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //保存草稿
                saveToCache();

                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            /**
             * 保存到缓存
             */
            private void saveToCache() {
                // Only the selected type's image paths are stored, and the rest are dropped. The
                // topic name is read from the chip's text and restored only when topicID is
                // non-zero. saveFlag true is what makes initView treat the bean as a draft.
                CreationSubmitBean bean = new CreationSubmitBean();
                bean.content = content;
                bean.title = edt_article_title.getText().toString().trim();
                bean.bigPic = isBigPic ? 1 : 0;
                bean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
                bean.topicName = topic_tv.getText().toString();
                bean.topicID = topicId;
                bean.titleImageType = titleImageType;
                bean.saveFlag = true;
                String pic1 = "";
                String pic2 = "";
                String pic3 = "";
                if (titleImageType == 0) {//单图
                    pic1 = singleImagePath;
                } else if (titleImageType == 1) {// 大图
                    pic1 = bigImagePath;
                } else if (titleImageType == 2) {//三图
                    pic1 = threeImage1Path;
                    pic2 = threeImage2Path;
                    pic3 = threeImage3Path;
                }
                bean.pic1 = pic1;
                bean.pic2 = pic2;
                bean.pic3 = pic3;
                mCache.put(draftKey, bean);
            }
        });
        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                //不保存
                saveToCache();

                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            /**
             * 清除缓存的草稿标记
             */
            private void saveToCache() {
                // The draft is overwritten rather than removed. initView checks saveFlag, so this
                // bean is ignored on the next visit.
                CreationSubmitBean bean = new CreationSubmitBean();
                bean.saveFlag = false;
                mCache.put(draftKey, bean);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(contentView);
        exitDialog = builder.create();
        exitDialog.show();

        // The dialog is set to 300dp wide with content height, after it has been shown.
        exitDialog.getWindow().setLayout(DensityUtils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
