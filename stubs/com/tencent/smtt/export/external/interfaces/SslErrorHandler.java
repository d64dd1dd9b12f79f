package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's SslErrorHandler: goes on or stops after a certificate error. */
public interface SslErrorHandler {

    void proceed();

    void cancel();
}
