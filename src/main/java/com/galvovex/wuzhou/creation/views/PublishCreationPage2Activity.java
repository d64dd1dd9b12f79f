/*
 * Runs a screen where the user writes a new article, or edits one passed in the extras under
 * "changeData". The article has a title, an HTML body returned by a separate editor screen, a
 * topic, interest labels and title images in one of three layouts. Title images come from the
 * gallery or camera picker (request 188) and pass through CropperActivity (requestCode) into
 * replaceImage, which stores each one in the slot that selectedImage recorded. Confirming publish
 * or save fills submitBean, uploads local images through OssUploader, then uploads any local video
 * on a worker thread, and ends in submitCreation. For new articles, leaving with unsaved input
 * stores a draft in mCache under draftCacheKey, and initView restores it next time.
 */
package com.galvovex.wuzhou.creation.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.config.PictureMimeType;
import cn.talrolor.city.ClassTagManager;
import cn.talrolor.city.ImageEngineFactory;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.ApiConstants;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.ViewStateListener;
import cn.talrolor.city.VideoUploadPresenter;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.VideoUploadView;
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
import cn.talrolor.city.MediaSelectDialog;
import cn.talrolor.city.PhotoApi;

import com.bumptech.glide.Glide;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.audio.bean.AudioArticleBean;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.classTag.bean.ClassTagBean;
import com.galvovex.wuzhou.creation.adapter.LabelColumnAdapter;
import com.galvovex.wuzhou.creation.beans.CreationConfigBean;
import com.galvovex.wuzhou.creation.beans.CreationSubmitBean;
import com.galvovex.wuzhou.creation.presenter.CreationConfigPresenterIml;
import com.galvovex.wuzhou.floatingAction.FloatingActionButton;
import com.galvovex.wuzhou.floatingAction.FloatingActionMenu;
import com.galvovex.wuzhou.socialHub.ArticalPublishContentActivity2;
import com.galvovex.wuzhou.util.CropperActivity;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.CustomGridView;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import richeditor.RichEditor3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered on EventBus from initView until onDestroy. It receives edited bodies through
 * getArticalContent and image upload failures through onUploadFail.
 */
public class PublishCreationPage2Activity extends BaseActivity implements ViewStateListener {

    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.single_image)
    ImageView single_image;
    /**
     * Read-only preview of the body. Its touch listener in initView turns a quick tap into opening
     * the editor screen, and its height comes from editor_height's measured content.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;
    /**
     * Receives the same HTML as editor so that its onPageFinished can measure the document height
     * used to size editor.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.three_image1)
    ImageView three_image1;

    @BindView(R.id.three_image2)
    ImageView three_image2;

    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.label_gridview)
    CustomGridView label_gridview;
    /**
     * Created on the first successful tag load in loadLabels and reused on later loads.
     */
    LabelColumnAdapter labelAdapter;
    @BindView(R.id.label_layout)
    RelativeLayout label_layout;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
  /**
   * Shown for title image types 0 and 1, and hidden for type 2, by the spinner listener.
   */
  @BindView(R.id.single_image_title_layout)
  RelativeLayout single_image_parent_layout;
  /**
   * Read from the extras and passed unchanged to submitArticle.
   */
  private boolean isSubList;
  private OssUploader imageUploader;
  private ProgressDialog progressDialog;
  private MaterialDialog publishDialog;
  /**
   * Set in initView to either the restored draft or a new bean. The publish dialog writes the
   * values to submit into it before any upload starts.
   */
  CreationSubmitBean submitBean ;
  /**
   * Body HTML after the cleanup in getArticalContent. Null or empty means no body, which blocks
   * publishing and keeps article_content_hint visible.
   */
  private String content;
  private String tempText;
  /**
   * Request code for CropperActivity. onActivityResult sends a result with this code to
   * replaceImage.
   */
  protected int requestCode = 1002;
  /**
   * Checked in onPageFinished: while it is false, each page load measures the body height again.
   */
  private boolean isEditorLoaded;
  /**
   * Time of the last ACTION_DOWN on editor, compared against clickInterval on ACTION_UP.
   */
  private long lastTouchTime;
  /**
   * The five slot paths below match the imageSlot values. Each holds a local cropped file, a
   * remote URL, or an empty string when the slot is unset. The CropSourcePath fields keep the
   * picked file from before cropping so it can be cropped again.
   */
  private String singlePicPath = "";
  private String singleBigPicPath = "";
  private String singleCropSourcePath = "";
  private String singleBigCropSourcePath = "";
  private String threePic1Path = "";
  private String threePic2Path = "";
  private String threePic3Path = "";
  private String threePic1CropSourcePath = "";
  private String threePic2CropSourcePath = "";
  private String threePic3CropSourcePath = "";
  /**
   * Aspect ratios from the app config as numeric strings. initView uses them to size the image
   * frames, and the crop helpers pass them to CropperActivity.
   */
  private String ratioNormal;
  private String ratioThree;
  private int imageSlot;// 0单张小图，1单张大图，2、3、4三张小图依次
  /**
   * True only while the large single image is chosen. It decides whether clicks on slot 0/1 act on
   * singleBigPicPath or singlePicPath.
   */
  private boolean isBigPic;
  //标题图片类型   0 单张小图 1 单张大图 2 三张图
  private int titleImageType = 0;
  /**
   * Local image paths that still need uploading, keyed pic1, pic2, pic3 and thumbTail. The map is
   * rebuilt on each confirm click, and onEndUploadedImages reads the uploaded results back by
   * these same keys.
   */
  private LinkedHashMap<String, String> picParams = new LinkedHashMap<String, String>();
  /**
   * Zero means no topic. topic_delete resets it to zero, and checkUseSave treats any non-zero
   * value as a chosen topic.
   */
  private long topicId = 0;
  /**
   * Set in initView from articleBean or the draft. It only chooses which option list the title
   * image spinner shows.
   */
  boolean isVideoArticle = false;

    /**
     * setInnerTheme
     */
    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    /**
     * setInnerTheme
     */
    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * The image-frame cases return early when ClickGuard.isFastClick is true. The slot number
     * passed to selectedImage becomes imageSlot once the user picks a menu entry.
     */
    @OnClick({R.id.left_back, R.id.button_publish, R.id.button_save, R.id.single_image_layout, R.id.three_image1, R.id.three_image2,
            R.id.three_image3, R.id.topic_layout, R.id.topic_delete, R.id.topic_tv, R.id.article_content_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                // For a new article with unsaved input, back saves a draft and closes. Otherwise
                // an edit event carries the current images, labels and topic out before the normal
                // back handling runs.
                if(checkUseSave()){
                    saveData();
                    finish();
                }else{
                    postEditEvent();
                    onBackPressed();
                }
                break;
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // The chosen topic comes back through onActivityResult with request code 18811,
                // carrying an id and a name.
                ActivityLauncher.openTopicSelect(this, topicId, true, "选择话题", 18811);
                break;
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0;
                break;
            case R.id.article_content_hint:
                openEditor();
                break;
            case R.id.single_image_layout:
                if (ClickGuard.isFastClick()) {
                    return;
                }
              // Slot 1 is the large single image and slot 0 the small one. Both display in
              // single_image, so isBigPic decides which stored path the menu acts on.
              selectedImage(isBigPic ? singleBigPicPath : singlePicPath, isBigPic ? 1 : 0);
                break;

            case R.id.three_image1:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threePic1Path, 2);
                break;

            case R.id.three_image2:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threePic2Path, 3);
                break;

            case R.id.three_image3:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threePic3Path, 4);
                break;
        }
    }

  /**
   * Deletes the file currently held by the slot before storing the new path. Cropper outputs are
   * therefore not left behind. A remote URL is not an existing local file, so nothing is deleted
   * for it. The crop source path is cleared only when canDleteCropImage is true. A crop result passes
   * false, so the image can be cropped again later.
   */
  private void replaceImage(String path, boolean canDleteCropImage) {
    if (imageSlot == 0 || imageSlot == 1) {
      if (isBigPic) {
        //删除之前生成的缓存文件
        if (!StringUtils.isEmpty(singleBigPicPath) && new File(singleBigPicPath).exists()) {
          new File(singleBigPicPath).delete();
        }
        // The crop source field is cleared only while its file still exists. cropSelectedImage
        // checks that the file exists again before using it.
        if (canDleteCropImage && !StringUtils.isEmpty(singleBigCropSourcePath) && new File(singleBigCropSourcePath).exists()) {
          singleBigCropSourcePath = "";
        }
        singleBigPicPath = path;
      } else {
        if (!StringUtils.isEmpty(singlePicPath) && new File(singlePicPath).exists()) {
          new File(singlePicPath).delete();
        }
        if (canDleteCropImage && !StringUtils.isEmpty(singleCropSourcePath) && new File(singleCropSourcePath).exists()) {
          singleCropSourcePath = "";
        }
        singlePicPath = path;
      }
      // Slots 0 and 1 share single_image, so the new picture replaces whichever single image was
      // being displayed.
      Glide.with(mContext).load(path).into(single_image);
    } else if (imageSlot == 2) {
      if (!StringUtils.isEmpty(threePic1Path) && new File(threePic1Path).exists()) {
        new File(threePic1Path).delete();
      }
      if (canDleteCropImage && !StringUtils.isEmpty(threePic1CropSourcePath) && new File(threePic1CropSourcePath).exists()) {
        threePic1CropSourcePath = "";
      }
      threePic1Path = path;
      Glide.with(mContext).load(threePic1Path).into(three_image1);
    } else if (imageSlot == 3) {
      if (!StringUtils.isEmpty(threePic2Path) && new File(threePic2Path).exists()) {
        new File(threePic2Path).delete();
      }
      if (canDleteCropImage && !StringUtils.isEmpty(threePic2CropSourcePath) && new File(threePic2CropSourcePath).exists()) {
        threePic2CropSourcePath = "";
      }
      threePic2Path = path;
      Glide.with(mContext).load(threePic2Path).into(three_image2);
    } else if (imageSlot == 4) {
      if (!StringUtils.isEmpty(threePic3Path) && new File(threePic3Path).exists()) {
        new File(threePic3Path).delete();
      }
      if (canDleteCropImage && !StringUtils.isEmpty(threePic3CropSourcePath) && new File(threePic3CropSourcePath).exists()) {
        threePic3CropSourcePath = "";
      }
      threePic3Path = path;
      Glide.with(mContext).load(threePic3Path).into(three_image3);
    }
  }

  /**
     * @param type 0:发布,1:保存到草稿
     */
    private void showPublishDialog(final int type) {
        // Prevents a second dialog while images or a video are still uploading. isUploading is set
        // when an upload starts and cleared by onUploadFail or when submitArticle reports back.
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }
        publishDialog = new MaterialDialog.Builder(mContext)
                .cancelable(true)
            .customView(R.layout.publish_artical_ok_dialog, false)
                .show();

        // The window background is replaced with a 16dp rounded shape in the light or dark card
        // colour.
        if (publishDialog.getWindow() != null) {
            GradientDrawable drawable = ShapeDrawableUtil.createRoundDrawable(DensityUtils.dp2px(mContext, 16), getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark:R.color.white_light), true, 0);
            publishDialog.getWindow().setBackgroundDrawable(drawable);
        }
        View v = publishDialog.getCustomView();
        if(v==null) return;
        TextView tv_publish_top_title = (TextView) v.findViewById(R.id.tv_publish_top_title);
        View line1 = v.findViewById(R.id.line1);
        View line2 = v.findViewById(R.id.line2);
        View line3 = v.findViewById(R.id.line3);
        TextView tv_artical_title = (TextView) v.findViewById(R.id.tv_artical_title);
        CheckBox cb_artical_title = (CheckBox) v.findViewById(R.id.cb_artical_title);
        CheckBox cb_artical_pic = (CheckBox) v.findViewById(R.id.cb_artical_pic);
        TextView tv_artical_pic = (TextView) v.findViewById(R.id.tv_artical_pic);
        CheckBox cb_artical_content = (CheckBox) v.findViewById(R.id.cb_artical_content);
        TextView tv_artical_content = (TextView) v.findViewById(R.id.tv_artical_content);
        TextView btn_ok = (TextView) v.findViewById(R.id.tv_artical_publish_ok);
        TextView btn_cancel = (TextView) v.findViewById(R.id.tv_artical_publish_cancel);
        if (readApp.isOneKeyGray) {
            cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
        }
        if(readApp.isDarkMode){
            line1.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
            line2.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
            line3.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
            tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            tv_publish_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            btn_cancel.setTextColor(getResources().getColor(R.color.gray_999_dark));
        }
        // The three checkboxes only report state. isContent and isTitle are captured when the
        // dialog opens, so the confirm handler judges the body and title as they were at that
        // moment.
        boolean isContent = !StringUtils.isEmpty(content);
        cb_artical_content.setChecked(isContent);
        tv_artical_content.setText("稿件内容:" + (isContent ? "已设置" : "未设置"));
        //终稿判断标题图片设置
        boolean isCover = false;
        // Only the images of the active layout count. In the three-image layout one path is
        // enough, so a layout with only threePic2Path filled is reported as set.
        if (titleImageType == 0) {
            isCover = !StringUtils.isEmpty(singlePicPath);
        } else if (titleImageType == 1) {
            isCover = !StringUtils.isEmpty(singleBigPicPath);
        } else if (titleImageType == 2) {
            isCover = !StringUtils.isEmpty(threePic1Path) || !StringUtils.isEmpty(threePic2Path) || !StringUtils.isEmpty(threePic3Path);
        }

        cb_artical_pic.setChecked(isCover);
        tv_artical_pic.setText("稿件标题图:" + (isCover ? "已设置" : "未设置"));
        boolean isTitle = !StringUtils.isEmpty(edt_article_title.getText().toString().trim());
        cb_artical_title.setChecked(isTitle);
        tv_artical_title.setText("稿件标题:" + (isTitle ? "已设置" : "未设置"));

        if(type == 0){
            tv_publish_top_title.setText("发布");
        }else if(type == 1){
            tv_publish_top_title.setText("保存到草稿");
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Checks run in this order: body, then upload in progress, then title. A missing
              // title image does not block submission; the dialog only shows it as unset.
              if (!isContent) {
                ToastUtils.show("请输入正文内容");
              } else if (isUploading) {
                ToastUtils.show("正在上传，请稍后");
              } else if (!isTitle) {
                ToastUtils.show("请输入标题");
              } else {
                // When editing, the video URLs come from the article. A local video or thumbnail
                // path is kept only when no remote URL exists, so a file that already has a URL is
                // not sent again.
                if (articleBean != null) {
                  submitBean.videoPicHttpPath = articleBean.getVideoImgUrl();
                  submitBean.videoHttpPath = articleBean.getVideoUrl();
                  submitBean.isVideoArticle = articleBean.getArticleType() == 2;
                  if (StringUtils.isNullOrEmpty(articleBean.getVideoImgUrl()) && !StringUtils.isNullOrEmpty(articleBean.getVideoImgUrlLocalPath())) {
                    submitBean.videoPicPath = articleBean.getVideoImgUrlLocalPath();
                  }
                  if (StringUtils.isNullOrEmpty(articleBean.getVideoUrl()) && !StringUtils.isNullOrEmpty(articleBean.getVideoUrlLocalPath())) {
                    submitBean.videoFilePath = articleBean.getVideoUrlLocalPath();
                  }
                }
                submitBean.content = content;
                submitBean.title = edt_article_title.getText().toString().trim();
                // An edited article keeps its own bigPic value, which the spinner listener
                // updates. A new article derives bigPic from isBigPic.
                submitBean.bigPic = articleBean != null ? articleBean.getBigPic() : (isBigPic ? 1 : 0);
                submitBean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;

                String pic1Path = "";
                String pic2Path = "";
                String pic3Path = "";
                if (titleImageType == 0) {
                  pic1Path = singlePicPath;
                } else if (titleImageType == 1) {
                  pic1Path = singleBigPicPath;
                } else if (titleImageType == 2) {
                  pic1Path = threePic1Path;
                  pic2Path = threePic2Path;
                  pic3Path = threePic3Path;
                }
                // Nulls become empty strings so the contains checks below cannot throw.
                if (StringUtils.isNullOrEmpty(pic1Path)) {
                  pic1Path = "";
                }
                if (StringUtils.isNullOrEmpty(pic2Path)) {
                  pic2Path = "";
                }
                if (StringUtils.isNullOrEmpty(pic3Path)) {
                  pic3Path = "";
                }

                // picParams is emptied first so that paths from an earlier confirm click are not
                // uploaded again. Example: pic1 already a remote address, pic2 a local file and
                // pic3 empty. submitBean.pic1 is set directly, and picParams holds only pic2, so
                // only that file is uploaded.
                picParams.clear();

                //已是网络地址的直接提交，本地图片需要上传
                if (pic1Path.contains("http")) {
                  submitBean.pic1 = pic1Path;
                } else if (!StringUtils.isEmpty(pic1Path)) {
                  picParams.put("pic1", pic1Path);
                }
                if (pic2Path.contains("http")) {
                  submitBean.pic2 = pic2Path;
                } else if (!StringUtils.isEmpty(pic2Path)) {
                  picParams.put("pic2", pic2Path);
                }
                if (pic3Path.contains("http")) {
                  submitBean.pic3 = pic3Path;
                } else if (!StringUtils.isEmpty(pic3Path)) {
                  picParams.put("pic3", pic3Path);
                }
                // A local video thumbnail is uploaded together with the images under thumbTail,
                // then copied into videoPicHttpPath when the upload ends.
                if (!StringUtils.isEmpty(submitBean.videoPicPath) && !submitBean.videoPicPath.contains("http")) {
                  picParams.put("thumbTail", submitBean.videoPicPath);
                }
                // linkID carries topicId, where zero means no topic. aid is set only when an
                // existing article is being edited.
                submitBean.linkID = topicId;
                if (articleBean != null) {
                  submitBean.aid = articleBean.getFileID();
                }
                // Type 0 publishes and type 1 saves to drafts through the isDarft flag. Any other
                // value leaves the flag as it was.
                if (type == 0) { //发布
                  submitBean.isDarft = 0;
                } else if (type == 1) {
                  submitBean.isDarft = 1;
                }

                // With local images queued, the next step waits for onEndUploadedImages. Without
                // them, the flow goes straight to the video step or to submitCreation.
                if (picParams.size() > 0) {
                  isUploading = true;
                  showUploadProgress(0, false);
                  // A new uploader is made for each confirm click. The compress and progress
                  // callbacks and the ResultCallback are empty, so only onEndUploadedImages moves
                  // the flow on.
                  imageUploader = new OssUploader(mContext, new ImageUploadListener2() {
                    @Override
                    public void onStartCompressImages() {
                    }

                    @Override
                    public void onCompressImagesProgress(int progress) {
                    }

                    @Override
                    public void onEndCompressImages(LinkedHashMap<String, String> map) {
                    }

                    @Override
                    public void onStartUploadedImages() {
                    }

                    @Override
                    public void onUploadImagesProgress(int progress) {
                    }

                    @Override
                    public void onEndUploadedImages(HashMap<String, String> map) {
                      // Only keys that came back with a value replace what submitBean already
                      // holds, so a remote path set earlier survives when its key is absent.
                      if (!StringUtils.isNullOrEmpty(map.get("pic1"))) {
                        submitBean.pic1 = map.get("pic1");
                      }
                      if (!StringUtils.isNullOrEmpty(map.get("pic2"))) {
                        submitBean.pic2 = map.get("pic2");
                      }
                      if (!StringUtils.isNullOrEmpty(map.get("pic3"))) {
                        submitBean.pic3 = map.get("pic3");
                      }
                      // An existing remote thumbnail takes precedence over a newly uploaded one.
                      if (StringUtils.isNullOrEmpty(submitBean.videoPicHttpPath)) {
                        submitBean.videoPicHttpPath = map.get("thumbTail");
                      }
                      // Hides the image progress before the video step, which may show its own
                      // progress.
                      showUploadProgress(0, true);
                      // A video article with a local video file uploads the video first, unless a
                      // remote URL already exists. The publish dialog is dismissed before the long
                      // upload starts.
                      if (submitBean.isVideoArticle && !StringUtils.isNullOrEmpty(submitBean.videoFilePath)) {
                        if (publishDialog != null) {
                          publishDialog.dismiss();
                        }
                        //先传视频，再创建稿件
                        if (!StringUtils.isNullOrEmpty(submitBean.videoHttpPath)) {
                          submitCreation();
                        } else {
                          isUploading = true;
                          showUploadProgress(1, false);
                          // uploadVideo runs off the main thread. Its result arrives in the
                          // onVideoUploaded callback built in initView, which then calls
                          // submitCreation.
                          new Thread(new Runnable() {
                            @Override public void run() {
                              videoUploader.uploadVideo(submitBean.videoFilePath, 1);
                            }
                          }).start();
                        }
                      } else {
                        submitCreation();
                      }
                    }
                  }, new ResultCallback<Boolean>() {
                    @Override
                    public void onFail(Boolean result) {
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                    }

                    @Override
                    public void onStart() {
                    }
                  });
                  // Hands picParams to the uploader with the "creation" and "pic" arguments. The
                  // result comes back through the listener above.
                  imageUploader.commitPhotos("creation", "pic", picParams);
                } else {
                  // Same video-first step as in onEndUploadedImages, for the case where there are
                  // no local images to upload.
                  if (submitBean.isVideoArticle && !StringUtils.isNullOrEmpty(submitBean.videoFilePath)) {
                    if (publishDialog != null) {
                      publishDialog.dismiss();
                    }
                    //先传视频，再创建稿件
                    if (!StringUtils.isNullOrEmpty(submitBean.videoHttpPath)) {
                      submitCreation();
                    } else {
                      isUploading = true;
                      showUploadProgress(1, false);
                      new Thread(new Runnable() {
                        @Override
                        public void run() {
                          videoUploader.uploadVideo(submitBean.videoFilePath, 1);
                        }
                      }).start();
                    }
                  } else {
                    submitCreation();
                  }
                }
              }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publishDialog.dismiss();
            }
        });
    }




    /**
     * Built and initialized in initView. Its onVideoUploaded callback finishes the publish flow
     * after a video upload.
     */
    private VideoUploadPresenter videoUploader;
    /**
     * Stays true while retryUpload runs after an empty video URL, since that path does not clear
     * it.
     */
    private boolean isUploading = false;


    /**
     * Non-null only when the extras carry "changeData", which puts the screen in edit mode.
     * Drafts, checkUseSave and saveData only apply while it is null.
     */
    private AudioArticleBean articleBean;
    /**
     * Fills the form from articleBean. bigPic 1 takes priority, then either three-image flag;
     * otherwise pic1 is the small single image. For example, bigPic 0 with isTripleGraph 1 loads
     * all three paths and selects spinner entry 2.
     */
    private void fillArticleData() {
        if (articleBean != null) {
          String picStr1 = articleBean.getPic1();
          String picStr2 = articleBean.getPic2();
          String picStr3 = articleBean.getPic3();
          int isBigPic = articleBean.getBigPic();
          int isTripleGraph = articleBean.getIsTripleGraph();
          int isThreeArticleImg = articleBean.getIsThreeArticleImg();
            edt_article_title.setText(articleBean.getTitle() + "");
          if (isBigPic == 1) {
            singleBigPicPath = picStr1;
            titleImageType = 1;
            this.isBigPic = true;
            // Selecting the entry lets the spinner listener set the layout visibility and write
            // the type back into articleBean.
            spinnerTitleImage.setSelection(1);
            Glide.with(this.mContext).load(this.singleBigPicPath).into(this.single_image);
          } else if (isTripleGraph == 1 || isThreeArticleImg == 1) {
            threePic1Path = picStr1;
            threePic2Path = picStr2;
            threePic3Path = picStr3;
            titleImageType = 2;
            spinnerTitleImage.setSelection(2);

            Glide.with(this.mContext).load(this.threePic1Path).into(this.three_image1);
            Glide.with(this.mContext).load(this.threePic2Path).into(this.three_image2);
            Glide.with(this.mContext).load(this.threePic3Path).into(this.three_image3);
          } else {
            // The small single image keeps the titleImageType already copied from articleBean in
            // initView; it is not reset to 0 here.
            singlePicPath = picStr1;
            Glide.with(this.mContext).load(this.singlePicPath).into(this.single_image);
          }

          // The server copy is used only for the topic, while the body is still taken from
          // articleBean. Exceptions inside the callback are printed and swallowed, so a partial
          // response leaves the rest of the form as it is.
          CreationConfigPresenterIml creationConfigPresenter = new CreationConfigPresenterIml(this.mContext);
          String uid = ApiUrls.buildCommonParams().get("uid");
          String creationId = this.articleBean.getFileID() + "";
          creationConfigPresenter.loadArticleInfo(uid, creationId, new ResultCallback<AudioArticleBean>() {
                    @Override
                    public void onSuccess(AudioArticleBean info) {
                        try {
                          content = articleBean.getContent();
                          // An empty topic name leaves the topic views hidden, but topicId is
                          // still copied from the response.
                          if (!StringUtils.isEmpty(info.getTopicName())) {
                            topic_tv.setText(info.getTopicName());
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                          }
                          topicId = info.getLinkID();

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(AudioArticleBean info) {
                    }

                    @Override
                    public void onStart() {
                    }
                });
        }

    }

    /**
     * 自由投稿提交编辑数据
     */
    private void submitCreation()
    {
      // Sends submitBean with the joined label ids. Success and failure are handled the same way:
      // the uploading state ends, the dialog closes, a close-page event goes out on EventBus and
      // the screen finishes. So a failed submission also leaves the screen.
      CreationConfigPresenterIml articlePresenter = new CreationConfigPresenterIml(this.mContext);
      articlePresenter.submitArticle(isSubList,submitBean,joinLabelIds(),new ResultCallback<Boolean>() {
        @Override
        public void onSuccess(Boolean isPass) {
          isUploading = false;
          // publishDialog was set by showPublishDialog, which starts every path that reaches this
          // call.
          publishDialog.dismiss();
          EventBus.getDefault().post(new EventMessages.MessageEvent("关闭页面"));
          finish();


        }

        @Override
        public void onFail(Boolean isPass) {
          isUploading = false;
          publishDialog.dismiss();
          EventBus.getDefault().post(new EventMessages.MessageEvent("关闭页面"));
          finish();


        }

        @Override
        public void onStart() {
        }
      });
    }


    /**
     * Touches the dialog only inside runOnUiThread, so callers on any thread can use it, and does
     * nothing once the activity is finishing. Type 0 shows the image message and type 1 the video
     * message, and dismiss true hides the dialog instead. The dialog is created on first use and
     * then reused.
     */
    private void showUploadProgress(final int type, final boolean dismiss) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    if(progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    if(!dismiss) {
                        progressDialog.setMessage(type == 0?"正在上传图片，请稍后":"正在上传视频，请稍后");
                        progressDialog.setCancelable(true);
                        if(!progressDialog.isShowing() && !isFinishing() && mContext != null) {
                            progressDialog.show();
                        }
                    } else if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

            }
        });

    }

  /**
   * Passing "" deletes the slot's current image, forgets its crop source, and leaves the slot empty.
   */
  private void clearImage() {
    replaceImage("", true);
  }

  String labelIds="";
  /**
   * Builds a comma-separated list of the selected label ids by appending to the labelIds field,
   * then drops the trailing comma. Starting from an empty field, a map holding ids 3 and 7 gives
   * "3,7" or "7,3", because HashMap order is not fixed.
   */
  private String joinLabelIds(){

    if(labelIDMap!=null)
    for(Map.Entry<Integer, String> entry:labelIDMap.entrySet()){
      labelIds = labelIds + entry.getValue()+",";
    }

    if(labelIds.endsWith(",")){
      labelIds = labelIds.substring(0,labelIds.length()-1);
    }
    return labelIds;
  }

  private String draftCacheKey = "save_creation_data";
  /**
   * Saves a draft only for a new article. A cached draft with saveFlag set is updated in place, so
   * fields not written here keep their values; otherwise a fresh bean is used. Only the images of
   * the active layout are stored, so a draft saved in the three-image layout drops the single
   * image. currentLabelID is assigned labelIDMap itself, not a copy.
   */
  private void saveData(){
    if(articleBean!=null)return;
    CreationSubmitBean cacheData = (CreationSubmitBean)mCache.getAsObject(draftCacheKey);
    CreationSubmitBean submitData=null;
    if(cacheData == null || (!cacheData.saveFlag)){
      submitData = new CreationSubmitBean();
    }else{
      submitData = cacheData;
    }
    submitData.title = edt_article_title.getText().toString();
    submitData.content = content;
    submitData.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
    submitData.topicName = topic_tv.getText().toString();
    submitData.topicID = topicId;
    submitData.titleImageType = titleImageType;
    submitData.currentLabelID = labelIDMap;
    submitData.saveFlag = true;

    String pic1 = "";
    String pic2 = "";
    String pic3 = "";
    if(titleImageType == 0){
      pic1 = singlePicPath;
    }else if(titleImageType == 1){
      pic1 = singleBigPicPath;
    }else if(titleImageType == 2){
      pic1 = threePic1Path;
      pic2 = threePic2Path;
      pic3 = threePic3Path;
    }

    submitData.pic1 = pic1;
    submitData.pic2 = pic2;
    submitData.pic3 = pic3;
    mCache.put(draftCacheKey, submitData);
  }

  /**
   * Video articles get the two-group option list and other articles the three-group list.
   * titleImageType is clamped to the last entry, so a stored type 2 becomes 1 when the list has
   * two entries. The final selection lets the listener show the matching layout.
   */
  private void setupTitleSpinner() {
    String[] titleImageTypes = ApiConstants.TITLE_GROUPS_TWO;
    if(!isVideoArticle){
      //三图初始化
      titleImageTypes = ApiConstants.TITLE_GROUPS_THREE;
    }
    //初始化新闻标题图区间
    ArrayAdapter<String> typeArrayAdapter = new ArrayAdapter<>(this.mContext, R.layout.title_image_spinner_item, titleImageTypes);
    int sizeAdapter = typeArrayAdapter.getCount();
    if(titleImageType >= sizeAdapter){
      titleImageType = sizeAdapter - 1;
    }

    typeArrayAdapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
    this.spinnerTitleImage.setAdapter(typeArrayAdapter);
    this.spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each case shows the matching image frames and reloads the path kept for that type, or
        // clears the view when none is stored. Paths of the other types are kept, so switching
        // back restores them.
        switch (position) {
          case 0:
            titleImageType = 0;
            three_images_title_layout.setVisibility(View.GONE);
            single_image_parent_layout.setVisibility(View.VISIBLE);
            isBigPic = false;
            if(!StringUtils.isEmpty(singlePicPath)) {
              Glide.with(PublishCreationPage2Activity.this.mContext).load(singlePicPath).into(single_image);
            }else {
              single_image.setImageBitmap(null);
            }
            break;
          case 1:
            titleImageType = 1;
            three_images_title_layout.setVisibility(View.GONE);
            single_image_parent_layout.setVisibility(View.VISIBLE);
            isBigPic = true;
            if(!StringUtils.isEmpty(singleBigPicPath)) {
              Glide.with(PublishCreationPage2Activity.this.mContext).load(singleBigPicPath).into(single_image);
            }else {
              single_image.setImageBitmap(null);
            }
            break;
          case 2:
            titleImageType = 2;
            three_images_title_layout.setVisibility(View.VISIBLE);
            single_image_parent_layout.setVisibility(View.GONE);
            isBigPic = false;
            if(!StringUtils.isEmpty(threePic1Path)) {
              Glide.with(PublishCreationPage2Activity.this.mContext).load(threePic1Path).into(three_image1);
            }else {
              three_image1.setImageBitmap(null);
            }
            if(!StringUtils.isEmpty(threePic2Path)) {
              Glide.with(PublishCreationPage2Activity.this.mContext).load(threePic2Path).into(three_image2);
            }else {
              three_image2.setImageBitmap(null);

            }
            if(!StringUtils.isEmpty(threePic3Path)) {
              Glide.with(PublishCreationPage2Activity.this.mContext).load(threePic3Path).into(three_image3);
            }else {
              three_image3.setImageBitmap(null);
            }
            break;
        }
        // When editing, the choice is written back into articleBean. Publishing reads bigPic from
        // there, and initView reads titleImageType from there.
        if(articleBean != null) {
          articleBean.setBigPic(isBigPic ? 1 : 0);
          articleBean.titleImageType = titleImageType;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    this.spinnerTitleImage.setSelection(this.titleImageType);
  }

  // 拍照选取标题图
  private void takePhotos() {
    // Opens the camera only after the permission callback reports success. The captured image
    // returns through onActivityResult with request code 188, the same as a gallery pick.
    String requestTakePhoto = mContext.getResources().getString(R.string.camera_can);
    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, requestTakePhoto, new ReaderApplication.PermissionResultCallback() {
      @Override public void onPermissionResult(boolean permissionResult) {
        if (permissionResult){
          PictureSelector.create(PublishCreationPage2Activity.this)
              .openCamera(PictureMimeType.ofImage())
              .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
              .forResult(188);
        }
      }
    }, android.Manifest.permission.CAMERA);

  }

  /**
   * JavaScript is enabled because onPageFinished reads the body height through evaluateJavascript.
   * File access is allowed, caching is off, and the page lays out as a single column in overview
   * mode.
   */
  private void configWebView(WebView editor_height) {
    editor_height.getSettings().setBlockNetworkLoads(false);
    editor_height.getSettings().setDomStorageEnabled(true);
    editor_height.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    editor_height.getSettings().setJavaScriptEnabled(true);
    editor_height.getSettings().setAllowFileAccess(true);
    editor_height.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    editor_height.getSettings().setLoadWithOverviewMode(true);
  }

  /**
   * No result is requested here. Edited bodies reach this screen as ArticleContentEvent posts,
   * which getArticalContent handles.
   */
  private void openEditor() {
    ToastUtils.show("打开编辑器页面");
    Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
    Bundle bundle = new Bundle();
    bundle.putString("articalPublishContent", content);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Picks a single image: max and min selection are both 1 and the in-picker camera is off. The
   * result uses request code 188, and onActivityResult accepts it only when it holds exactly one
   * item.
   */
  private void pickImageFromGallery() {
    String commentRequestBack = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例客户端");
    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, commentRequestBack, new ReaderApplication.PermissionResultCallback() {
      @Override public void onPermissionResult(boolean permissionResult) {
        if (permissionResult){
          PictureSelector.create(PublishCreationPage2Activity.this)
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
    },FileUtils2.getMediaPermissions());
  }


  /**
   * Seeds labelIDMap from the edited article's labels before requesting all tags, so the adapter
   * receives them as selected. A failed tag request only logs and leaves label_layout as it was.
   */
  private void loadLabels() {
    if(articleBean != null){
      if(articleBean.getLabels().size()>0){
        for(int i=0;i<articleBean.getLabels().size();i++){
          AudioArticleBean.labelsBean label = articleBean.getLabels().get(i);
          labelIDMap.put(label.labelID,label.labelID+"");
        }
      }
    }

    ClassTagManager.getInstance().requestTags(0, new ResultCallback<ArrayList<ClassTagBean>>() {

      @Override
      public void onFail(ArrayList<ClassTagBean> tags) {
        Logger.d(TAG_LOG, "获取全部兴趣标签失败 468");
      }

      @Override
      public void onSuccess(ArrayList<ClassTagBean> tags) {
        Logger.d(TAG_LOG, "获取全部兴趣标签");
        if (tags != null) {
          if (labelAdapter == null) {
            labelAdapter = new LabelColumnAdapter(mContext);
            // Keeps two records of the selection in step: the article's label list when editing,
            // and labelIDMap, which submission and drafts read.
            labelAdapter.setSelectListener(new LabelColumnAdapter.OnTagSelectListener() {
              @Override
              public void onSelectChanged(ClassTagBean item, boolean isSelected) {
                int id = item.id;
                if(articleBean != null){
                  List<AudioArticleBean.labelsBean> labelsOriginal = articleBean.getLabels();
                  if(!isSelected){
                    // Removes only the first label whose id matches, then stops. Removing at index
                    // i shifts the next element into i, so continuing the loop would skip it.
                    for(int i=0;i<labelsOriginal.size();i++){
                      if(labelsOriginal.get(i).labelID ==id){
                        labelsOriginal.remove(i);
                        articleBean.setLabels(labelsOriginal);
                        break;
                      }
                    }
                  }
                  else {
                    AudioArticleBean.labelsBean labelsBean = new AudioArticleBean.labelsBean();
                    labelsBean.labelID = id;
                    labelsBean.labelName = item.tagName;
                    labelsOriginal.add(labelsBean);
                    articleBean.setLabels(labelsOriginal);
                  }
                }
                if(isSelected){
                  // Keys are the ids and values are their decimal strings, so selecting the same
                  // id twice still leaves a single entry.
                  labelIDMap.put(id,id+"");
                }else {
                  labelIDMap.remove(id);
                }

              }
            });
          }
          // setData gets both the tag list and the currently selected ids in labelIDMap.
          labelAdapter.setData(tags, labelIDMap);
          label_gridview.setAdapter(labelAdapter);
          if (label_layout.getVisibility() != View.VISIBLE)
            label_layout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onStart() {
      }

    },false);

  }

  /**
   * Records which menu selectedImage built last: 0 for a remote image, 1 for a local image that
   * can be cropped again, 2 for an empty slot. The item callback uses it to pick the array the
   * chosen text is compared with.
   */
  private int imageDialogType;
  /**
   * Longest press, in milliseconds, that still counts as a tap on editor.
   */
  private int clickInterval = 200;
  /**
   * The item callback compares the chosen text against these same arrays, so a label can change
   * without editing the callback.
   */
  protected String[] cropMenuItems = {"重新剪裁", "本地选择", "拍照", "删除"};
  protected String[] imageMenuWithDelete = {"本地选择", "拍照", "删除"};
  protected String[] imageMenuItems = {"本地选择", "拍照"};

  /**
   * A remote path gets no crop-again entry, since there is no local source to crop. A local path
   * gets crop again, pick, photo and delete, and an empty slot offers only pick and photo.
   * imageSlot is assigned only when an entry is chosen, so dismissing the menu leaves the previous
   * slot in place.
   */
  public void selectedImage(final String path,final int slot) {
    MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);

    if (!StringUtils.isEmpty(path)) {
      if (path.startsWith("https") || path.startsWith("http")) {
        imageDialogType = 0;
        builder.items(imageMenuWithDelete);
      } else {
        imageDialogType = 1;
        builder.items(cropMenuItems);
      }
    } else {
      imageDialogType = 2;
      builder.items(imageMenuItems);
    }

    builder.itemsCallback(new MaterialDialog.ListCallback() {
      @Override
      public void onSelection(MaterialDialog dialog, View itemView, int pos, CharSequence charseq) {
        imageSlot = slot;
        if (imageDialogType == 0) {
          if (imageMenuWithDelete[0].equals(charseq)) {
            pickImageFromGallery();
          } else if (imageMenuWithDelete[1].equals(charseq)) {
            takePhotos();
          } else if (imageMenuWithDelete[2].equals(charseq)) {
            clearImage();
          }
        } else if (imageDialogType == 1) {
          if (cropMenuItems[0].equals(charseq)) {
            cropSelectedImage();
          } else if (cropMenuItems[1].equals(charseq)) {
            pickImageFromGallery();
          } else if (cropMenuItems[2].equals(charseq)) {
            takePhotos();
          } else if (cropMenuItems[3].equals(charseq)) {
            clearImage();
          }
        } else if (imageDialogType == 2) {
          if (imageMenuItems[0].equals(charseq)) {
            pickImageFromGallery();
          } else if (imageMenuItems[1].equals(charseq)) {
            takePhotos();
          }
        }
      }
    });

    builder.show();
  }

  /**
   * Returns the ratio string sent to CropperActivity. It uses the config ratio for the single
   * slots 0 and 1 or for the three-image slots. When that value is missing it falls back to "169"
   * for slot 1 and "43" for the others; with ratioNormal empty and imageSlot 1 the result is
   * "169".
   */
  public String getImgTypeRatio() {
    if (imageSlot == 0 || imageSlot == 1) {
      if (!StringUtils.isNullOrEmpty(ratioNormal)) {
        return ratioNormal;
      }
    } else {
      if (!StringUtils.isNullOrEmpty(ratioThree)) {
        return ratioThree;
      }
    }

    if (imageSlot == 1) {
      return "169";
    } else {
      return "43";
    }
  }

  /**
   * Float form of the same config ratio, but with no config value it returns 0 instead of a
   * fallback. A ratioThree of "1.5" gives 1.5f for slots 2 to 4.
   */
  public float getImgTypeRatioFloag() {
    if (imageSlot == 0 || imageSlot == 1) {
      if (!StringUtils.isNullOrEmpty(ratioNormal)) {
        return Float.valueOf(ratioNormal);
      }
    } else {
      if (!StringUtils.isNullOrEmpty(ratioThree)) {
        return Float.valueOf(ratioThree);
      }
    }
    return 0;
  }

  /**
   * Takes the edited body and removes each width="..." attribute (case-insensitive, shortest
   * match). It then runs replaceStr and loads the result into both editor and editor_height.
   * Example: <img width="640" src="a.png"> becomes <img  src="a.png"> and then gains the max-width
   * style. initView also calls this directly with a built event to restore a draft body.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getArticalContent(EventMessages.ArticleContentEvent event) {
    this.content = event.content;
    Pattern pattern = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(this.content);
    this.content = matcher.replaceAll("");

    String strNews = this.content = replaceStr();
    JSHookAop.loadDataWithBaseURL(this.editor, "", strNews, "text/html", "UTF-8", null);//编辑器预览 加载内容
    this.editor.loadDataWithBaseURL("", strNews, "text/html", "UTF-8", null);
    JSHookAop.loadDataWithBaseURL(this.editor_height, "", strNews, "text/html", "UTF-8", null);//编辑器预览 加载内容
    this.editor_height.loadDataWithBaseURL("", strNews, "text/html", "UTF-8", null);
    // The hint and the preview swap visibility depending on whether the cleaned body is empty.
    this.article_content_hint.setVisibility(StringUtils.isEmpty(this.content) ? View.VISIBLE : View.GONE);
    this.editor.setVisibility(StringUtils.isEmpty(this.content) ? View.GONE : View.VISIBLE);
    // Drops any sticky copy of this event held by EventBus.
    EventBus.getDefault().removeStickyEvent(event);
  }
  /**
   * A failed image upload, which OssUploader reports only by this event, ends the uploading state
   * and hides its progress dialog, so the article can be published or saved again.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUploadFail(EventMessages.UploadFailDialogEvent event) {
    isUploading = false;
    showUploadProgress(0, true);
  }
  @Override
  protected void initView() {
    // Registers only once, since initView could run with the activity already registered.
    // onDestroy unregisters.
    if(!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);

    if (readApp.isDarkMode) {
      // These casts require the backgrounds to be GradientDrawable instances; any other drawable
      // type would throw ClassCastException.
      GradientDrawable dotDrawable = (GradientDrawable) this.dash.getBackground();
      dotDrawable.setColor(android.graphics.Color.TRANSPARENT);

      GradientDrawable threeDash1Drawable = (GradientDrawable) this.three_dash1.getBackground();
      threeDash1Drawable.setColor(android.graphics.Color.TRANSPARENT);

      GradientDrawable threeDash2Drawable = (GradientDrawable) this.three_dash2.getBackground();
      threeDash2Drawable.setColor(android.graphics.Color.TRANSPARENT);

      GradientDrawable threeDash3Drawable = (GradientDrawable) this.three_dash3.getBackground();
      threeDash3Drawable.setColor(android.graphics.Color.TRANSPARENT);
    }

    videoUploader = new VideoUploadPresenter(mContext, new VideoUploadView() {
      @Override
      public void onUploadResult(boolean success) { }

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
      public void showError(String msg) {
      }

      @Override
      public void showException(String ex) {
      }

      @Override
      public void onProgress(long oldTime, int type) {

      }

      @Override
      public void onTimeChanged(String allTime) {

      }

      @Override
      public void onVideoUploaded(String url) {
        // An empty URL triggers retryUpload and leaves isUploading and the progress dialog as they
        // are. A real URL is stored in submitBean.videoHttpPath before submitCreation runs.
        if (!StringUtils.isEmpty(url)) {
          JSONObject json = new JSONObject();

          try {
            json.put("url", url);
            submitBean.videoHttpPath = url;
            showUploadProgress(1, true);
            submitCreation();//提交发稿
          } catch (JSONException ex) {
            ex.printStackTrace();
          }
        } else {
          videoUploader.retryUpload();
        }
      }
    });
    videoUploader.initialize();

    add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());
    fa_artical_operation.open(true);

    // The small single-image frame is 100dp wide (120dp for olderVersion), and its height is the
    // width divided by the ratio. A ratio of "1.5" on a 300px width gives 200px.
    this.ratioNormal = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
    if (!StringUtils.isNullOrEmpty(this.ratioNormal)) {
      ViewGroup.LayoutParams layoutParams = this.single_image_layout.getLayoutParams();
      Float ratioNormalF = Float.valueOf(this.ratioNormal);
      layoutParams.width = DensityUtils.dp2px(mContext, readApp.olderVersion?120:100);
      layoutParams.height = (int)((float)layoutParams.width / ratioNormalF.floatValue());
      this.single_image_layout.setLayoutParams(layoutParams);
    }

    // The three image frames share one size, computed the same way from ratioThree.
    this.ratioThree = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
    if (!StringUtils.isNullOrEmpty(this.ratioThree)) {
      Float threeImageWidth = Float.valueOf(this.ratioThree);
      ViewGroup.LayoutParams layoutParams = this.three_framelayout1.getLayoutParams();
      layoutParams.width = DensityUtils.dp2px(mContext, readApp.olderVersion?120:100);
      layoutParams.height = (int)((float)layoutParams.width / threeImageWidth.floatValue());
      this.three_framelayout1.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams2 = this.three_framelayout2.getLayoutParams();
      layoutParams2.width = layoutParams.width;
      layoutParams2.height = layoutParams.height;
      this.three_framelayout2.setLayoutParams(layoutParams2);
      ViewGroup.LayoutParams layoutParams3 = this.three_framelayout3.getLayoutParams();
      layoutParams3.width = layoutParams.width;
      layoutParams3.height = layoutParams.height;
      this.three_framelayout3.setLayoutParams(layoutParams3);
    }

    initOSS();
    if (readApp.isOneKeyGray) {
      red_dot.setTextColor(dialogColor);
      button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
      button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
    }
    // A theme-coloured toolbar gets dialogColor and a transparent status bar, with view1 sized to
    // the status bar height. Otherwise the configured toolbar colour is applied, and the title and
    // back icon take dialogColor.
    if(ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)){
      view1.setBackgroundColor(dialogColor);
      top_parent_layout.setBackgroundColor(dialogColor);
      StatusBarUtils.setTransparentStatusBar(this);
      ViewGroup.LayoutParams params = view1.getLayoutParams();
      params.height = readApp.staBarHeight;
      view1.setLayoutParams(params);
    }else{
      top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
      title.setTextColor(dialogColor);
      left_back.setColorFilter(dialogColor);
    }

    // Color.parseColor gives Color.WHITE only for opaque white, for example "#FFFFFF".
    if(Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)){
      setStatusBar();
    }
    //加载缓存数据
    CreationSubmitBean cacheData = articleBean != null ? null : (CreationSubmitBean)mCache.getAsObject(draftCacheKey);
    // Drafts are read only for new articles, and a cached bean counts only when saveFlag is set. A
    // bean without the flag is replaced by a new one, and the default topic is fetched instead.
    submitBean = cacheData;
    if(cacheData != null && cacheData.saveFlag){
      edt_article_title.setText(submitBean.title+"");
      titleImageType = submitBean.titleImageType;
        // A draft without stored labels gets an empty map, which keeps labelIDMap non-null for
        // loadLabels and joinLabelIds.
        if ((labelIDMap = submitBean.currentLabelID) == null)
          labelIDMap = new HashMap<Integer, String>();
        topicId = submitBean.topicID;
        String topicName = submitBean.topicName;
        // The topic is displayed only when both the name and the id were stored, though topicId is
        // restored either way.
        if (!StringUtils.isNullOrEmpty(topicName) && topicId != 0) {
          topic_tv.setText(topicName);
          topic_tv.setVisibility(View.VISIBLE);
          topic_delete.setVisibility(View.VISIBLE);
        }

      content = submitBean.content;
      if( !StringUtils.isEmpty(content)){
        // Runs the same cleanup and preview load as a body coming from the editor screen.
        getArticalContent(new EventMessages.ArticleContentEvent(content, content));
      }


      // Same precedence as fillArticleData: the large image first, then three images, otherwise
      // the small single image.
      if (submitBean.bigPic == 1 || submitBean.titleImageType == 1) {
        singleBigPicPath = submitBean.pic1;
        titleImageType = 1;
        isBigPic = true;
        Glide.with(mContext).load(singleBigPicPath).into(single_image);
      } else if (submitBean.titleImageType == 2) {
        threePic1Path = submitBean.pic1;
        threePic2Path = submitBean.pic2;
        threePic3Path = submitBean.pic3;
        titleImageType = 2;
        Glide.with(mContext).load(threePic1Path).into(three_image1);
        Glide.with(mContext).load(threePic2Path).into(three_image2);
        Glide.with(mContext).load(threePic3Path).into(three_image3);
      } else {
        singlePicPath = submitBean.pic1;
        Glide.with(mContext).load(singlePicPath).into(single_image);
      }
    }else{
      submitBean = new CreationSubmitBean();
      CreationConfigPresenterIml articlePresenter = new CreationConfigPresenterIml(this.mContext);
      String uid = ApiUrls.buildCommonParams().get("uid");
      // A new article without a usable draft asks for the contribution config, whose topic fields
      // fill the topic views when the name is not empty.
      articlePresenter.loadContributeConfig(uid,new ResultCallback<CreationConfigBean>() {
        @Override
        public void onSuccess(CreationConfigBean info) {
          if(info != null){
            topic_tv.setText(info.topicTitle);
            if (!StringUtils.isNullOrEmpty(info.topicTitle)) {
              topic_tv.setVisibility(View.VISIBLE);
              topic_delete.setVisibility(View.VISIBLE);
            }
            topicId = info.topicID;
          }
        }

        @Override
        public void onFail(CreationConfigBean info) {

        }

        @Override
        public void onStart() {
        }
      });
    }
    // This runs after the draft branch because a new article takes isVideoArticle from submitBean,
    // which is set by now. An edited article takes its layout type from articleBean before
    // setupTitleSpinner clamps it.
    if (articleBean != null) {
      isVideoArticle = articleBean.getArticleType()==2;//稿件为视频稿
      titleImageType = articleBean.titleImageType;
    } else{
      isVideoArticle = submitBean.isVideoArticle;
    }
    setupTitleSpinner();

    article_content_hint.setVisibility(StringUtils.isNullOrEmpty(content) ? View.VISIBLE : View.GONE);
    if (StringUtils.isNullOrEmpty(content)) {
        editor.setVisibility(View.GONE);
    }
    // A press shorter than clickInterval opens the editor screen: down at 1000 ms and up at 1150
    // ms gives 150, under 200. Returning true for every event keeps the preview's own touch
    // handling from running.
    editor.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            lastTouchTime = System.currentTimeMillis();
            break;
          case MotionEvent.ACTION_UP:
            if (System.currentTimeMillis() - lastTouchTime < (long)PublishCreationPage2Activity.this.clickInterval)
              openEditor();
        }

        return true;
      }
    });
    editor_height.setWebChromeClient(new WebChromeClient());
    editor_height.setWebViewClient(new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url)
        {
          super.onPageFinished(view, url);
          if (!isEditorLoaded) {
            // scrollHeight is in CSS pixels, so it is scaled by display density: 600 with density
            // 2.0 sets editor to 1200 px. An empty or non-numeric result leaves the height
            // unchanged.
            PublishCreationPage2Activity.this.editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                  String contentLength = value;
                  if (!StringUtils.isNullOrEmpty(contentLength) && StringUtils.isNumeric(contentLength)) {
                    int articalWebViewHeight = Integer.valueOf(contentLength).intValue();
                    ViewGroup.LayoutParams para1 = PublishCreationPage2Activity.this.editor.getLayoutParams();
                    para1.height = (int)((float)articalWebViewHeight * PublishCreationPage2Activity.this.getResources().getDisplayMetrics().density);
                    PublishCreationPage2Activity.this.editor.setLayoutParams(para1);
                  }

                }
            });
          }

        }
    });
    configWebView(editor_height);

        // These run after setupTitleSpinner, so the setSelection in fillArticleData reaches the
        // installed listener.
        fillArticleData();
        loadLabels();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing "changeData" leaves articleBean null, which puts the screen in new-article mode.
        if(extras != null){
            articleBean = (AudioArticleBean) extras.getSerializable("changeData");
            isSubList = extras.getBoolean("isSubList",false);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_creation_page2;
    }
    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_publish_creation_older_page2;
    }

    @Override
    protected String ActivityTitle() {
        return "发布文章";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back consumes the key only after saving a draft. In every other case the base class handles
    // it, after postEditEvent, which acts only when editing.
    if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
      if(checkUseSave()){
        saveData();
        finish();
        return true;
      }else{
        postEditEvent();
      }
    }
    return super.onKeyDown(keyCode, event);
}

@Override
protected void onDestroy() {
    super.onDestroy();
    if(EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().unregister(this);
}

  private boolean isFirstResume = true;
@Override
protected void onResume() {
    super.onResume();
    // initView already calls initOSS, so the first resume skips it, and every later resume calls
    // it again.
    if (!isFirstResume) {
      initOSS();
    }else {
      isFirstResume = false;
    }
  }

    @Override
    public void onSelectFinish(MediaSelectDialog.SelectResult event) {
        // Media chosen through MediaSelectDialog follows the same path as a PictureSelector result
        // with request code 188.
        onActivityResult(188, RESULT_OK, event.data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A topic result is applied only when both the id and the name are present. A non-numeric
        // id updates the displayed name but keeps the previous topicId.
        if (requestCode == 18811 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String id = extras.getString("id", "");
                String topicName = extras.getString("name", "");
                if (!StringUtils.isNullOrEmpty(id) && !StringUtils.isNullOrEmpty(topicName)) {
                    topic_tv.setText(topicName);
                    topic_tv.setVisibility(View.VISIBLE);
                    topic_delete.setVisibility(View.VISIBLE);
                    if( StringUtils.isNumeric(id)) {
                        topicId = Long.valueOf(id);
                    }
                }
            }
        }

        else
            if(requestCode == this.requestCode && resultCode == RESULT_OK  && data!=null){
                // Crop result: replaceImage is told to keep the crop source, so the picked
                // original stays available for another crop.
                String filePath  = data.getExtras().getString("cropper_image");
                String imgRatio = data.getExtras().getString("imgRatio");
                Logger.e(TAG_LOG, TAG_LOG + "cropper image:" + filePath);
                Logger.e(TAG_LOG, TAG_LOG + "cropper imgRatio:" + imgRatio);
                replaceImage(filePath, false);
            }

        // A pick result records the original as the slot's crop source and sends it straight to
        // CropperActivity, whose cropped file comes back under this.requestCode. Anything other
        // than exactly one selected item is ignored.
        if(requestCode == 188 && data!=null){
            ArrayList<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(selectList == null || selectList.size() != 1){
                return;
            }
            LocalMedia localMedia = selectList.get(0);

            String filePath = localMedia.getRealPath();
            // When getRealPath is empty, getAndroidQToPath is used instead.
            if (StringUtils.isNullOrEmpty(filePath)) {
                filePath = localMedia.getAndroidQToPath();
            }

            if (imageSlot == 0) {
                singleCropSourcePath = filePath;
            } else if (imageSlot == 1) {
                singleBigCropSourcePath = filePath;
            } else if (imageSlot == 2) {
                threePic1CropSourcePath = filePath;
            } else if (imageSlot == 3) {
                threePic2CropSourcePath = filePath;
            } else if (imageSlot == 4) {
                threePic3CropSourcePath = filePath;
            }

            if(!StringUtils.isEmpty(filePath)) {
                Intent intent = new Intent(mContext, CropperActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cropper_filePath", filePath);
                bundle.putString("imgRatio", getImgTypeRatio());
                bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                intent.putExtras(bundle);
                startActivityForResult(intent, this.requestCode);
            }
        }
    }

    private void cropSelectedImage() {
        String imagePath = "";
        // Opens the cropper again on the slot's stored original. If that path is empty or its file
        // is gone, nothing happens and no message is shown.
        if (imageSlot == 0) {
            if (!StringUtils.isEmpty(singleCropSourcePath) && new File(singleCropSourcePath).exists()) {
                imagePath = singleCropSourcePath;
            }
        } else if (imageSlot == 1) {
            if (!StringUtils.isEmpty(singleBigCropSourcePath) && new File(singleBigCropSourcePath).exists()) {
                imagePath = singleBigCropSourcePath;
            }
        } else if (imageSlot == 2) {
            if (!StringUtils.isEmpty(threePic1CropSourcePath) && new File(threePic1CropSourcePath).exists()) {
                imagePath = threePic1CropSourcePath;
            }
        } else if (imageSlot == 3) {
            if (!StringUtils.isEmpty(threePic2CropSourcePath) && new File(threePic2CropSourcePath).exists()) {
                imagePath = threePic2CropSourcePath;
            }
        } else if (imageSlot == 4) {
            if (!StringUtils.isEmpty(threePic3CropSourcePath) && new File(threePic3CropSourcePath).exists()) {
                imagePath = threePic3CropSourcePath;
            }
        }

        if (!StringUtils.isEmpty(imagePath)) {
            Intent intent = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", imagePath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);
            startActivityForResult(intent, this.requestCode);
        }
    }

    @Override //必须实现
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override //必须实现
    public void onNetDisConnect() {

    }

  /**
   * Selected label ids, keyed by id. It is filled from the draft or the edited article and changed
   * by the label grid.
   */
  public HashMap<Integer, String> labelIDMap = new HashMap<>();
  /**
   * Prepares stored body HTML for display. It trims the text, undoes Java string escapes such as
   * \" and \n, adds a full-width style to img tags and to videos with class mediaTarget, then
   * strips one leading and one trailing double quote. For example, a body wrapped as "<p>x</p>"
   * with its quotes becomes <p>x</p>. content must be non-null.
   */
  public String replaceStr() {
    String strNews = content.trim();
    if (strNews.length() > 0) {
      strNews = StringEscapeUtils.unescapeJava(strNews).replace("<img", "<img style=\"max-width:100%;height:auto\"").replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
      if (strNews.length() > 0) {
        if (strNews.startsWith("\"")) {
          strNews = strNews.substring(1, strNews.length());
        }

        if (strNews.endsWith("\"")) {
          strNews = strNews.substring(0, strNews.length() - 1);
        }
      }
    }

    return strNews;

  }

  /**
   * True when a new article has any of these: a body, a non-blank title, an image in the active
   * layout, or a topic. It is always false when editing, so back never saves a draft for an
   * existing article.
   */
  public boolean checkUseSave() {
    if (articleBean == null) {
      String content = this.content;
      String title = edt_article_title.getText().toString().trim();
      boolean isCover = false;
      if (titleImageType == 0) {
        isCover = !StringUtils.isNullOrEmpty(singlePicPath);
      } else if (titleImageType == 1) {
        isCover = !StringUtils.isNullOrEmpty(singleBigPicPath);
      } else if (titleImageType == 2) {
        isCover = !StringUtils.isNullOrEmpty(threePic1Path) || !StringUtils.isNullOrEmpty(threePic2Path) || !StringUtils.isNullOrEmpty(threePic3Path);
      }
      return !StringUtils.isNullOrEmpty(content) || !StringUtils.isNullOrEmpty(title) || isCover || topicId != 0;
    }
    return false;
  }

  /**
   * When editing, posts the images of the active layout, the article's labels, the layout type and
   * the topic. The fifth argument is 1 only for the large single image.
   */
  private void postEditEvent(){
    if(articleBean == null) return;
    String pic1 = "";
    String pic2 = "";
    String pic3 = "";
    if(titleImageType == 0){
      pic1 = singlePicPath;
    }else if(titleImageType == 1){
      pic1 = singleBigPicPath;
    }else if(titleImageType == 2){
      pic1 = threePic1Path;
      pic2 = threePic2Path;
      pic3 = threePic3Path;
    }
    EventBus.getDefault().post(new EventMessages.CreationEditEvent(pic1, pic2,pic3,articleBean.getLabels(),titleImageType == 1? 1:0,titleImageType,topicId));
  }
}
