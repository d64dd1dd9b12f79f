package com.iflytek.cloud;

/** Stand-in for iFlytek's RecognizerResult: the text heard. */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
