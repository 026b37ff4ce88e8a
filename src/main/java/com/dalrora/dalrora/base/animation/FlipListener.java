package com.dalrora.dalrora.base.animation;

/**
 * Told on every animation frame how far the flip has gone, from 0 to 1.
 */
public interface FlipListener {
    void onFlipProgress(float progress);
}
