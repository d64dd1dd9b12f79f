package com.iflytek.cloud;

/** Stand-in for iFlytek's error codes. */
public class ErrorCode {

    public static final int SUCCESS = 0;
    /** No speech was heard before the end-of-speech timeout. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
