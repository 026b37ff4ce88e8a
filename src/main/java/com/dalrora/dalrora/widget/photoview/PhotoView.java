package com.dalrora.dalrora.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view that fits its image to the view, zooms with a pinch or a double tap (up to three
 * times), pans while zoomed and reports single taps. A long press goes to the long-click
 * listener.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Fits the image into the view. */
    private Matrix baseMatrix;
    /** The user's zoom and pan on top of the fitted image. */
    private Matrix zoomMatrix;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseMatrix = new Matrix();
        zoomMatrix = new Matrix();
        PhotoGestureListener listener = new PhotoGestureListener(this);
        gestureDetector = new GestureDetector(context, listener);
        scaleDetector = new ScaleGestureDetector(context, listener);
        setScaleType(ScaleType.MATRIX);
        resetZoom();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /**
     * The super constructor sets an image before the matrices exist, hence the null check.
     */
    private void resetZoom() {
        Drawable drawable = getDrawable();
        if (zoomMatrix == null) {
            return;
        }
        zoomMatrix.reset();
        baseMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()),
                    Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private Matrix currentMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        return matrix;
    }

    private void applyMatrix() {
        setImageMatrix(currentMatrix());
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the image shows, in view coordinates; the whole view when there is no image size.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        RectF rect = drawable == null || drawable.getIntrinsicWidth() <= 0
                ? new RectF(0, 0, getWidth(), getHeight())
                : new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        currentMatrix().mapRect(rect);
        return rect;
    }

    /**
     * Keeps the zoomed image over the view: centred when smaller, no empty edge when larger.
     */
    private void keepInBounds() {
        RectF rect = getDisplayRect();
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
        zoomMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    void onTap(float x, float y) {
        if (photoTapListener != null) {
            RectF rect = getDisplayRect();
            photoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(),
                    (y - rect.top) / rect.height());
        }
    }

    void toggleZoom(float x, float y) {
        if (getScale() < DOUBLE_TAP_SCALE) {
            zoomBy(DOUBLE_TAP_SCALE / getScale(), x, y);
        } else {
            zoomMatrix.reset();
            applyMatrix();
        }
    }

    void zoomBy(float factor, float focusX, float focusY) {
        float scale = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        keepInBounds();
    }

    void pan(float dx, float dy) {
        if (getScale() > 1f) {
            zoomMatrix.postTranslate(dx, dy);
            keepInBounds();
        }
    }

    /**
     * While zoomed, the parent (the pager) may not take the gesture, so a drag pans the image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
