package com.dalrora.dalrora.application;

import android.app.Application;
import android.graphics.Bitmap;

import com.dalrora.dalrora.R;
import com.dalrora.dalrora.third.hx.sdk.HxSdkHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the instance that the app uses as its Context, starts the IM SDK, and
 * sets up the image loader with the three display options that the pages share.
 */
public class NYApplication extends Application {

    private static NYApplication instance;

    public DisplayImageOptions avatarOptions;
    public DisplayImageOptions defaultOptions;
    public DisplayImageOptions loadingOptions;

    public static NYApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HxSdkHelper.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        avatarOptions = options(R.drawable.default_avatar);
        defaultOptions = options(R.drawable.default_bg_item);
        loadingOptions = options(R.drawable.imageview_default_loading);
    }

    private static DisplayImageOptions options(int placeholder) {
        return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
