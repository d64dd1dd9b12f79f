package com.galvovex.wuzhou.home.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * BaoLiaoReporterBean, as the server's JSON sends it.
 */
public class BaoLiaoReporterBean implements Serializable {
    private int reportId;
    private String reportName;
    private String des;

    public int getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getDes() {
        return des;
    }

    /**
     * Parses one BaoLiaoReporterBean from the server's JSON; null when the text is not one.
     */
    public static BaoLiaoReporterBean objectFromData(String str) {
        try {
            return new Gson().fromJson(str, BaoLiaoReporterBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
