package com.galvovex.wuzhou.home.ui;

import android.os.Bundle;

/**
 * The member's remuneration page: the web page at "web_url", shown as the other web pages are.
 */
public class RemunerationActivity extends HomeWebViewOutActivity {

    @Override
    protected void getBundleExtras(Bundle extras) {
        extras.putString("url", extras.getString("web_url"));
        super.getBundleExtras(extras);
    }
}
