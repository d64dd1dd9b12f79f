/*
 * When run, it asks the detail activity, reached through the web view client, to hide its first
 * tips.
 */
package com.galvovex.wuzhou.newsdetail;

class HideFirstTipsTask implements Runnable {
    final NewsDetailWebViewClient client;

    HideFirstTipsTask(NewsDetailWebViewClient newsDetailWebViewClient) {
        this.client = newsDetailWebViewClient;
    }

    @Override
    public void run() {
        this.client.detailActivity.hideFirstTips();
    }
}
