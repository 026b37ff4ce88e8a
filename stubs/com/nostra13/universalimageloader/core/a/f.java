/* Stands in for UIL's ImageSize under its renamed name: UIL 1.9.5's ImageSize with a() the width
 * and b() the height. */
package com.nostra13.universalimageloader.core.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class f extends ImageSize {

    public f(int width, int height) {
        super(width, height);
    }

    public int a() {
        return getWidth();
    }

    public int b() {
        return getHeight();
    }
}
