package com.galvovex.wuzhou.bean;

import java.io.Serializable;

/**
 * AuditBean, as the server's JSON sends it.
 */
public class AuditBean implements Serializable {
    public int type;
    public String auditFaceUrl;
    public String auditNickName;
    // TODO arrayAuditBeanFromData(String)
}
