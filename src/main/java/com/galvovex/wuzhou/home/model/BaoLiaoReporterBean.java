package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * BaoLiaoReporterBean, as the server's JSON sends it.
 */
public class BaoLiaoReporterBean implements Serializable {
    private String reportId;
    private String reportName;
    private String des;

    public String getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getDes() {
        return des;
    }
    // TODO objectFromData(String)
}
