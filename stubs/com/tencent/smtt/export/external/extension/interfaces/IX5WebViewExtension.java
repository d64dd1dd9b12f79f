package com.tencent.smtt.export.external.extension.interfaces;

/** Stand-in for the X5 web view's core extension; there is no X5 core here, so no view hands one out. */
public interface IX5WebViewExtension {

    void setScrollBarFadingEnabled(boolean enabled);
}
