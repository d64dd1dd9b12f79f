package com.tencent.smtt.sdk;

/** Stand-in for the X5 web view's TbsListener: told about downloading and installing the X5 core. */
public interface TbsListener {

    void onDownloadFinish(int stateCode);

    void onInstallFinish(int stateCode);

    void onDownloadProgress(int progress);
}
