/* Stands in for UIL's ViewScaleType under its renamed name: the same constants, read from and
 * handed to UIL 1.9.5's ViewScaleType. */
package com.nostra13.universalimageloader.core.a;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

public enum i {
    FIT_INSIDE, CROP;

    public static i a(ImageView imageView) {
        return a(ViewScaleType.fromImageView(imageView));
    }

    public static i a(ViewScaleType type) {
        return valueOf(type.name());
    }

    public ViewScaleType b() {
        return ViewScaleType.valueOf(name());
    }
}
