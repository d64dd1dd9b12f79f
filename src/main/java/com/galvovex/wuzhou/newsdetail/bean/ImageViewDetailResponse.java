package com.galvovex.wuzhou.newsdetail.bean;

import java.io.Serializable;

/**
 * ImageViewDetailResponse, as the server's JSON sends it.
 */
public class ImageViewDetailResponse implements Serializable {

    /** One entry of ImageViewDetailResponse's ImagesEntity list, as the server sends it. */
    public static class ImagesEntity implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
