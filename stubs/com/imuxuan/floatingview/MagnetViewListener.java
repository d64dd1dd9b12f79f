package com.imuxuan.floatingview;

/** Stand-in for FloatingView's MagnetViewListener: told when the floating view is removed or tapped. */
public interface MagnetViewListener {

    void onRemove(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);
}
