/*
 * Holds an image path with its display type; the one-argument constructor marks the item normal.
 */
package com.dalrora.dalrora.ui.album.model;

public class ImageItem {
    public String path;
    public ImageItemType type;

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
        this.type = ImageItemType.type_normal;
    }

    /**
     * Equality compares paths alone, so items for one file match whatever their type.
     */
    @Override
    public boolean equals(Object o) {
        return ((ImageItem) o).path.equals(path);
    }
}
