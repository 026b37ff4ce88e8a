/* Stand-in for the analytics SDK's session hooks (a: the activity paused, b: resumed). Analytics is
 * not rebuilt: the hooks record nothing. */
package com.c.a;

import android.content.Context;

public class b_2 {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
