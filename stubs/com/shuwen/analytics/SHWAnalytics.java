package com.shuwen.analytics;

import android.content.Context;

/** Stand-in for the Shuwen analytics SDK; nothing is collected here. */
public class SHWAnalytics {

    public static void init(Context context) {
    }
}
