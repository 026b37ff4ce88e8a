/* Stand-in for the IM SDK: converts sizes with the display metrics. */
package com.easemob.util;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtil {
    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
