/* Stands in for UIL's ImageAware under its renamed names; an implementation is a UIL 1.9.5
 * ImageAware whose members hand on to the renamed ones. */
package com.nostra13.universalimageloader.core.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.a.i;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface a_2 extends ImageAware {

    int a();

    int b();

    i c();

    View d();

    boolean e();

    int f();

    boolean a(Drawable drawable);

    boolean a(Bitmap bitmap);

    default int getWidth() {
        return a();
    }

    default int getHeight() {
        return b();
    }

    default com.nostra13.universalimageloader.core.assist.ViewScaleType getScaleType() {
        return c().b();
    }

    default View getWrappedView() {
        return d();
    }

    default boolean isCollected() {
        return e();
    }

    default int getId() {
        return f();
    }

    default boolean setImageDrawable(Drawable drawable) {
        return a(drawable);
    }

    default boolean setImageBitmap(Bitmap bitmap) {
        return a(bitmap);
    }
}
