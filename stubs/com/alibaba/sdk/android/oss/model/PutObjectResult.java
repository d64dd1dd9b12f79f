package com.alibaba.sdk.android.oss.model;

/** Stand-in for Aliyun OSS's upload result: the stored object's key and its MD5 as ETag. */
public class PutObjectResult {

    private final String objectKey;
    private final String eTag;

    public PutObjectResult(String objectKey, String eTag) {
        this.objectKey = objectKey;
        this.eTag = eTag;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getETag() {
        return eTag;
    }

    public int getStatusCode() {
        return 200;
    }
}
