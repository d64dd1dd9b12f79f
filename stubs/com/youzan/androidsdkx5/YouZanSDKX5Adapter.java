package com.youzan.androidsdkx5;

import com.youzan.androidsdk.YouzanSDKAdapter;

/** Stand-in for the Youzan mall SDK's adapter for the X5 web view. */
public class YouZanSDKX5Adapter implements YouzanSDKAdapter {
}
