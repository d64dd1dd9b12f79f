package com.tencent.smtt.sdk;

/** Stand-in for the X5 web view's ValueCallback: receives a value computed later, as android.webkit's does. */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
