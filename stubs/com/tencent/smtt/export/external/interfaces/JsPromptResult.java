package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's JsPromptResult: the answer to a JavaScript prompt. */
public interface JsPromptResult extends JsResult {

    void confirm(String result);
}
