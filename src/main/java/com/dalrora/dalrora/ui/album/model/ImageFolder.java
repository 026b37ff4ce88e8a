package com.dalrora.dalrora.ui.album.model;

/**
 * Plain holder for one folder's name, cover image path and image count.
 */
public class ImageFolder {
    public String coverPath; //当前文件夹封面图片的路径
    public String name; //当前文件夹的名字
    public int count;   //当前文件夹内图片的数量
}
