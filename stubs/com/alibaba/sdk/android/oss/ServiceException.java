/*
 * Carries only status and error code, no request id.
 */
package com.alibaba.sdk.android.oss;

/** Stand-in for Aliyun OSS's ServiceException: the storage refused the request. */
public class ServiceException extends Exception {

    private final int statusCode;
    private final String errorCode;

    public ServiceException(int statusCode, String message, String errorCode) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
