package com.alibaba.sdk.android.oss.common;

/** Stand-in for Aliyun OSS's log-to-file helper; the log is not written to a file here. */
public class OSSLogToFileUtils {

    private static final OSSLogToFileUtils instance = new OSSLogToFileUtils();
    private boolean useSdCard = true;

    public static OSSLogToFileUtils getInstance() {
        return instance;
    }

    public void setUseSdCard(boolean useSdCard) {
        this.useSdCard = useSdCard;
    }
}
