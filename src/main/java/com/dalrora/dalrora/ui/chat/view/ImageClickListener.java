/*
 * Opens the full-size image viewer for a tapped chat image. The message and both paths are fixed
 * when the listener is built. If the local file exists, its file URI is passed under "uri".
 * Otherwise the viewer gets the remote path and the secret from the message's image body.
 */
package com.dalrora.dalrora.ui.chat.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.dalrora.dalrora.ui.chat.business.ShowBigImageActivity;

import java.io.File;

class ImageClickListener implements View.OnClickListener{

    final EMMessage message;
    final String localPath;
    final ChatDetailImagePage page;
    final String remotePath;

    ImageClickListener(ChatDetailImagePage page, String localPath, EMMessage message,
                       String remotePath) {
        this.page = page;
        this.localPath = localPath;
        this.message = message;
        this.remotePath = remotePath;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(page.getActivity(), ShowBigImageActivity.class);
        File file = new File(localPath);

        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            intent.putExtra("uri", uri);
        } else {
            // The local full size pic does not exist yet.
            // ShowBigImage needs to download it from the server
            // first
            intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
            intent.putExtra("remotepath", remotePath);
        }
        page.startActivity(intent);
    }
}
