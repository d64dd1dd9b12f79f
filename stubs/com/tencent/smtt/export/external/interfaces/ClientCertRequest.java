package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's ClientCertRequest: a server's request for a client certificate. */
public interface ClientCertRequest {

    String getHost();

    int getPort();

    void ignore();

    void cancel();
}
