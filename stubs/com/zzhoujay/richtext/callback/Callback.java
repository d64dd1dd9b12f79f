package com.zzhoujay.richtext.callback;

/** Stand-in for RichText's Callback: told once the text and all its images are shown. */
public interface Callback {

    void done(boolean imageLoadDone);
}
