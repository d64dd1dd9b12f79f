package com.aliyun.player.nativeclass;

/** Stand-in for the Aliyun player's PlayerConfig: network settings for loading a source. */
public class PlayerConfig {

    /** Network timeout in milliseconds. */
    public int mNetworkTimeout = 15000;
    public int mNetworkRetryCount = 2;
    public String mUserAgent = "";
}
