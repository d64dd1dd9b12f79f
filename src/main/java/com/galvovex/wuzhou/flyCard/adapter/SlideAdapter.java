package com.galvovex.wuzhou.flyCard.adapter;

/**
 * TODO
 */
public class SlideAdapter {
}
