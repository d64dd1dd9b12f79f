package com.alibaba.sdk.android.oss.callback;

/** Stand-in for Aliyun OSS's progress callback: bytes sent so far of the whole. */
public interface OSSProgressCallback<T> {

    void onProgress(T request, long currentSize, long totalSize);
}
