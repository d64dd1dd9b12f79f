package com.aliplayer.model.widget;

/** Stand-in for the Aliyun player view's screen modes: inline or full screen. */
public enum AliyunScreenMode {
    Small, Full
}
