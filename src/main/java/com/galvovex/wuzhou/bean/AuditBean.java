package com.galvovex.wuzhou.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * AuditBean, as the server's JSON sends it.
 */
public class AuditBean implements Serializable {
    public int type;
    public String auditFaceUrl;
    public String auditNickName;

    /**
     * Parses a JSON array of AuditBean; an empty list when the text is not one.
     */
    public static ArrayList<AuditBean> arrayAuditBeanFromData(String str) {
        try {
            ArrayList<AuditBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<AuditBean>>() {
            }.getType());
            return list != null ? list : new ArrayList<AuditBean>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AuditBean>();
        }
    }
}
