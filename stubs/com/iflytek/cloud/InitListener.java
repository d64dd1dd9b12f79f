package com.iflytek.cloud;

/** Stand-in for iFlytek's InitListener: told when an engine is ready (code {@link ErrorCode#SUCCESS}). */
public interface InitListener {

    void onInit(int code);
}
