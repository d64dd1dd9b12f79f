package com.galvovex.wuzhou.home.ui.adapter;

/**
 * TODO
 */
public class RvNewsAdapter {
}
