package com.galvovex.wuzhou.subscribe.adapter;

/**
 * TODO
 */
public class SubAdapter {
}
