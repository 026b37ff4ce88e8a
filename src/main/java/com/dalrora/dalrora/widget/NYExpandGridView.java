/*
 * A GridView that measures itself tall enough for every row, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.dalrora.dalrora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以在外层ListView/ScrollView中嵌套的GrideView
 */
public class NYExpandGridView extends GridView {
    public NYExpandGridView(Context context) {
        super(context);
    }

    public NYExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and AT_MOST with it
        // lets the grid take the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
