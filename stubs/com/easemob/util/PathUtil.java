/* Stand-in for the IM SDK: the folders of its files, under the app's files folder. */
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    private static final PathUtil instance = new PathUtil();

    private File root;

    public static PathUtil getInstance() {
        return instance;
    }

    /** Called by EMChat.init. */
    public void initDirs(Context context) {
        root = context.getFilesDir();
    }

    public File getImagePath() {
        if (root == null) {
            throw new IllegalStateException("EMChat.init(Context) was not called");
        }
        File dir = new File(root, "image");
        dir.mkdirs();
        return dir;
    }
}
