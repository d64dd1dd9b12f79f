/*
 * Holds an ask-bar question's picture url, its ask bar's id and its answer's id as the server
 * sends them; the ask bar id comes as text and the answer id as a number.
 */
package com.galvovex.wuzhou.askbarPlus.bean;

import java.io.Serializable;

/**
 * AskBarQuestionDetailBean, as the server's JSON sends it.
 */
public class AskBarQuestionDetailBean implements Serializable {
    private String imgUrl;
    private String askbarID;
    private int answerID;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAskbarID() {
        return askbarID;
    }

    public int getAnswerID() {
        return answerID;
    }
}
