package com.zxy.recovery.callback;

/** Stand-in for the Recovery library's callback: told about each crash it catches. */
public interface RecoveryCallback {

    void onStackTrace(String stackTrace);

    void onCause(String cause);

    void onException(String throwExceptionType, String throwClassName, String throwMethodName, int throwLineNumber);

    void onThrowable(Throwable throwable);
}
