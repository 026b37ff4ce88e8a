/*
 * Scans the device's JPEG and PNG images in the background and groups them into folders keyed by
 * parent directory name, streaming batches of items to an AlbumCallback as it goes. AsyncTask sets
 * the order of calls: onPreExecute calls onLoadStart, and doInBackground runs loadFolders. Each
 * publishProgress then reaches onImagesLoaded through deliverProgress, and onPostExecute hands the
 * folder map to onFoldersLoaded.
 */
package com.dalrora.dalrora.ui.album.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.dalrora.dalrora.base.util.Logger;
import com.dalrora.dalrora.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LocalImageLoadTask extends AsyncTask {
    String tag = LocalImageLoadTask.class.getSimpleName();

    public LocalImageLoadTask(AlbumCallback callback) {
        this.callback = callback;
    }

    private AlbumCallback callback;

    /**
     * Returns null when the query yields no cursor, and that null is then passed on to
     * onFoldersLoaded.
     */
    protected LinkedHashMap<String, ArrayList<ImageItem>> loadFolders(String... params) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = MainActivity.getCurrentActivity().getContentResolver();

        // 创建文件夹集合
        LinkedHashMap<String, ArrayList<ImageItem>> folders = new LinkedHashMap<String, ArrayList<ImageItem>>();

        // 只查询jpeg和png的图片
        long startTime = System.currentTimeMillis();
        // Rows are ordered by modification date ascending; the loop below walks from the last row
        // back, so images arrive newest first.
        Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?", new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED);
        if (mCursor == null) {
            return null;
        }
        int listTotalCount = 0;
        ArrayList<ImageItem> span = new ArrayList<ImageItem>();
        ArrayList<ImageItem> toDisplay = new ArrayList<ImageItem>();
        if (!mCursor.moveToLast()) {
            // 没有图片
        } else {
            do {
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Keys are only the leaf directory name, so two directories both named "Camera"
                // share one entry. The LinkedHashMap keeps folders in the order their newest image
                // was met.
                String folderName = new File(path).getParentFile().getName();
                // 根据父路径名将图片放入到folders中
                if (!folders.containsKey(folderName)) {
                    ArrayList<ImageItem> list = new ArrayList<ImageItem>();
                    list.add(new ImageItem(path));
                    folders.put(folderName, list);
                } else {
                    folders.get(folderName).add(new ImageItem(path));
                }
                listTotalCount++;
                span.add(new ImageItem(path));
                // Fires only when the count equals exactly 100, so one batch holding the first 100
                // images is published mid-scan. After that, span is emptied and collects all the
                // remaining images.
                if (listTotalCount == 100) {
                    Logger.info(tag, "span100:" + (System.currentTimeMillis() - startTime));
                    toDisplay.clear();
                    toDisplay.addAll(span);
                    span.clear();
                    publishProgress(new ArrayList[]{toDisplay});//100个显示一次
                }
            } while (mCursor.moveToPrevious());
        }
        Logger.info(tag, "span:" + span.size() + ",listCount:" + listTotalCount);
        // Sends whatever span still holds. With 250 images that is the 150 after the first batch,
        // with 40 images it is all 40, and with none it is an empty list.
        publishProgress(new ArrayList[]{span});
        mCursor.close();
        Logger.info(tag, "span:" + (System.currentTimeMillis() - startTime));
        return folders;
    }

    protected void deliverFolders(LinkedHashMap<String, ArrayList<ImageItem>> data) {
        callback.onFoldersLoaded(data);
    }

    protected void deliverProgress(ArrayList<ImageItem>... progress) {
        super.onProgressUpdate(progress);
        // Only the first element is read, matching the single-list arrays built in loadFolders.
        ArrayList<ImageItem> data = progress[0];
        Logger.debug(tag, "onProgressUpdate , data.size() = " + data.size());
        callback.onImagesLoaded(data);
        if (isCancelled()) {
        }
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadFolders();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // The raw AsyncTask type needs this unchecked cast; the values are the ArrayList arrays
        // published in loadFolders.
        deliverProgress((ArrayList<ImageItem>[]) values);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverFolders((LinkedHashMap<String, ArrayList<ImageItem>>) o);
    }
}
