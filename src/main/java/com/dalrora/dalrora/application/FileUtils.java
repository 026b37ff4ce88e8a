package com.dalrora.dalrora.application;

import java.io.File;

/**
 * Folders of the app's own files. Saved pictures are written and reported under one folder.
 */
public class FileUtils {

    public static String getPicDir() {
        return getSaveDir();
    }

    public static String getSaveDir() {
        return NYApplication.getInstance().getExternalFilesDir(null) + File.separator + "pictures"
                + File.separator;
    }
}
