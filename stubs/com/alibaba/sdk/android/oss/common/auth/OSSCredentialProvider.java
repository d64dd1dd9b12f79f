package com.alibaba.sdk.android.oss.common.auth;

/** Stand-in for Aliyun OSS's credential provider. */
public interface OSSCredentialProvider {

    String getAccessKeyId();
}
