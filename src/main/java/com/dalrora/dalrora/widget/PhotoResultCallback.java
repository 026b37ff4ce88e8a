/*
 * Receives the file path of a camera or crop result, or of a gallery pick.
 */
package com.dalrora.dalrora.widget;

public interface PhotoResultCallback {
    void onPhotoReady(String path);
    void onPhotoPicked(String path);
}
