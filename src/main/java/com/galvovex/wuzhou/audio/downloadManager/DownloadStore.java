package com.galvovex.wuzhou.audio.downloadManager;

/**
 * TODO
 */
public class DownloadStore {
}
