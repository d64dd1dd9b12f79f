/*
 * Holds the server's reply about one ask bar: a single model whose fields are filled by name from
 * the JSON and read back only through getters. Flags such as isFollow and publishStatus arrive as
 * plain ints, and the class gives them no meaning of its own.
 */
package com.galvovex.wuzhou.askbarPlus.bean;

import java.io.Serializable;

/**
 * AskBarPlusMainInfoResponse, as the server's JSON sends it.
 */
public class AskBarPlusMainInfoResponse implements Serializable {
    /**
     * Null until the reply is parsed, or when the reply carries no model.
     */
    private ModelEntity model;

    public ModelEntity getModel() {
        return model;
    }

    /**
     * The ask-bar itself: its title, times, counts, author and the reader's follow state.
     */
    public static class ModelEntity implements Serializable {
        /**
         * The ask bar's id; 0 when the JSON leaves it out.
         */
        private int aid;
        private String title;
        private String imgUrl;
        private String beginTime;
        private String endTime;
        private int publishStatus;
        private int interestCount;
        private int askCount;
        /**
         * Kept as the int the server sends; nothing in this class reads a meaning into its values.
         */
        private int isFollow;
        private int authorID;
        private String authorName;
        private String authorFace;
        private String authorTitle;
        private String authorDesc;

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getPublishStatus() {
            return publishStatus;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public int getAskCount() {
            return askCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getAuthorID() {
            return authorID;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorFace() {
            return authorFace;
        }

        public String getAuthorTitle() {
            return authorTitle;
        }

        public String getAuthorDesc() {
            return authorDesc;
        }
    }
}
