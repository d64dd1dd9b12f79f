package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;

/**
 * Checks that the member may post (a tip-off, a comment, a post): a logged-in member passes; one
 * whose third-party account has no phone while the config requires one is sent to bind a phone;
 * a logged-out user is sent to the login screen. The answer comes back through the callback.
 */
public class BaoLiaoChecker {

    private static final BaoLiaoChecker INSTANCE = new BaoLiaoChecker();

    /** Told whether the check passed. */
    public interface Callback {
        void onResult(boolean passed);
    }

    /** Told whether the member is logged in and may go on. */
    public interface LoginCallback extends Callback {
    }

    public static BaoLiaoChecker getInstance() {
        return INSTANCE;
    }

    public void check(Context context, Callback callback) {
        ReaderApplication app = ReaderApplication.getInstace();
        Account account = app.getAccountInfo();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (!AppFlags.isLogin || account == null) {
            new CreditLauncher(activity, context, null);
            callback.onResult(false);
        } else if (account.getuType() > 0 && StringUtils.isEmpty(account.mobile)
                && app.configBean.UserCenterSetting.isMustBingPhone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new CreditLauncher(activity, context, bundle, true);
            callback.onResult(false);
        } else {
            callback.onResult(true);
        }
    }

    public void checkLogin(Context context, Callback callback) {
        check(context, callback);
    }
}
