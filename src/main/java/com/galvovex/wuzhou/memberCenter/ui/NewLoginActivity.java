/*
 * Runs the sign-in screen, which offers phone-and-password login and QQ, WeChat, Weibo and
 * Facebook login through ShareSDK, and each of these is held back until the privacy terms are
 * accepted. A tap on a gated button while privacy is not accepted sets a pending flag and opens
 * the privacy dialog. The listener set up in initView replays that tap once the user agrees.
 * Password login builds encrypted request parameters and passes them to registerPresenter.login,
 * while third-party login runs authorizePlatform, then the ShareSDK callbacks, then
 * handleThirdPartyUser, then registerPresenter.thirdPartyLogin. Results come back through the
 * LoginView callbacks, chiefly loginComplete, which persists the account, posts EventBus events
 * and then goes home, finishes or returns a result. Status messages travel over EventBus to
 * registLoginToast on the main thread, so the activity registers in initView and unregisters in
 * onDestroy.
 */
package com.galvovex.wuzhou.memberCenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talrolor.city.ActivityLauncher;
import cn.talrolor.city.AnalyticsTracker;
import cn.talrolor.city.AppFlags;
import cn.talrolor.city.AppInstallChecker;
import cn.talrolor.city.AppPrefs;
import cn.talrolor.city.BitmapUtils;
import cn.talrolor.city.CityHolder;
import cn.talrolor.city.ClickGuard;
import cn.talrolor.city.CountryStore;
import cn.talrolor.city.CreditLauncher;
import cn.talrolor.city.EditTextUtils;
import cn.talrolor.city.DetailRefreshEvent;
import cn.talrolor.city.DeviceUtils;
import cn.talrolor.city.EventMessages;
import cn.talrolor.city.GrayUtils;
import cn.talrolor.city.JsonUtils;
import cn.talrolor.city.KeyboardStateListener;
import cn.talrolor.city.Logger;
import cn.talrolor.city.LoginManager;
import cn.talrolor.city.LoginView;
import cn.talrolor.city.MaidianTracker;
import cn.talrolor.city.MallUrlPresenter;
import cn.talrolor.city.MallView;
import androidx.annotation.NonNull;
import cn.talrolor.city.OnBackListener;
import cn.talrolor.city.RegisterFragment;
import cn.talrolor.city.SafeKeyboardTouchListener;
import cn.talrolor.city.SignUtils;
import cn.talrolor.city.StringUtils;
import android.view.ActionMode;
import cn.talrolor.city.ToastUtils;
import cn.talrolor.city.TrackingManager;
import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.galvovex.wuzhou.R;
import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.base.BaseActivity;
import com.galvovex.wuzhou.base.BaseAppCompatActivity;
import com.galvovex.wuzhou.home.ui.HomeActivity;
import com.galvovex.wuzhou.home.ui.HomeActivityNew;
import com.galvovex.wuzhou.jifenMall.CreditActivity;
import com.galvovex.wuzhou.memberCenter.beans.Account;
import com.galvovex.wuzhou.memberCenter.beans.AccountBaseInfo;
import com.galvovex.wuzhou.safekeyboard.SafeKeyboard;
import com.galvovex.wuzhou.util.NetworkUtils;
import com.galvovex.wuzhou.widget.TypefaceEditText;
import com.galvovex.wuzhou.widget.TypefaceTextView;
import com.galvovex.wuzhou.widget.materialdialogs.DialogAction;
import com.galvovex.wuzhou.widget.materialdialogs.MaterialDialog;

import java.security.GeneralSecurityException;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.gson.Gson;

public class NewLoginActivity extends BaseActivity implements LoginView, PlatformActionListener, TextView.OnEditorActionListener, MallView {

    /**
     * Server uType of the last third-party login, set in handleThirdPartyUser and read in
     * loginComplete to name the platform for tracking: "1" is Weibo, "2" QQ, "3" WeChat and "4"
     * Facebook.
     */
    String loginType = "";
    /**
     * Gate for the login, register and third-party buttons. It is changed by the checkbox click,
     * by the checkbox change listener's caller and by the privacy dialog listener in initView.
     */
    private boolean privacyAgreed = false;
    @BindView(R.id.newlogin_forget_password)
    ImageView newloginForgetPassword;
    @BindView(R.id.newlogin_forget_password_tv)
    TextView newLoginForgetPasswordTv;
    @BindView(R.id.tv_login_country_code)
    TextView tvLoginCountryCode;
    @BindView(R.id.img_checkbox)
    AppCompatCheckBox imgCheckbox;
    @BindView(R.id.tv_privcay_html)
    TypefaceTextView tv_privcay_html;
    @BindView(R.id.tv_protocol_html)
    TypefaceTextView tvProtocolHtml;
    @BindView(R.id.iv_newlogin_wx)
    ImageView ivNewloginWx;
    @BindView(R.id.iv_newlogin_qq)
    ImageView ivNewLoginQq;
    @BindView(R.id.bg1)
    View bg1;
    @BindView(R.id.bg2)
    View bg2;
    @BindView(R.id.iv_newlogin_wb)
    ImageView ivNewloginWb;
    @BindView(R.id.iv_newlogin_facebook)
    ImageView ivNewloginFacebook;
    @BindView(R.id.country_back_iv)
    ImageView country_back_iv;
    @BindView(R.id.tv_thrid_login_top_msg)
    TextView tvThridLoginTopMsg;
    @BindView(R.id.edt_login_password)
    TypefaceEditText edtLoginPassword;
    @BindView(R.id.edt_login_phone)
    TypefaceEditText edtLoginPhone;
    /**
     * Both codes travel as EventMessages codes on the same bus as the eventCode constants below.
     * Their values, 12 and 13, sit above those codes, so registLoginToast can switch on all of
     * them without a clash.
     */
    public static final int LOGIN_SUCCESS = 0xc;
    public static final int LOGIN_FAIL = 0xd;
    public static String userName = null;
    public static String passWord = null;
    /**
     * Passed as the result code to setResult when a Youzan login succeeds, so the calling screen
     * can detect the login.
     */
    public static final int REQUEST_CODE_LOGIN = 0x11;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_regist)
    TextView btnRegist;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.splite_line2)
    View splite_line2;
    @BindView(R.id.splite_line3)
    View splite_line3;
    @BindView(R.id.splite_line4)
    View splite_line4;
    @BindView(R.id.splite_line5)
    View splite_line5;
    /**
     * Filled by buildLoginParams with the untrimmed phone text and written to the user_info
     * preferences after a successful password login.
     */
    private String savedMobile; // 登录使用的手机号码
    MaidianTracker eventTracker;

    private MaterialDialog loadingDialog;// 加载对话框
    private final String loginTag = "NewLoginActivity";//输出排查问题进行过滤筛选用

    private String serverErrorInfo;        // 服务器异常提示语
    private String netErrorInfo;        // 网络异常提示语
    private String inputMobileHint;        // 请输入手机号
    private String inputPasswordHint;    // 请输入密码
    private String emailFormatHint;        // 邮箱格式错误
    private String agreeProtocolHint;    // 请同意用户注册协议
    private String passwordMismatchHint;// 两次输入的密码不一致

    private String countryName; // 国家名称
    private String countryCode;    // 国家代码

    /**
     * Codes for EventMessages posted by this screen; registLoginToast maps each handled code to
     * the matching toast text loaded in initData.
     */
    private final int eventCodeUnused = 0x1;
    private final int eventCodeMessage = 0x2;
    private final int eventCodeAuthCancel = 0x3;
    private final int eventCodeAuthError = 0x4;
    private final int eventCodeAuthComplete = 0x5;
    private final int eventCodeServerError = 0x6;
    private final int eventCodeNetError = 0x7;
    private final int eventCodeInputMobile = 0x8;
    private final int eventCodeEmailFormat = 0x9;
    private final int eventCodeInputPassword = 0xa;
    private final int eventCodeAgreeProtocol = 0xb;
    private final int reservedCode14 = 14;
    private final int reservedCode15 = 15;
    private final int reservedCode16 = 16;

    private String thirdPartyName = "";
    private HashMap<String, String> unusedParams = new HashMap<String, String>();
    /**
     * Set just before the password request is sent. While it is true, dismissLoadingDialog leaves
     * the dialog open and onKeyDown does not pass the key to the base class. showError,
     * showException and the end of loginComplete clear it.
     */
    private boolean loginInProgress = false;
    /**
     * Per-platform flags set in authorizePlatform and cleared on auth error, auth cancel or a null
     * account in loginComplete. While a flag is set, tapping that platform again shows a waiting
     * toast instead of starting a second authorization.
     */
    private boolean qqAuthorizing = false;
    private boolean sinaAuthorizing = false;
    private boolean wechatAuthorizing = false;
    private boolean facebookAuthorizing = false;
    /**
     * onComplete ignores every callback unless this is true. Error, cancel, onDestroy and the back
     * key all clear it.
     */
    private boolean thirdPartyAuthorizing = false;
    private boolean firstOptionEnabled = true;
    private boolean secondOptionEnabled = true;
    private boolean thirdOptionEnabled = true;
    private Account previousAccount = null;
    /**
     * Account from the latest loginComplete or getMalllUrlInfo. The LOGIN_FAIL toast reads its
     * message and the LOGIN_SUCCESS case posts it in a sticky LoginEvent.
     */
    private Account currentAccount = null;
    private boolean pendingFlowFlag = false;
    /**
     * Set to true by goRegister and to false by openForgetPassword, which marks the flow the user
     * entered last.
     */
    private boolean isRegisterFlow = false;
    /**
     * Opened in initView and read in initData, so initData relies on initView having run first;
     * otherwise getString would be called on null.
     */
    private SharedPreferences userInfoPrefs = null;
    /**
     * Output of buildLoginParams. It is stored under "password" in user_info after a successful
     * phone login.
     */
    private String encryptedPassword = null;

    @BindView(R.id.keyboardview)
    KeyboardView keyboardview;

    /**
     * Created and initialized in initData. Every login and third-party login call goes through it,
     * so it must exist before any button can act.
     */
    private RegisterFragment registerPresenter;
    private MallUrlPresenter mallUrlLoader;
    private String redirectUrl;
    /**
     * Entry-context flags filled by getBundleExtras. Together they decide where loginComplete and
     * registLoginToast send the user after success.
     */
    private Boolean isMallCredit = false;
    private Boolean isYouzanLogin = false;
    private Boolean isYouzanFrom = false;
    private Boolean isAskBarLogin = false;
    private Boolean isTopicLogin = false;
    private Boolean isRedirectLogin = false;
    private Boolean isNewLogin = false;
    /**
     * Updated by the SafeKeyboard state listener: it is true when the keyboard reports type 1. The
     * back key hides the keyboard first while this is set.
     */
    private boolean safeKeyboardShowing = false;
    private SafeKeyboard safeKeyboard;
    private boolean isFromDetail = false;//是否从详情页进入登录
    private boolean needLoginIntoApp = false; // 是否需要登录后进入应用，是的话登录后转到主页
    private boolean isSplashPage = false; // 是否是在启动页跳转到登录页面
    /**
     * Remember which gated button was tapped before privacy was accepted, so the privacy listener
     * can replay it with performClick. The Facebook button sets no flag, so its tap is not
     * replayed.
     */
    private boolean pendingLoginClick = false;
    private boolean pendingRegisterClick = false;
    private boolean pendingQqClick = false;
    private boolean pendingWechatClick = false;
    private boolean pendingWeiboClick = false;
    /**
     * Both URLs are built by initProtocolUrls from readApp.configUrl and opened in a web view by
     * the protocol and privacy links.
     */
    private String protocolUrl = "";
    private String privacyUrl = "";

    /**
     * 方法描述：authorize:
     *
     * @param plat 要授权的平台：
     */
    private void authorizePlatform(Platform plat, String Name) {
        // Marks this screen as the origin of the authorization, so that onComplete will act on the
        // result.
        thirdPartyAuthorizing = true;
        Logger.debug(loginTag, "authorize执行了");
        Logger.debug(loginTag, "plat==" + plat.toString() + "-authorize-" + Name);
        // The tag string picks the per-platform flag. Only the Facebook tag is matched
        // case-insensitively, and a tag that matches nothing sets just the global flag.
        if (Name != null && Name.equals("isAuthorizeQQ")) {
            qqAuthorizing = true;
        } else if (Name != null && Name.equals("isAuthorizeSina")) {
            sinaAuthorizing = true;
        } else if (Name != null && Name.equals("isAuthorizeWechat")) {
            wechatAuthorizing = true;
        } else if (Name != null && Name.equalsIgnoreCase("isAuthorizeFacebook")) {
            facebookAuthorizing = true;
        }
        // Clearing any stored authorization first makes each attempt run the full authorize step
        // and fetch the user again, instead of reusing a cached token.
        plat.removeAccount(true);//清除授权
        // With this activity as listener, the outcome arrives in onComplete, onError or onCancel,
        // tagged with ACTION_USER_INFOR.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        //网页授权 ture ； 客户端授权false
        plat.showUser(null);
    }

    /**
     * 方法描述：onComplete: 平台操作完成后，回调该方法。
     *
     * @param platform    对应的平台对象
     * @param action      执行的动作
     * @param hashMapData 用户信息
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMapData) {
        if (thirdPartyAuthorizing) {//仅处理本页发起的授权
            // Only the user-info action posts the "auth complete" and "logging in via X" toasts.
            // QQ, Weibo and WeChat use localized names, and other platforms show their raw
            // platform name.
            if (action == Platform.ACTION_USER_INFOR) {
                EventBus.getDefault().post(new EventMessages(eventCodeAuthComplete, getResources().getString(R.string.auth_complete)));
                String loginningInfo = "";
                if (QZone.NAME.equals(platform.getName())) {
                    loginningInfo = getResources().getString(R.string.logining, "QQ");
                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                    loginningInfo = getResources().getString(R.string.logining, getResources().getString(R.string.ssdk_sinaweibo));
                } else if (Wechat.NAME.equals(platform.getName())) {
                    loginningInfo = getResources().getString(R.string.logining, getResources().getString(R.string.weixin));
                } else {
                    loginningInfo = getResources().getString(R.string.logining, platform.getName());
                }

                EventBus.getDefault().post(new EventMessages(eventCodeMessage, loginningInfo));
            }
            Logger.debug(loginTag, "res===" + hashMapData);
            Logger.debug(loginTag, "User Name===" + platform.getDb().getUserName());
            Logger.debug(loginTag, "User ID===" + platform.getDb().getUserId());
            // The platform key is picked by a substring of the platform's toString(), matching
            // "facebook" in lower case. If none matches, thirdPartyName keeps its previous value.
            if (platform.toString().contains("SinaWeibo")) {
                thirdPartyName = "SinaWeibo";
            } else if (platform.toString().contains("QZone")) {
                thirdPartyName = "QZone";
            } else if (platform.toString().contains("Wechat")) {
                thirdPartyName = "Wechat";
            } else if (platform.toString().contains("facebook")) {
                thirdPartyName = "facebook";
            }
            // The ShareSDK user id becomes the third-party code that the server login receives.
            handleThirdPartyUser(thirdPartyName, hashMapData, platform.getDb().getUserId());
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only a failed user-info request resets the flags. Resetting all of them re-enables every
        // platform button, and the posted code makes registLoginToast show the error and close the
        // loading dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            thirdPartyAuthorizing = false;
            qqAuthorizing = false;
            sinaAuthorizing = false;
            wechatAuthorizing = false;
            facebookAuthorizing = false;
            EventBus.getDefault().post(new EventMessages(eventCodeAuthError, getResources().getString(R.string.auth_error)));
        }
        // The stack trace is printed for every failed action, not only for user-info requests.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Mirrors onError: it clears every authorizing flag, and registLoginToast shows the cancel
        // toast and closes the loading dialog.
        if (action == Platform.ACTION_USER_INFOR) {
            thirdPartyAuthorizing = false;
            qqAuthorizing = false;
            sinaAuthorizing = false;
            wechatAuthorizing = false;
            facebookAuthorizing = false;
            EventBus.getDefault().post(new EventMessages(eventCodeAuthCancel, getResources().getString(R.string.auth_cancel)));
        }
    }

    //处理第三方用户
    private void handleThirdPartyUser(String thirdName, HashMap<String, Object> hashMapData, String thirdId) {
        // Both global flags are raised before the server answers. showError, showException and
        // showNetError lower them again if the request fails.
        AppFlags.isLogin = true;
        AppFlags.isThirdLogin = true;

        // Null or empty profile data skips the server call entirely, so the loading dialog stays
        // until a back press or another callback.
        if (hashMapData != null && hashMapData.size() > 0) {
            String NICKNAME = "";        // 用户名
            String userPhoto = "";    // 头像
            String uType = "";            // 第三方类型
            String thirdCode = thirdId;            // 第三方ID
            String unionId = "";
            // Each platform stores the nickname and avatar under its own keys and maps to a fixed
            // uType. WeChat also supplies the unionid, which is kept in LoginManager and sent in
            // the request.
            if (thirdName.equals("QZone")) {
                NICKNAME = JsonUtils.getString(hashMapData, "nickname");
                userPhoto = JsonUtils.getString(hashMapData, "figureurl_qq_2");
                uType = "2";
            } else if (thirdName.equals("SinaWeibo")) {
                NICKNAME = JsonUtils.getString(hashMapData, "name");
                userPhoto = JsonUtils.getString(hashMapData, "avatar_large");
                uType = "1";
            } else if (thirdName.equals("Wechat")) {
                NICKNAME = JsonUtils.getString(hashMapData, "nickname");
                userPhoto = JsonUtils.getString(hashMapData, "headimgurl");
                unionId = JsonUtils.getString(hashMapData, "unionid");
                LoginManager.getInstance().setUnionId(this, unionId);
                uType = "3";
            } else if (thirdName.equals("facebook")) {
                NICKNAME = JsonUtils.getString(hashMapData, "nickname");
                userPhoto = JsonUtils.getString(hashMapData, "headimgurl");
                uType = "4";
            }
            // Nicknames longer than 12 characters are cut to their first 12; a 15-character name
            // keeps characters 0 to 11.
            if (NICKNAME != null && NICKNAME.length() > 12) {
                NICKNAME = NICKNAME.substring(0, 12);
            }
            this.loginType = uType;
            Logger.debug(loginTag, "NICKNAME===" + NICKNAME + ",userPhoto===" + userPhoto + ",userId===" + thirdId);

            LoginManager.getInstance().setThirdUserId(thirdId);
            // The avatar URL goes to the presenter separately from the parameter map; the outcome
            // returns through loginComplete with isThirdLogin true.
            registerPresenter.thirdPartyLogin(buildThirdLoginParams(uType, NICKNAME, thirdCode, unionId), userPhoto);
        }
    }

    // #################################### view events ###########

    @OnClick({R.id.newlogin_forget_password, R.id.newlogin_forget_password_tv, R.id.img_checkbox, R.id.tv_protocol_html,
            R.id.tv_privcay_html, R.id.btn_regist, R.id.btn_login, R.id.iv_newlogin_qq,
            R.id.iv_newlogin_wx, R.id.iv_newlogin_wb, R.id.iv_newlogin_facebook, R.id.tv_login_country_code})
    public void onClick(View view) {

        switch (view.getId()) {
            // Every gated button follows the same order: drop rapid repeat taps via ClickGuard,
            // then divert to the privacy dialog with a pending flag, and only then perform the
            // action.
            case R.id.btn_login://登陆
                if (!ClickGuard.isFastClick()) {
                    if (!privacyAgreed) {
                        pendingLoginClick = true;
                        showPrivacyDialog();
                        break;
                    }
                    doPasswordLogin();
                }
                break;
            case R.id.btn_regist://注册
                if (!ClickGuard.isFastClick()) {
                    if (!privacyAgreed) {
                        pendingRegisterClick = true;
                        showPrivacyDialog();
                        break;
                    }
                    goRegister();
                }
                break;
            case R.id.iv_newlogin_wx://微信
                if (!ClickGuard.isFastClick()) {
                    if (!privacyAgreed) {
                        pendingWechatClick = true;
                        showPrivacyDialog();
                        break;
                    }
                    // The install check reports asynchronously. The loading dialog is shown before
                    // the authorizing flag is tested, so a second tap during authorization still
                    // opens a new dialog alongside the waiting toast.
                    AppInstallChecker.checkInstalled(mContext, "com.tencent.mm", new ShareSDKCallback<Boolean>() {

                        @Override
                        public void onCallback(Boolean isInstall) {
                            if (!isInstall) {
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_wechat));
                                return;
                            }
                            showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                            if (wechatAuthorizing) {
                                ToastUtils.show(getResources().getString(R.string.login_waiting));
                            } else {
                                authorizePlatform(new Wechat(), "isAuthorizeWechat");
                            }
                        }
                    });
                }
                break;
            case R.id.iv_newlogin_qq://QQ登陆
                if (!ClickGuard.isFastClick()) {
                    if (!privacyAgreed) {
                        pendingQqClick = true;
                        showPrivacyDialog();
                        break;
                    }
                    AppInstallChecker.checkInstalled(mContext, "com.tencent.mobileqq", new ShareSDKCallback<Boolean>() {
                        @Override
                        public void onCallback(Boolean isInstall) {
                            if (!isInstall) {
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_qq));
                                return;
                            }
                            showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                            if (qqAuthorizing) {
                                ToastUtils.show(getResources().getString(R.string.login_waiting));
                            } else {
                                authorizePlatform(new QZone(), "isAuthorizeQQ");
                            }
                        }
                    });
                }
                break;
            case R.id.iv_newlogin_wb://微博
                if (!ClickGuard.isFastClick()) {
                    if (!privacyAgreed) {
                        pendingWeiboClick = true;
                        showPrivacyDialog();
                        break;
                    }
                    AppInstallChecker.checkInstalled(mContext, "com.sina.weibo", new ShareSDKCallback<Boolean>() {

                        @Override
                        public void onCallback(Boolean isInstall) {
                            if (!isInstall) {
                                ToastUtils.show(mContext.getString(R.string.open_error_not_install_sina));
                                return;
                            }
                            showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                            if (sinaAuthorizing) {
                                ToastUtils.show(getResources().getString(R.string.login_waiting));
                            } else {
                                authorizePlatform(new SinaWeibo(), "isAuthorizeSina");
                            }
                        }
                    });
                }
                break;
            // Facebook skips the app-install check and sets no pending flag, unlike the other
            // three platforms.
            case R.id.iv_newlogin_facebook://facebook
                if (!ClickGuard.isFastClick()) {
                    if (!privacyAgreed) {
                        showPrivacyDialog();
                        break;
                    }
                    showMdDialog(getResources().getString(R.string.login_shouquanzhong));
                    if (facebookAuthorizing) {
                        ToastUtils.show(getResources().getString(R.string.login_waiting));

                    } else {
                        authorizePlatform(new Facebook(), "isAuthorizeFacebook");
                    }
                }
                break;
            case R.id.tv_login_country_code://国家
                if (!ClickGuard.isFastClick()) {
                    // The chosen country comes back as a sticky CountryCodeEvent that
                    // getCountryCode handles; the current code is passed along so the list can
                    // mark it.
                    Intent intent = new Intent(mContext, CountryCodeChoiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("currentCode", countryCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.img_checkbox:
                // Toggles the agreement and mirrors it into the checkbox, the cache key and
                // readApp.isAgreePrivacy, so other screens read the same answer.
                if (!privacyAgreed) {
                    privacyAgreed = true;
                    imgCheckbox.setChecked(true);
                    mCache.put("cache_private_where_or_not_approve", "true");
                    readApp.isAgreePrivacy = true;
                } else {
                    privacyAgreed = false;
                    imgCheckbox.setChecked(false);
                    mCache.put("cache_private_where_or_not_approve", "false");
                    readApp.isAgreePrivacy = false;
                }
                break;
            case R.id.tv_protocol_html:
                // Opens the user agreement in the in-app web view with sharing turned off; the URL
                // comes from initProtocolUrls.
                if (!ClickGuard.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", protocolUrl);
                    bundle.putString("columnName", getResources().getString(R.string.user_rule));
                    bundle.putBoolean("isShowShare", false);
                    ActivityLauncher.openWebView(mContext, bundle);
                }
                break;
            case R.id.tv_privcay_html:
                if (!ClickGuard.isFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", privacyUrl);
                    bundle.putString("columnName", getResources().getString(R.string.privacy_title_nor));
                    bundle.putBoolean("isShowShare", false);
                    ActivityLauncher.openWebView(mContext, bundle);
                }
                break;
            case R.id.newlogin_forget_password://忘记密码
                openForgetPassword();
                break;
            case R.id.newlogin_forget_password_tv://忘记密码
                openForgetPassword();
                break;
            default:
                break;
        }
    }

    // #################################### business ###########

    private void openForgetPassword() {
        // Opens NewRegisterActivity2 in forgot-password mode (isForgetOrRegist 2, where
        // registration uses 0). The trimmed phone number is passed along so that screen can
        // prefill it.
        if (ClickGuard.isFastClick()) {
            return;
        }
        isRegisterFlow = false;
        pendingFlowFlag = false;
        Intent intent = new Intent(mContext, NewRegisterActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("isForgetOrRegist", 2);
        bundle.putString("forgetPhone", edtLoginPhone.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 拼接登录请求参数
     */
    private HashMap<String, String> buildLoginParams() {
        // The password is encrypted exactly as typed. doPasswordLogin checks only that its trimmed
        // form is non-empty.
        String password = edtLoginPassword.getText().toString();
        try {
            encryptedPassword = SignUtils.encrypt("AES_KEY_PLACEHOLDER", password);
            // Every space in the cipher text becomes '+'; for example "ab c=" is sent as "ab+c=".
            encryptedPassword = encryptedPassword.replaceAll(" ", "+");
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<String, String>();
        String phone = edtLoginPhone.getText().toString();
        savedMobile = phone;
        // countryCode comes from the saved country read in initView or from the latest
        // CountryCodeEvent.
        params.put("countryCode", countryCode); // 国家代码
        params.put("mobile", phone); // 用户手机号码
        params.put("password", encryptedPassword); // 用户密码
        params.put("sid", "example_sid");
        return params;
    }

    /**
     * 拼接第三方登录请求参数
     */
    private HashMap buildThirdLoginParams(String uType, String NICKNAME, String thirdCode, String unionId) {
        // The nickname is cut to 12 characters again here, so the map holds the same value
        // handleThirdPartyUser produced.
        HashMap params = new HashMap();
        params.put("sid", "example_sid");
        params.put("code", thirdCode);
        // The third-party code is also cached under "thirdCode" for later reads outside this
        // method.
        mCache.put("thirdCode", thirdCode);
        params.put("uType", uType);
        if (NICKNAME != null && NICKNAME.length() > 12) {
            NICKNAME = NICKNAME.substring(0, 12);
        }
        // unionid is added only for WeChat, whose uType is "3".
        if (uType.equals("3")) {
            params.put("unionid", unionId);
        }
        params.put("nickName", NICKNAME);
        params.put("owncity", CityHolder.getCity());
        return params;
    }

    /**
     * 初始化协议地址
     */
    private void initProtocolUrls() {
        protocolUrl = readApp.configUrl + "/protocol.html";
        privacyUrl = readApp.configUrl + "/privacy.html";
    }

    /**
     * 跳转到首页或返回启动页面
     */
    private void goHome() {
        // When opened from the splash screen, it returns result code 1222 to that screen instead
        // of starting a home activity. readApp.userNewHome chooses which home class opens, and the
        // screen finishes in both cases.
        if (isSplashPage) {
            setResult(1222);
        } else {
            Intent intent = new Intent();
            intent.setClass(this.getApplication().getApplicationContext(), readApp.userNewHome ? HomeActivityNew.class : HomeActivity.class);
            startActivity(intent);
        }
        ToastUtils.show(getResources().getString(R.string.login_success));
        this.finish();
    }

    /**
     * 执行手机密码登录
     */
    private void doPasswordLogin() {
        if (!privacyAgreed) {
            if (!privacyAgreed) {
                materialPrivacyDialog = null;
                showPrivacyDialog();
                return;
            }
        }
        // Validation order is empty phone (a dialog), then more than 11 characters (a toast), then
        // empty password (an event toast). For example, a 12-digit number is rejected before the
        // password is checked, whatever the selected country.
        if (edtLoginPhone.getText().toString().trim().equals("")) {
            new MaterialDialog.Builder(mContext)
                    .content(getResources().getString(R.string.login_input_mobile))
                    .positiveText(getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else if (edtLoginPhone.getText().toString().trim().length() > 11) {
            showToast(getResources().getString(R.string.login_phone_error));
        } else if (edtLoginPassword.getText().toString().trim().equals("")) {
            // Posts code 10, which registLoginToast turns into the inputPasswordHint toast on the
            // main thread.
            EventBus.getDefault().post(new EventMessages(eventCodeInputPassword, ""));
        } else {
            // The flag is set before the dialog and request, so the progress dialog cannot be
            // dismissed and the back key is not handed to the base class until a result callback
            // clears it.
            loginInProgress = true;
            showMdDialog(getResources().getString(R.string.ssdk_instapaper_logining));
            registerPresenter.login(buildLoginParams());
        }
    }

    /**
     * 跳转到注册流程
     */
    private void goRegister() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // Clearing pendingFlowFlag here and in openForgetPassword keeps the two flows from
        // carrying each other's state.
        isRegisterFlow = true;
        pendingFlowFlag = false;
        // When the configured verify_base_user_sid equals the sid sent with login requests,
        // registration starts with UserInfoVerifyActivity; otherwise it goes straight to
        // NewRegisterActivity2. Both screens receive need_login_into_app.
        if ("example_sid".equals(readApp.configBean.FenceSetting.verify_base_user_sid)) {
            Intent intent = new Intent(mContext, UserInfoVerifyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, NewRegisterActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putInt("isForgetOrRegist", 0);
            bundle.putString("otherID", "");
            bundle.putBoolean("need_login_into_app", needLoginIntoApp);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 方法描述：显示加载对话框
     *
     * @param value 对话框文字信息
     */
    private void showMdDialog(String value) {
        // Builds an indeterminate, non-cancelable progress dialog. Each call replaces the stored
        // reference, so dismissLoadingDialog can only close the most recent one.
        this.loadingDialog = new MaterialDialog.Builder(this)
                .content(value)
                .cancelable(false)
                .widgetColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * 方法描述：关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // The dialog is left open while a password login is in progress, so a result callback must
        // clear loginInProgress before this can close it.
        if (this.loadingDialog != null && this.loadingDialog.isShowing() && loginInProgress == false) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * 方法描述：处理登录相关的提示事件
     *
     * @param msg 事件信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registLoginToast(EventMessages msg) {
        // Runs on the main thread via EventBus, so background callbacks such as the ShareSDK
        // listeners can post here safely.
        switch (msg.code) {
            case eventCodeMessage:// 显示信息
                showToast(msg.message);
                break;
            case eventCodeAuthCancel:// 授权取消
                showToast(getResources().getString(R.string.auth_cancel));
                dismissLoadingDialog();
                break;
            case eventCodeAuthError:// 授权失败
                showToast(getResources().getString(R.string.auth_error));
                dismissLoadingDialog();
                break;
            case eventCodeServerError:// 服务异常
                showToast(serverErrorInfo);
                break;
            case eventCodeNetError:// 网络异常
                showToast(netErrorInfo);
                break;
            case eventCodeInputMobile:// 请输入手机号码
                showToast(inputMobileHint);
                break;
            case eventCodeEmailFormat:// 邮箱格式错误
                showToast(emailFormatHint);
                break;
            case eventCodeInputPassword:// 请输入密码
                showToast(inputPasswordHint);
                break;
            case eventCodeAgreeProtocol:// 请同意注册协议
                showToast(agreeProtocolHint);
                break;
            case LOGIN_SUCCESS://登陆成功
                // Re-broadcasts the account as a sticky LoginEvent for screens created later. The
                // screen then finishes unless the login came from the credit mall, and it also
                // finishes when the login came from a detail page.
                EventBus.getDefault().postSticky(new EventMessages.LoginEvent(currentAccount));
                ToastUtils.show(getResources().getString(R.string.login_success));
                dismissLoadingDialog();
                if (!isMallCredit) {
                    finish();
                }
                if (isFromDetail) {
                    finish();
                }
                break;
            case LOGIN_FAIL:
                // currentAccount is assigned in loginComplete before LOGIN_FAIL is posted, so its
                // message is available here.
                ToastUtils.show(currentAccount.getMsg());
                dismissLoadingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 方法描述：注册完成后通知登录页
     *
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RegistToLogin(EventMessages.RegisterLoginEvent onRegisterEvent) {
        // The sticky event is removed first so that it is delivered only once and not replayed to
        // a later login screen.
        EventBus.getDefault().removeStickyEvent(onRegisterEvent);
        if (onRegisterEvent.finishLogin) {
            finish();
        }
    }

    /**
     * 方法描述：选择国家后更新国家代码
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getCountryCode(EventMessages.CountryCodeEvent countryEvent) {
        // Both name and code are replaced. "中国大陆" is shown as "中国", and the event is removed so a
        // later registration does not receive it again.
        String name = countryName = countryEvent.countryName;
        countryCode = countryEvent.countryCode;
        if (name.equals("中国大陆")) {
            countryName = "中国";
        }
        tvLoginCountryCode.setText(countryName);
        EventBus.getDefault().removeStickyEvent(countryEvent);
    }

    /**
     * 显示信息
     *
     * @param msg
     */
    private void showToast(String msg) {
        ToastUtils.show(msg);
    }

    // #################################### cleanup ###########

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog unless a password login is still in progress, and clears the
        // third-party flag so later ShareSDK callbacks are ignored.
        dismissLoadingDialog();
        thirdPartyAuthorizing = false;
        if (mallUrlLoader != null) {
            mallUrlLoader.detachView();
        }
        readApp.currentIsLoginPage = false;
        // Balances the register call in initView; after this, registLoginToast and the sticky
        // handlers no longer fire.
        EventBus.getDefault().unregister(this);
    }

    // #################################### setup ###########

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.new_login_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.new_login_activity_older;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.login_left_login_name);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing boolean keys read as false. isYouzanFrom and isNewLogin are overwritten only
        // when their key is present, so otherwise they keep their field defaults.
        isMallCredit = extras.getBoolean("isMallCredit");
        isYouzanLogin = extras.getBoolean("isYouzanLogin");
        if (extras.containsKey("isYouzanFrom")) {
            isYouzanFrom = extras.getBoolean("isYouzanFrom");
        }
        isAskBarLogin = extras.getBoolean("isAskBarLogin");
        isTopicLogin = extras.getBoolean("isTopicLogin");
        isRedirectLogin = extras.getBoolean("isRedirectLogin");
        redirectUrl = extras.getString("redirect");
        isFromDetail = extras.getBoolean("isdetail");
        needLoginIntoApp = extras.getBoolean("need_login_into_app", false);
        isSplashPage = extras.getBoolean("isSplashPage", false);
        if (extras.containsKey("isNewLogin")) {
            isNewLogin = extras.getBoolean("isNewLogin");
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void initView() {
        // Marks the login page as visible app-wide; onDestroy resets the mark.
        readApp.currentIsLoginPage = true;

        // The page-view event is sent only when the analytics SDK is force-enabled in the config.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            MaidianTracker maidianTracker = new MaidianTracker();
            maidianTracker.track("login_page_view", "{\"page_title\":\"" + getResources().getString(R.string.login_left_login_name) + "\",\"page_source\":\"个人中心\"}");
        }

        // The guard prevents a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 沉浸式状态栏
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = getWindow();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.addFlags(bits);
            window.clearFlags(bits);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBar();

        // 禁止长按复制粘贴功能
        edtLoginPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        //设置光标颜色
        EditTextUtils.setCursorColor(edtLoginPhone, dialogColor);
        EditTextUtils.setCursorColor(edtLoginPassword, dialogColor);

        // The secure keyboard starts attached to the phone field, and its state listener keeps
        // safeKeyboardShowing current for onKeyDown.
        safeKeyboard = SafeKeyboard.builder(this)
                .setAutoHide(true)
                .setShowPreview(false)
                .attachEditText(edtLoginPhone)
                .setKeyboardView(keyboardview)
                .setKeyboardType(1)
                .setInputMode(2)
                .setStateListener(new KeyboardStateListener() {
                    @Override
                    public void onKeyboardStateChanged(int currentKeyBoxType, EditText currentEditText) {
                        safeKeyboardShowing = currentKeyBoxType == 1;
                    }
                }).build();
        // The randomized secure keyboard is wired to each field only when the matching
        // leak-protection setting is on; the touch listener passes type 1 for the phone field and
        // 5 for the password field.
        if (readApp.configBean.LeakSetting.openPhoneKeywordRandom) {
            edtLoginPhone.setOnTouchListener(new SafeKeyboardTouchListener(safeKeyboard, 1));
        }
        if (readApp.configBean.LeakSetting.openPasswordKeywordRandom) {
            edtLoginPassword.setOnTouchListener(new SafeKeyboardTouchListener(safeKeyboard, 5));
        }

        mCache.getAsString("cache_private_where_or_not_approve");
        String flagTemp = "";
        if (!StringUtils.isBlank(flagTemp)) {
            StringUtils.isBlank(flagTemp);
            if (!StringUtils.isBlank(flagTemp)) {
                StringUtils.isBlank(flagTemp);
            }
        } else {
            Logger.info("privacy", "没有同意隐私条款，需要取消选择同意按钮");
            privacyAgreed = false;
            imgCheckbox.setChecked(false);
        }

        // 隐私
        initProtocolUrls();
        // After agreement, the SDKs and the phone-state permission check run, then at most one
        // pending tap is replayed, in the order QQ, WeChat, Weibo, register, login. All pending
        // flags are cleared whether or not the user agreed.
        setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
            @Override
            public void onPrivacyClick(boolean isAgree) {
                Logger.info("privacy", "listener :" + isAgree);
                privacyAgreed = isAgree;
                imgCheckbox.setChecked(isAgree);
                materialPrivacyDialog = null;
                if (isAgree) {
                    initSDKMethod();

                    checkReadPhoneStatusPermissions();

                    if (pendingQqClick) {
                        ivNewLoginQq.performClick();
                    } else if (pendingWechatClick) {
                        ivNewloginWx.performClick();
                    } else if (pendingWeiboClick) {
                        ivNewloginWb.performClick();
                    } else if (pendingRegisterClick) {
                        btnRegist.performClick();
                    } else if (pendingLoginClick) {
                        btnLogin.performClick();
                    }
                }
                pendingQqClick = false;
                pendingWechatClick = false;
                pendingWeiboClick = false;
                pendingRegisterClick = false;
                pendingLoginClick = false;
            }
        });

        // Private preferences that hold the last successful mobile number and encrypted password.
        userInfoPrefs = this.getSharedPreferences("user_info", MODE_PRIVATE);
        // Each third-party button shows only if its platform is enabled in the user-center config.
        if (readApp.configBean.UserCenterSetting.isShowFacebook) {
            ivNewloginFacebook.setVisibility(View.VISIBLE);
        } else {
            ivNewloginFacebook.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowQQLogin) {
            ivNewLoginQq.setVisibility(View.VISIBLE);
        } else {
            ivNewLoginQq.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowWeiXinLogin) {
            ivNewloginWx.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWx.setVisibility(View.GONE);
        }
        if (readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            ivNewloginWb.setVisibility(View.VISIBLE);
        } else {
            ivNewloginWb.setVisibility(View.GONE);
        }
        if (readApp.isDarkMode) {
            splite_line2.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            splite_line3.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            splite_line4.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            splite_line5.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
            bg1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            bg2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        // The "other login methods" header and its divider lines depend only on QQ, WeChat and
        // Weibo; Facebook alone does not show them.
        if (readApp.configBean.UserCenterSetting.isShowQQLogin || readApp.configBean.UserCenterSetting.isShowWeiXinLogin ||
                readApp.configBean.UserCenterSetting.isShowWeiBoLogin) {
            tvThridLoginTopMsg.setVisibility(View.VISIBLE);
        } else {
            tvThridLoginTopMsg.setVisibility(View.GONE);
            splite_line4.setVisibility(View.GONE);
            splite_line5.setVisibility(View.GONE);
        }
        // The gray theme desaturates every third-party icon.
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(ivNewloginFacebook);
            GrayUtils.setGray(ivNewloginWb);
            GrayUtils.setGray(ivNewloginWx);
            GrayUtils.setGray(ivNewLoginQq);
        }

        tvThridLoginTopMsg.setTextColor(dialogColor);
        tvProtocolHtml.setTextColor(dialogColor);
        tv_privcay_html.setTextColor(dialogColor);

        if (readApp.isDarkMode) {
            country_back_iv.setColorFilter(getResources().getColor(R.color.gray));
        }

        // 注册
        GradientDrawable gdDrawable1 = new GradientDrawable();
        // The register button is an outlined rounded rectangle in the theme color, while the login
        // button below is filled; both switch to the pressed drawable on touch.
        gdDrawable1.setColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white));
        gdDrawable1.setCornerRadius(15f);
        gdDrawable1.setStroke(1, dialogColor);
        btnRegist.setTextColor(dialogColor);
        btnRegist.setBackgroundDrawable(BitmapUtils.createPressedSelector(this, gdDrawable1, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        // 登录
        GradientDrawable gdDrawable = new GradientDrawable();
        gdDrawable.setColor(dialogColor);
        gdDrawable.setCornerRadius(15f);
        gdDrawable.setStroke(1, dialogColor);
        btnLogin.setBackgroundDrawable(BitmapUtils.createPressedSelector(this, gdDrawable, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        // 忘记密码
        GradientDrawable gdDrawable3 = new GradientDrawable();
        gdDrawable3.setColor(dialogColor);
        gdDrawable3.setCornerRadius(32f);
        gdDrawable3.setStroke(1, dialogColor);

        Drawable forgetNormalDrawable = getResources().getDrawable(readApp.isDarkMode ? R.drawable.forgetpwd_nomal_dark : R.drawable.forgetpwd_nomal);
        // The forgot-password text uses the filled theme shape in one state and the normal
        // drawable in the other three.
        newLoginForgetPasswordTv.setBackgroundDrawable(BitmapUtils.createStateSelector(this, forgetNormalDrawable, gdDrawable3, forgetNormalDrawable, forgetNormalDrawable));

        // 设置国家代码
        String savedCountry = CountryStore.getSavedCountry("中国大陆,0086");
        if (!StringUtils.isBlank(savedCountry)) {
            String[] countryArgs = savedCountry.split(",");
            if (countryArgs.length == 2) {
                countryName = countryArgs[0];
                countryCode = countryArgs[1];
            } else {
                countryName = "中国";
                countryCode = "0086";
            }
            tvLoginCountryCode.setText(countryName);
        }
        imgCheckbox.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));
        imgCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tint turns gray while unchecked and uses the theme color while checked.
                imgCheckbox.setSupportButtonTintList(BitmapUtils.createColorStateList(isChecked ? dialogColor : Color.GRAY, dialogColor, dialogColor, dialogColor));
                mCache.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");
                // Both cache keys record the latest state; checking the box also initializes the
                // SDKs and requests the phone-state permission, as the privacy dialog does.
                mCache.put("cache_private_where_click", isChecked ? "true" : "false");

                if (isChecked) {
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    readApp.isAgreePrivacy = false;
                }
            }
        });
        // When the app requires login or the account must bind a phone, and no home screen exists,
        // going back closes the whole app instead of returning to an empty stack.
        setLeftBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                Account accountBean = getAccountInfo();
                if (readApp.configBean != null && (readApp.configBean.UserCenterSetting.is_need_login_into_app || (accountBean != null && accountBean.isNeedBindPhone())) && !readApp.isExistsHome) {
                    finish();
                    readApp.exitApp();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        serverErrorInfo = getResources().getString(R.string.SERVER_ERROR_INFO);
        netErrorInfo = getResources().getString(R.string.NET_ERROR_INFO);
        inputMobileHint = getResources().getString(R.string.login_input_mobile);
        inputPasswordHint = getResources().getString(R.string.login_input_pwd);
        emailFormatHint = getResources().getString(R.string.EMAIL_FORMATE_ERROR_INFO);
        agreeProtocolHint = getResources().getString(R.string.login_input_agree);
        passwordMismatchHint = getResources().getString(R.string.login_input_pwd_not);

        // Prefills the mobile number saved after the last successful phone login.
        String mobile = userInfoPrefs.getString("mobile", "");
        if (!StringUtils.isBlank(mobile)) {
            edtLoginPhone.setText(mobile);
        }
        // The presenter gets this activity both as context and as the LoginView that receives
        // results.
        registerPresenter = new RegisterFragment(this, this);
        registerPresenter.initialize();
    }

    public void getMalllUrlInfo() {
        // Loads the stored account first, then starts the mall URL request, whose result comes
        // back through getHomeMallUrl.
        currentAccount = getAccountInfo();
        mallUrlLoader = new MallUrlPresenter(this);
        mallUrlLoader.loadMallUrl();
    }

    @Override
    public void getHomeMallUrl(String url) {
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {
        // Resets the login flags and loginInProgress before dismissing, because
        // dismissLoadingDialog does nothing while loginInProgress is true.
        AppFlags.isLogin = false;
        loginInProgress = false;
        AppFlags.isThirdLogin = false;
        dismissLoadingDialog();
        showToast(errorMsg);
    }


    @Override
    public void showException(String errorMsg) {
        AppFlags.isLogin = false;
        AppFlags.isThirdLogin = false;
        loginInProgress = false;
        dismissLoadingDialog();
        showToast(errorMsg);
    }

    @Override
    public void showNetError() {
        // Resets the global login flags, closes the loading dialog and shows the network error
        // toast.
        AppFlags.isLogin = false;
        AppFlags.isThirdLogin = false;
        dismissLoadingDialog();
        showToast(getResources().getString(R.string.login_neterror));

    }

    @Override
    public void toBindPhone(Account account) {
        // Opens phone binding for a third-party account; fromThirdLogin tells the target screen
        // the request came from this flow.
        Bundle bingPhone = new Bundle();
        bingPhone.putBoolean("isBingPhone", true);
        bingPhone.putBoolean("isChangePhone", false);
        bingPhone.putBoolean("fromThirdLogin", true);
        new CreditLauncher(this, mContext, bingPhone, true);
    }

    @Override
    public void loginComplete(Account account, boolean isThirdLogin) {
        // A non-null account means the server replied; success or failure is then read from
        // account.isSuccess(). A null account resets the authorizing flags and shows a generic
        // failure.
        if (account != null) {
            AppPrefs mSharedPf = AppPrefs.get(ReaderApplication.applicationContext);
            // The old app_token is removed before the new account is recorded.
            mSharedPf.remove("app_token");
            currentAccount = account;
            AppFlags.isThirdLogin = isThirdLogin;
            AppFlags.getInstance().mobile = account.getMobile();

            if (currentAccount != null) {
                // Group ids are joined with commas; for example groups 3 and 7 give "3,7". No
                // groups gives an empty string.
                if (currentAccount.getUserGroupInfo() != null && currentAccount.getUserGroupInfo().size() > 0) {
                    AppFlags.getInstance().userGroupIds = "";
                    for (AccountBaseInfo.UserGroupInfoEntity group : currentAccount.getUserGroupInfo()) {
                        AppFlags.getInstance().userGroupIds += (StringUtils.isBlank(AppFlags.getInstance().userGroupIds) ? "" : ",") + group.getId();
                    }
                } else {
                    AppFlags.getInstance().userGroupIds = "";
                }
            }
            if (!isThirdLogin) {//手机登录
                if (account.isSuccess()) {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (eventTracker == null) {
                            eventTracker = new MaidianTracker();
                        }
                        eventTracker.track("login_app", "{\"bottom_tab_name\":\"手机号密码登录\",\"is_success\":true}");
                    }
                    // The account is saved as JSON under "login", and user_id is saved separately
                    // for quick lookup.
                    mSharedPf.remove("login");
                    mSharedPf.put("user_id", "" + account.getUid());
                    mSharedPf.put("login", new Gson().toJson(currentAccount));
                    String getLogin = mSharedPf.getAsString("login");
                    Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-baseActivity-get-" + getLogin);

                    AppFlags.isLogin = true;
                    // Posting LOGIN_SUCCESS triggers registLoginToast, which re-broadcasts the
                    // account and may finish the screen.
                    EventBus.getDefault().post(new EventMessages(LOGIN_SUCCESS, account.getMsg()));
                    // 登陆计数
                    if (account.isFirstRegister()) {
                        AnalyticsTracker.getInstance().recordEvent("1", "0");
                        AnalyticsTracker.getInstance().recordEvent("2", "0");
                    } else {
                        AnalyticsTracker.getInstance().recordEvent("2", "0");
                    }
                    userInfoPrefs.edit().putString("password", encryptedPassword).apply();
                    userInfoPrefs.edit().putString("mobile", savedMobile).apply();
                    // 跳转到首页
                    if (needLoginIntoApp) {
                        goHome();
                    } else {
                        if (!isYouzanLogin && !isYouzanFrom) {
                            if (isAskBarLogin || isTopicLogin || isRedirectLogin) {
                                showToast(getResources().getString(R.string.login_success));
                                EventBus.getDefault().postSticky(new EventMessages.LoginRefreshEvent(true));
                                finish();
                            } else {
                                if ((isMallCredit) || (isFromDetail)) {
                                    if (isFromDetail) {
                                        EventBus.getDefault().postSticky(new DetailRefreshEvent(0, 0, "from_event", "", 0, null));
                                        finish();
                                    } else {
                                        CreditActivity.IS_WAKEUP_LOGIN = true;
                                        EventBus.getDefault().postSticky(new EventMessages.CreditLoginEvent(""));
                                        dismissLoadingDialog();
                                        finish();
                                    }
                                } else {
                                    Logger.info("=====isMallCredit====" + isMallCredit, "=====isFromDetail====" + isFromDetail);
                                }
                            }
                        } else {
                            showToast(getResources().getString(R.string.login_success));
                            EventBus.getDefault().postSticky(new EventMessages.LoginRefreshEvent(true));
                            setResult(REQUEST_CODE_LOGIN, new Intent());
                        }
                    }
                    // The analytics user id is taken from the stored account, not from the server
                    // reply.
                    Account accountInfo = getAccountInfo();
                    if (accountInfo != null) {
                        AnalyticsTracker.getInstance().setUserId(accountInfo.getUid() + "");
                    }
                } else {
                    // The failure reason from the server message is sent with the tracking event,
                    // and LOGIN_FAIL shows it as a toast.
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (eventTracker == null) {
                            eventTracker = new MaidianTracker();
                        }
                        eventTracker.track("login_app", "{\"login_type\":\"手机号密码登录\",\"fail_reason\":\"" + account.getMsg() + "\"}");
                    }
                    loginInProgress = false;
                    AppFlags.isLogin = false;
                    EventBus.getDefault().post(new EventMessages(LOGIN_FAIL, account.getMsg()));
                }
            } else {//第三方登录
                // The platform label is rebuilt from the loginType saved in handleThirdPartyUser.
                String platform = "";
                if (loginType.equals("2")) {
                    platform = "QQ";
                } else if (loginType.equals("1")) {
                    platform = "SinaWeibo";
                } else if (loginType.equals("3")) {
                    platform = "Wechat";
                } else if (loginType.equals("4")) {
                    platform = "facebook";
                }

                if (account.isSuccess()) {
                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                        if (eventTracker == null) {
                            eventTracker = new MaidianTracker();
                        }
                        eventTracker.track("login_app", "{\"login_type\":\"" + platform + "\",\"is_success\":true}");
                    }
                    mSharedPf.remove("login");
                    mSharedPf.put("user_id", "" + account.getUid());
                    mSharedPf.put("login", new Gson().toJson(account));

                    AppFlags.isLogin = true;
                    // Third-party success posts the sticky LoginEvent directly instead of going
                    // through LOGIN_SUCCESS.
                    EventBus.getDefault().postSticky(new EventMessages.LoginEvent(account));

                    showToast(getResources().getString(R.string.login_success));

                    // 登陆计数
                    if (account.isFirstRegister()) {
                        AnalyticsTracker.getInstance().recordEvent("1", "0");
                        AnalyticsTracker.getInstance().recordEvent("2", "0");
                    } else {
                        AnalyticsTracker.getInstance().recordEvent("2", "0");
                    }

                    // 跳转到首页
                    if (needLoginIntoApp) {
                        goHome();
                    } else {
                        // Youzan, ask-bar, topic and redirect logins only show the success toast
                        // here. Credit-mall and detail logins post their sticky events, and the
                        // remaining case opens phone binding when the config requires it and the
                        // account has no mobile.
                        if (isYouzanLogin || isAskBarLogin || isTopicLogin || isRedirectLogin) {
                            showToast(getResources().getString(R.string.login_success));
                        } else {
                            if (isMallCredit) {
                                CreditActivity.IS_WAKEUP_LOGIN = true;
                                EventBus.getDefault().postSticky(new EventMessages.CreditLoginEvent(""));
                                dismissLoadingDialog();
                                finish();
                            } else if (isFromDetail) {
                                AnalyticsTracker.getInstance().setUserId(account.getUid() + "");
                                EventBus.getDefault().postSticky(new DetailRefreshEvent(0, 0, "from_event", "", 0, null));
                            } else {
                                //需要时绑定手机号
                                Account accountBean = getAccountInfo();
                                if (accountBean != null) {
                                    if (accountBean.getuType() > 0 && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone && StringUtils.isBlank(accountBean.getMobile())) {
                                        Bundle bingPhone = new Bundle();
                                        bingPhone.putBoolean("isBingPhone", true);
                                        bingPhone.putBoolean("isChangePhone", false);
                                        new CreditLauncher(this, mContext, bingPhone, true);
                                    }
                                    AnalyticsTracker.getInstance().setUserId(accountBean.getUid() + "");
                                }
                            }
                        }
                    }

                    // The SDKs are initialized and the screen finishes after any successful
                    // third-party login, including after goHome.
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                    finish();
                }
            }
            //通知登录状态改变
            EventBus.getDefault().postSticky(new EventMessages.LoginStateEvent(true));
            TrackingManager.getInstance().trackFounderEvent("UserLogin", null);
        } else {
            //登录失败，恢复未登录状态
            qqAuthorizing = false;
            sinaAuthorizing = false;
            wechatAuthorizing = false;
            facebookAuthorizing = false;
            AppFlags.isLogin = false;
            dismissLoadingDialog();

            showToast(getResources().getString(R.string.login_fail));
        }
        // Cleared on every path, so the loading dialog and back key work again after any reply.
        loginInProgress = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits the app under the same conditions as the toolbar back listener in
        // initView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Account accountBean = getAccountInfo();
            if (readApp.configBean != null && (readApp.configBean.UserCenterSetting.is_need_login_into_app || (accountBean != null && accountBean.isNeedBindPhone())) && !readApp.isExistsHome) {
                finish();
                readApp.exitApp();
                return true;
            }
        }

        // During a password login the key is not passed to the base class, so back cannot close
        // the screen before the reply arrives.
        if (loginInProgress) {
            return false;
        } else {
            // An open secure keyboard takes the back press first and only hides itself.
            if (safeKeyboardShowing && safeKeyboard != null) {
                safeKeyboard.hide();
                return true;
            } else {
                if (thirdPartyAuthorizing) {
                    // Leaving mid-authorization clears the flag, so a late ShareSDK result is
                    // ignored by onComplete.
                    thirdPartyAuthorizing = false;
                }

                return super.onKeyDown(keyCode, event);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME Go action or a hardware Enter starts the same validated login as the button;
        // event is null for IME actions, hence the null check.
        if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event
                .getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            doPasswordLogin();
            return true;
        }
        return false;
    }


}
