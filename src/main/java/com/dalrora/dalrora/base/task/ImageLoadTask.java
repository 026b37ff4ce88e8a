package com.dalrora.dalrora.base.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dalrora.dalrora.base.util.BitmapCache;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

/**
 * Loads the thumbnail of an image message into an ImageView and the cache, keyed by its path.
 * Arguments: the thumbnail path, the local path, the remote URL (null when the local file is
 * there), the chat type, the ImageView, the activity and the message. The thumbnail is read from
 * its file, else made from the local image, which is first fetched when it is missing.
 */
public class ImageLoadTask extends AsyncTask<Object, Void, Bitmap> {

    /** The longest side of a thumbnail, in pixels. */
    private static final int THUMBNAIL_SIZE = 160;

    private String thumbnailPath;
    private ImageView imageView;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        String localPath = (String) args[1];
        String remotePath = (String) args[2];
        imageView = (ImageView) args[4];
        EMMessage message = (EMMessage) args[6];
        if (new File(thumbnailPath).exists()) {
            return BitmapFactory.decodeFile(thumbnailPath);
        }
        if (!new File(localPath).exists() && remotePath != null) {
            EMChatManager.getInstance().asyncFetchMessage(message);
            localPath = ((ImageMessageBody) message.getBody()).getLocalUrl();
        }
        if (!new File(localPath).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localPath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(localPath, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapCache.getInstance().put(thumbnailPath, bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
}
