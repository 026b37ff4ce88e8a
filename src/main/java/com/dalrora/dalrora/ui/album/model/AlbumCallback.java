package com.dalrora.dalrora.ui.album.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Receives album scan results in order: a start signal, batches of images, then the folder map.
 */
public interface AlbumCallback {
    /**
     * 加载开始
     */
    public void onLoadStart();

    /**
     * 加载过程通知调用
     *
     * @param images 加载到的最新图片
     */
    public void onImagesLoaded(ArrayList<ImageItem> images);

    /**
     * 全部图片加载完成
     *
     * @param folders 图片文件夹结构
     */
    public void onFoldersLoaded(LinkedHashMap<String, ArrayList<ImageItem>> folders);
}
