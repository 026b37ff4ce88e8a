package com.dalrora.dalrora.widget.photoview;

import android.view.View;

/**
 * x and y are the tap's place on the shown image as fractions of its width and height (0..1
 * inside the image).
 */
public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
