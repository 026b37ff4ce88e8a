package com.dalrora.dalrora.ui.album.model;

/**
 * Plain holder for one folder's name, path and image count.
 */
public class ImageFolder {
    public String name; //当前文件夹的名字
    public String dirPath; //当前文件夹的路径
    public int count;   //当前文件夹内图片的数量
}
