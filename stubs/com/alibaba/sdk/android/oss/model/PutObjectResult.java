package com.alibaba.sdk.android.oss.model;

/** Stand-in for Aliyun OSS's upload result: the stored object's key. */
public class PutObjectResult {

    private final String objectKey;

    public PutObjectResult(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public int getStatusCode() {
        return 200;
    }
}
