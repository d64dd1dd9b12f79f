/*
 * Carries one tip-off post as public fields with no logic: its location, sender, text, topic,
 * class id and reporter.
 */
package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * BaoliaoPostBean, as the server's JSON sends it.
 */
public class BaoliaoPostBean implements Serializable {
    public String locationAddress;
    public double locationLongitude;
    public double locationLatitude;
    public String userName;
    public String phone;
    public String content;
    public String topic;
    public int classifyID;
    public String reporterID;
    public String reporterName;
}
