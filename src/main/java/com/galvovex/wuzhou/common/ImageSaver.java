package com.galvovex.wuzhou.common;

/**
 * TODO
 */
public class ImageSaver {
}
