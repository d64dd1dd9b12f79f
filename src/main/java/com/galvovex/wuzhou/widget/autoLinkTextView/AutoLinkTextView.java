/*
 * Each of the three constructors runs the same setup right after the parent's constructor, so a
 * view made in code or inflated from a layout, with or without a style, gets the same link
 * handling.
 */
package com.galvovex.wuzhou.widget.autoLinkTextView;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose web addresses, phone numbers and mail addresses become tappable links.
 */
public class AutoLinkTextView extends TextView {

    public AutoLinkTextView(Context context) {
        super(context);
        init();
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS | Linkify.EMAIL_ADDRESSES);
        // Without a link movement method, the link spans would be drawn but taps on them would do
        // nothing.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
