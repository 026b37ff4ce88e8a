package com.nostra13.universalimageloader.core.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.b.e;
import com.nostra13.universalimageloader.core.a.i;

import java.lang.reflect.Field;

public class b_2
        extends d {

    public b_2(  ImageView imageView ) {

        super(imageView);
    }

    @Override
    protected void a(  Drawable drawable,   View view ) {

        ( ( ImageView ) view ).setImageDrawable(drawable);
    }

    @Override
    protected void a(  Bitmap bitmap,   View view ) {

        ( ( ImageView ) view ).setImageBitmap(bitmap);
    }

    @Override
    public int a() {

        // A width of zero or less is treated as unknown, so the view's max width is used; if the
        // view is gone, the value from the parent is kept.
        int width = super.a();
        if( width <= 0 ) {
            ImageView imageView = ( ImageView ) a.get();
            if( imageView != null ) {
                width = a(imageView, "mMaxWidth");
            }
        }
        return width;
    }

    @Override
    public int b() {

        // Same fallback as the width, using the view's max height.
        int height = super.b();
        if( height <= 0 ) {
            ImageView imageView = ( ImageView ) a.get();
            if( imageView != null ) {
                height = a(imageView, "mMaxHeight");
            }
        }
        return height;
    }

    @Override
    public i c() {

        ImageView imageView = ( ImageView ) a.get();
        // The scale type comes from the live view; the parent's value is used only once the view
        // has been collected.
        if( imageView != null ) {
            return  i.a(imageView);
        }
        return super.c();
    }

    /**
     * 从对象上根据 属性名称  获得int类型的值
     */
    private static int a(  Object object,   String fieldName ) {

        int value = 0;
        try {
            // The field is looked up on ImageView itself, so only fields declared there are found;
            // any reflection failure goes to e.a and gives 0.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = ( Integer ) field.get(object);
            // Only values strictly between 0 and Integer.MAX_VALUE count; an unbounded max such as
            // Integer.MAX_VALUE gives 0.
            if( fieldValue > 0 && fieldValue < Integer.MAX_VALUE ) {
                value = fieldValue;
            }
        } catch( Exception ex ) {
            e.a(ex);
        }
        return value;
    }
    
    
    @Override
    public View d() {
    	return g();
    }
    
    /**
     * 返回 Weak reference ImageView 对象
     */
    public ImageView g() {
        	// Casts whatever view the parent holds, so it must be an ImageView.
        	return (ImageView) super.d();
    }
}
