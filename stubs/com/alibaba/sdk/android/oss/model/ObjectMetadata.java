package com.alibaba.sdk.android.oss.model;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Aliyun OSS's object metadata: content type and user metadata. */
public class ObjectMetadata {

    private String contentType;
    private final Map<String, String> userMetadata = new HashMap<>();

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void addUserMetadata(String key, String value) {
        userMetadata.put(key, value);
    }

    public Map<String, String> getUserMetadata() {
        return userMetadata;
    }
}
