package com.galvovex.wuzhou.memberCenter.beans;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * SMSVerifyCodeBean, as the server's JSON sends it.
 */
public class SMSVerifyCodeBean implements Serializable {
    private String csessionid;
    private String nc_token;
    private String scenenc;
    private String sig;

    public String getCsessionid() {
        return csessionid;
    }

    public String getNc_token() {
        return nc_token;
    }

    public String getScenenc() {
        return scenenc;
    }

    public String getSig() {
        return sig;
    }

    /**
     * Parses the slider check's result from the page's JSON; null when the text is not one.
     */
    public static SMSVerifyCodeBean arraySMSVerifyCodeBean(String str) {
        try {
            return new Gson().fromJson(str, SMSVerifyCodeBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
