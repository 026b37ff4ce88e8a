package com.nostra13.universalimageloader.core.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.a.f;
import com.nostra13.universalimageloader.core.a.i;

/**
 * Image target without a view. Its ID is the URI's hash code, or the object's own hash code when the URI is empty.
 */
public class c_2
        implements a_2 {

    protected final f b;

    protected final String a;

    protected final i c;

    public c_2(  String imageUri,   f imageSize,   i scaleType ) {

        // Size and scale type are required, but imageUri may be null or empty.
        if( imageSize == null ) throw new IllegalArgumentException("imageSize must not be null");
        if( scaleType == null ) throw new IllegalArgumentException("scaleType must not be null");

        a = imageUri;
        b = imageSize;
        c = scaleType;
    }

    @Override
    public int a() {
        return b.a();
    }

    @Override
    public int b() {
        return b.b();
    }


    @Override
    public i c() {
        return c;
    }

    @Override
    public boolean a(  Drawable drawable ) {
        // No view exists, so nothing is shown and the call always returns true.
        return true;
    }

    @Override
    public boolean a(  Bitmap bitmap ) {
        return true;
    }
 

    @Override
    public int f() {
        // Targets with the same non-empty uri share an ID; a null or empty uri gives each instance
        // its own identity hash.
        return TextUtils.isEmpty(a) ? super.hashCode() : a.hashCode();
    }
    
    
    @Override
    public View d() {
    	return null;
    }
    
    @Override
    public boolean e() {
    	return false;
    }
}
