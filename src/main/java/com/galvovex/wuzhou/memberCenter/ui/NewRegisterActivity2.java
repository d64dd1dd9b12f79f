/*
 * Drives one screen that handles four jobs: registering a new account by phone, changing or
 * resetting a password, binding a phone to the signed-in account, and changing that phone. The
 * launch extras read in getBundleExtras pick the mode, and initView applies it to the layout.
 * Before a verification code is requested, the user must pass a slider check shown in a WebView
 * dialog; the page's JavaScript bridge hands back the check data, which goes with the SMS or voice
 * request. The server's answer starts a per-second countdown on a Handler. Submitting validates
 * the inputs and calls the register, password or bind route; a successful registration may first
 * activate an invite code and then logs in with the same phone and password. Results come back
 * through presenter callbacks and EventBus messages, and the screen finishes once login or the
 * change succeeds.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.ApiUrls;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CookieUtils;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.JsMessageHandler;
import cn.talrolor.city.Logger;
import cn.talrolor.city.ModifyInfoPresenter;
import cn.talrolor.city.LoginView;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.MaidianTracker;
import androidx.annotation.NonNull;
import cn.talrolor.city.RegisterApi;
import cn.talrolor.city.RegisterFragment;
import cn.talrolor.city.RegisterPresenter;
import cn.talrolor.city.RegisterView;
import cn.talrolor.city.ServerConfig;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.CountryStore;
import cn.talrolor.city.StringUtils;
import cn.talrolor.city.NonceGenerator;
import cn.talrolor.city.EditTextUtils;
import android.view.ActionMode;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.ResultCallback;
import cn.talrolor.city.ModifyInfoView;
import cn.talrolor.city.TrackingManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.ThemeData;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.home.ui.HomeInviteCodeWebViewActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.memberCenter.beans.SMSVerifyCodeBean;
import com.galvovex.wuzhou.memberCenter.beans.ValidateCodeResponse;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.welcome.beans.ConfigResponse;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextViewInCircle;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;

import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;

/**
 * 用户注册功能
 *
 */
public class NewRegisterActivity2 extends BaseActivity implements RegisterView, LoginView, ModifyInfoView {

    /**
     * Toast texts loaded from string resources in initView. receivedRegistEvent shows one of them
     * when a message with the matching code arrives; registFailInfo and loginFailInfo are also
     * used directly by the register and login failure paths.
     */
    private String serverErrorInfo;
    private String netErrorInfo;
    private String nullInputInfo;
    private String emailErrorInfo;
    private String pwdErrorInfo;
    private String confirmPwdErrorInfo;
    private String registSuccessInfo;
    private String registFailInfo;
    private String loginSuccessInfo;
    private String loginFailInfo;
    /**
     * Holds the account from the latest loginComplete or modifyInfo. receivedRegistEvent reads its
     * mobile on a login-success code, so it must be set before that event is posted, as
     * loginComplete does.
     */
    public Account account = null;
    /**
     * Codes carried by EventMessages on EventBus. receivedRegistEvent maps each one to a toast,
     * and both login-success codes to finishing the login. eventCodeTen and loginFailCode have no
     * case there, so they fall to the default branch and show nothing.
     */
    private final int serverErrorCode = 3;
    private final int netErrorCode = 4;
    private final int nullInputCode = 5;
    private final int emailErrorCode = 6;
    private final int pwdErrorCode = 7;
    private final int confirmPwdErrorCode = 8;
    private final int registSuccessCode = 9;
    private final int eventCodeTen = 10;
    private final int loginSuccessCode = 11;
    private final int loginSuccessCodeAlt = 12;
    private final int loginFailCode = 13;
    /**
     * The private preferences file user_info, opened in initData. Registration, login and password
     * reset each store the password here, encrypted with encryptKey, under the password key.
     */
    private SharedPreferences userInfoPrefs = null;
    private ModifyInfoPresenter modifyPresenter = null;
    /**
     * Key passed to SignUtils.encrypt for every password that is put into a request or written to
     * userInfoPrefs.
     */
    private String encryptKey = "ENCRYPTION_KEY_PLACEHOLDER";

    /**
     * Seconds left before another SMS code may be asked for. onClick ignores the get-code tap
     * while it is above zero, and countdownHandler message 1 counts it down.
     */
    private int smsCountdown;
    /**
     * Seconds left in the voice-code wait, counted down by countdownHandler message 2.
     */
    private int voiceCountdown;
    /**
     * Set once the server has accepted a code request. While either flag is set, checkPhoneNum and
     * showVoiceCodeDialog keep the current randomNonce instead of making a new one. Whichever
     * countdown reaches zero clears both flags.
     */
    private boolean codeSent;
    private boolean voiceCodeSent;
    /**
     * Which kind of code was requested last. sendPhoneCode and sendPhoneVoiceCode each set one of
     * these true and the other false.
     */
    private boolean smsMode = true;
    private boolean voiceMode = false;
    /**
     * The phone number in the form sent to the bind route: bare for mainland numbers, prefixed
     * with countryCode otherwise. modifyInfo posts PhoneChangedEvent only when this is not empty.
     */
    private String otherPhone;
    /**
     * From the launch extras. When true, a successful login opens the home screen before this
     * screen finishes.
     */
    private boolean needLoginIntoApp;
    /**
     * From the launch extras. When true, backing out reopens UserInfoVerifyActivity in register
     * mode.
     */
    private boolean isFromVerify;

    /**
     * Mode flags from the launch extras. Bind is tested before change in ActivityTitle,
     * submitRegistOrModify and initView. Either flag hides the password rows and skips the
     * password-format checks.
     */
    private boolean isBindPhone;
    private boolean isChangePhone;

    /**
     * A dialing prefix with leading zeros, such as 0086. initData loads it, and getCountryCode
     * replaces it when the picker posts a choice.
     */
    private String countryCode;// 额外获取一个国家代号
    private String countryName;// 国家名称
    private String smsCountryCode;

    /**
     * Toggled by the eye button; when true, the first password field shows plain text.
     */
    private boolean pwdVisible = false;

    /**
     * Starts as an empty config, so buildRegistParams can fall back to the default app name when
     * no cached config exists.
     */
    private ConfigResponse configResponse = new ConfigResponse();

    /**
     * Password texts captured at submit time. PASSWORD is reused after registration to log in and
     * to store the encrypted password, so it must stay unchanged until loginComplete runs.
     */
    public String PASSWORD = null;
    public String PASSWORD_CONFIRM = null;
    private String forgetPhone;
    /**
     * All launch extras, kept so submitBindOrChangePhone can read the third-party login flag and
     * copy extra values into the bind request.
     */
    private Bundle bundle;
    /**
     * The invite code read at submit time. A non-blank value routes registration through invite
     * activation before login.
     */
    public String shareToCode;
    /**
     * The optional otherID extra, empty by default. It is added to the registration request only
     * when not empty.
     */
    private String otherId;

    /**
     * The progress dialog opened by showMdDialog; the reference is kept so dismissMdDialog can
     * close it.
     */
    private MaterialDialog materialDialog;
    private RegisterPresenter registPresenter = null;
    /**
     * Built with this activity for both arguments and used here only to log in; its result arrives
     * in loginComplete.
     */
    private RegisterFragment loginPresenter;
    /**
     * The phone text last read from the input by buildPwdChangeParams, buildBindParams,
     * checkPhoneNum or buildRegistParams. The login after registration and modifyInfo both use
     * this saved value, not a fresh read.
     */
    private String phoneNum;

    @BindView(R.id.layout_get_code)
    LinearLayout layoutGetCode;
    @BindView(R.id.tv_get_code)
    TypefaceTextViewInCircle tvGetGode;
    @BindView(R.id.vercode)
    LinearLayout Vercode;
    @BindView(R.id.tv_vercode_get_null)
    TextView tvVercodeNull;
    @BindView(R.id.edit_phone_num)
    TypefaceEditText editPhoneNum;
    @BindView(R.id.edt_regist_code)
    TypefaceEditText edtRegistCode;
    @BindView(R.id.edt_regist_pwd_one)
    TypefaceEditText edtRegistPwdOne;
    @BindView(R.id.edt_regist_pwd_two)
    TypefaceEditText edtRegistPwdTwo;
    @BindView(R.id.edt_regist_shareto_code)
    TypefaceEditText edtRegistShareTToCode;
    @BindView(R.id.tv_role_regist)
    TextView tvRole;
    @BindView(R.id.lay_regist_pwd_one)
    LinearLayout layRegistPwdOne;
    @BindView(R.id.lay_regist_shareto_code)
    LinearLayout layRegistSharetoCode;
    @BindView(R.id.lay_regist_pwd_two)
    LinearLayout layRegistPwdTwo;
    @BindView(R.id.phone_layout)
    LinearLayout phone_layout;
    @BindView(R.id.lay_regist_pwd_show)
    LinearLayout layPwdShow;
    @BindView(R.id.iv_regist_pwd_show)
    ImageView ivPwdShow;
    @BindView(R.id.btn_regist)
    Button btnRegist;
    @BindView(R.id.tv_voice_regist)
    TextView tvVoiceCode;
    @BindView(R.id.iv_regist_shareto_code)
    ImageView ivRegistShareToCode;
    @BindView(R.id.country_right_back)
    ImageView country_right_back;
    @BindView(R.id.ll_new_login_country_code)
    LinearLayout ll_new_login_country_code;
    @BindView(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;

    @BindView(R.id.pwd_hint_parent_layout)
    LinearLayout pwd_hint_parent_layout;
    @BindView(R.id.pwd_hint_1)
    TextView pwd_hint_1;
    @BindView(R.id.pwd_hint_2)
    TextView pwd_hint_2;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_navagation_back)
    ImageView imgLeftNavagationBack;

    private static final String DEFAULT_CODE = "42";

    /**
     * The application object cast to ThemeData. It supplies the cached config response and the
     * gray-theme flag.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Invite code from the launch extras. It is prefilled into the invite field and appended to
     * the invite page address when activation fails.
     */
    String inviteCode;
    /**
     * The slider-check result parsed from the WebView bridge. It is set just before sendPhoneCode
     * or sendPhoneVoiceCode runs, and buildSmsParams reads its four fields, so it must not be null
     * by then.
     */
    private SMSVerifyCodeBean smsVerifyCode ;
    /**
     * Ticks both countdowns once a second on the main thread: message 1 for SMS and message 2 for
     * voice. Each tick decrements its counter and reposts itself after 1000 ms while the count
     * stays above zero. With smsWaitSeconds at 60, the first tick shows 59秒 and the sixtieth
     * reaches 0; then both sent flags are cleared and the retry text returns. onDestroy removes
     * pending messages so no tick touches a destroyed view.
     */
    final Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    smsCountdown--;
                    tvGetGode.setText(smsCountdown + "秒");
                    if (smsCountdown > 0) {
                        Message tmsg = countdownHandler.obtainMessage(1);
                        countdownHandler.sendMessageDelayed(tmsg, 1000L);
                        // The voice-code row stays hidden for the whole SMS wait and appears again
                        // when the wait ends.
                        Vercode.setVisibility(View.GONE);
                    } else {
                        codeSent = false;
                        voiceCodeSent = false;
                        smsCountdown = 0;
                        tvGetGode.setText(getResources().getString(R.string.redister_vercode_again));
                        Vercode.setVisibility(View.VISIBLE);
                    }

                    break;
                case 2:
                    voiceCountdown--;

                    // Shows the remaining voice wait through a format string and hides the voice
                    // link. While the count is above zero, the get-code text is made invisible.
                    String alertText= String.format(ReaderApplication.getInstace().getResources().getString(R.string.redister_voice_alert), voiceCountdown+"");
                    tvVercodeNull.setText(alertText);
                    tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));

                    tvVoiceCode.setVisibility(View.GONE);

                    if (voiceCountdown > 0) {
                        Message vmsg = countdownHandler.obtainMessage(2);
                        countdownHandler.sendMessageDelayed(vmsg, 1000L);
                        tvGetGode.setVisibility(View.INVISIBLE);
                    } else {
                        codeSent = false;
                        voiceCodeSent = false;
                        voiceCountdown = 0;
                        tvVercodeNull.setText(getResources().getString(R.string.register_vercode_get_null));
                        tvVercodeNull.setTextColor(getResources().getColor(R.color.login_gray));

                        tvVoiceCode.setVisibility(View.VISIBLE);
                        tvGetGode.setVisibility(View.VISIBLE);

                    }

                    break;
            }

            super.handleMessage(msg);
        }
    };
    /**
     * Wait lengths in seconds, copied into the counters when a request is sent: 60 for SMS, and
     * 300 (five minutes) for voice.
     */
    private int smsWaitSeconds = 60; // 短信验证码等待时间
    private int voiceWaitSeconds = 60 * 5;// 语音验证码等待时间


    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        if (isBindPhone) {
            tvRole.setVisibility(View.VISIBLE);
            return getResources().getString(R.string.other_bing_phone_title);
        } else if (isChangePhone) {
            return getResources().getString(R.string.other_bing_phone_again_text);
        } else if (forgetOrRegistType == 0) {
            return getResources().getString(R.string.login_create_user);
        } else {
            return getString(R.string.modify_password);
        }

    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return false;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedRegistEvent(EventMessages ee) {
        switch (ee.code) {
            case serverErrorCode://服务器问题
                ToastUtils.show(serverErrorInfo);
                break;
            case netErrorCode://网络问题
                ToastUtils.show(netErrorInfo);
                break;
            case nullInputCode://账号新密码为空不行
                ToastUtils.show(nullInputInfo);
                break;
            case emailErrorCode://邮箱格式错误
                ToastUtils.show(emailErrorInfo);
                break;
            case pwdErrorCode://密码格式错误
                ToastUtils.show(pwdErrorInfo);
                break;
            case confirmPwdErrorCode://两次密码不一致
                ToastUtils.show(confirmPwdErrorInfo);
                break;
            case registSuccessCode://注册成功
                ToastUtils.show(registSuccessInfo);
                break;
            case loginSuccessCode://登录成功
            case loginSuccessCodeAlt:
                AppFlags.isLogin = true;
                AppFlags.getInstance().mobile = account.getMobile();
                EventBus.getDefault().postSticky(new EventMessages.LoginEvent(account));
                EventBus.getDefault().post(new EventMessages.RegisterLoginEvent(true));
                ToastUtils.show(getResources().getString(R.string.login_success));
                finish();

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 必须绑定手机号但尚未绑定时返回，退出登录并清除数据

        if ((getAccountInfo() == null ||
                (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isBlank(getAccountInfo().getMobile())))
                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            ReaderApplication.getInstace().LoginOutClearCacheData(this);
            EventBus.getDefault().postSticky(new EventMessages.LoginOutEvent("LoginOut"));
            EventBus.getDefault().postSticky(new EventMessages.NotifyEvent("LoginOut"));
            if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                YouzanSDK.userLogout(mContext);
            }
            new CreditLauncher(this, mContext, null);
        }
        // Coming from the verify screen, back returns there with register type 0 and passes
        // needLoginIntoApp along.
        if (isFromVerify) {
            Intent intent = new Intent(mContext, UserInfoVerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SensorsDataInstrumented
    @OnClick({R.id.layout_get_code, R.id.tv_login_country_code, R.id.tv_voice_regist, R.id.btn_regist, R.id.iv_navagation_back, R.id.lay_regist_pwd_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_get_code://
                if (ClickGuard.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (smsCountdown > 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!readApp.isAgreePrivacy){
                    showPrivacyDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return ;
                }
                // Validates the phone and opens the slider dialog. The SMS request is sent only
                // after the page reports a passed check.
                checkPhoneNum(smsVerifyCode);
                break;

            case R.id.btn_regist://注册或者绑定
                if (ClickGuard.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!readApp.isAgreePrivacy){
                    showPrivacyDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return ;
                }

                // Submit checks run in order: phone present, phone at most 11 characters, password
                // rules, then a non-empty code. A 12-digit entry, for example, stops at the
                // phone-error toast before the password is looked at.
                if (StringUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
                    //设置手机号
                    new MaterialDialog.Builder(mContext)
                            .content(getResources().getString(R.string.login_input_mobile))
                            .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }else {
                    if (!StringUtils.isEmpty(editPhoneNum.getText().toString().trim()) && editPhoneNum.getText().toString().trim().length()>11) {
                        ToastUtils.show(getResources().getString(R.string.login_phone_error));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return ;
                    }
                }

                // For type 2, an empty new password gets its own prompt. Otherwise, outside bind
                // and change modes, the password must pass StringUtils.isValidPassword or a dialog
                // appears. Bind and change modes hide the password rows and skip this check.
                if (forgetOrRegistType == 2 && StringUtils.isEmpty(edtRegistPwdOne.getText().toString().trim())){
                    ToastUtils.show(getResources().getString(R.string.str_input_new_pwd));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return ;
                }else if(!isBindPhone && !isChangePhone && ! StringUtils.isValidPassword(edtRegistPwdOne.getText().toString().trim())){
                    customEasyDalog(this, dialogColor, "", "", getResources().getString(R.string.login_pwd_error), "确定", true, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return ;
                }


                // Once a code is present, both branches below end in submitRegistOrModify; an
                // empty code shows the prompt dialog instead.
                if (!StringUtils.isEmpty(edtRegistCode.getText().toString())) {
                    String verifyCode = edtRegistCode.getText().toString();
                    if (verifyCode.length() <= 0) {
                        //验证码不能为空
                        new MaterialDialog.Builder(mContext)
                                .content(getResources().getString(R.string.please_input_mm_code))
                                .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }

                    if (voiceMode) {
                        //注册或绑定
                        submitRegistOrModify();
                    } else if (verifyCode.length() > 0) {
                        //注册或绑定
                        submitRegistOrModify();
                    }
                } else {
                    new MaterialDialog.Builder(mContext)
                            .content(getResources().getString(R.string.please_input_mm_code))
                            .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                break;

            case R.id.iv_navagation_back://返回
                onBackPressed();
                break;

            case R.id.tv_login_country_code: {
                if (ClickGuard.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Opens the country picker with the current code. The choice comes back as a
                // sticky CountryCodeEvent, handled in getCountryCode.
                Intent it = new Intent(mContext, CountryCodeChoiceActivity.class);
                Bundle mbundle = new Bundle();
                mbundle.putString("currentCode", countryCode);
                it.putExtras(mbundle);
                startActivity(it);
            }

            break;
            case R.id.tv_voice_regist://语音验证码
                if (ClickGuard.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!readApp.isAgreePrivacy){
                    showPrivacyDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return ;
                }

                showVoiceCodeDialog();

                break;

            case R.id.lay_regist_pwd_show:
                //防止极速点击
                if (ClickGuard.isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Switches the first password field between plain and masked input; the icon swaps
                // between the open-eye and closed-eye images.
                pwdVisible = !pwdVisible;
                if (pwdVisible) {
                    Glide.with(mContext).load(R.drawable.icon_eye_open).placeholder(R.drawable.icon_eye_close).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivPwdShow);
                    edtRegistPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    Glide.with(mContext).load(R.drawable.icon_eye_close).placeholder(R.drawable.icon_eye_close).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivPwdShow);
                    edtRegistPwdOne.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }

                break;
        }


        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    // 0 注册，2/3 修改或重置密码
    private int forgetOrRegistType = -1;
    int lastTypeIndex = -1;


    private AlertDialog smsDialog;

    WebView webView;
    ProgressBar progressBar;

    /**
     * 发送短信验证码
     */
    public void sendPhoneCode(SMSVerifyCodeBean smsVerifyCode) {
        String alertText= String.format(ReaderApplication.getInstace().getResources().getString(R.string.redister_dialog_alert), editPhoneNum.getText().toString());

        // Called from the slider bridge once the check passes. It marks SMS mode, shows a progress
        // dialog, and sets the counter to 60 before the request goes out, so get-code taps are
        // refused while it is in flight. loadvalidateCode either starts the ticks or resets the
        // counter to 0.
        voiceMode = false;
        smsMode = true;
        showMdDialog("发送验证码中...");
        if (smsMode) {
            smsCountdown = smsWaitSeconds;
            Logger.debug("======showTime======", smsMode + "" + smsCountdown);
            registPresenter.sendValidateCode(buildSmsParams(countryCode, editPhoneNum.getText().toString(), "0",smsVerifyCode));
        } else {
            smsCountdown = smsWaitSeconds;
            Logger.debug("======showTime======", smsMode + "" + smsCountdown);
            smsMode = true;
            smsCountryCode = countryCode.substring(2, countryCode.length());
            Logger.error(TAG_LOG, TAG_LOG + ",countryCodeForSMSSDK:" + smsCountryCode);

        }
    }

    /**
     * 校验手机号后弹出语音验证码的滑动验证框
     */
    private void showVoiceCodeDialog() {
        // Uses the same phone checks as submit: an empty entry opens the prompt, more than 11
        // characters shows a toast, and only then does the slider dialog open with type 1, so the
        // bridge will ask for a voice code.
        if (StringUtils.isEmpty(editPhoneNum.getText().toString().trim())) {
            //设置手机号
            new MaterialDialog.Builder(mContext)
                    .content(getResources().getString(R.string.login_input_mobile))
                    .positiveText(getString(R.string.base_sure)).positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();

            return;
        }else {
            if (!StringUtils.isEmpty(editPhoneNum.getText().toString().trim()) && editPhoneNum.getText().toString().trim().length()>11) {
                ToastUtils.show(getResources().getString(R.string.login_phone_error));
                return ;
            }
        }
        if (editPhoneNum.getText() != null) {
            String phone = editPhoneNum.getText().toString();
            if (phone != null) {
                if (phone.length() <= 11) {
                    // A fresh 4-character nonce is made only when neither an SMS nor a voice code
                    // is pending.
                    if (!voiceCodeSent){
                        if(!codeSent) {
                            //重新生成随机串
                            randomNonce = NonceGenerator.generate(4);
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View  view = LayoutInflater.from(this).inflate(R.layout.sms_dialog, null);
                    initSmsWebView(view,1);
                    builder.setView(view);
                    smsDialog = builder.create();
                    smsDialog.show();


                }
            }
        }

    }
    /**
     * 获取图片验证码的webview
     */
    @SuppressLint("JavascriptInterface")
    private void initSmsWebView(View view,int type) {
        // Each call destroys the previous WebView before binding the one in the newly inflated
        // dialog, so only one slider page stays alive at a time.
        TextView message = (TextView) view.findViewById(R.id.message) ;
        if (webView != null) {
            webView.destroy();
        }
        webView = (WebView) view.findViewById(R.id.webview) ;
        progressBar = (ProgressBar) view.findViewById(R.id.loading_pbar) ;
        ColorStateList list = ColorStateList.valueOf(Color.BLACK);
        progressBar.setIndeterminateTintList(list);
        String userAgent = webView.getSettings().getUserAgentString();
        // 标识进入的app的webview
        webView.getSettings().setUserAgentString(userAgent+" xkyApp");
        // Wide viewport and overview mode fit the page to the dialog width, and LOAD_NO_CACHE
        // makes the slider page load from the network each time.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // Exposes two callbacks to the page under the name messageHandlers. closeSlideAlert
        // dismisses the dialog. getSlideData is called off the UI thread, so it moves to the UI
        // thread, parses the JSON into smsVerifyCode, sends the SMS request for type 0 or the
        // voice request for type 1, and closes the dialog.
        webView.addJavascriptInterface(new JsMessageHandler() {
            @JavascriptInterface
            public void closeSlideAlert() {
                smsDialog.dismiss();
            }
            @JavascriptInterface
            public void getSlideData(String jsonData) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        smsVerifyCode =SMSVerifyCodeBean.arraySMSVerifyCodeBean(jsonData);
                        if (type==0){
                            sendPhoneCode(smsVerifyCode);
                        }else if (type==1){
                            sendPhoneVoiceCode();
                        }
                        smsDialog.dismiss();
                    }
                });
            }
        }, "messageHandlers");
        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // Hides the spinner once loading passes 80 percent, without waiting for onPageFinished.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress > 80) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });

        // Formats the current time down to milliseconds and parses it back, giving the epoch
        // milliseconds used as the time query value, so each load requests a different address.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        String date = format.format(new Date());
        Date cDate = null;
        try {
            cDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = cDate.getTime() + "";
        // The page path is appended to the server's web address, not to the API path.
        String VOICE_DIALOG_ADDRESS = ServerConfig.getInstance().getWebBaseUrl() + "/zmguid?time="+time;
        JSHookAop.loadUrl(webView,VOICE_DIALOG_ADDRESS);
        webView.loadUrl(VOICE_DIALOG_ADDRESS);
        webView.onResume();
        webView.resumeTimers();
    }

    /**
     * A four-character random string from NonceGenerator. initData sets it, and the two dialog
     * openers renew it when no code is pending.
     */
    private String randomNonce ="";
    /**
     * 请求语音验证码
     */
    public void sendPhoneVoiceCode() {
        // Called from the slider bridge with type 1. It marks voice mode and sets the counter to
        // 300 before the request. loadVoiceCode starts the ticks on success or zeroes the counter
        // on failure.
        voiceMode = true;
        smsMode = false;
        voiceCountdown = voiceWaitSeconds;

        registPresenter.sendVoiceCode(buildSmsParams(countryCode, editPhoneNum.getText().toString(), "1",smsVerifyCode));

    }

    /**
     * 创建Regist账号
     */
    private void submitRegistOrModify() {
        // The submit button stays disabled while a request is pending. Each validation failure
        // below, and each result callback, turns it back on.
        btnRegist.setClickable(false);
        btnRegist.setFocusable(false);

        PASSWORD = edtRegistPwdOne.getText().toString();
        PASSWORD_CONFIRM = edtRegistPwdTwo.getText().toString();
        shareToCode = edtRegistShareTToCode.getText().toString();


        // Outside bind and change modes the password must be 6 to 18 characters; the upper limit
        // applies in every mode. A 5-character password in register mode posts pwdErrorCode, which
        // receivedRegistEvent shows as a toast. The empty, hidden field in bind mode passes both
        // checks.
        if (!isBindPhone && !isChangePhone && PASSWORD.equals("")) {
            EventBus.getDefault().post(new EventMessages(nullInputCode, nullInputInfo));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
        } else if ((!isBindPhone && !isChangePhone && PASSWORD.length() < 6) || PASSWORD.length() > 18) {
            EventBus.getDefault().post(new EventMessages(pwdErrorCode, pwdErrorInfo));
            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);
        } else {
            // Routes by mode. Bind and change share submitBindOrChangePhone and differ only in the
            // progress text. Register goes to regist, and types 2 and 3 go to forgetPwd.
            if (isBindPhone) {
                showMdDialog(getResources().getString(R.string.other_binging_phone));
                submitBindOrChangePhone();
            } else if (isChangePhone) {
                showMdDialog(getResources().getString(R.string.other_changing_phone));
                submitBindOrChangePhone();
            } else {
                if (forgetOrRegistType == 0) {
                    showMdDialog(getResources().getString(R.string.login_registering));
                    registPresenter.regist(buildRegistParams());
                } else if (forgetOrRegistType == 2 || forgetOrRegistType == 3) {
                    showMdDialog(getResources().getString(R.string.login_pwd_modifying));
                    registPresenter.forgetPwd(buildPwdChangeParams());
                }
            }
        }
    }

    private void submitBindOrChangePhone() {

        // Starts from uid, otherPhone and the cached thirdCode. After a third-party login with the
        // single-phone setting on, the request goes straight to RegisterApi.bindPhone; otherwise
        // it goes through modifyPresenter.
        HashMap modifyBingInfo = buildBindParams(getAccountInfo());
        if (bundle.getBoolean("fromThirdLogin",false) && readApp.configBean.FenceSetting.open_single_phone){
            String verifyCode = edtRegistCode.getText().toString().trim();
            String bindDataCode = bundle.getString("bindDataCode");
            // Copies every String or Integer launch extra whose key is not already in the map, so
            // built values such as uid win over extras. bindDataCode, verifyCode and mobile are
            // set afterwards and override anything copied; mobile takes the otherPhone value.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if ((value instanceof String || value instanceof Integer) && !modifyBingInfo.containsKey(key)) {
                    modifyBingInfo.put(key, value);
                }
            }
            modifyBingInfo.put("bindDataCode",bindDataCode);
            modifyBingInfo.put("verifyCode",verifyCode);
            modifyBingInfo.put("mobile",modifyBingInfo.get("otherPhone"));
            RegisterApi.getInstance().bindPhone(modifyBingInfo, new ResultCallback<String>() {
                @Override
                public void onStart() {
                }
                @Override
                public void onSuccess(String modifyResult) {
                    try {
                        Account account = Account.objectFromData(modifyResult);
                        final AppPrefs prefs = AppPrefs.getInstance(ReaderApplication.applicationContext);
                        prefs.remove("app_token");
                        AppFlags.loginPending = true;
                        if (account != null) {
                            if (account.getUserGroupInfo() != null && account.getUserGroupInfo().size() > 0) {
                                //读取用户组ID
                                AppFlags.getInstance().userGroupIds = "";
                                for (AccountBaseInfo.UserGroupInfoEntity userGroupInfo : account.getUserGroupInfo()) {
                                    AppFlags.getInstance().userGroupIds += (StringUtils.isEmpty(AppFlags.getInstance().userGroupIds) ? "" : ",") + userGroupInfo.getId();
                                }
                            }else {
                                AppFlags.getInstance().userGroupIds = "";
                            }
                            if (account.isSuccess()) {//登录成功
                                prefs.remove("login");
                                prefs.put("user_id", account.getUid() + "");
                                prefs.put("login", new Gson().toJson(account));
                                AppFlags.isLogin = true;
                                AppFlags.getInstance().mobile = account.getMobile();
                                EventBus.getDefault().postSticky(new EventMessages.LoginEvent(account));
                                ToastUtils.show(getResources().getString(R.string.login_success));
                                if (account.isFirstRegister()) {
                                    AnalyticsTracker.getInstance().track("1", "0");
                                    AnalyticsTracker.getInstance().track("2", "0");
                                    Intent mIntent = new Intent();
                                    mIntent.setClass(mContext, PersonalInfoActivity.class);
                                    startActivity(mIntent);
                                } else
                                    AnalyticsTracker.getInstance().track("2", "0");
                                AnalyticsTracker.getInstance().setUserId(account.getUid() + "");


                                initSDKMethod();
                                checkReadPhoneStatusPermissions();
                                finish();
                            } else {
                                onFailure(account.getMsg());
                            }
                        } else {
                            onFailure("");
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        onFailure("");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    hideLoading();
                    dismissMdDialog();
                    btnRegist.setClickable(true);
                    btnRegist.setFocusable(true);
                    modifyInfo(msg);
                }
            });
        }else {
            modifyPresenter.updateUserInfo(modifyBingInfo);
        }
    }

    private HashMap<String, String> buildPwdChangeParams() {

        String encryptedPwd = "";
        HashMap<String, String> map = new HashMap<>();
        phoneNum = editPhoneNum.getText().toString();
        try {
            if (StringUtils.isEmpty(countryCode) || countryCode.equals("0086")) {
                // 默认不加“+86”
                map.put("mobile", phoneNum);
            } else {
                map.put("mobile", countryCode + phoneNum);
            }

            encryptedPwd = SignUtils.encrypt(encryptKey, edtRegistPwdOne.getText().toString().trim());
            map.put("password", encryptedPwd);
            map.put("sid", "SITE_ID_PLACEHOLDER");
            map.put("encryptMode", "1");
            map.put("countryCode", countryCode);
            map.put("isForgetOrRegist", forgetOrRegistType + "");
            map.put("verifyCode",edtRegistCode.getText().toString().trim());
            return map;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 修改信息
     */
    @Override
    public void modifyInfo(String modifyIInfo) {
        // Receives the bind or change reply as JSON text. On success it updates the stored account
        // with the new country code and phone, keeps the global mobile in step, and finishes. When
        // a bound phone is required and this is not a change, it opens the profile screen first. A
        // failure carrying a msg shows that msg; one with no msg leaves the progress dialog open.
        // Text that is not JSON shows the mode's failure toast, and an empty reply is only logged.
        if (!StringUtils.isEmpty(modifyIInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(modifyIInfo);
                if (jsonObject.optBoolean("success")) {      // 修改完成
                    String modifyInfo = "";
                    if (isBindPhone) {
                        modifyInfo = getResources().getString(R.string.other_binging_phone_succes);
                    } else if (isChangePhone) {
                        modifyInfo = getResources().getString(R.string.other_changing_phone_succes);
                    }
                    if (!StringUtils.isEmpty(modifyInfo)) {
                        ToastUtils.show(modifyInfo);
                    }
                    dismissMdDialog();
                    // Reads the account from cache and stores it in the field, so account
                    // afterwards holds the updated copy with the new phone.
                    Account accountInfo = getAccountInfo();
                    account = accountInfo;
                    if (!StringUtils.isBlank(countryCode)) {
                        account.setCountryCode(countryCode);
                    }
                    account.setMobile(phoneNum);
                    mCache.remove("login");
                    mCache.put("user_id", account.getUid() + "");
                    mCache.put("login", new Gson().toJson(account));
                    AppFlags.getInstance().mobile = phoneNum;
                    if (!StringUtils.isEmpty(otherPhone)) {
                        EventBus.getDefault().postSticky(new EventMessages.PhoneChangedEvent(countryCode, phoneNum));
                    }
                    if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && !isChangePhone) {// 必须绑定手机号
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, PersonalInfoActivity.class);
                        startActivity(mIntent);
                    }
                    finish();
                } else {
                    String msg = jsonObject.optString("msg");
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                        dismissMdDialog();
                    }
                }
            } catch (Exception e) {
                String modifyInfo = "";
                if (isBindPhone) {
                    modifyInfo = getResources().getString(R.string.other_binging_phone_fail);
                } else if (isChangePhone) {
                    modifyInfo = getResources().getString(R.string.other_changing_phone_fail);
                }
                if (!StringUtils.isEmpty(modifyInfo)) {
                    ToastUtils.show(modifyInfo);
                }
                dismissMdDialog();
                e.printStackTrace();
            }
        }
        Logger.error(TAG_LOG, TAG_LOG + ",modifyInfo:" + modifyIInfo);
    }

    /**
     * 构建绑定手机号参数
     */
    private HashMap buildBindParams(Account account) {
        // The cached thirdCode is sent as the password. otherPhone follows the same mainland rule
        // as buildPwdChangeParams and is also kept in the field for modifyInfo.
        String thirdCode = mCache.getAsString("thirdCode");

        HashMap<String,String> map = new HashMap();

        phoneNum = editPhoneNum.getText().toString();
        if (StringUtils.isEmpty(countryCode)||countryCode.equals("0086")){
            otherPhone = phoneNum;
        }else {
            otherPhone = countryCode + phoneNum;
        }

        map.put("sid", "SITE_ID_PLACEHOLDER");
        // A null account leaves uid out of the request.
        if (account != null) {
            map.put("uid", String.valueOf(account.getUid()));
        }

        map.put("password",thirdCode);
        map.put("encryptMode", "1");
        map.put("otherPhone", otherPhone);
        Logger.debug("getModifyInfo ", "modifyBingInfo : " + map.keySet());
        return map;

    }

    /**
     * 校验手机号
     */
    public void checkPhoneNum(SMSVerifyCodeBean smsVerifyCode) {

        // A non-empty entry longer than 11 characters only gets the format toast. Entries of 11
        // characters or fewer open the slider dialog with type 0, so the bridge will send an SMS
        // request. An empty entry shows the mobile-number prompt.
        phoneNum = editPhoneNum.getText().toString();
        if ((editPhoneNum.getText() != null) && (phoneNum != null) && (phoneNum.length() > 0)) {
            if (editPhoneNum.getText() != null && phoneNum != null && phoneNum.length() > 11 && phoneNum.length() > 0) {
                //请输入格式正确的手机号
                ToastUtils.show(getResources().getString(R.string.login_phone_error));
            }

            if (editPhoneNum.getText() != null && phoneNum != null && phoneNum.length() <= 11) {

                if (!codeSent){
                    if(!voiceCodeSent) {
                        //重新生成随机串
                        randomNonce = NonceGenerator.generate(4);
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.sms_dialog, null);
                initSmsWebView(view,0);
                builder.setView(view);

                smsDialog = builder.create();
                smsDialog.show();

            }
        } else {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext);
            if(phoneNum != null && phoneNum.length() > 0) {
                builder.content(phoneNum + "\n");
            } else {
                builder.content("" + getResources().getString(R.string.login_input_mobile));
            }

            builder.positiveText(getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .negativeText(getString(R.string.base_cancle))
                    .negativeColor(dialogColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        }

    }

    /**
     * 构建验证码参数
     */
    private HashMap<String, String> buildSmsParams(String countryCode, String mobile,String isVoice,SMSVerifyCodeBean bean) {
        // The four slider values come from the bridge result, so bean must not be null here.
        // isVoice is 0 for SMS and 1 for voice.
        String csessionid =  bean.getCsessionid();
        String nc_token =  bean.getNc_token();
        String scenenc =  bean.getScenenc();
        String sig =  bean.getSig();


        String serviceCommonParams = ApiUrls.buildCommonParamsWithAid("");

        HashMap<String, String> map = new HashMap<>();
        map.put("sid", "SITE_ID_PLACEHOLDER");
        map.put("appName", "示例资讯");
        // countryCode is sent as stored, for example 0086, and the mobile is sent without any
        // prefix.
        map.put("countryCode", countryCode);
        map.put("mobile", mobile);
        map.put("isVoice", isVoice);
        map.put("Platform", "1");
        map.put("csessionid", csessionid);
        map.put("nc_token", nc_token);
        map.put("nc_scene", scenenc);
        map.put("sig", sig);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
        return map;
    }

    /**
     * 新建账号参数封装
     */
    private HashMap<String, String> buildRegistParams() {
        // The password is trimmed and encrypted with encryptKey, and any spaces in the encrypted
        // text become plus signs before it is sent.
        String encryptedPwd = "";
        encryptedPwd = edtRegistPwdOne.getText().toString().trim();
        try {
            encryptedPwd = SignUtils.encrypt(encryptKey, encryptedPwd);
            encryptedPwd = encryptedPwd.replaceAll(" ", "+");
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> map = new HashMap<>();
        String appName = "";
        // The config is refreshed only when cache_config holds text. The application's copy is
        // preferred, and the cached JSON is parsed only when that copy is null; otherwise the
        // field keeps its earlier value.
        String configJsonResponse = mCache.getAsString("cache_config");
        if (configJsonResponse != null && !"null".equalsIgnoreCase(configJsonResponse) && configJsonResponse.length() > 0) {
            ConfigResponse themeConfig = themeData.configResponse;
            if (null != themeConfig) {
                this.configResponse = themeConfig;
            } else {
                this.configResponse = ConfigResponse.objectFromData(configJsonResponse);
            }
        }

        // The nickname is the app name cut to four characters plus the last four characters of the
        // phone. App name 示例资讯 with phone 13812345678 gives 示例资讯5678. When regist_app_normal_name
        // is set, the app name is dropped, leaving 5678.
        if (this.configResponse != null && !StringUtils.isEmpty(this.configResponse.getAppName())) {
            appName = this.configResponse.getAppName();
        } else {
            appName = "示例资讯";
        }
        if (appName.length() > 4) {
            appName = appName.substring(0, 4);
        }

        // phoneNum is refreshed from the input here. It is the number used later for the login
        // that follows registration.
        phoneNum = editPhoneNum.getText().toString();
        // A number shorter than four characters is appended whole.
        appName = appName + phoneNum.substring(Math.max(0, phoneNum.length() - 4), phoneNum.length());

        //手机号登录 不拼接AppName
        if (readApp.configBean.UserCenterSetting.regist_app_normal_name) {
            appName = phoneNum.substring(Math.max(0, phoneNum.length() - 4), phoneNum.length());
        }

        //昵称设置为应用名+用户的手机号后四位
        map.put("nickName", appName);

        map.put("countryCode", countryCode);

        if (phoneNum == null) {
            phoneNum = mCache.getAsString("voicephone");
        }
        map.put("mobile", phoneNum);
        map.put("password", encryptedPwd);
        map.put("verifyCode", edtRegistCode.getText().toString().trim());
        map.put("sid", "SITE_ID_PLACEHOLDER");
        // owncity comes from CityHolder. otherID is added only when it is not empty.
        map.put("owncity", CityHolder.getOwnCity());
        map.put("encryptMode", "1");

        if (!StringUtils.isEmpty(otherId)) {
            map.put("otherID", otherId);
        }

        return map;
    }


    @Override
    public void registComplete(boolean success, Account account, String msg) {
        dismissMdDialog();
        if (account != null) {
            if (account.isSuccess()) {//注册成功
                try {
                    mCache.remove("login");
                    mCache.put("login", new Gson().toJson(account));

                    // The plaintext PASSWORD captured at submit is encrypted again here for local
                    // storage.
                    String encryptedPwd = SignUtils.encrypt(encryptKey, PASSWORD);
                    userInfoPrefs.edit().putString("password", encryptedPwd).apply();

                } catch (GeneralSecurityException e1) {
                    e1.printStackTrace();
                }
                // Tracks the registration. With forced tracking on and the register type, it also
                // sends a register_app event marked successful.
                if (StringUtils.isEmpty(shareToCode.trim())) {
                    TrackingManager.getInstance().trackUserRegister();
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&forgetOrRegistType==0){
                        MaidianTracker mTmaidianTracker=new MaidianTracker();
                        mTmaidianTracker.track("register_app","{\"user_nickname\":\""+account.getNickName()+"\",\"phone_number\":\""+account.getMobile()+"\",\"is_success\":true}");
                    }

                    ToastUtils.show(getResources().getString(R.string.login_register_success_andlogin));
                    // Logs in with phoneNum and the plaintext PASSWORD; buildLoginParams encrypts
                    // the password.
                    loginPresenter.login(buildLoginParams(phoneNum, PASSWORD));

                } else {
                    // Sends the uid as text together with the typed invite code; the reply goes to
                    // registInvitedCode.
                    registPresenter.activateInviteCode(account.getUid() + "", shareToCode);
                }

                initSDKMethod();
                checkReadPhoneStatusPermissions();
            } else {
                btnRegist.setClickable(true);
                btnRegist.setFocusable(true);
                // Failure events carry the nickname and phone when known, falling back to the
                // typed phone, with the server message as the reason.
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&forgetOrRegistType==0){
                    MaidianTracker mTmaidianTracker=new MaidianTracker();
                    mTmaidianTracker.track("register_app","{\"user_nickname\":\""+(account.getNickName()!=null?account.getNickName():"")+"\"," +
                            "\"phone_number\":\""+(account.getMobile()!=null?account.getMobile():editPhoneNum.getText().toString().trim())+"\",\"is_success\":\""+false+"\",\"fail_reason\":\""+(!StringUtils.isEmpty(account.getMsg())?account.getMsg():"")+ "\"}");
                }
                // The server message is appended after a comma only when present.
                ToastUtils.show(getResources().getString(R.string.login_register_fail_simple) +
                        (!StringUtils.isEmpty(account.getMsg()) ? "," + account.getMsg() : ""));
            }
        } else {

            btnRegist.setClickable(true);
            btnRegist.setFocusable(true);

            ToastUtils.show(StringUtils.isEmpty(msg) ? registFailInfo : msg);
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce&&forgetOrRegistType==0){
                MaidianTracker mTmaidianTracker=new MaidianTracker();
                mTmaidianTracker.track("register_app","{\"user_nickname\":\"" +"\",\"phone_number\":\""+editPhoneNum.getText().toString().trim()+"\",\"is_success\":\""+false+"\",\"fail_reason\":\""+(!StringUtils.isEmpty(msg)?msg:"")+"\"}");
            }
        }
    }

    /**
     * 登录参数封装
     */
    private HashMap<String, String> buildLoginParams(String userName, String pass) {
        // The mobile is sent bare, with the country code as its own field. If encryption throws,
        // password is sent as an empty string.
        String encryptedPwd = "";
        HashMap<String, String> map = new HashMap<>();

        try {
            encryptedPwd = SignUtils.encrypt(encryptKey, pass);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        map.put("countryCode", countryCode);
        map.put("mobile", userName);
        map.put("password", encryptedPwd);
        map.put("sid", "SITE_ID_PLACEHOLDER");
        return map;
    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void loadvalidateCode(boolean success, String msg) {
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        dismissMdDialog();
        if (success && !StringUtils.isEmpty(msg)) {
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse.objectFromData(msg);

            // An unparsable reply zeroes the counter so the get-code button works again; no toast
            // is shown.
            if (validateCodeResponse == null) {
                smsCountdown = 0;
                return;
            }
            if (validateCodeResponse.success) {
                codeSent = true;

                ToastUtils.show(getResources().getString(R.string.register_vercode_success));

                if (mCache == null) {
                    mCache = AppPrefs.getInstance(this);
                }

                Message msg2 = countdownHandler.obtainMessage(1);
                countdownHandler.sendMessageDelayed(msg2, 1000L);
            } else {
                codeSent = false;
                smsCountdown = 0;

                if (mCache == null) {
                    mCache = AppPrefs.getInstance(this);
                }

                try {
                    // The server msg may itself be a JSON object with its own msg field. When it
                    // is not JSON, the raw text is shown instead.
                    JSONObject jsonObject = new JSONObject(validateCodeResponse.msg);
                    String msgObjStr = jsonObject.optString("msg");
                    Logger.error(TAG_LOG, TAG_LOG + ",response.msg,+" + validateCodeResponse.msg);
                    ToastUtils.show(msgObjStr + "");
                } catch (Exception e) {
                    ToastUtils.show(validateCodeResponse.msg);
                }


            }

        } else {
            smsCountdown = 0;

            if (StringUtils.isEmpty(msg)) {
                ToastUtils.show(getResources().getString(R.string.base_check_net_error));
            } else {
                ToastUtils.show(msg);
            }

            if (smsDialog!=null && smsDialog.isShowing()) {
                if(webView!=null){
                    // Loads a blank page, sending the current cookies as headers, so the slider
                    // page is unloaded before the dialog closes.
                    Map<String, String> parseCookies = CookieUtils.getHeaders(webView.getUrl());
                    JSHookAop.loadUrl(webView,"about:blank", parseCookies);
                    webView.loadUrl("about:blank", parseCookies);
                }
                smsDialog.dismiss();
            }
        }
    }

    @Override
    public void loadVoiceCode(boolean success, String msg) {
        layoutGetCode.setClickable(true);
        layoutGetCode.setFocusable(true);
        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
        dismissMdDialog();
        if (success && !StringUtils.isEmpty(msg)) {
            ValidateCodeResponse validateCodeResponse = ValidateCodeResponse.objectFromData(msg);

            if (validateCodeResponse == null) {
                return;
            }
            if (validateCodeResponse.success) {
                // voiceCodeSent blocks nonce renewal until a countdown ends, and the voice link
                // becomes clickable again.
                voiceCodeSent = true;
                tvVoiceCode.setClickable(true);

                Message msg2 = countdownHandler.obtainMessage(2);
                countdownHandler.sendMessageDelayed(msg2, 1000L);

            } else {
                voiceCodeSent = false;
                tvVoiceCode.setClickable(true);
                voiceCountdown = 0;

                if (mCache == null) {
                    mCache = AppPrefs.getInstance(this);
                }
                try {
                    JSONObject jsonObject = new JSONObject(validateCodeResponse.msg);
                    String msgObjStr = jsonObject.optString("msg");
                    Logger.error(TAG_LOG, TAG_LOG + ",response.msg,+" + validateCodeResponse.msg);
                    ToastUtils.show(msgObjStr + "");
                } catch (Exception e) {
                    ToastUtils.show(validateCodeResponse.msg);
                }


            }

        } else {
            voiceCountdown = 0;

            if (StringUtils.isEmpty(msg)) {
                ToastUtils.show(getResources().getString(R.string.base_check_net_error));
            } else {
                ToastUtils.show(msg);
            }
        }

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Does nothing when no progress dialog exists or it is already closed.
     */
    private void dismissMdDialog() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    @Override
    public void setLayoutErrorShow(boolean isShow) {

    }

    /**
     * 忘记用户名密码
     */
    @Override
    public void forgetPwd(boolean resetFlag, String resetPwdInfo) {
        // Success is either the parsed reply's success flag or resetFlag. On success the new
        // password is saved encrypted and the screen finishes. On failure, the server msg is shown
        // when the reply parsed as an unsuccessful account; otherwise a generic failure text
        // appears. The submit button is re-enabled in both cases.
        dismissMdDialog();
        Account account = new Account();
        if (!StringUtils.isEmpty(resetPwdInfo)) {
            account = Account.objectFromData(resetPwdInfo);
        }
        if ((account != null && account.isSuccess()) || resetFlag) {       // 重设密码成功
            if (forgetOrRegistType == 3) {
                // Type 3 uses a fixed reset text; the other types use FORGETPW_SUCCESS_INFO.
                ToastUtils.show("重置密码成功");
            } else
                ToastUtils.show(getResources().getString(R.string.FORGETPW_SUCCESS_INFO));
            try {
                // 对密码加密
                String encryptedPwd = "";
                encryptedPwd = edtRegistPwdOne.getText().toString().trim();
                encryptedPwd = SignUtils.encrypt(encryptKey, encryptedPwd);
                userInfoPrefs.edit().putString("password", encryptedPwd).apply();
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            finish();
        } else {  // 重设密码失败
            // ValidateCodeResponse parses the same reply a second time to read its msg.
            if ((account != null && !account.isSuccess())&& (resetPwdInfo != null && resetPwdInfo.length() > 0)) {
                ToastUtils.show("" + ValidateCodeResponse.objectFromData(resetPwdInfo).msg);
            } else {
                ToastUtils.show(getResources().getString(R.string.RORGETPW_FAIL_INFO));
            }
        }

        btnRegist.setClickable(true);
        btnRegist.setFocusable(true);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void RegistToLogin(EventMessages.LoginStateEvent event) {

    }

    @Override
    public void loginComplete(Account account, boolean loginFlag) {
        if (account != null) {
            this.account = account;
            AppFlags.loginPending = loginFlag;
            if (!loginFlag) {
                if (account.isSuccess()) {//登录成功
                    EventBus.getDefault().post(new EventMessages(loginSuccessCode, getResources().getString(R.string.login_success)));
                    try {
                        String encryptedPwd = SignUtils.encrypt(encryptKey, PASSWORD);
                        userInfoPrefs.edit().putString("password", encryptedPwd).apply();
                    } catch (GeneralSecurityException e1) {
                        e1.printStackTrace();
                    }

                    AnalyticsTracker.getInstance().track("1", "0");
                    AnalyticsTracker.getInstance().track("2", "0");

                    EventBus.getDefault().postSticky(new EventMessages.LoginStateEvent(true));

                    if (needLoginIntoApp) {//由其他功能触发至登录页,直接返回首页
                        Intent intent = new Intent();
                        // The home screen class is chosen by the application's userNewHome flag.
                        intent.setClass(getApplication().getApplicationContext(), readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
                        startActivity(intent);
                        ToastUtils.show(getResources().getString(R.string.login_success));
                    }
                    finish();
                    overridePendingTransition(0, 0);

                } else {
                    // loginFailCode has no case in receivedRegistEvent, so the toast here is the
                    // only feedback.
                    EventBus.getDefault().post(new EventMessages(loginFailCode, account.getMsg()));
                    ToastUtils.show(StringUtils.isEmpty(account.getMsg()) ? loginFailInfo : account.getMsg());
                    btnRegist.setClickable(true);
                    btnRegist.setFocusable(true);
                }
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.login_register_success_notlogin));
            finish();
        }

    }

    @Override
    public void toBindPhone(Account account) {

    }

    /**
     * 邀请码激活结果回调，随后使用注册的账号登录
     */
    @Override
    public void registInvitedCode(boolean success, String jsonString) {
        // Result of invite activation. In both cases a sticky InviteCodeEvent with the typed code
        // goes out. On failure the server msg is shown and, when isOpenWebView is false, the
        // invite page opens. Two seconds later, whatever the outcome and even after a parse error,
        // the password is saved encrypted and login runs with phoneNum and PASSWORD.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optBoolean("success")) {
                EventBus.getDefault().postSticky(new EventMessages.InviteCodeEvent(true, edtRegistShareTToCode.getText().toString()));

            } else {
                EventBus.getDefault().postSticky(new EventMessages.InviteCodeEvent(false, edtRegistShareTToCode.getText().toString()));
                Intent intent = new Intent();
                ToastUtils.show(jsonObject.optString("msg"));
                if (!readApp.isOpenWebView) {
                    Bundle bundle = new Bundle();
                    String appToken = "";
                    if (getAccountInfo() != null) {
                        getAccountInfo().getUid();
                        // The account's inviteCode is passed to ApiUrls as the token for the
                        // invite page address.
                        appToken = getAccountInfo().inviteCode;
                    }

                    String inviteCodeUrl= ApiUrls.getInviteCodeUrl(appToken,0);
                    // A launch code of ABC adds &inviteCode=ABC to the address.
                    if (this.inviteCode!=null&&!this.inviteCode.equals("")){
                        inviteCodeUrl = inviteCodeUrl+"&inviteCode="+this.inviteCode;
                    }
                    bundle.putString("url", inviteCodeUrl);
                    bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
                    bundle.putString("isInviteCode", "1");
                    intent.putExtras(bundle);
                    intent.setClass(mContext, HomeInviteCodeWebViewActivity.class);
                    startActivity(intent);
                }
            }
            Logger.error(TAG_LOG, TAG_LOG + "-registInvitedCode-0-");
        } catch (Exception e) {
            //激活异常
            Logger.error(TAG_LOG, TAG_LOG + "-registInvitedCode-1-");
            ToastUtils.show(getResources().getString(R.string.shareto_code_error));
        }


        // The Handler uses the calling thread's looper, and runOnUiThread makes sure the delayed
        // login runs on the UI thread.
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(TAG_LOG, TAG_LOG + "-registInvitedCode-2-");
                        try {
                            // 对密码加密
                            String encryptedPwd = SignUtils.encrypt(encryptKey, PASSWORD);
                            userInfoPrefs.edit().putString("password", encryptedPwd).apply();
                        } catch (GeneralSecurityException e1) {
                            e1.printStackTrace();
                        }
                        ToastUtils.show(getResources().getString(R.string.login_register_success_andlogin));
                        loginPresenter.login(buildLoginParams(phoneNum, PASSWORD));


                        dismissMdDialog();
                    }
                });
            }
        }, 2000);



    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCountryCode(EventMessages.CountryCodeEvent event) {
        countryName = event.countryName;
        countryCode = event.countryCode;
        if (countryName.equals("中国大陆")) countryName = "中国";
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the mode from the launch extras. A missing isForgetOrRegist gives 0, so a bare
        // launch opens the register screen. isBingPhone, isChangePhone and the other flags default
        // to false, and otherID to empty.
        bundle = extras;
        forgetOrRegistType = bundle.getInt("isForgetOrRegist");
        if (bundle.containsKey("forgetPhone")) {
            forgetPhone = bundle.getString("forgetPhone");
        }
        needLoginIntoApp = bundle.getBoolean("need_login_into_app", false);
        isBindPhone = bundle.getBoolean("isBingPhone", false);
        isChangePhone = bundle.getBoolean("isChangePhone", false);
        otherId = bundle.getString("otherID", "");
        isFromVerify = bundle.getBoolean("isFromVerify", false);
        inviteCode = bundle.getString("inviteCode");

    }

    @Override
    protected void initView() {

        // Type 3 hides the country picker, the invite row and the phone row, and relabels the
        // password hint.
        if (forgetOrRegistType == 3) {
            ll_new_login_country_code.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);
            phone_layout.setVisibility(View.GONE);
            edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));
        }

        // Returning false from onCreateActionMode stops the text-selection menu from opening on
        // the password field, so its text cannot be copied from there.
        edtRegistPwdOne.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // With forced tracking on, opening the register type records a page view.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce){
            if(forgetOrRegistType==0) {
                MaidianTracker mTmaidianTracker=new MaidianTracker();
                mTmaidianTracker.track("regis_page_view","{\"page_title\":\"" + getResources().getString(R.string.login_create_user) +
                        "\",\"page_source\":\"" + "登录" + "\"}");

            }
        }

        // Loads the toast texts used by receivedRegistEvent and the failure paths; they must be
        // set before any event is posted.
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        nullInputInfo = getResources().getString(R.string.USERNAME_OR_PASSWORD_ISNULL_INFO);
        emailErrorInfo = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        pwdErrorInfo = getResources().getString(R.string.login_pwd_error);
        confirmPwdErrorInfo = getResources().getString(R.string.PASSWORD_CONFIRM_ERROR_INFO);
        registSuccessInfo = getResources().getString(R.string.login_register_success);
        registFailInfo = getResources().getString(R.string.login_register_fail);
        loginSuccessInfo = getResources().getString(R.string.login_success);
        loginFailInfo = getResources().getString(R.string.login_fail);
        if (DeviceUtils.hasNotch()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBar();

        EditTextUtils.setTint(edtRegistPwdOne, dialogColor);
        EditTextUtils.setTint(edtRegistPwdTwo, dialogColor);
        EditTextUtils.setTint(editPhoneNum, dialogColor);
        EditTextUtils.setTint(edtRegistCode, dialogColor);
        EditTextUtils.setTint(edtRegistShareTToCode, dialogColor);

        if (inviteCode!=null && !inviteCode.equals("")){//有邀请码,自动写入
            edtRegistShareTToCode.setText(inviteCode);
        }

        pwd_hint_parent_layout.setVisibility(View.VISIBLE);
        pwd_hint_1.setTextColor(dialogColor);
        pwd_hint_2.setTextColor(dialogColor);

        // Registers with EventBus only once. The presenters are then built here, before any click
        // handler can use them.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Each presenter receives this activity as its view. modifyPresenter is initialized here,
        // before any bind request reaches updateUserInfo.
        loginPresenter= new RegisterFragment(this, this);
        loginPresenter.init();
        registPresenter = new RegisterPresenter(this);

        modifyPresenter = new ModifyInfoPresenter(this);
        modifyPresenter.initialize();


        // Layout per mode. Register hides the confirm field. Password change prefills forgetPhone
        // and hides the confirm and invite rows. Bind and change hide both password rows and the
        // invite row, and label the button finish.
        if (!isBindPhone && !isChangePhone) { // 不需要绑定原账号
            if (forgetOrRegistType == 0) { // 注册界面
                btnRegist.setText(getResources().getString(R.string.str_register));
                layRegistPwdTwo.setVisibility(View.GONE);

            } else {                        // 修改密码界面
                editPhoneNum.setText(forgetPhone);

                edtRegistPwdOne.setHint(getResources().getString(R.string.str_input_new_pwd));

                layRegistPwdTwo.setVisibility(View.GONE);
                layRegistSharetoCode.setVisibility(View.GONE);

                btnRegist.setText(getResources().getString(R.string.base_sure1));
            }
        } else if (isBindPhone) {
            // 第一次绑定手机号
            btnRegist.setText(getResources().getString(R.string.finish));
            layRegistPwdOne.setVisibility(View.GONE);
            layRegistPwdTwo.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);
        } else if (isChangePhone) {
            // 换绑手机号
            btnRegist.setText(getResources().getString(R.string.finish));
            layRegistPwdOne.setVisibility(View.GONE);
            layRegistPwdTwo.setVisibility(View.GONE);
            layRegistSharetoCode.setVisibility(View.GONE);

        }

        // In the gray theme the invite icon is reloaded and grayed.
        if (themeData.themeGray == 1) {  // 灰色模式
            Glide.with(this).load(R.drawable.ic_login_share_to_people).into(ivRegistShareToCode);
            GrayUtils.applyGray(ivRegistShareToCode);
        }
        tvVoiceCode.setTextColor(dialogColor);
        // Builds the submit background in the theme color with 15 px corners, wrapped by
        // BitmapUtils into a state drawable with the pressed image. The get-code background is
        // cast to GradientDrawable and outlined in the same color, so that layout background must
        // remain a shape drawable.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(dialogColor);
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setStroke(1,dialogColor);
        btnRegist.setBackgroundDrawable(BitmapUtils.buildStateDrawable(this,gradientDrawable, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        GradientDrawable sGetCode = (GradientDrawable) tvGetGode.getBackground();
        sGetCode.setStroke(1,dialogColor);
        tvGetGode.setTextColor(dialogColor);

        EditTextUtils.setTint(edtRegistPwdOne, dialogColor);
        EditTextUtils.setTint(edtRegistPwdTwo, dialogColor);
        EditTextUtils.setTint(edtRegistShareTToCode, dialogColor);
        EditTextUtils.setTint(editPhoneNum, dialogColor);
        EditTextUtils.setTint(edtRegistCode, dialogColor);

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null){
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.newregister2;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.newregister2_older;
    }

    @Override
    protected void initData() {
        // The saved country is stored as name,code, with 中国大陆,0086 as the default. A value that
        // does not split into exactly two parts falls back to 中国 and 0086.
        String defaultCountry = CountryStore.getSavedCountry("中国大陆,0086");
        if (!StringUtils.isEmpty(defaultCountry)){
            String[] strs = defaultCountry.split(",");
            if (strs.length==2){
                countryName = strs[0];
                countryCode = strs[1];
            }else {
                countryName = "中国";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }

        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);

        randomNonce = NonceGenerator.generate(4);
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    private void showMdDialog(String content) {
        // Shows a non-cancelable, indeterminate progress dialog tinted with the theme color, and
        // keeps it for dismissMdDialog.
        materialDialog = new MaterialDialog.Builder(this)
                .content(content)
                .cancelable(false)
                .widgetColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After super.onCreate, sets the privacy listener. Agreeing starts the SDKs and the
        // phone-state permission check, and the privacy dialog reference is cleared either way.
        super.onCreate(savedInstanceState);
        setmOnPrivacyClickListener(new OnPrivacyClickListener() {
            @Override
            public void onPrivacyClick(boolean isAgrress) {
                Logger.debug("privacy","listener :"+isAgrress);
                if (isAgrress){
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                }
                materialPrivacyDialog =null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, drops pending countdown ticks and destroys the WebView. Then,
        // if a scene jump is pending, login was needed for it, and the user is logged in, its
        // non-null parameters are posted as strings in a WxOpenSdkJumpArticleEvent.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        countdownHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        // 有待处理的跳转场景且已登录时，跳转至对应页面
        if(readApp.mobSceneData != null && readApp.isNeedLoginIntoApp){
            if( AppFlags.isLogin == true){
                // HomeActivity opens the article from the scene's values, passed on as text
                HashMap<String, String> data = new HashMap<>();
                if (readApp.mobSceneData.params != null) {
                    for (Map.Entry<String, Object> entry : readApp.mobSceneData.params.entrySet()) {
                        if (entry.getValue() != null) {
                            data.put(entry.getKey(), String.valueOf(entry.getValue()));
                        }
                    }
                }
                EventBus.getDefault().post(new EventMessages.WxOpenSdkJumpArticleEvent(data));
            }
        }
    }

}
