package com.galvovex.wuzhou.audio.manager;

/**
 * TODO
 */
public class AudioPlayerManager {
}
