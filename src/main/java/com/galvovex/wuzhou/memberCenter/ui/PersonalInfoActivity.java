/*
 * Shows and edits the signed-in member's profile (avatar, cover picture, nickname, sex, region and
 * detail address, introduction and phone binding) and offers logout. initData copies the stored
 * account into fields and views and then creates the ModifyInfoPresenter. Submitting reads the
 * form, validates it, builds a parameter map and hands it to the presenter, whose modifyInfo
 * callback writes accepted values back into the stored account, posts EventBus events and closes
 * the screen. A picked image is previewed, then prepared and uploaded; a new avatar URL at once
 * triggers a full profile update, while a new cover URL waits in coverUrl for the next submit.
 * Addresses are kept as "province~city~county~detail".
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.addresspicker.contract.OnAddressPickedListener;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.BottomMenuDialog;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.DensityUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EditTextUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.FileUtils2;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.ImageEngineFactory;
import com.example.addresspicker.contract.OnLinkageSelectedListener;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginView;
import cn.talrolor.city.MediaSelectDialog;
import com.luck.picture.lib.config.PictureMimeType;
import cn.talrolor.city.ModifyInfoPresenter;
import cn.talrolor.city.ModifyInfoView;
import androidx.annotation.NonNull;
import com.example.addresspicker.contract.OnOptionPickedListener;
import com.example.addresspicker.contract.OnOptionSelectedListener;
import cn.talrolor.city.PhotoApi;
import com.example.addresspicker.dialog.DialogConfig;
import com.luck.picture.lib.PictureSelector;
import cn.talrolor.city.RegisterFragment;
import cn.talrolor.city.ResultCallback;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import cn.talrolor.city.ShapeDrawableUtil;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.talrolor.city.UrlUtils;
import cn.talrolor.city.ViewStateListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.addresspicker.AddressPicker;
import com.example.addresspicker.SexPicker;
import com.example.addresspicker.dialog.DialogColor;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.home.ui.NavigationDrawerFragment;
import com.galvovex.wuzhou.bean.AuditBean;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.util.FileTypeUtil;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.view.CircleImageView;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.galvovex.wuzhou.widget.materialdialogs.Theme;
import com.luck.picture.lib.entity.LocalMedia;
import com.youzan.androidsdk.YouzanSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;

/**
 * Acts as the presenter's view through ModifyInfoView and LoginView; among the view callbacks
 * shown here only modifyInfo and loginComplete have bodies, the rest are empty.
 */
public class PersonalInfoActivity extends BaseActivity implements ModifyInfoView, LoginView, ViewStateListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;
    @BindView(R.id.personal_info_head)
    CircleImageView personalInfoHead;
    @BindView(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    @BindView(R.id.auditing_nickname)
    TextView auditing_nickname;
    @BindView(R.id.name_audit_tv)
    TextView name_audit_tv;
    @BindView(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    @BindView(R.id.personal_info_et_adress)
    TextView personalInfoEtAdress;
    @BindView(R.id.ed_address2)
    EditText ed_address2;
    @BindView(R.id.address2_clear)
    TextView address2_clear;
    @BindView(R.id.address2_count)
    TextView address2_count;
    @BindView(R.id.personal_info_sex)
    TextView personal_info_sex;
    @BindView(R.id.personal_info_et_introduction)
    EditText personal_info_et_introduction;
    @BindView(R.id.personal_info_cover)
    ImageView personal_info_cover;
    @BindView(R.id.cover_delete)
    ImageView cover_delete;
    @BindView(R.id.introduction_clear)
    TextView introduction_clear;
    @BindView(R.id.introduction_count)
    TextView introduction_count;
    @BindView(R.id.personal_info_oldpassword)
    TypefaceEditText personalInfoOldpassword;
    @BindView(R.id.personal_info_et_newpassword)
    TypefaceEditText personalInfoEtNewpassword;
    @BindView(R.id.personal_info_et_repeat_password)
    TypefaceEditText personalInfoEtRepeatPassword;
    @BindView(R.id.personal_info_confirm)
    TextView personalInfoConfirm;
    @BindView(R.id.lay_person_pwd_show)
    LinearLayout layPwdShow;
    @BindView(R.id.iv_person_pwd_show)
    ImageView ivPwdShow;
    @BindView(R.id.tv_others_phone)
    TypefaceTextViewInCircle tvOthersPhone;
    @BindView(R.id.tv_bing_phone_btn)
    TypefaceTextViewInCircle tvOthersPhoneBtn;
    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;
    @BindView(R.id.layout_password_old)
    LinearLayout layout_password_old;
    @BindView(R.id.layout_password_new)
    LinearLayout layout_password_new;
    @BindView(R.id.layout_password_new_repeat)
    LinearLayout layout_password_new_repeat;
    @BindView(R.id.pwd_hint_parent_layout)
    LinearLayout pwd_hint_parent_layout;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;

    @BindView(R.id.pwd_hint_1)
    TextView pwd_hint_1;
    @BindView(R.id.pwd_hint_2)
    TextView pwd_hint_2;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.nickname_parent_layout)
    LinearLayout nickname_parent_layout;
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    private String complexPassword;
    /**
     * Cover URL sent as userCover on every profile update; an empty string means no cover. It is
     * loaded from the account, cleared by the delete button and replaced when a cover upload
     * succeeds.
     */
    private String coverUrl = "";
    private ArrayList<String> recentPhotos = new ArrayList<>();
    private ArrayList<String> recentFiles = new ArrayList<>();
    private ModifyInfoPresenter presenter = null;
    private RegisterFragment sessionHelper = null;
    private SharedPreferences userPrefs = null;
    private BottomMenuDialog bottomDialog;
    /**
     * Used both to join and to split addresses; "~" has no special meaning in a regex, so
     * String.split on it splits literally.
     */
    private String addressSeparator = "~";
    /**
     * address holds the stored or picked address, either in separated form "p~c~ct[~detail]" or as
     * plain region text; the other fields are snapshots taken by readFormFields or
     * loadAccountFields.
     */
    private String address, nickName, email, oldPassword, userId, mobile, faceUrl, sex, newPassword, introduction;
    private boolean passwordChanged = false;
    protected String tempPath, imagePath;
    protected Uri imageUri;
    protected int headerRequestCode = 1000, coverRequestCode = 1001, cameraRequestCode = 1002, permissionRequestCode = 9973;

    public Account account = null;
    /**
     * Result of the last image pick; the upload failure paths look at its first entry to decide
     * whether the local file is a generated copy that may be deleted.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private boolean isRegistLogin = false;
    /**
     * "1" marks a third-party login: the phone row may be shown, and a cached third-party code is
     * sent in place of the stored password.
     */
    private String loginType = "";
    /**
     * Reset to 0 for each picked image and raised once per prepareUpload attempt in
     * uploadWithRetry.
     */
    private int uploadRetryCount = 0;
    private MaterialDialog headerDialog, loadingDialog;
    /**
     * Chooses between the avatar and the general success text in modifyInfo; set true by the
     * avatar-triggered update and false by a normal submit.
     */
    private boolean isHeaderUploaded = false;

    /**
     * After fillAccountViews exactly one of these is true: bind when the account has no mobile,
     * change when it has one. Both are passed to the register screen.
     */
    private boolean canBindPhone = false, isChangePhone = false;
    private boolean passwordVisible = false;
    /**
     * Last accepted text of the introduction and of the detail address line. Each is written back
     * when its own input goes past its limit.
     */
    private String lastText = "", lastAddressText = "";

    /**
     * Crop ratio handed to the crop engine: 1:1 for an avatar, 2:1 for a cover, as set by
     * showPickPhotoDialog.
     */
    int aspectX = 1, aspectY = 1;
    /**
     * 0 means the image being picked or uploaded is the avatar, anything else the cover; every
     * stage from preview to upload result branches on it.
     */
    private int picType = 0;
    /**
     * Decode settings rebuilt for each preview in showSelectedImage.
     */
    private BitmapFactory.Options decodeOptions;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "修改资料";
    }

    /**
     * loginType must already be set when initView runs, because initView uses it to decide whether
     * the phone row is shown.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        isRegistLogin = extras.getBoolean("isRegistLogin", false);
        Account accountInfo = getAccountInfo();
        if (accountInfo != null && accountInfo.isIsThirdPartyLogin()) {
            loginType = "1";
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    /**
     * Order matters: loadAccountFields fills the fields that the avatar code and fillAccountViews
     * read, and the presenter is created last, after the views hold the account's values.
     */
    @Override
    protected void initData() {
        if (isRegistLogin) {
            ToastUtils.show(getResources().getString(R.string.login_persion_username));
        }
        userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        account = getAccountInfo();
        loadAccountFields(account);

        // While an avatar is under audit the pending audit image is shown instead of the current
        // one. Memory and disk caching are off, so an image replaced at the same URL is fetched
        // again.
        if (AppFlags.getInstance().headerAuditing) {
            Glide.with(mContext).load(AppFlags.getInstance().auditFaceUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(personalInfoHead);
        } else {
            if (faceUrl != null && !faceUrl.equals("")) {
                Glide.with(mContext).load(faceUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(personalInfoHead);
            } else {
                // With no avatar URL the default picture is set as background, not as image
                // content.
                personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
            }
        }
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(personalInfoHead);
        }
        if (AppFlags.getInstance().headerAuditing) {
            header_shadow_img.setVisibility(View.VISIBLE);
            header_shadow_tv.setVisibility(View.VISIBLE);
        }
        // With a nickname under audit the editable field is hidden and the pending name is shown
        // as a label; readFormFields then reads the label.
        if (AppFlags.getInstance().nicknameAuditing) {
            name_audit_tv.setVisibility(View.VISIBLE);
            personalInfoEtNickname.setVisibility(View.GONE);
            auditing_nickname.setVisibility(View.VISIBLE);
        }
        fillAccountViews();
        presenter = new ModifyInfoPresenter(this);
        presenter.initialize();
    }

    /**
     * Styles the status bar, registers for EventBus, tints cursors and buttons with the theme
     * colour, decides which rows are visible and installs the length-limiting watchers for the
     * introduction and the detail address.
     */
    @Override
    protected void initView() {
        if (DeviceUtils.isKitkatOrAbove()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EditTextUtils.setCursorColor(personalInfoEtNickname, dialogColor);
        EditTextUtils.setCursorColor(personal_info_et_introduction, dialogColor);
        EditTextUtils.setCursorColor(personalInfoEtEmail, dialogColor);
        EditTextUtils.setCursorColor(personalInfoOldpassword, dialogColor);
        EditTextUtils.setCursorColor(personalInfoEtNewpassword, dialogColor);
        EditTextUtils.setCursorColor(personalInfoEtRepeatPassword, dialogColor);
        EditTextUtils.setCursorColor(ed_address2, dialogColor);

        // Hidden on this screen; its click case in onClick still holds the logout confirmation.
        imgRightSubmit.setVisibility(View.INVISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ok), ColorStateList.valueOf(iconColor)));

        // In dark mode the divider's GradientDrawable is made transparent (colour 0) and the phone
        // button gets a dark rounded background.
        if (readApp.isDarkMode) {
            GradientDrawable bgDrawable1 = (GradientDrawable) dash.getBackground();
            bgDrawable1.setColor(0);
            Drawable bgDrawable2 = ShapeDrawableUtil.createRoundRect(DensityUtils.dp2px(mContext, 16),
                    getResources().getColor(R.color.item_bg_color_dark),false,DensityUtils.dp2px(mContext, 1));
            tvOthersPhoneBtn.setBackground(bgDrawable2);
            tvOthersPhoneBtn.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        }

        // The phone row only appears for third-party logins, and then only when the single-phone
        // fence setting is off; divider v4 goes with it.
        if ("1".equalsIgnoreCase(loginType)) {
            if (ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone) {
                layout_phone.setVisibility(View.GONE);
            } else {
                layout_phone.setVisibility(View.VISIBLE);
                v4.setVisibility(View.VISIBLE);
            }
        } else {
            layout_phone.setVisibility(View.GONE);
        }
        // All password rows and their dividers are hidden; validateForm only checks passwords when
        // the new-password field holds text.
        layout_password_old.setVisibility(View.GONE);
        pwd_hint_parent_layout.setVisibility(View.GONE);
        layout_password_new.setVisibility(View.GONE);
        layout_password_new_repeat.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);

        //确认按钮的背景
        GradientDrawable btnDrawable = new GradientDrawable();
        btnDrawable.setColor(dialogColor);
        btnDrawable.setCornerRadius(15);
        btnDrawable.setStroke(1, dialogColor);
        personalInfoConfirm.setBackgroundDrawable(BitmapUtils.createPressedSelector(this, btnDrawable, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        GradientDrawable forgetDrawable = new GradientDrawable();
        forgetDrawable.setColor(dialogColor);
        forgetDrawable.setCornerRadius(32);
        forgetDrawable.setStroke(1, dialogColor);

        Drawable drawable = getResources().getDrawable(readApp.isDarkMode ? R.drawable.forgetpwd_nomal_dark : R.drawable.forgetpwd_nomal);
        tvOthersPhoneBtn.setBackgroundDrawable(BitmapUtils.createStateListDrawable(this, drawable, forgetDrawable, drawable, drawable));

        // The clear buttons start hidden; the text watchers below show them as soon as their field
        // holds text.
        introduction_clear.setTextColor(dialogColor);
        introduction_clear.setVisibility(View.GONE);
        address2_clear.setTextColor(dialogColor);
        address2_clear.setVisibility(View.GONE);

        // While a finger is on the multi-line introduction, the parent is asked not to intercept,
        // so dragging scrolls the field rather than the page; returning false lets the EditText
        // still handle the touch.
        personal_info_et_introduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下时让父布局不拦截滑动事件，抬起后恢复
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with ACTION_MASK strips the pointer index bits, so this test also
                // matches multi-touch events that report UP.
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        personal_info_et_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Past 500 characters the text is put back to lastText. setText fires this watcher
                // again with the old text, which then updates the counter. Example: pasting 10
                // characters into 495 gives 505, so the 495-character text is restored and the
                // counter stays at 495/500.
                if (s.length() > 500) {
                    ToastUtils.show("已达到可输入上限");
                    personal_info_et_introduction.setText(lastText);
                } else {
                    introduction_count.setText(s.length() + "/500");
                    lastText = s.toString();
                }
                // Worked out from the text as it is now, even in the overflow case; the re-entrant
                // call from setText sets it again for the restored text.
                introduction_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_address2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same scheme as the introduction with a 50-character limit, saving the last
                // accepted text in lastAddressText.
                if (s.length() > 50) {
                    ToastUtils.show("已达到可输入上限");
                    ed_address2.setText(lastAddressText);
                } else {
                    address2_count.setText(s.length() + "/50");
                    lastAddressText = s.toString();
                }
                address2_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * A right-move event closes the screen; a left move does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    /**
     * Caps the nickname field at 13 characters. temp keeps the text handed to beforeTextChanged,
     * and afterTextChanged reads the cursor range to cut the overflow.
     */
    private class NicknameWatcher implements TextWatcher {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;
        private final int maxLength = 13;

        private NicknameWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * When temp is longer than maxLength, the character just before the cursor (through the
         * selection end) is deleted, a toast is shown, the text is set again and the cursor is put
         * back at its old start offset.
         */
        @Override
        public void afterTextChanged(Editable s) {
            selectionStart = personalInfoEtNickname.getSelectionStart();
            selectionEnd = personalInfoEtNickname.getSelectionEnd();
            if (temp.length() > maxLength) {
                ToastUtils.show(getResources().getString(R.string.login_updateinfo_input_error));
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                personalInfoEtNickname.setText(s);
                personalInfoEtNickname.setSelection(tempSelection);
            }
        }
    }

    /**
     * 188 is the request code the gallery picker in pickerClickListener uses; the camera path
     * returns through a callback and does not arrive here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 188:
                if (data != null) {
                    handleMediaResult(data, null);
                }
                break;
        }
    }

    /**
     * Takes the pick either from an activity-result Intent or from a list given by the camera
     * callback; only the first item is used. The path follows how it was processed: cut and not
     * compressed uses the cut file; neither cut nor compressed uses the real path on Android Q and
     * above and the plain path below; any compressed item uses the compressed file.
     */
    private void handleMediaResult(Intent data, List<LocalMedia> photoes) {
        if (data != null) {
            selectedMedia = PictureSelector.obtainMultipleResult(data);
        } else {
            if (photoes != null) {
                selectedMedia = photoes;
            }
        }
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        HashMap<String, Object> imgdata = new HashMap<String, Object>();
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(0);
            if (media != null) {
                if (media.isCut() && !media.isCompressed()) {
                    //裁剪过的
                    imagePath = media.getCutPath();
                } else if (!media.isCut() && !media.isCompressed()) {
                   if (DeviceUtils.isAndroidQOrAbove()) {
                        imagePath = media.getRealPath();
                    } else {
                        imagePath = media.getPath();
                    }
                } else {
                    //压缩过的
                    imagePath = media.getCompressPath();
                }
                // The "JPG" key makes showSelectedImage decode the value as a file path.
                imgdata.put("JPG", imagePath);
                showSelectedImage(imgdata);
            }
        }
    }

    /**
     * Decodes the picked image for preview, turns it upright from its EXIF orientation, shows it
     * in the avatar or cover view according to picType, and then starts the upload.
     */
    private void showSelectedImage(HashMap<String, Object> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        String picturePath = null;
        Bitmap bmp = null;

        // inSampleSize 4 decodes at a quarter of the width and height, e.g. 4000x3000 becomes
        // 1000x750, and ARGB_4444 uses 2 bytes per pixel; the preview only needs a small bitmap.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 4;
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;

        Set<Map.Entry<String, Object>> entrySet = data.entrySet();
        if (entrySet != null) {
            // Only "JPG" entries come from the shown callers; "Camera" and "Video" entries are
            // handled too. For those picturePath stays null, so the ExifInterface constructor
            // throws, the catch swallows it and the degree stays 0.
            for (Map.Entry<String, Object> me : entrySet) {
                System.out.println(me.getKey() + ":" + me.getValue() + ":"
                        + me.hashCode());
                String key = me.getKey();
                Object value = me.getValue();
                //本地图片有 JPG = String
                //照相和视频有 Camera = Bitmap
                if (key.equals("JPG")) {
                    picturePath = (String) value;
                    Logger.e("log", "picturePath===" + picturePath);
                    bmp = BitmapFactory.decodeFile(picturePath, decodeOptions);
                } else if (key.equals("Camera")) {
                    bmp = (Bitmap) value;
                } else if (key.equals("Video")) {
                    bmp = BitmapFactory.decodeResource(getResources(),
                            R.drawable.video_icon2);
                }

                // A failed decode stops before any upload.
                if (bmp == null) {
                    ToastUtils.show(getResources().getString(R.string.login_updateinfo_imgerror));
                    return;
                }
                ExifInterface exifInterface = null;
                try {
                    exifInterface = new ExifInterface(picturePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the three rotation tags are honoured; flips and unknown values count as 0
                // degrees.
                int degree;
                if (exifInterface != null) {
                    // 读取图片中相机方向信息
                    int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    switch (ori) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            degree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            degree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            degree = 270;
                            break;
                        default:
                            degree = 0;
                            break;
                    }
                } else {
                    degree = 0;
                }
                // Example: a portrait photo tagged ROTATE_90 and decoded at 1000x750 becomes
                // 750x1000. Only the preview is rotated; the file at picturePath is uploaded as it
                // is on disk.
                if (degree != 0) {
                    //把图片旋转为正的方向
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
                }

                if (personalInfoHead != null && personal_info_cover != null) {
                    if (picType == 0) {
                        personalInfoHead.setImageBitmap(bmp);
                        personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Kept so modifyInfo and loginComplete can post the new avatar bitmap in
                        // HeaderImageEvent.
                        headerBitmap = bmp;
                    } else {
                        personal_info_cover.setImageBitmap(bmp);
                        personal_info_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        cover_delete.setVisibility(View.VISIBLE);
                    }

                    // Each new image starts with a full set of prepare attempts.
                    uploadRetryCount = 0;
                    uploadWithRetry(picturePath);
                }
            }
        }
    }

    /**
     * Null until an avatar is picked on this screen; it is posted in HeaderImageEvent either way.
     */
    private Bitmap headerBitmap = null;

    /**
     * Removes a generated image file and then tries its parent folder; File.delete on a folder
     * only succeeds when it is empty, so a shared folder with other files stays.
     */
    private void deleteImageFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    /**
     * 关闭 loading
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /**
     * Snapshots the form into fields; validateForm and buildModifyInfoParams read these fields, so
     * this must run before them. Under nickname audit the pending label is read instead of the
     * edit field.
     */
    private void readFormFields() {
        address = personalInfoEtAdress.getText().toString().trim();
        nickName = (AppFlags.getInstance().nicknameAuditing ? auditing_nickname.getText().toString() : personalInfoEtNickname.getText().toString()).trim();
        email = personalInfoEtEmail.getText().toString().trim();
        sex = personal_info_sex.getText().toString().trim();
        newPassword = personalInfoEtNewpassword.getText().toString().trim();
        introduction = personal_info_et_introduction.getText().toString().trim();
    }

    /**
     * Builds a mobile-and-password map from the account's country code and mobile and the password
     * stored in the "user_info" preferences.
     */
    private HashMap<String, String> buildPasswordParams() {
        oldPassword = userPrefs.getString("password", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("countryCode", account.getCountryCode());
        params.put("mobile", account.getMobile());
        params.put("password", oldPassword);
        params.put("sid", "YOUR_SITE_ID");
        return params;
    }

    /**
     * Also caches the third-party code under "thirdCode", which submitChanges and the avatar
     * upload later read back as the password value for third-party accounts.
     */
    private HashMap buildThirdPartyParams(String uType, String nickname, String code) {
        HashMap params = new HashMap();
        params.put("sid", "YOUR_SITE_ID");
        params.put("code", code);
        mCache.put("thirdCode", code);
        params.put("uType", uType);
        params.put("nickName", nickname);
        return params;
    }

    /**
     * Builds the profile update map. The address argument is not read; the address comes from
     * fullAddress, falling back to this.address. Sex and introduction come from the fields set by
     * readFormFields, so that must run first.
     */
    private HashMap buildModifyInfoParams(Account account, String nickname, String address, String faceUrl, String password, String newPwd) {
        Logger.d("getModifyInfo ", account.toString());
        HashMap params = new HashMap();
        params.put("sid", "YOUR_SITE_ID");
        params.put("uid", userId);
        params.put("userDes", StringUtils.encode(introduction));
        params.put("userCover", coverUrl);
        // "男" maps to 1, "女" to 2, and anything else, including blank, to 0.
        params.put("sex", "" + (sex.equals("男") ? 1 : sex.equals("女") ? 2 : 0));
        params.put("password", password);
        params.put("encryptMode", "1");
        if (StringUtils.isEmpty(nickname) == false) {
            params.put("nickName", nickname);
        }

        // fullAddress is only filled after the region picker; otherwise the stored address is
        // used.
        if (StringUtils.isBlank(fullAddress)) {
            fullAddress = this.address;
        }

        // Plain text is split and rebuilt in separated form. Example: "广东省广州市天河区" becomes province
        // "广东省", city "广州市", county "天河区", so "广东省~广州市~天河区". When parseAddress matches nothing,
        // the earlier province, city and county values are used, which start as "" and then give
        // "~~".
        if (!fullAddress.contains(addressSeparator)) {
            parseAddress(fullAddress);
            fullAddress = province + addressSeparator + city + addressSeparator + county;
        }

        // The detail line is added as a fourth part, or a lone "~" when blank, e.g. "广东省~广州市~天河区~"
        // + "XX路1号". The result stays in fullAddress, and modifyInfo stores it in the account.
        String address2 = ed_address2.getText().toString().trim();
        fullAddress += StringUtils.isBlank(address2) ? addressSeparator : (addressSeparator + address2);

        params.put("address", StringUtils.encode(fullAddress));
        // The avatar URL is only sent when it differs from the one already stored in the account.
        if (StringUtils.isEmpty(faceUrl) == false && faceUrl.equals(account.getFaceUrl()) == false) {
            params.put("faceUrl", faceUrl);
        }
        // A new password is encrypted with SignUtils, and any spaces in the result are turned into
        // "+". If encryption throws, no newPassword is sent. Without a new password the current
        // password value is sent again as newPassword, which for third-party accounts is the
        // third-party code.
        if (StringUtils.isEmpty(newPwd) == false) {
            //新密码
            passwordChanged = true;
            String newPwdSign = "";
            try {
                newPwdSign = SignUtils.encrypt("YOUR_ENCRYPTION_KEY", newPwd);
                newPwdSign = newPwdSign.replaceAll(" ", "+");
                params.put("newPassword", newPwdSign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils.isEmpty(password) == false) {
            params.put("newPassword", password);
        }
        return params;
    }

    //读取已有账户信息
    private void loadAccountFields(Account account) {
        if (account != null) {
            userId = account.getUid() + "";
            mobile = account.getMobile();
            faceUrl = account.getFaceUrl();
            if (StringUtils.isEmpty(account.getNickName())) {
                nickName = "青禾资讯" + NavigationDrawerFragment.mobileTail(account.getMobile());
            } else {
                nickName = AppFlags.getInstance().nickName;
            }
            address = account.getAddress();
        }
    }

    /**
     * Shows a non-cancelable, indeterminate progress dialog and keeps it in loadingDialog; a
     * dialog shown earlier is then no longer reachable through that field, so callers close the
     * old one with dismissLoading first.
     */
    private void showMdDialog(String title) {
        loadingDialog = new MaterialDialog.Builder(this)
                .content(title)
                .cancelable(false)
                .widgetColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Splits plain Chinese region text into the shared province, city and county fields using the
     * autonomous-region, special-administrative-region, province and city markers, tried in that
     * order. When a branch finds fewer parts than it needs, the fields keep their earlier values.
     */
    private void parseAddress(String address) {
        // Example: "广西壮族自治区南宁市青秀区" gives province up to the first "区", "广西壮族自治区"; the rest
        // "南宁市青秀区" split on "市" gives city "南宁市" and county "青秀区".
        if (address.contains("自治区")) {
            int index = address.indexOf("区");
            if (index > 0) {
                province = address.substring(0, index + 1);
                String[] temp = address.substring(index + 1, address.length()).split("市");
                if (temp.length > 1) {
                    city = temp[0] + "市";
                    county = temp[1];
                }
            }
        } else if (address.contains("别行政区")) {
            // Splitting on "区" drops that character from each part, and at least three parts are
            // needed.
            String[] temp = address.split("区");
            if (temp.length >= 3) {
                province = temp[0];
                city = temp[1];
                county = temp[2];
            }
        } else if (address.contains("省")) {
            int index = address.indexOf("省");
            if (index > 0) {
                province = address.substring(0, index + 1);
                String[] temp = address.substring(index + 1, address.length()).split("市");
                if (temp.length > 1) {
                    city = temp[0] + "市";
                    county = temp[1];
                }
            }
        } else if (address.contains("市")) {
            // For a municipality such as "北京市北京市朝阳区" the first "市" ends the province, "北京市", and
            // the rest gives city "北京市" and county "朝阳区".
            int index = address.indexOf("市");
            if (index > 0) {
                province = address.substring(0, index + 1);
                String[] temp = address.substring(index + 1, address.length()).split("市");
                if (temp.length > 1) {
                    city = temp[0] + "市";
                    county = temp[1];
                }
            }
        }
    }

    /**
     * Called with the picker's names: the label shows them run together, while fullAddress and
     * address get the separated form "p~c~ct". A blank province clears the label and fullAddress
     * but leaves address as it was.
     */
    private void setAddressText(String p, String c, String ct) {
        if (StringUtils.isBlank(p)) {
            personalInfoEtAdress.setText("");
            fullAddress = "";
        } else {
            personalInfoEtAdress.setText(p + c + ct);
            fullAddress = p + addressSeparator + c + addressSeparator + ct;
            address = fullAddress;
        }
    }

    /**
     * Fills the form from account and from the audit flags; it is called at start-up and again
     * after a phone change.
     */
    private void fillAccountViews() {
        if (account == null) return;
        if (AppFlags.getInstance().nicknameAuditing) {
            auditing_nickname.setText(AppFlags.getInstance().auditNickName);
        } else {
            if (StringUtils.isEmpty(account.getNickName())) {
                personalInfoEtNickname.setText("青禾资讯" + NavigationDrawerFragment.mobileTail(account.getMobile()));
            } else {
                personalInfoEtNickname.setText(account.getNickName());
            }
        }
        String abNormalAddress2 = "";

        // A fourth part is the detail line, e.g. "广东省~广州市~天河区~XX路1号" gives "XX路1号". With
        // "广东省~广州市~天河区~" split drops the trailing empty string, leaving 3 parts and no detail.
        if (address.contains(addressSeparator)) {
            String[] temp = address.split(addressSeparator);
            if (temp.length >= 4) {
                abNormalAddress2 = temp[3];
                ed_address2.setText(abNormalAddress2);
            }
        }

        // For "A~B~C~D", separators are removed, the detail text is cut out and then spaces are
        // removed, leaving "ABC" in the region label.
        String address1 = address.replaceAll("~", "");
        //去掉地址后面的详细地址部分
        address1 = address1.replace(abNormalAddress2, "");
        address1 = address1.replaceAll(" ", "");
        personalInfoEtAdress.setText(address1);
        tvOthersPhone.setText(account.getMobile());
        if (StringUtils.isEmpty(account.getMobile())) {//没有手机号去绑定手机号
            tvOthersPhoneBtn.setText(mContext.getResources().getString(R.string.other_bing_phone_text));
            canBindPhone = true;
            isChangePhone = false;
        } else {
            tvOthersPhoneBtn.setText(mContext.getResources().getString(R.string.other_bing_phone_again_text));
            canBindPhone = false;
            isChangePhone = true;
        }

        // A stored cover also shows the delete button; with none the cover view stays empty.
        coverUrl = account.getUserCover();
        if (!StringUtils.isBlank(coverUrl)) {
            cover_delete.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(coverUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(personal_info_cover);
        }
        introduction = account.getUserDes();
        personal_info_et_introduction.setText(introduction);
        // Reverse of the mapping in buildModifyInfoParams: 1 is "男", 2 is "女", anything else
        // blank.
        int gender = account.getSex();
        if (gender == 1) {
            sex = "男";
        } else if (gender == 2) {
            sex = "女";
        } else {
            sex = "";
        }
        setSexText(sex);
    }

    /**
     * Shows the sex and also stores it in the sex field, which the picker's default and the update
     * parameters read; null or blank becomes "".
     */
    private void setSexText(String sex) {
        if (StringUtils.isBlank(sex)) {
            sex = "";
        }
        personal_info_sex.setText(sex);
        this.sex = sex;
    }

    private static final int MAX_IMAGE_SIZE = 300;

    /**
     * Reads the stream in 1 KB chunks until read returns -1 and returns all bytes read;
     * inputStream itself is left open for the caller to close.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.close();
        return byteBuffer.toByteArray();
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void toBindPhone(Account account) {

    }

    /**
     * On success stores the account as JSON, caches its uid, posts LoginEvent and HeaderImageEvent
     * for other screens and closes; a null account only shows a failure toast before closing.
     */
    @Override
    public void loginComplete(Account account, boolean resetPwd) {
        if (account != null) {
            updateAccountInfo(new Gson().toJson(account));
            dismissLoading();
            mCache.put("user_id", account.getUid()+"");
            AppFlags.accountChanged = true;
            EventBus.getDefault().post(new EventMessages.LoginEvent(account));
            EventBus.getDefault().post(new EventMessages.HeaderImageEvent(headerBitmap));
            finish();
        } else {
            ToastUtils.show(getResources().getString(R.string.login_fail));
            finish();
        }
    }

    /**
     * Parses the server reply. Entries of type 1 in auditStatusList set the avatar audit flags and
     * entries of type 2 the nickname audit flags, and the toast text is emptied. Without audit
     * entries, "success" and "msg" decide the outcome. Reply text that is not JSON stays as the
     * toast text with success false.
     */
    @Override
    public void modifyInfo(String msg) {
        String tips = getResources().getString(R.string.login_update_fail);
        boolean success = false;
        ArrayList<AuditBean> auditBeans = new ArrayList<>();
        if (StringUtils.isEmpty(msg) == false) {
            tips = msg;
            try {
                JSONObject obj = new JSONObject(msg);
                JSONArray auditStatusList = obj.optJSONArray("auditStatusList");
                if (auditStatusList != null) {
                    auditBeans = AuditBean.arrayAuditBeanFromData(auditStatusList.toString());
                }
                if (auditBeans != null && auditBeans.size() > 0) {
                    for (int i = 0; i < auditBeans.size(); i++) {
                        if (auditBeans.get(i).type == 1) {
                            AppFlags.getInstance().auditFaceUrl = auditBeans.get(i).auditFaceUrl;
                            AppFlags.getInstance().headerAuditing = true;
                        }
                        if (auditBeans.get(i).type == 2) {
                            AppFlags.getInstance().auditNickName = auditBeans.get(i).auditNickName;
                            AppFlags.getInstance().nicknameAuditing = true;
                        }
                    }
                    tips = "";
                } else {
                    success = obj.optBoolean("success");
                    tips = obj.optString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (success) {
            // The text depends on whether this update came from an avatar upload or from the
            // confirm button.
            tips = getResources().getString(isHeaderUploaded == false ? R.string.login_update_info_success : R.string.login_update_header_success);
        }
        ToastUtils.show(tips);
        dismissLoading();

        // The screen closes in any case. Only when the server accepts the update or queues it for
        // audit is the stored account updated with the form values and saved. The address saved is
        // fullAddress, which includes the detail suffix.
        if (!success && (auditBeans == null || auditBeans.isEmpty())) {
            finish();
            return;
        }
        // The account is read from storage again rather than taken from the field, and the form
        // snapshot is copied into it.
        account = getAccountInfo();
        if (account != null) {
            account.setFaceUrl(faceUrl);
            account.setNickName(nickName);
            account.setAddress(fullAddress);
            account.setUserCover(coverUrl);
            account.setUserDes(introduction);
            // Same sex mapping as the request: "男" 1, "女" 2, otherwise 0.
            account.setSex(("男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 0));
            account.userID = userId;
            mCache.put("user_id", account.getUid()+"");
            updateAccountInfo(new Gson().toJson(account));
        }
        AppFlags.accountChanged = true;
        EventBus.getDefault().post(new EventMessages.LoginEvent(account));
        EventBus.getDefault().post(new EventMessages.HeaderImageEvent(headerBitmap));
        finish();
    }

    @Override
    public void onSelectFinish(MediaSelectDialog.SelectResult result) {

    }

    @Override
    public void setLayoutErrorShow(boolean isShow) {

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Dispatches all ButterKnife-bound clicks on the screen by view id.
     */
    @OnClick({R.id.lay_person_pwd_show, R.id.img_right_submit, R.id.tv_bing_phone_btn, R.id.personal_info_confirm, R.id.personal_info_sex, R.id.personal_info_change_head, R.id.personal_info_et_adress, R.id.cover_delete,R.id.personal_info_cover,R.id.introduction_clear,R.id.address2_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address2_clear:
                ed_address2.setText("");
                lastAddressText = "";
                address2_clear.setVisibility(View.GONE);
                break;
            // setText("") runs the introduction watcher, which sets the counter to 0/500, clears
            // lastText and hides this button, so nothing else is needed here.
            case R.id.introduction_clear:
                personal_info_et_introduction.setText("");
                break;
            // Asks for logout confirmation. When login is not needed to enter the app, it clears
            // login data, posts the logout events, logs out of the SDK if privacy was agreed and
            // its switch is on, and closes. Otherwise a second confirmation does the same and then
            // exits the whole app.
            case R.id.img_right_submit:
                new MaterialDialog.Builder(mContext)
                        .content(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure))
                        .positiveColor(dialogColor)
                        .negativeText(getString(R.string.base_cancle))
                        .negativeColor(dialogColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                if (!readApp.configBean.UserCenterSetting.is_need_login_into_app) {
                                    ReaderApplication.getInstace().LoginOutClearCacheData(PersonalInfoActivity.this);
                                    EventBus.getDefault().post(new EventMessages.LoginStateEvent(true));
                                    EventBus.getDefault().post(new EventMessages.ActionEvent("LoginOut"));
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.userLogout(mContext);
                                    }
                                    finish();
                                } else {
                                    new MaterialDialog.Builder(mContext)
                                            .content(getResources().getString(R.string.logout_tips))
                                            .positiveText(getString(R.string.base_sure))
                                            .positiveColor(dialogColor)
                                            .negativeText(getString(R.string.base_cancle))
                                            .negativeColor(dialogColor)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    TrackingManager.getInstance().trackHomePageEnd();
                                                    ReaderApplication.getInstace().LoginOutClearCacheData(PersonalInfoActivity.this);
                                                    EventBus.getDefault().post(new EventMessages.LoginStateEvent(true));
                                                    EventBus.getDefault().post(new EventMessages.ActionEvent("LoginOut"));
                                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                                        YouzanSDK.userLogout(mContext);
                                                    }
                                                    finish();
                                                    getBaseApplication().exitApp();
                                                }
                                            })
                                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                            .show();
                                }
                            }
                        })
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                break;

            // ClickGuard drops rapid repeat taps. HideReturnsTransformationMethod shows the new
            // password as plain text and PasswordTransformationMethod masks it again.
            case R.id.lay_person_pwd_show:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                passwordVisible = !passwordVisible;
                if (passwordVisible) {
                    Glide.with(mContext).load(R.drawable.icon_eye_open)
                            .placeholder(R.drawable.icon_eye_close)
                            .into(ivPwdShow);
                    personalInfoEtNewpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Glide.with(mContext).load(R.drawable.icon_eye_close)
                            .placeholder(R.drawable.icon_eye_close)
                            .into(ivPwdShow);
                    personalInfoEtNewpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;

            // The avatar cannot be changed while one is under audit; the cover has no such check.
            case R.id.personal_info_change_head:
                if (AppFlags.getInstance().headerAuditing) {
                    return;
                }
                showPickPhotoDialog(0);
                break;
            case R.id.personal_info_confirm:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden before submitting so the progress dialog and toasts are
                // not covered.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

                submitChanges();
                break;
            case R.id.personal_info_cover:
                showPickPhotoDialog(1);
                break;
            // Only clears the local state; the server sees the removal as an empty userCover on
            // the next update.
            case R.id.cover_delete:
                coverUrl = "";
                cover_delete.setVisibility(View.GONE);
                personal_info_cover.setImageDrawable(null);
                break;
            case R.id.personal_info_sex:
                onSex(view);
                break;
            case R.id.personal_info_et_adress:
                onProvinceCityCounty(view);
                break;
            // Opens the register screen in bind or change mode; the new number comes back through
            // the sticky PhoneChangedEvent handled in updateOtherPhone.
            case R.id.tv_bing_phone_btn:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(mContext, NewRegisterActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", canBindPhone);
                bundle.putBoolean("isChangePhone", isChangePhone);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Looks up the MediaStore DATA column for the uri; returns "" when the query gives no cursor
     * or no rows, and closes the cursor in both cases.
     */
    protected String getPathFromUri(Uri uri) {
        String path = "";
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(uri, projection, null,
                null, null);

        if (cursor != null) {
            int columnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                path = cursor.getString(columnIdx);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Uploads the file at path. On failure the earlier avatar or cover is shown again, a generated
     * cut or compressed copy is deleted and the dialog closes. On success an avatar URL starts a
     * full profile update, while a cover URL is only kept in coverUrl until the next submit.
     */
    private void uploadImage(final String path) {
        PhotoApi.getInstance().uploadImage(1, path, new ResultCallback<String>() {
            @Override
            public void onFail(String s) {
                if (picType == 0) {
                    if (faceUrl != null && !faceUrl.equals("")) {
                        Glide.with(mContext).load(faceUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.sub_normal_icon11)
                                .into(personalInfoHead);
                    } else {
                        personalInfoHead.setImageDrawable(null);
                        personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                    }
                } else {
                    cover_delete.setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(coverUrl)) {
                        Glide.with(mContext).load(coverUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(personal_info_cover);
                    } else {
                        personal_info_cover.setImageDrawable(null);
                    }
                }
                ToastUtils.show(getResources().getString(picType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
                // Only cut or compressed files are copies made by the picker, so the user's
                // original picture is not deleted.
                if (selectedMedia.size() > 0 && (selectedMedia.get(0).isCut() || selectedMedia.get(0).isCompressed())) {
                    deleteImageFile(imagePath);
                }
                dismissLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String faceUrlNew) {
                Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "upLoadUseHead:" + faceUrlNew);
                Logger.e(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-uploadImage-" + faceUrlNew);

                if (picType == 0) {
                    faceUrl = faceUrlNew;
                } else {
                    coverUrl = faceUrlNew;
                }
                if (picType == 0) {
                    // An empty URL returned for an avatar is handled like a failure.
                    if (!StringUtils.isEmpty(faceUrlNew)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                HashMap params;

                                Account account = getAccountInfo();
                                String nickname = "";
                                if (account != null) {
                                    // An empty nickname field falls back to a fixed prefix plus
                                    // the last six digits of the mobile, e.g. "13800138000" gives
                                    // "138000"; mobiles shorter than six digits keep the empty
                                    // field text.
                                    if (StringUtils.isEmpty(personalInfoEtNickname.getText().toString().trim()) && !StringUtils.isEmpty(account.getMobile()) && account.getMobile().length() >= 6) {
                                        nickname = "青禾资讯" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length());
                                    } else {
                                        nickname = personalInfoEtNickname.getText().toString().trim();
                                    }
                                }
                                // For third-party accounts the cached code, or failing that the
                                // account's userID, is sent as the password value.
                                if ("1".equals(loginType)) {
                                    String thirdCode = mCache.getAsString("thirdCode");
                                    if (StringUtils.isEmpty(thirdCode) && account != null) {
                                        thirdCode=account.userID;
                                    }

                                    readFormFields();
                                    params = buildModifyInfoParams(account, nickname, address, faceUrlNew,thirdCode+"",  null);
                                } else {
                                    readFormFields();
                                    params = buildModifyInfoParams(account, nickname, address, faceUrlNew, userPrefs.getString("password", ""), null);
                                }

                                isHeaderUploaded = true;
                                presenter.updateUserInfo(params);
                            }
                        });
                    } else {
                        if (faceUrl != null && !faceUrl.equals("")) {
                            Glide.with(mContext).load(faceUrl)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.sub_normal_icon11)
                                    .into(personalInfoHead);
                        } else {
                            personalInfoHead.setImageDrawable(null);
                            personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                        }
                        ToastUtils.show(getResources().getString(R.string.login_update_header_fail));
                        if (selectedMedia.size() > 0 && (selectedMedia.get(0).isCut() || selectedMedia.get(0).isCompressed())) {
                            deleteImageFile(imagePath);
                        }
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Shared by parseAddress, the picker's default selection and buildModifyInfoParams; they keep
     * their last values between calls.
     */
    String province = "", city = "", county = "";
    /**
     * Separated-form address sent to the server; "" until the picker sets it or
     * buildModifyInfoParams fills it.
     */
    private String fullAddress = "";

    /**
     * The picker starts on the current address: the first three parts of a separated address, or
     * the result of parseAddress for plain text. Confirming writes the choice through
     * setAddressText.
     */
    public void onProvinceCityCounty(View view) {
        DialogConfig.setDialogStyle(4);
        DialogConfig.setDialogColor(new DialogColor()
                .cancelTextColor(Color.parseColor("#999999"))
                .topLineColor(0)
                .titleTextColor(0)
                .isDark(readApp.isDarkMode)
                .contentBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white))
                .okTextColor(dialogColor));

        final AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(0);

        String address = this.address;
        if (!StringUtils.isBlank(address)) {
            if (address.contains(addressSeparator)) {
                String[] strArray = address.split(addressSeparator);
                if (strArray.length >= 3) {
                    province = strArray[0];
                    city = strArray[1];
                    county = strArray[2];
                }
            } else {
                parseAddress(address);
            }
        }
        picker.setDefaultValue(province, city, county);

        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                setAddressText(province.getName(), city.getName(), county.getName());
            }
        });
        // Keeps each wheel's default in step with the linked selection, so the picker remembers
        // where it was while scrolling.
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object item0, Object item1, Object item2) {
                picker.getProvinceWheelView().setDefaultValue(item0);
                picker.getCityWheelView().setDefaultValue(item1);
                picker.getCountyWheelView().setDefaultValue(item2);
            }
        });
        picker.show();
    }

    /**
     * 性别选择器
     */
    public void onSex(View view) {
        DialogConfig.setDialogStyle(4);
        DialogConfig.setDialogColor(new DialogColor()
                .cancelTextColor(Color.parseColor("#999999"))
                .topLineColor(0)
                .titleTextColor(0)
                .isDark(readApp.isDarkMode)
                .contentBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white))
                .okTextColor(dialogColor));

        final SexPicker picker = new SexPicker(this);
        picker.setHeight(320);
        picker.setCycleDisable(true);
        picker.setDefaultValue(sex);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                setSexText(picker.getWheelView().formatItem(position));
            }
        });

        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                setSexText(picker.getWheelView().formatItem(position));
            }
        });

        picker.show();
    }

    /**
     * Sticky, so a phone change posted while this screen was not registered is still delivered.
     * The account and the cached "login" JSON get the new number. fillAccountViews rewrites every
     * form view from the account, so unsaved edits on screen are replaced. The sticky event is
     * removed so it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateOtherPhone(EventMessages.PhoneChangedEvent event) {
        account = getAccountInfo();
        account.setCountryCode(event.countryCode);
        account.setMobile(event.mobile);
        //更新手机展示数据
        fillAccountViews();
        mCache.remove("login");
        mCache.put("user_id", account.getUid()+"");
        mCache.put("login", new Gson().toJson(account));
        AppFlags.getInstance().mobile = event.mobile;
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Order matters: readFormFields fills the fields that validateForm and buildModifyInfoParams
     * read. The 60-character limit applies to the region label read into address. Under nickname
     * audit the approved nickname from AppFlags is sent instead of the pending label.
     */
    private void submitChanges() {
        readFormFields();
        if (!validateForm()) {
            return;
        }
        if (address != null) {
            if (address.length() > 60) {
                ToastUtils.show(getResources().getString(R.string.login_address_error));
                return;
            }
        }
        HashMap params = null;
        if ("1".equals(loginType)) {
            String thirdCode = mCache.getAsString("thirdCode");
            if (StringUtils.isEmpty(thirdCode)) {
                if (account != null) {
                    thirdCode = account.userID;
                }
            }
            params = buildModifyInfoParams(account, AppFlags.getInstance().nicknameAuditing ? AppFlags.getInstance().nickName : nickName, address, null, thirdCode, "");
        } else {
            params = buildModifyInfoParams(account, AppFlags.getInstance().nicknameAuditing ? AppFlags.getInstance().nickName : nickName, address, null, userPrefs.getString("password", ""), newPassword);
        }

        if (params != null) {
            isHeaderUploaded = false;
            showMdDialog(getResources().getString(R.string.login_updateinfo_waiting));
            presenter.updateUserInfo(params);
        } else {
            ToastUtils.show(getResources().getString(R.string.login_updateinfo_not));
        }
    }

    /**
     * Checks the form in order and stops at the first failure, focusing and selecting the field at
     * fault: nickname present, nickname at most 12 characters, email format when one is given, and
     * passwords only when a new password was entered.
     */
    private boolean validateForm() {
        //1、昵称不能为空
        String oldPwd = personalInfoOldpassword.getText().toString().trim();
        String newPwd = personalInfoEtNewpassword.getText().toString().trim();
        String newPwdRepeate = personalInfoEtRepeatPassword.getText().toString().trim();
        if (StringUtils.isEmpty(nickName) == true) {
            new MaterialDialog.Builder(mContext)
                    .content(getResources().getString(R.string.login_username_error))
                    .positiveText(getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();

            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        }

        if (!StringUtils.isEmpty(nickName) && nickName.length() > 12) {
            ToastUtils.show(getResources().getString(R.string.login_username_error1));
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        }

        if (StringUtils.isEmpty(email) == false) {
            if (UrlUtils.isEmail(email) == false) {
                ToastUtils.show(getResources().getString(R.string.login_email_error));
                personalInfoEtEmail.requestFocus();
                personalInfoEtEmail.selectAll();
                return false;
            }
        }

        if (StringUtils.isEmpty(newPwd) == false) {
            if (StringUtils.isEmpty(oldPwd) == true) {
                ToastUtils.show(getResources().getString(R.string.login_notoldpwd_error));
                personalInfoOldpassword.requestFocus();
                personalInfoOldpassword.selectAll();
                return false;
            }

            // The entered old password is encrypted the same way as the stored one and compared
            // with it; if encryption throws, the plain text is compared. The check is skipped when
            // no password is stored.
            oldPassword = userPrefs.getString("password", "");
            if (StringUtils.isEmpty(oldPwd) == false) {
                String oldPwdSign = oldPwd;
                try {
                    oldPwdSign = SignUtils.encrypt("YOUR_ENCRYPTION_KEY", oldPwd);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                if (StringUtils.isEmpty(oldPwd) == false && StringUtils.isEmpty(oldPassword) == false) {
                    if (!oldPassword.equals(oldPwdSign)) {
                        ToastUtils.show(getResources().getString(R.string.login_oldpwd_error));
                        personalInfoOldpassword.requestFocus();
                        personalInfoOldpassword.selectAll();
                        return false;
                    }
                }
            }
            // On a password rule failure, focus goes to the repeat field.
            if(!StringUtils.isValidPassword(newPwd)){
                customEasyDalog(PersonalInfoActivity.this, dialogColor, "", "", getResources().getString(R.string.login_pwd_error), "确定", true, null,null);
                personalInfoEtRepeatPassword.requestFocus();
                personalInfoEtRepeatPassword.selectAll();
                return false;
            }
        }
        return true;
    }

    /**
     * Allows up to three prepareUpload attempts. The counter goes 0, 1, 2, 3, and the fourth call
     * gives up with a failure toast. A successful prepare that returns false does not upload and
     * shows the failure toast. Each attempt replaces the previous attempt's dialog.
     */
    private void uploadWithRetry(String path) {
        dismissLoading();
        showMdDialog(getResources().getString(picType == 0 ? R.string.login_update_header_wait : R.string.login_update_cover_wait));
        if (uploadRetryCount < 3) {
            uploadRetryCount++;
            PhotoApi.getInstance().prepareUpload(new ResultCallback<Boolean>() {
                @Override
                public void onFail(Boolean aBoolean) {
                    uploadWithRetry(path);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean isSuccess) {
                    if (isSuccess) {
                        // Only a successful prepare uploads, with the original file path; a failed
                        // upload does not come back here for another attempt.
                        uploadImage(path);
                    } else {
                        dismissLoading();
                        ToastUtils.show(getResources().getString(picType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
                    }
                }
            });
        } else {
            dismissLoading();
            ToastUtils.show(getResources().getString(picType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * 底部弹窗 选中一张照片
     */
    private void showPickPhotoDialog(int type) {
        picType = type;
        aspectX = (picType == 0 ? 1 : 2);
        aspectY = 1;

        headerDialog = new MaterialDialog.Builder(mContext)
                .customView(R.layout.view_personal_header, true)
                .theme(readApp.isDarkMode ? Theme.DARK : Theme.LIGHT)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();

        View view = headerDialog.getCustomView();
        TextView title = view.findViewById(R.id.title);
        LinearLayout view_personal_lay1 = view.findViewById(R.id.view_personal_lay1);
        ImageView view_personal_iv1 = view.findViewById(R.id.view_personal_iv1);
        LinearLayout view_personal_lay2 = view.findViewById(R.id.view_personal_lay2);
        ImageView view_personal_iv2 = view.findViewById(R.id.view_personal_iv2);
        title.setText(type == 0 ? getResources().getString(R.string.setting_user_header) : "设置您的个人封面");
        // In the gray theme the two option icons are loaded and then grayed.
        if (themeData.themeGray == 1) {
            Glide.with(mContext).load(R.drawable.icon_person_photo).into(view_personal_iv1);
            Glide.with(mContext).load(R.drawable.icon_person_gallery).into(view_personal_iv2);
        }
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(view_personal_iv2, view_personal_iv1);
        }


        view_personal_lay1.setOnClickListener(pickerClickListener);
        view_personal_lay2.setOnClickListener(pickerClickListener);
    }

    /**
     * Closes any open chooser, asks for permissions with a hint naming the app, and opens the
     * picker. The camera option crops and compresses and returns through a callback into
     * handleMediaResult; the gallery option takes exactly one non-GIF image, crops and compresses
     * it, and returns through onActivityResult with code 188.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (bottomDialog != null) {
                bottomDialog.dismiss();
            }
            if (headerDialog != null) {
                headerDialog.dismiss();
            }
            switch (view.getId()) {
                case R.id.modify_userinfo_take_photo:
                case R.id.view_personal_lay1:
                    // String.format puts the app name into the permission hint.
                    String msg = String.format(mContext.getResources().getString(R.string.permission_camera_and_media_hint), "青禾资讯");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(PersonalInfoActivity.this, msg, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean success) {
                            if (success) {
                                PictureSelector.create(PersonalInfoActivity.this)//这里的context指的是Activity或Fragment
                                        .openCamera(PictureMimeType.ofImage())
                                        .setCropEngine(new FileTypeUtil.ImageCropEngine(aspectX, aspectY))
                                        .setCompressEngine(new FileTypeUtil.ImageCompressEngine())
                                        .setPictureStyle(DeviceUtils.getSelectorStyle(mContext))
                                        .loadCacheResourcesCallback(new FileTypeUtil.SandboxFileEngine())
                                        .isOriginalImageControl(true)
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {//result为返回的文件信息
                                                if (result != null) {
                                                    // The camera result has no Intent, so the list is
                                                    // passed as the second argument.
                                                    handleMediaResult(null, result);
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        }
                    }, Manifest.permission.CAMERA);
                    break;
                case R.id.modify_userinfo_pick_photo:
                case R.id.view_personal_lay2: {
                    String msg2 = String.format(mContext.getResources().getString(R.string.permission_media_hint), "青禾资讯");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(PersonalInfoActivity.this, msg2, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onPermissionResult(boolean success) {
                            if (success) {
                                PictureSelector.create(PersonalInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .imageEngine(ImageEngineFactory.create())
                                        .maxSelectNum(1)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(2)
                                        .isPreviewImage(true)
                                        .isCamera(false)
                                        .isSingleDirectReturn(true)
                                        .setPictureStyle(DeviceUtils.getSelectorStyle(mContext))
                                        .setCompressEngine(new FileTypeUtil.ImageCompressEngine())
                                        .setCropEngine(new FileTypeUtil.ImageCropEngine(aspectX, aspectY))
                                        .isGif(false)
                                        .forResult(188);
                            }
                        }

                    }, FileUtils2.getMediaPermissions());
                    break;
                }
            }
        }

    };

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }
}
