package com.galvovex.wuzhou.home.model;

import com.google.gson.Gson;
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

    /**
     * Parses one UploadParamsResponse from the server's JSON; null when the text is not one.
     */
    public static UploadParamsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, UploadParamsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
