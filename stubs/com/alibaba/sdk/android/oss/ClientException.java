package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's ClientException: the request failed on this side (file, cancel). */
public class ClientException extends Exception {

    private final boolean canceled;

    public ClientException(String message, Throwable cause, boolean canceled) {
        super(message, cause);
        this.canceled = canceled;
    }

    public boolean isCanceledException() {
        return canceled;
    }
}
