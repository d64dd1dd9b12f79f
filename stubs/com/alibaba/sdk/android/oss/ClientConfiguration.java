/*
 * Here the five-request limit cannot be changed.
 */
package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's client settings. */
public class ClientConfiguration {

    private String userAgentMark;
    private int maxConcurrentRequest = 5;

    public String getUserAgentMark() {
        return userAgentMark;
    }

    public void setUserAgentMark(String userAgentMark) {
        this.userAgentMark = userAgentMark;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }
}
