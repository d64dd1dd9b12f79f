package com.igexin.sdk;

/** Stand-in for the Getui push SDK's debug logger. */
public interface IUserLoggerInterface {

    void log(String message);
}
