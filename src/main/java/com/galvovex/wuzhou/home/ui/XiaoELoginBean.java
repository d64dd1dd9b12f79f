/*
 * Holds a login response for Gson. The top level has a success flag and message plus a nested
 * loginInfo with its own message and code, whose data part carries user IDs, a token key/value
 * pair and an expiry number. objectFromData turns a JSON string into this object.
 */
package com.galvovex.wuzhou.home.ui;

import cn.talrolor.city.Logger;

import java.io.Serializable;
import com.google.gson.Gson;

public class XiaoELoginBean implements Serializable
{
    public boolean success;

    public String msg;

    public loginInfoBean loginInfo;

    public class loginInfoBean implements Serializable{

        public dataBean data;

        public String msg;

        public String code;
    }

    public class dataBean implements Serializable{

        public String user_id;

        public String sdk_user_id;

        public String token_key;

        public String token_value;

        public int expires;
    }

    /**
     * Any parse failure is logged and printed, and the method returns null instead of throwing, so
     * callers must null-check the result.
     */
    public static XiaoELoginBean objectFromData(String str) {

        try {
            Gson gson = new Gson();
            return gson.fromJson(str, XiaoELoginBean.class);
        } catch (Exception e) {
            Logger.error("XiaoELoginBean","XiaoELoginBean解析失败====="+e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
