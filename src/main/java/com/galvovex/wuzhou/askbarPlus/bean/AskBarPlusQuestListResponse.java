package com.galvovex.wuzhou.askbarPlus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * AskBarPlusQuestListResponse, as the server's JSON sends it.
 */
public class AskBarPlusQuestListResponse implements Serializable {
    private List<AskBarPlusQuestListResponse.ListEntity> list;

    public List<AskBarPlusQuestListResponse.ListEntity> getList() {
        return list;
    }

    /** One entry of AskBarPlusQuestListResponse's ListEntity list, as the server sends it. */
    public static class ListEntity implements Serializable {
        private String qid;
        public int praiseCount;
        private String content;
        private String answerContent;

        public String getQid() {
            return qid;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getContent() {
            return content;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }
}
