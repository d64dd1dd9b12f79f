package com.galvovex.wuzhou.widget;

/**
 * TODO
 */
public class AdapterCommon {
}
