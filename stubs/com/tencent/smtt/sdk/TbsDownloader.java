package com.tencent.smtt.sdk;

/** Stand-in for the X5 web view's core downloader; no core is downloaded here. */
public class TbsDownloader {

    public static void stopDownload() {
    }
}
