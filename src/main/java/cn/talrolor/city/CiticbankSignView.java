package cn.talrolor.city;

import com.galvovex.wuzhou.home.model.CiticbankSignBean;

/**
 * Shows the bank's sign-in offer of the score mall; null when there is none.
 */
public interface CiticbankSignView {
    void showCiticbankSign(CiticbankSignBean bean);
}
