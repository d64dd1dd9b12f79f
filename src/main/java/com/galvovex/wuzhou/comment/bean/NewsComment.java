/*
 * Carries comment data in serializable form. NewsComment declares no fields of its own and only
 * encloses ListEntity, which holds one comment's values. ListEntity is a plain holder with no
 * logic. Every getter returns its field exactly as stored, and nothing here parses or checks any
 * value.
 */
package com.galvovex.wuzhou.comment.bean;

import java.io.Serializable;

/**
 * NewsComment, as the server's JSON sends it.
 */
public class NewsComment implements Serializable {

    /** One entry of NewsComment's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
        private int commentID;
        private String content;
        private String userName;
        /**
         * Kept as a String, and nothing in this class turns it into a date, so its format is
         * whatever the source supplied.
         */
        private String createTime;
        /**
         * This is one of two praise fields. countPraise is an int with a setter, while praiseCount
         * below is a String with a getter only, and nothing here keeps the two in step.
         */
        private int countPraise;
        /**
         * Its accessors are getIsHotComment and setIsHotComment, which keep the is prefix inside
         * the method names instead of the usual isX form for a boolean.
         */
        private boolean isHotComment;
        private boolean customFlag;
        private String ipLocation;
        private int userID;
        private int parentID;
        private String parentUserName;
        private String parentContent;
        private int type;
        private String askUserName;
        private String answerTime;
        private String answerIpLocation;
        private String answerName;
        private String askFaceUrl;
        private int uid;
        private String answerFaceUrl;
        private String praiseCount;
        private String faceUrl;

        public int getCommentID() {
            return commentID;
        }

        public void setCommentID(int commentID) {
            this.commentID = commentID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCountPraise() {
            return countPraise;
        }

        public void setCountPraise(int countPraise) {
            this.countPraise = countPraise;
        }

        public boolean getIsHotComment() {
            return isHotComment;
        }

        public void setIsHotComment(boolean isHotComment) {
            this.isHotComment = isHotComment;
        }

        public boolean getCustomFlag() {
            return customFlag;
        }

        public void setCustomFlag(boolean customFlag) {
            this.customFlag = customFlag;
        }

        /**
         * From ipLocation on, every field has a getter but no setter, so only the first seven
         * fields can be written through this class. The rest stay at their defaults (null or 0)
         * unless something outside these methods fills them.
         */
        public String getIpLocation() {
            return ipLocation;
        }

        public int getUserID() {
            return userID;
        }

        public int getParentID() {
            return parentID;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public String getParentContent() {
            return parentContent;
        }

        public int getType() {
            return type;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getAnswerIpLocation() {
            return answerIpLocation;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public int getUid() {
            return uid;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public String getFaceUrl() {
            return faceUrl;
        }
    }
}
