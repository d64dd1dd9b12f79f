package com.galvovex.wuzhou.home.model;

import java.io.Serializable;

/**
 * UploadParamsResponse, as the server's JSON sends it.
 */
public class UploadParamsResponse implements Serializable {
    public String endpoint;
    public String region;
    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String uploadDir;
    public String uploadFile;
    public String webRoot;
    public String picRoot;
    public String stsToken;
    public String callbackBody;
    // TODO objectFromData(String)
}
