/*
 * Image-loading callback that saves a bitmap on a new background thread through SavePhotoTask once
 * loading finishes. The started, failed and cancelled callbacks do nothing, so only completed
 * loads are written.
 */
package com.dalrora.dalrora.ui.album;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SavePhotoListener implements ImageLoadingListener {

    SavePhotoListener(final ViewSavePhoto savePhotoView) {
        this.savePhotoView = savePhotoView;
    }

    final ViewSavePhoto savePhotoView;

    @Override
    public void onLoadingStarted(String url, View view) {

    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // The file name comes from the view's savePath, not from the loaded url, so the stored
        // name is whatever savePath ends with.
        new Thread(new SavePhotoTask(savePhotoView, bitmap, savePhotoView.savePath)).start();
    }

    @Override
    public void onLoadingFailed(String url, View view, FailReason reason) {

    }

    @Override
    public void onLoadingCancelled(String url, View view) {

    }

}
