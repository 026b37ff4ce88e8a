package com.dalrora.dalrora.ui.guide.fancycoverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Gallery of cover-flow items. The adapter reads the reflection settings when it wraps each item.
 */
public class FancyCoverFlow extends Gallery {

    /** Items are shown without a mirror image below them. */
    private static final boolean REFLECTION_ENABLED = false;
    private static final float REFLECTION_RATIO = 0.4f;
    private static final int REFLECTION_GAP = 20;

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isReflectionEnabled() {
        return REFLECTION_ENABLED;
    }

    public float getReflectionRatio() {
        return REFLECTION_RATIO;
    }

    public int getReflectionGap() {
        return REFLECTION_GAP;
    }
}
