/*
 * Holds one page of ask-bar questions as the server sends them: a list of entries, each a question
 * with its asker and, once answered, the answer with its author and time. Entries are
 * Serializable, so one can be handed on in an Intent, and praiseCount is the only field that can
 * change after parsing.
 */
package com.galvovex.wuzhou.askbarPlus.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * AskBarPlusQuestListResponse, as the server's JSON sends it.
 */
public class AskBarPlusQuestListResponse implements Serializable {
    /**
     * Null when the reply has no list.
     */
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> list;

    public ArrayList<AskBarPlusQuestListResponse.ListEntity> getList() {
        return list;
    }

    /** One entry of AskBarPlusQuestListResponse's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
        private int qid;
        /**
         * Public and with a setter, so unlike every other field it can be changed after parsing.
         */
        public int praiseCount;
        private String content;
        /**
         * The question list hides the answer layout while this is empty.
         */
        private String answerContent;
        private int uid;
        private String askUserName;
        private String askFaceUrl;
        private String createTime;
        private String ipLocation;
        private String answerName;
        private String answerFaceUrl;
        private String answerTime;
        private String answerIpLocation;

        public int getQid() {
            return qid;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getUid() {
            return uid;
        }

        public String getAskUserName() {
            return askUserName;
        }

        public String getAskFaceUrl() {
            return askFaceUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getIpLocation() {
            return ipLocation;
        }

        public String getAnswerName() {
            return answerName;
        }

        public String getAnswerFaceUrl() {
            return answerFaceUrl;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public String getAnswerIpLocation() {
            return answerIpLocation;
        }

        public String getContent() {
            return content;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}
