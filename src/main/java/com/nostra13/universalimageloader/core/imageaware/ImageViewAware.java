/*
 * ViewAware adapter for ImageView that writes drawables and bitmaps into the wrapped view and
 * fills in size and scale type. Width and height fall back to the view's max-size fields when the
 * inherited value is zero or less. Those fields are read by reflection. The scale type comes from
 * the live view, or the base default once the weak reference is cleared.
 */
package com.nostra13.universalimageloader.core.imageaware;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public class ImageViewAware
        extends ViewAware {

    public ImageViewAware(  ImageView imageView ) {

        super(imageView);
    }

    @Override
    protected void setImageDrawableInto(  Drawable drawable,   View view ) {

        ( ( ImageView ) view ).setImageDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(  Bitmap bitmap,   View view ) {

        ( ( ImageView ) view ).setImageBitmap(bitmap);
    }

    @Override
    public int getWidth() {

        // Example: an unmeasured view with a base width of 0 and an mMaxWidth of 300 gives 300. A
        // cleared reference keeps the base value, which may be 0 or negative.
        int width = super.getWidth();
        if( width <= 0 ) {
            ImageView imageView = ( ImageView ) viewRef.get();
            if( imageView != null ) {
                width = getImageViewFieldValue(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    public int getHeight() {

        // Same fallback as getWidth, reading mMaxHeight instead.
        int height = super.getHeight();
        if( height <= 0 ) {
            ImageView imageView = ( ImageView ) viewRef.get();
            if( imageView != null ) {
                height = getImageViewFieldValue(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public ViewScaleType getScaleType() {

        // The reference may have been cleared, so the base scale type is the fallback.
        ImageView imageView = ( ImageView ) viewRef.get();
        if( imageView != null ) {
            return  ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    /**
     * 从对象上根据 属性名称  获得int类型的值
     */
    private static int getImageViewFieldValue(  Object object,   String fieldName ) {

        int value = 0;
        try {
            // The field is looked up on ImageView itself, so only fields declared there are found;
            // any reflection failure goes to L.e and gives 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = ( Integer ) field.get(object);
            // Only values strictly between 0 and Integer.MAX_VALUE are kept; both ends of that
            // range give 0.
            if( fieldValue > 0 && fieldValue < Integer.MAX_VALUE ) {
                value = fieldValue;
            }
        } catch( Exception ex ) {
            L.e(ex);
        }
        return value;
    }
    
    
    /**
     * 返回 Weak reference ImageView 对象
     */
    @Override
    public ImageView getWrappedView() {
        	return (ImageView) super.getWrappedView();
    }
}
