package com.bumptech.glide.request.transition;

/** Stand-in for Glide's Transition: how a new resource replaces the old one (none here; it is set at once). */
public interface Transition<R> {
}
