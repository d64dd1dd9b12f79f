package com.galvovex.wuzhou.home.ui;

/**
 * TODO
 */
public class WebPageLoader {
}
