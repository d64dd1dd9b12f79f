package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's HttpAuthHandler: answers an HTTP authentication request. */
public interface HttpAuthHandler {

    void proceed(String username, String password);

    void cancel();

    boolean useHttpAuthUsernamePassword();
}
