package com.alibaba.sdk.android.oss.model;

/** Stand-in for Aliyun OSS's object metadata: its content type. */
public class ObjectMetadata {

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
