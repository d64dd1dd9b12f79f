package com.galvovex.wuzhou.common;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the object storage tells about a stored picture ("?x-oss-process=image/info").
 */
public class OssImageInfoCommon {

    /**
     * A picture's size, as the storage's JSON gives it: {"ImageHeight": {"value": "480"}, ...}.
     */
    public static class OssImageInfoBean implements Serializable {
        @SerializedName("ImageHeight")
        private ValueBean imageHeight;
        @SerializedName("ImageWidth")
        private ValueBean imageWidth;

        /**
         * Parses the storage's reply; null when the text is not one.
         */
        public static OssImageInfoBean objectFromData(String str) {
            try {
                return new Gson().fromJson(str, OssImageInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public ValueBean getImageHeight() {
            return imageHeight;
        }

        public ValueBean getImageWidth() {
            return imageWidth;
        }
    }

    /**
     * One value of the reply.
     */
    public static class ValueBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
