package com.alibaba.sdk.android.oss.common;

/** Stand-in for Aliyun OSS's log switch; the stand-in writes no log. */
public class OSSLog {

    public static void disableLog() {
    }
}
