package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's WebResourceError: why a request failed. */
public abstract class WebResourceError {

    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
