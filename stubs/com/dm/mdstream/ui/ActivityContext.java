package com.dm.mdstream.ui;

import android.app.Activity;

/** Stand-in for the MdStream content SDK's handle on the page that asks to share. */
public class ActivityContext {

    private final Activity activity;

    public ActivityContext(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
