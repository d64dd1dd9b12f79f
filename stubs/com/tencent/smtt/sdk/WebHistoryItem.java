package com.tencent.smtt.sdk;

/** Stand-in for an entry of the X5 web view's history: the android.webkit entry underneath. */
public class WebHistoryItem {

    private final android.webkit.WebHistoryItem item;

    WebHistoryItem(android.webkit.WebHistoryItem item) {
        this.item = item;
    }

    public String getUrl() {
        return item.getUrl();
    }
}
