/*
 * One instance serves as the listener for both the GestureDetector and the ScaleGestureDetector
 * that PhotoView builds. Each callback passes view coordinates or deltas to PhotoView's package
 * methods, which change the zoom matrix.
 */
package com.dalrora.dalrora.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Turns the detectors' gestures into PhotoView's tap, zoom and pan.
 */
class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener implements
        ScaleGestureDetector.OnScaleGestureListener {
    final PhotoView photoView;

    PhotoGestureListener(PhotoView photoView) {
        this.photoView = photoView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap arrives only once a double tap has been ruled out, so a double
        // tap never also reports a photo tap.
        photoView.onTap(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        photoView.toggleZoom(e.getX(), e.getY());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        photoView.performLongClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The detector's distances are the previous position minus the current one. Negating them
        // moves the image with the finger: a 10 px drag to the right gives distanceX -10 and a pan
        // of +10.
        photoView.pan(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The scale factor is relative to the previous onScale call, so zoomBy applies it on top
        // of the current zoom.
        photoView.zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to deliver onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
