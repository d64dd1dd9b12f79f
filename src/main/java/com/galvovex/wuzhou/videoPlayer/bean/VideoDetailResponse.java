package com.galvovex.wuzhou.videoPlayer.bean;

import java.io.Serializable;

/**
 * VideoDetailResponse, as the server's JSON sends it.
 */
public class VideoDetailResponse implements Serializable {

    /** One entry of VideoDetailResponse's VideoEntity list, as the server sends it. */
    public static class VideoEntity implements Serializable {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /** One entry of VideoDetailResponse's RelatedEntity list, as the server sends it. */
    public static class RelatedEntity implements Serializable {
        private String title;
        private int relId;
        private int columnID;
        private int articleType;

        public String getTitle() {
            return title;
        }

        public int getRelId() {
            return relId;
        }

        public int getColumnID() {
            return columnID;
        }

        public int getArticleType() {
            return articleType;
        }
    }
}
