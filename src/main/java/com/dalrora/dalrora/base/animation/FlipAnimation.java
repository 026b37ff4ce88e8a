package com.dalrora.dalrora.base.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about its vertical axis through (centerX, centerY) in 3-D: the first half turns
 * it edge-on, the second half brings it back face-on, so content changed at the midpoint reads
 * the right way round. forward turns it one way, false the other.
 */
public class FlipAnimation extends Animation {
    private static final long DURATION = 500;

    private final float centerX;
    private final float centerY;
    private final boolean forward;
    private final Camera camera = new Camera();
    private FlipListener flipListener;

    public FlipAnimation(float centerX, float centerY, boolean forward) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.forward = forward;
        setDuration(DURATION);
    }

    public void setFlipListener(FlipListener flipListener) {
        this.flipListener = flipListener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = 180f * interpolatedTime;
        if (interpolatedTime > 0.5f) {
            degrees -= 180f;
        }
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(forward ? degrees : -degrees);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        if (flipListener != null) {
            flipListener.onFlipProgress(interpolatedTime);
        }
    }
}
