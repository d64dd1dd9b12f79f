package com.galvovex.wuzhou.base;

/**
 * Log tags shared by the base pages.
 */
public class LogTags {

    public static final String logTag = "wuzhou";
}
