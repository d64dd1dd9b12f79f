package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's JsResult: the answer to a JavaScript alert or confirm. */
public interface JsResult {

    void cancel();

    void confirm();
}
