package com.dalrora.dalrora.ui.album.model;

/**
 * ImageItem(String path) starts every item as type_normal.
 */
public enum ImageItemType {
    //正常 选中 更多
    type_normal, type_selected, type_more
}
