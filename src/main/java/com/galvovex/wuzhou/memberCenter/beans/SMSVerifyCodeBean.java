package com.galvovex.wuzhou.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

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
     * Parses a JSON array of SMSVerifyCodeBean; an empty list when the text is not one.
     */
    public static ArrayList<SMSVerifyCodeBean> arraySMSVerifyCodeBean(String str) {
        try {
            ArrayList<SMSVerifyCodeBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<SMSVerifyCodeBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<SMSVerifyCodeBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<SMSVerifyCodeBean>();
        }
    }
}
