/* Stands in for UIL's ViewAware under its renamed names: UIL 1.9.5's ViewAware, with a the view
 * reference and a(Drawable, View) / a(Bitmap, View) the setters into the view. */
package com.nostra13.universalimageloader.core.e;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.a.i;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.lang.ref.Reference;

public abstract class d extends ViewAware implements a_2 {

    protected Reference<View> a;

    public d(View view) {
        super(view);
        a = viewRef;
    }

    protected abstract void a(Drawable drawable, View view);

    protected abstract void a(Bitmap bitmap, View view);

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        a(drawable, view);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        a(bitmap, view);
    }

    public int a() {
        return super.getWidth();
    }

    public int b() {
        return super.getHeight();
    }

    public i c() {
        return i.a(super.getScaleType());
    }

    public View d() {
        return super.getWrappedView();
    }

    public boolean e() {
        return super.isCollected();
    }

    public int f() {
        return super.getId();
    }

    public boolean a(Drawable drawable) {
        return super.setImageDrawable(drawable);
    }

    public boolean a(Bitmap bitmap) {
        return super.setImageBitmap(bitmap);
    }

    @Override
    public int getWidth() {
        return a();
    }

    @Override
    public int getHeight() {
        return b();
    }

    @Override
    public ViewScaleType getScaleType() {
        return c().b();
    }

    @Override
    public View getWrappedView() {
        return d();
    }
}
