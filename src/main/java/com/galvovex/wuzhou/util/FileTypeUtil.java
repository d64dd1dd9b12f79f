package com.galvovex.wuzhou.util;

/**
 * TODO
 */
public class FileTypeUtil {
}
