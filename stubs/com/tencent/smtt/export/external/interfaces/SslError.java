package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

/** Stand-in for the X5 web view's SslError: what went wrong with a page's certificate. */
public interface SslError {

    SslCertificate getCertificate();

    int getPrimaryError();

    String getUrl();
}
