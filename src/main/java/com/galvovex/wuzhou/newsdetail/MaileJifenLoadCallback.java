/*
 * When a load starts, this stores the requested URL on the application object. If no user is
 * logged in, it also sets the flag marking that a login began from this load. Success and failure
 * results are ignored.
 */
package com.galvovex.wuzhou.newsdetail;

import cn.talrolor.city.AppFlags;
import cn.talrolor.city.ResultCallback;

import com.galvovex.wuzhou.ReaderApplication;

class MaileJifenLoadCallback implements ResultCallback<String> {
    final NewsDetailWebViewClient client;
    final String url;

    MaileJifenLoadCallback(NewsDetailWebViewClient newsDetailWebViewClient, String url) {
        this.client = newsDetailWebViewClient;
        this.url = url;
    }

    @Override
    public void onStart() {
        // Remember the page so it can be loaded once the user has logged in.
        if (!AppFlags.isLogin) {
            ReaderApplication.getInstace().fromMaileJiFenLoginLoad = true;
        }
        // The URL is stored whether or not the user is logged in.
        ReaderApplication.getInstace().preparLoadMaileJifenUrl = this.url;
    }

    @Override
    public void onSuccess(String userId) {
    }

    @Override
    public void onFail(String errMsg) {
    }
}
