package com.bumptech.glide.load;

/** Stand-in for Glide's Options: the settings handed to decoders and transcoders. */
public final class Options {
}
