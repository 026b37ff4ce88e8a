package com.dalrora.dalrora.ui.chat.business;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalrora.dalrora.application.NYApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * An image of a chat on the whole screen: the local file given as "uri", or else the image at
 * "remotepath", fetched first. A tap closes it.
 */
public class ShowBigImageActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setOnClickListener(this);
        setContentView(imageView);
        Uri uri = getIntent().getParcelableExtra("uri");
        String path = uri != null ? uri.toString() : getIntent().getStringExtra("remotepath");
        // A remote path without a scheme is a file of this device.
        if (!path.contains("://")) {
            path = "file://" + path;
        }
        ImageLoader.getInstance().displayImage(path, imageView, NYApplication.getInstance().loadingOptions);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
