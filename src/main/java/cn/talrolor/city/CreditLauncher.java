package cn.talrolor.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.wuzhou.memberCenter.ui.NewLoginActivity;
import com.galvovex.wuzhou.memberCenter.ui.NewRegisterActivity2;

/**
 * Sends a user who must be logged in to the member pages: constructing one starts the screen.
 * The login screen by default; with bindPhone set, the register screen in its bind-phone mode
 * (the bundle then carries "isBingPhone"). The bundle, when given, goes along as the extras.
 */
public class CreditLauncher {

    public CreditLauncher(Activity activity, Context context, Bundle bundle) {
        this(activity, context, bundle, false);
    }

    public CreditLauncher(Activity activity, Context context, Bundle bundle, boolean bindPhone) {
        Context from = activity != null ? activity : context;
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, bindPhone ? NewRegisterActivity2.class : NewLoginActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (bindPhone) {
            intent.putExtra("isBingPhone", true);
        }
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
