package com.tencent.smtt.export.external.interfaces;

/** Stand-in for the X5 web view's IX5WebChromeClient: holds the full-screen view callback. */
public interface IX5WebChromeClient {

    /** Told when a full-screen (custom) view is to be closed. */
    interface CustomViewCallback {

        void onCustomViewHidden();
    }
}
