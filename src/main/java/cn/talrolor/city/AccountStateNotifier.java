package cn.talrolor.city;

import com.galvovex.wuzhou.memberCenter.beans.Account;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the session state to the given account (null: logged out) and tells the screens.
 */
public class AccountStateNotifier {

    public static void update(String message, Account account) {
        AppFlags.isLogin = account != null;
        AppFlags.account = account;
        EventMessages.LoginEvent event = new EventMessages.LoginEvent(account);
        event.message = message;
        EventBus.getDefault().postSticky(event);
    }
}
