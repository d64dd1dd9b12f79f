package cn.talrolor.city;

import com.galvovex.wuzhou.memberCenter.beans.Account;

/**
 * Process-wide state of the member session and the app's feature switches. The static fields are
 * the login state that the login, register and member-centre screens set and every other screen
 * reads; the instance (getInstance) holds the logged-in user's profile details and their audit
 * state. reset() clears the session on logout; the feature switches keep their values.
 */
public class AppFlags {

    private static final AppFlags INSTANCE = new AppFlags();

    // Session
    public static boolean isLogin;
    public static boolean isThirdLogin;
    public static boolean isLoginChecked;
    public static boolean isRegister;
    public static boolean isRelogin;
    public static boolean loginPending;
    public static boolean accountChanged;
    public static Account account;

    // Feature switches
    /** Columns marked restricted need a logged-in user. */
    public static boolean isRestrictOn = true;
    public static boolean loginEnabled = true;
    public static boolean redDotEnabled = true;
    /** Whether the class-tag choice is kept per user (part of the tag cache key). */
    public static boolean tagsPerUser = false;
    public static boolean jifenEnabled = true;
    public static boolean shareTaskEnabled = true;
    public static boolean analyticsEnabled = true;
    public static boolean postUserInfoEnabled = true;
    public static boolean userInfoToHtmlEnabled = true;
    public static boolean useScoreWebPage = false;

    // The logged-in user's details
    public String mobile;
    public String nickName;
    public String userName;
    public String userGroupIds = "";
    public boolean realNameVerified;
    public boolean authVerified;
    public boolean headerAuditing;
    public String auditFaceUrl;
    public boolean nicknameAuditing;
    public String auditNickName;
    public boolean showHeaderShadow;
    public boolean showNameRightTag;

    public static AppFlags getInstance() {
        return INSTANCE;
    }

    /**
     * Logs the session out: the login state and the user's details go back to their start values.
     */
    public static void reset() {
        isLogin = false;
        isThirdLogin = false;
        isLoginChecked = false;
        isRegister = false;
        isRelogin = false;
        loginPending = false;
        account = null;
        AppFlags flags = INSTANCE;
        flags.mobile = null;
        flags.nickName = null;
        flags.userName = null;
        flags.userGroupIds = "";
        flags.realNameVerified = false;
        flags.authVerified = false;
        flags.headerAuditing = false;
        flags.auditFaceUrl = null;
        flags.nicknameAuditing = false;
        flags.auditNickName = null;
        flags.showHeaderShadow = false;
        flags.showNameRightTag = false;
    }
}
