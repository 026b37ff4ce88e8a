/* Stands in for UIL's log (utils.L) under its renamed name: hands on to UIL 1.9.5. */
package com.nostra13.universalimageloader.b;

import com.nostra13.universalimageloader.utils.L;

public final class e {

    public static void a(Throwable ex) {
        L.e(ex);
    }
}
