package com.zzhoujay.richtext.callback;

/** Stand-in for RichText's OnUrlClickListener: told of a tapped link; true means it was handled. */
public interface OnUrlClickListener {

    boolean urlClicked(String url);
}
