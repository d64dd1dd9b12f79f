package com.youzan.androidsdk;

/** Stand-in for the Youzan mall SDK's adapter: which web view the mall pages run in. */
public interface YouzanSDKAdapter {
}
