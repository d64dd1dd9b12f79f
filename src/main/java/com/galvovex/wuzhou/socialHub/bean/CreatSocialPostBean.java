/*
 * Carries a new post's fields to createPost; the publish screen sets six and leaves gpsPosition,
 * takePhotoTime and takePhotoPosition null.
 */
package com.galvovex.wuzhou.socialHub.bean;

import java.io.Serializable;

/**
 * CreatSocialPostBean, as the server's JSON sends it.
 */
public class CreatSocialPostBean implements Serializable {
    public String attach;
    public String attachType;
    public String aid;
    public String content;
    public String gpsPosition;
    public String takePhotoTime;
    public String takePhotoPosition;
    public String categoryID;
    public String areaID;
}
