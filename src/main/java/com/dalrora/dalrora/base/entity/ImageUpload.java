/*
 * Empty class mapped by the ORMLite annotation to table images_upload_0.
 */
package com.dalrora.dalrora.base.entity;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "images_upload_0")
public class ImageUpload {
}
