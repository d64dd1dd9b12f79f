package com.tencent.smtt.sdk;

/** Stand-in for the X5 web view's ValueCallback: receives a value computed later. */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
