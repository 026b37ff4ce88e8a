/*
 * Runnable that writes a bitmap to storage under a name cut from a path. It then posts a TextEvent
 * carrying the saved file's full path on the default EventBus.
 */
package com.dalrora.dalrora.ui.album;

import android.graphics.Bitmap;

import com.dalrora.dalrora.application.FileUtils;
import com.dalrora.dalrora.base.message.TextEvent;
import com.dalrora.dalrora.base.util.ImageUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;

class SavePhotoTask implements Runnable {

    SavePhotoTask(final ViewSavePhoto savePhotoView, Bitmap bitmap, String url) {
        this.savePhotoView = savePhotoView;
        this.bitmap = bitmap;
        // Keeps the text after the last slash, so "dir/a.jpg" gives "a.jpg". With no slash,
        // lastIndexOf returns -1 and the start index becomes 0, so the whole string is used.
        fileName = url.substring(url.lastIndexOf("/") + 1);
    }

    final ViewSavePhoto savePhotoView;

    private Bitmap bitmap;
    private String fileName;

    @Override
    public void run() {
        // 保存图片
        try {
            ImageUtils.saveBitmap(bitmap, fileName);
            // Posted only after saveBitmap returns; an IOException skips the event and only prints
            // the stack trace.
            EventBus.getDefault().post(new TextEvent(FileUtils.getSaveDir() + fileName));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
