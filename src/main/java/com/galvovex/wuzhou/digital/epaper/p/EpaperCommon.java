package com.galvovex.wuzhou.digital.epaper.p;

/**
 * TODO
 */
public class EpaperCommon {
}
