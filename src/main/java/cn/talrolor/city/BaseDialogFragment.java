package cn.talrolor.city;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.galvovex.wuzhou.ReaderApplication;
import com.galvovex.wuzhou.memberCenter.beans.Account;

/**
 * Base of the app's dialog fragments: the context and application, the arguments handed to
 * initArguments, and the signed-in user.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    protected Context context;
    protected ReaderApplication readApp;
    protected Account currentUser;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        readApp = ReaderApplication.getInstace();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initArguments(getArguments());
        }
    }

    /**
     * Reads the fragment's arguments; only called when there are any.
     */
    protected void initArguments(Bundle bundle) {
    }

    /**
     * The signed-in user, or null when nobody is signed in.
     */
    public Account getLoginUser() {
        return AppFlags.isLogin ? readApp.getAccountInfo() : null;
    }

    /**
     * The last user known on this device, signed in or not; null when there is none.
     */
    public Account getLoginUserIfAny() {
        return readApp.getAccountInfo();
    }
}
