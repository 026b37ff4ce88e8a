package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Image target without a view. Its ID is the URI's hash code, or the object's own hash code when the URI is empty.
 */
public class NonViewAware
        implements ImageAware {

    protected final ImageSize imageSize;

    protected final String imageUri;

    protected final ViewScaleType scaleType;

    public NonViewAware(  String imageUri,   ImageSize imageSize,   ViewScaleType scaleType ) {

        // Size and scale type are required, but imageUri may be null or empty.
        if( imageSize == null ) throw new IllegalArgumentException("imageSize must not be null");
        if( scaleType == null ) throw new IllegalArgumentException("scaleType must not be null");

        this.imageUri = imageUri;
        this.imageSize = imageSize;
        this.scaleType = scaleType;
    }

    @Override
    public int getWidth() {
        return imageSize.getWidth();
    }

    @Override
    public int getHeight() {
        return imageSize.getHeight();
    }


    @Override
    public ViewScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public boolean setImageDrawable(  Drawable drawable ) {
        // No view exists, so nothing is shown and the call always returns true.
        return true;
    }

    @Override
    public boolean setImageBitmap(  Bitmap bitmap ) {
        return true;
    }
 

    @Override
    public int getId() {
        // Targets with the same non-empty uri share an ID; a null or empty uri gives each instance
        // its own identity hash.
        return TextUtils.isEmpty(imageUri) ? super.hashCode() : imageUri.hashCode();
    }
    
    
    @Override
    public View getWrappedView() {
    	return null;
    }
    
    @Override
    public boolean isCollected() {
    	return false;
    }
}
